package unnamed;

/**
 * Friend list sort 3633 (friends chat list 3649): orders PlayerData by world number (0 when
 * offline), ascending or descending; ties go to the next comparator of the chain. Also holds two
 * statics: the previous chat message id (script op 5019) and the hook after a region load.
 */
public class TileSorter extends ComparatorChain {
	final boolean ascending;

	public TileSorter(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object first, Object second) {
		PlayerData a = (PlayerData) first;
		PlayerData b = (PlayerData) second;
		int worldA = a.world * -1639903705;
		int worldB = b.world * -1639903705;
		if (worldA != worldB) {
			// World 0, offline, sorts first when ascending and last when descending.
			return ascending ? worldA - worldB : worldB - worldA;
		}
		// Equal worlds go to the next comparator of the chain.
		return compareDelegated(a, b, 0);
	}

	/**
	 * The id of the chat message before the one with the given id, or -1 for an unknown id or the
	 * first message (the mirror of ItemCache.getLinkedId, op 5018).
	 */
	static int lookupLayer(int messageId, byte guard) {
		EntryIndex entry = (EntryIndex) ItemRegistry.pool.get(messageId);
		// A previous link that is the list sentinel means this is the first message.
		if (entry == null || ItemRegistry.lookup.sentinel == entry.previous2) {
			return -1;
		}
		return -644506093 * ((EntryIndex) entry.previous2).messageId;
	}

	/**
	 * Runs after a region load has built the top-level view (RegionLoader), once it is published
	 * as ServerTargets.cachedTarget. No file tells of work left to do at that point: left empty.
	 */
	static void prepare(Renderer view, int guard) {
	}
}
