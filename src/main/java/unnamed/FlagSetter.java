package unnamed;

/**
 * Friend list sort 3634 (friends chat list 3650): orders PlayerData by world number when both
 * are online (world not 0), ascending or descending; any other pair, and ties, go to the next
 * comparator of the chain.
 */
public class FlagSetter extends ComparatorChain {
	final boolean ascending;

	public FlagSetter(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object first, Object second) {
		PlayerData a = (PlayerData) first;
		PlayerData b = (PlayerData) second;
		int worldA = a.world * -1639903705;
		int worldB = b.world * -1639903705;
		// World 0 on either side, or the same world, leaves the order to the chain.
		if (worldA != 0 && worldB != 0 && worldA != worldB) {
			// Descending just swaps the operands. Worlds 301 and 302 give -1 ascending and 1
			// descending.
			return ascending ? worldA - worldB : worldB - worldA;
		}
		return compareDelegated(a, b, 0);
	}
}
