package unnamed;

/**
 * Holds what its callers use of Strings.
 */
public class Strings {

	public static Object buffer;

	public static int encodeFlags(int p0, int p1) {
		return 0;
	}

	public static int format(int p0, int p1) {
		return 0;
	}

	public static int getTableEntry(int p0, int p1) {
		return 0;
	}
}
