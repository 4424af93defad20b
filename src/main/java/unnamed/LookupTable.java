package unnamed;

/**
 * Shared lookup tables: the 16384-entry colour table and the Vorbis lookup table.
 */
public class LookupTable {
	public static int[] values;
	public static float[] entries;
}
