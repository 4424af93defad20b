package unnamed;

/**
 * Positions of the item search list.
 */
public class ListState {
	/**
	 * Static, so one value is shared by every ListState.
	 */
	public static int lastIndex;
	public Actor regionData;

	/** Number of entries in the list, read through -1440796611. */
	public int entryCount;
}
