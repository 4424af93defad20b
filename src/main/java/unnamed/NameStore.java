package unnamed;

/**
 * Group names the loading stages wait for, and name lists of the date and stat code.
 */
public class NameStore {
	/**
	 * These start empty, so they can be read before anything fills them.
	 */
	public static String[] namesA = {};
	public static String[] namesB = {};
	public static String[] namesC = {};
	public static String[] entries = {};
	public static Object nameTable;
}
