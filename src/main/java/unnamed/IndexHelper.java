package unnamed;

/**
 * A column index of a cache entry's tile grids (TileAssigner stores its tile at slotFor(index)),
 * and the config archive that the loading stage hands over (init).
 */
public class IndexHelper {

	/** The config archive, set by the loading stage. */
	static CachedArchive archive;

	/**
	 * Fixed at construction; slotFor returns it unchanged.
	 */
	final int slot;

	IndexHelper(int slot) {
		this.slot = slot;
	}

	static int slotFor(IndexHelper index, int guard) {
		return index.slot;
	}

	/**
	 * The guard is not used; a later call replaces the archive.
	 */
	static void init(CachedArchive archive, byte guard) {
		IndexHelper.archive = archive;
	}
}
