package unnamed;

/**
 * Helpers on a component's flags.
 */
public class Strings {
	/** TODO: type unknown; only UrlFetcher.flushPending (which nothing calls) flushes it. */
	public static Object buffer;

	/** The six target-mask bits of a component's flags (bits 11 to 16). */
	public static int encodeFlags(int flags, int guard) {
		return flags >> 11 & 63;
	}

	/** The same target mask as encodeFlags. */
	public static int format(int flags, int guard) {
		return flags >> 11 & 63;
	}
}
