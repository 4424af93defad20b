package unnamed;

/**
 * The config archive of the script arrays, and boxing of script ints.
 */
public class IntBoxer {
	public static Buffer2 archive;

	public static void attach(Buffer2 configArchive, int guard) {
		archive = configArchive;
	}

	public static Object boxValue(int value, int guard) {
		// Integer.valueOf shares boxes for -128 to 127, so compare boxed values with equals.
		return Integer.valueOf(value);
	}
}
