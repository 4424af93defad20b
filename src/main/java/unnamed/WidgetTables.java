package unnamed;

/**
 * Holds what its callers use of WidgetTables.
 */
public class WidgetTables {

	public static final WidgetTables FRENCH = new WidgetTables();
	public static final WidgetTables SPANISH = new WidgetTables();
	public static int[] primaryIndexTable;
	public static byte[][] primaryNameBytes;
	public static ScratchBuffer scratchBuffer;
}
