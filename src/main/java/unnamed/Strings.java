package unnamed;

/**
 * Helpers on a component's flags.
 */
public class Strings {
	/** Strings kept by key; UrlFetcher.flushPending (which nothing calls) empties it. */
	public static LinkedCache buffer = new LinkedCache(64);

	/** The six target-mask bits of a component's flags (bits 11 to 16). */
	public static int encodeFlags(int flags, int guard) {
		// Example: flags 129024 (63 shifted left 11) gives 63; the guard argument is not read.
		return flags >> 11 & 63;
	}

	/** The same target mask as encodeFlags. */
	public static int format(int flags, int guard) {
		return flags >> 11 & 63;
	}
}
