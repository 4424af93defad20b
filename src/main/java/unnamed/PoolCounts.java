package unnamed;

/**
 * Statics beside BufferPool's configured tiers, and two small helpers.
 */
public class PoolCounts {

	/** For each configured tier, how many pooled arrays it holds; set by BufferPool.configureSizes. */
	static int[] counts;

	/** The key of a cached sprite made from three byte-sized parts: first << 16 | second << 8 | third. */
	static long computeKey(int first, int second, int third, int guard) {
		// Computed as int before widening; parts above 255 overlap. For example, 1, 2, 3 give
		// 66051.
		return (long) (first << 16 | second << 8 | third);
	}

	/** The markup that puts icon level in front of a name: "<img=" + level + ">". */
	static String formatPrefix(int level, byte guard) {
		return "<img=" + level + ">";
	}
}
