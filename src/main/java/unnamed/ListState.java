package unnamed;

/**
 * Positions of the item search list.
 */
public class ListState {
	public static int lastIndex;
	public static int position;
	public RegionKey regionData;
}
