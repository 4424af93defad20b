package unnamed;

/**
 * The arrival test of a path search: the target (x, y), read through -77420029 and 1703696949,
 * and its size (width, height), read through -1581436031 and -109396327.
 */
public abstract class StringDecoder {
	/** The recorder whose samples the client sends with the login stats. */
	static SampleRecorder recorder;

	int x;
	int y;
	int width;
	int height;

	/** Whether a mover of the given size standing at (x, y) has arrived. */
	protected abstract boolean matchesSlot(int size, int x, int y, MapTile tile, int guard);

	protected abstract boolean matchesSlotAdd(int size, int x, int y, MapTile tile);

	protected abstract boolean matchesSlotRemove(int size, int x, int y, MapTile tile);

	protected abstract boolean matchesSlotSwap(int size, int x, int y, MapTile tile);

	/**
	 * Only forwards to matchesSlot with the same arguments; the arrival rule is the subclass's.
	 */
	boolean isReached(int size, int x, int y, MapTile tile, int guard) {
		return this.matchesSlot(size, x, y, tile, guard);
	}
}
