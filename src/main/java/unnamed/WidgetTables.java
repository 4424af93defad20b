package unnamed;

/**
 * A language of the client, as the config loaders and the name collation take it (French
 * compares accents from the end of the word), and some shared lookup tables.
 */
public class WidgetTables {

	/**
	 * Neither instance has fields; they are told apart only by identity.
	 */
	public static final WidgetTables FRENCH = new WidgetTables();
	public static final WidgetTables SPANISH = new WidgetTables();
	public static int[] primaryRegionIds;
	public static byte[][] primaryMapData;
	public static ScratchBuffer scratchBuffer;
}
