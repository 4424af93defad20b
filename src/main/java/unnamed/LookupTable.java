package unnamed;

/**
 * Shared lookup tables: the 16384-entry colour table.
 */
public class LookupTable {
	/**
	 * Null until filled; it holds the 16384-entry colour table once set.
	 */
	public static int[] values;
}
