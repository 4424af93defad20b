package unnamed;

/**
 * Shared lookup tables: the 16384-entry colour table and the table VorbisDecoder.getTableEntry reads.
 */
public class LookupTable {
	public static int[] values;
	public static int[] entries;
}
