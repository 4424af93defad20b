package unnamed;

/**
 * Bit helpers for table sizes.
 */
public class BitUtil3 {
	/**
	 * The smallest power of two not below n (1 for n up to 1): the bucket count of a hash table
	 * that holds n entries.
	 */
	static int ceilLog2(int n, byte guard) {
		// Copying the top bit down fills every lower bit: n 100 gives 127, and plus 1 gives 128.
		// For 0 or a negative n, and for n above 2^30 where the sum overflows, the result is 1.
		int size = n - 1;
		size |= size >>> 1;
		size |= size >>> 2;
		size |= size >>> 4;
		size |= size >>> 8;
		size |= size >>> 16;
		return size + 1 <= 0 ? 1 : size + 1;
	}
}
