package unnamed;

/**
 * Static helpers on primitive and object arrays: zeroing a span of a mixing buffer, and reversing
 * a part of a script array whose first size elements are in use.
 */
public class Arrays2 {

	/** Sets count ints from offset to 0. */
	static void fillZero(int[] array, int offset, int count) {
		// offset moves as the index. A count of 0 or less writes nothing; offset 4 with count 3
		// zeroes 4, 5 and 6.
		for (int end = offset + count; offset < end; ++offset) {
			array[offset] = 0;
		}
	}

	static void fillZeroAlt(int[] array, int offset, int count) {
		fillZero(array, offset, count);
	}

	static void clearRange(int[] array, int offset, int count) {
		fillZero(array, offset, count);
	}

	static void fillRange(int[] array, int offset, int count) {
		fillZero(array, offset, count);
	}

	/** Reverses the elements from through to, both inclusive, kept inside the size in use. */
	static void reverseIntRange(int[] array, int size, int from, int to) {
		// Clamping keeps the swaps within 0 to size - 1: size 5 with from -2 and to 9 reverses all
		// five. A from past to changes nothing.
		from = Math.max(from, 0);
		to = Math.min(to, size - 1);
		for (; from < to; ++from, --to) {
			int tmp = array[from];
			array[from] = array[to];
			array[to] = tmp;
		}
	}

	/**
	 * Uses the same clamping and swaps as reverseIntRange.
	 */
	static void reverseLongRange(long[] array, int size, int from, int to) {
		from = Math.max(from, 0);
		to = Math.min(to, size - 1);
		for (; from < to; ++from, --to) {
			long tmp = array[from];
			array[from] = array[to];
			array[to] = tmp;
		}
	}

	/**
	 * Uses the same clamping and swaps as reverseIntRange.
	 */
	static void reverseObjectRange(Object[] array, int size, int from, int to) {
		from = Math.max(from, 0);
		to = Math.min(to, size - 1);
		for (; from < to; ++from, --to) {
			Object tmp = array[from];
			array[from] = array[to];
			array[to] = tmp;
		}
	}

	static void processInts(int[] array, int size, int from, int to) {
		reverseIntRange(array, size, from, to);
	}

	static void processLongs(long[] array, int size, int from, int to) {
		reverseLongRange(array, size, from, to);
	}

	static void processObjects(Object[] array, int size, int from, int to) {
		reverseObjectRange(array, size, from, to);
	}
}
