/*
 * Sorts a key array in place over an inclusive index range [from, to] and applies every key swap
 * to a parallel value array, so each value stays beside its key. Each method takes the middle
 * element as pivot and parks it at index to. It then sweeps from..to-1, moving keys that belong
 * left of the pivot down to a growing store index, and drops the pivot at store. The two sides are
 * then sorted either by the same method or by a sibling method, or they are passed on to
 * SceneEntity.sortRange or ScriptCommandBase.sortPairs. Keys may be String, int, long or float,
 * and values may be short, int, long or Object.
 */
package unnamed;

/**
 * Quicksorts over a keys array with a parallel values array: every swap on the keys
 * is mirrored on the values. Recursion on the two partitions goes through the matching
 * sorter class. The index-parity term in the comparisons sends equal keys to both sides
 * alternately, so runs of equal keys still split evenly.
 */
public class ParallelQuickSort {

	public static final int LIMIT = 0x53b;
	public static final int BASE_INDEX = 0;

	/**
	 * Sorts String keys with short values over [from, to], recursing into itself. A range with
	 * from >= to, including the empty range [from, from - 1], returns with no change. Null keys
	 * end up after all non-null keys: a non-null pivot never pulls a null left, and a null pivot
	 * pulls everything left, so it lands at to.
	 */
	static void quickSortStrShort(String[] keys, short[] values, int from, int to) {
		if (from < to) {
			// The midpoint rounds down, so for from = 4 and to = 7 the pivot is taken from index
			// 5.
			int mid = (to + from) / 2;
			int store = from;
			// Parking the pivot at to keeps it out of the sweep, which stops at to - 1. Its value
			// moves in step, so the pair stays together.
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				// At even i a key goes left only if it is strictly below the pivot. At odd i,
				// compareTo < 1 also lets an equal key go left. With keys "b", "b", "b" over [0,
				// 2], only index 1 moves left, so the pivot lands at 1 and each side gets one key.
				if (null == pivot || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					short valueTmp = values[i];
					values[i] = values[store];
					// store is bumped only after the write. Slots from..store-1 always hold keys
					// already placed left, and store is the first slot not yet known to be left.
					values[store++] = valueTmp;
				}
			}
			// store now holds the first key of the right part, or the pivot itself when nothing
			// stayed right. Moving that key to to and writing the pivot at store puts the pivot in
			// its final slot.
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			// The pivot slot store is left out of both calls, so each call covers at least one
			// element fewer, and the recursion ends.
			quickSortStrShort(keys, values, from, store - 1);
			quickSortStrShort(keys, values, store + 1, to);
		}
	}

	/**
	 * Same String partition as the short-value sort, with long values, recursing into itself.
	 */
	public static void quickSortStrLong(String[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				// The pivot null test comes first, so compareTo never gets a null argument. The
				// keys[i] != null test keeps compareTo off a null receiver, and a null key with a
				// non-null pivot stays right.
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			// The value write must match the key write. Moving only the key would pair the pivot
			// key with the value of the right part's first key.
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrLong(keys, values, from, store - 1);
			quickSortStrLong(keys, values, store + 1, to);
		}
	}

	/**
	 * Runs one partition pass like quickSortStrShort, then hands both sides to quickSortStrShort
	 * rather than to itself.
	 */
	static void quickSortStrShortAlt(String[] keys, short[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			short pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (null == pivot || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					short valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrShort(keys, values, from, store - 1);
			quickSortStrShort(keys, values, 1 + store, to);
		}
	}

	/**
	 * String keys with int values, recursing into itself.
	 */
	public static void quickSortStrInt(String[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				// With a null pivot every key, null or not, moves left, so store reaches to and
				// the right call gets the empty range [to + 1, to]. A run of k null keys therefore
				// costs k levels of recursion.
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrInt(keys, values, from, store - 1);
			quickSortStrInt(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on String keys with int values; both sides then go to quickSortStrInt.
	 */
	public static void quickSortStrIntAlt(String[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrInt(keys, values, from, store - 1);
			quickSortStrInt(keys, values, 1 + store, to);
		}
	}

	/**
	 * long keys with int values, recursing into itself.
	 */
	public static void quickSortLongInt(long[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			// For long keys the guard value is Long.MAX_VALUE. With the mask at one, pivot + 1
			// would overflow to Long.MIN_VALUE, no key is below that, and every key at an odd i
			// would stay right. A zero mask turns the test into plain keys[i] < pivot.
			int tieMask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				// With keys 5, 5, 5, 5 over [0, 3] the pivot is 5. Only i = 1 passes 5 < 6, so
				// store ends at 1 and the sides are [0, 0] and [2, 3].
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongInt(keys, values, from, store - 1);
			quickSortLongInt(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on String keys with long values; both sides then go to quickSortStrLong.
	 */
	public static void quickSortStrLongAlt(String[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrLong(keys, values, from, store - 1);
			quickSortStrLong(keys, values, 1 + store, to);
		}
	}

	/**
	 * long keys with long values. After one partition pass, each side goes to
	 * ScriptCommandBase.sortPairs with a fixed int argument, instead of to this method.
	 */
	public static void quickSortLongLong(long[] keys, long[] values, int from, int to) {
		// from >= to covers both the empty and the one-element range, which need no work.
		if (from >= to) {
			return;
		}
		int mid = (to + from) / 2;
		int store = from;
		long pivot = keys[mid];
		keys[mid] = keys[to];
		keys[to] = pivot;
		long pivotValue = values[mid];
		values[mid] = values[to];
		values[to] = pivotValue;
		// tieMask is a long here, so i & tieMask is computed in long arithmetic. It still yields 0
		// or 1, as in the int-mask variants.
		long tieMask = pivot == 9223372036854775807L ? 0 : 1;
		for (int i = from; i < to; ++i) {
			if (keys[i] < pivot + (i & tieMask)) {
				long keyTmp = keys[i];
				keys[i] = keys[store];
				keys[store] = keyTmp;
				long valueTmp = values[i];
				values[i] = values[store];
				values[store++] = valueTmp;
			}
		}
		keys[to] = keys[store];
		keys[store] = pivot;
		values[to] = values[store];
		values[store] = pivotValue;
		ScriptCommandBase.sortPairs(keys, values, from, store - 1, 1803746146);
		ScriptCommandBase.sortPairs(keys, values, store + 1, to, 1727192802);
	}

	/**
	 * One partition pass on String keys with long values; both sides then go to quickSortStrLong,
	 * as in quickSortStrLongAlt.
	 */
	public static void quickSortStrLongAlt2(String[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (pivot == null || keys[i] != null && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrLong(keys, values, from, store - 1);
			quickSortStrLong(keys, values, 1 + store, to);
		}
	}

	/**
	 * String keys with Object values, recursing into itself. Values are only moved and never read
	 * or compared, so null values travel like any other.
	 */
	public static void quickSortStrObj(String[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				// Same null ordering as the other String sorts: a null pivot pulls all keys left,
				// and a null key stays right of a non-null pivot.
				if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrObj(keys, values, from, store - 1);
			quickSortStrObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on String keys with Object values; both sides then go to quickSortStrObj.
	 */
	public static void quickSortStrObjAlt(String[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrObj(keys, values, from, store - 1);
			quickSortStrObj(keys, values, store + 1, to);
		}
	}

	/**
	 * Covers the whole keys array by passing the inclusive range [0, keys.length - 1] and a fixed
	 * int to SceneEntity.sortRange. An empty array gives the range [0, -1].
	 */
	public static void sortFloatIntPairs(float[] keys, int[] values) {
		SceneEntity.sortRange(keys, values, 0, keys.length - 1, -500593197);
	}

	/**
	 * int keys with int values, recursing into itself. The parity term spreads runs of equal keys
	 * over both sides.
	 */
	public static void quickSortIntInt(int[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			// At Integer.MAX_VALUE, pivot + 1 would wrap to Integer.MIN_VALUE at odd i. The mask
			// removes the tie term for that pivot alone.
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				// With keys 2, 9, 4 over [0, 2], the pivot 9 moves to index 2 and both other keys
				// pass. store reaches 2, and the right call gets the empty range [3, 2].
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntInt(keys, values, from, store - 1);
			quickSortIntInt(keys, values, store + 1, to);
		}
	}

	/**
	 * int keys with long values, recursing into itself. The Integer.MAX_VALUE guard works as in
	 * the int/int sort.
	 */
	public static void quickSortIntLong(int[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntLong(keys, values, from, store - 1);
			quickSortIntLong(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on int keys with long values; both sides then go to quickSortIntLong.
	 */
	public static void quickSortIntLongAlt(int[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntLong(keys, values, from, store - 1);
			quickSortIntLong(keys, values, 1 + store, to);
		}
	}

	/**
	 * float keys with int values, tested with a plain < and no parity term, so keys equal to the
	 * pivot all go right. NaN is never less than anything, so a NaN key never moves left, and a
	 * NaN pivot moves nothing, leaving store at from. Both sides go to SceneEntity.sortRange with
	 * fixed ints.
	 */
	static void quickSortFloatInt(float[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			float pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				// With keys 1.0, 1.0, 1.0 over [0, 2] no key passes, store stays 0 and the right
				// side is [1, 2]. An equal run shrinks by one element per pass. -0.0f and 0.0f
				// compare equal here.
				if (keys[i] < pivot) {
					float keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			SceneEntity.sortRange(keys, values, from, store - 1, 2071361332);
			SceneEntity.sortRange(keys, values, 1 + store, to, -960500735);
		}
	}

	/**
	 * One partition pass on long keys with int values; both sides then go to quickSortLongInt.
	 */
	public static void quickSortLongIntAlt(long[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongInt(keys, values, from, store - 1);
			quickSortLongInt(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on long keys with int values, the same as quickSortLongIntAlt; both sides
	 * go to quickSortLongInt.
	 */
	public static void quickSortLongIntAlt2(long[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 9223372036854775807L == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongInt(keys, values, from, store - 1);
			quickSortLongInt(keys, values, store + 1, to);
		}
	}

	/**
	 * Always throws Error, so no instance can be made through this constructor; every method here
	 * is static.
	 */
	ParallelQuickSort() throws Throwable {
		throw new Error();
	}

	/**
	 * One partition pass on int keys with int values; both sides then go to quickSortIntInt.
	 */
	public static void quickSortIntIntAlt(int[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntInt(keys, values, from, store - 1);
			quickSortIntInt(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on int keys with long values; both sides then go to quickSortIntLong.
	 */
	public static void quickSortIntLongAlt2(int[] keys, long[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			long pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					long valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntLong(keys, values, from, store - 1);
			quickSortIntLong(keys, values, store + 1, to);
		}
	}

	/**
	 * long keys with Object values, recursing into itself. Values are only moved, never inspected.
	 */
	public static void quickSortLongObj(long[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 9223372036854775807L == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				// pivot is long, so the int result of i & tieMask widens before the add. For pivot
				// = 7 at odd i, a key of 7 passes because 7 < 8.
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongObj(keys, values, from, store - 1);
			quickSortLongObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on String keys with Object values; both sides then go to quickSortStrObj.
	 */
	public static void quickSortStrObjAlt2(String[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			String pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (null == pivot || null != keys[i] && keys[i].compareTo(pivot) < (i & 1)) {
					String keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortStrObj(keys, values, from, store - 1);
			quickSortStrObj(keys, values, store + 1, to);
		}
	}

	/**
	 * Same float partition as quickSortFloatInt, with equal keys and NaN keys staying right. Its
	 * sides go to SceneEntity.sortRange with a different pair of fixed ints.
	 */
	static void quickSortFloatIntAlt(float[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (from + to) / 2;
			int store = from;
			float pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot) {
					float keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			SceneEntity.sortRange(keys, values, from, store - 1, -1201677092);
			SceneEntity.sortRange(keys, values, 1 + store, to, -2085482171);
		}
	}

	/**
	 * int keys with Object values, recursing into itself.
	 */
	public static void quickSortIntObj(int[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			// This guard also uses Integer.MAX_VALUE, so that pivot cannot wrap at odd indices,
			// in the same way as the int/int sort.
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntObj(keys, values, from, store - 1);
			quickSortIntObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on int keys with Object values; both sides then go to quickSortIntObj.
	 */
	public static void quickSortIntObjAlt(int[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntObj(keys, values, from, store - 1);
			quickSortIntObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on int keys with Object values, the same as quickSortIntObjAlt; both
	 * sides go to quickSortIntObj.
	 */
	public static void quickSortIntObjAlt2(int[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			int pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 2147483647 == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					int keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortIntObj(keys, values, from, store - 1);
			quickSortIntObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on long keys with Object values; both sides then go to quickSortLongObj.
	 */
	public static void quickSortLongObjAlt(long[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongObj(keys, values, from, store - 1);
			quickSortLongObj(keys, values, store + 1, to);
		}
	}

	/**
	 * One partition pass on long keys with Object values; both sides then go to quickSortLongObj,
	 * as in quickSortLongObjAlt.
	 */
	public static void quickSortLongObjAlt2(long[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = 9223372036854775807L == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongObj(keys, values, from, store - 1);
			quickSortLongObj(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on long keys with Object values, matching quickSortLongObjAlt; both sides
	 * go to quickSortLongObj.
	 */
	public static void quickSortLongObjAlt3(long[] keys, Object[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			Object pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					Object valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongObj(keys, values, from, store - 1);
			quickSortLongObj(keys, values, 1 + store, to);
		}
	}

	/**
	 * One partition pass on long keys with int values; both sides then go to quickSortLongInt.
	 */
	public static void quickSortLongIntAlt3(long[] keys, int[] values, int from, int to) {
		if (from < to) {
			int mid = (to + from) / 2;
			int store = from;
			long pivot = keys[mid];
			keys[mid] = keys[to];
			keys[to] = pivot;
			int pivotValue = values[mid];
			values[mid] = values[to];
			values[to] = pivotValue;
			int tieMask = Long.MAX_VALUE == pivot ? 0 : 1;
			for (int i = from; i < to; ++i) {
				if (keys[i] < pivot + (i & tieMask)) {
					long keyTmp = keys[i];
					keys[i] = keys[store];
					keys[store] = keyTmp;
					int valueTmp = values[i];
					values[i] = values[store];
					values[store++] = valueTmp;
				}
			}
			keys[to] = keys[store];
			keys[store] = pivot;
			values[to] = values[store];
			values[store] = pivotValue;
			quickSortLongInt(keys, values, from, store - 1);
			quickSortLongInt(keys, values, store + 1, to);
		}
	}


}
