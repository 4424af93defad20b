/*
 * Orders cache entries by an integer sortKey: every comparison override delegates to compareKey,
 * which returns the difference of the two scaled keys. Several standalone diff helpers repeat that
 * subtraction with other factors. Three static helpers are unrelated to the ordering: one swaps
 * parallel arrays in a ModelData, one unlinks a RegionBase from a doubly linked list, and one
 * quicksorts a name array while keeping a key array in step.
 */
package unnamed;

import net.runelite.api.Ignore;

public class StringArraySorterB extends CacheEntry implements Ignore {
	static final int DEFAULT_SIZE = 24;
	public static final int MAX_DEPTH = 6;
	int sortKey;

	/**
	 * The result is negative when this entry sorts before other and zero for equal keys. The guard
	 * argument is not used.
	 */
	int compareKey(StringArraySorterB other, int guard) {
		try {
			return this.sortKey * -488015107 - other.sortKey * -488015107;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tx.ac(" + ')');
		}
	}

	@Override
	public int compareNameTo(final CacheEntry other, final int guard) {
		try {
			return this.compareKey((StringArraySorterB)other, 1003329757);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tx.ax(" + ')');
		}
	}

	@Override
	public int compareTo(final Object other) {
		try {
			return this.compareKey((StringArraySorterB)other, -1725671298);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tx.compareTo(" + ')');
		}
	}

	@Override
	public int compareEntry(final Object other) {
		return this.compareKey((StringArraySorterB)other, 2026182685);
	}

	// Swaps the two arrays element-wise, negating the values moved into the second one
	public static void swapKeysAndValues(ModelData buffer) {
		int index = 0;

		while(index < buffer.size) {
			// For example, key 5 and value 3 become key 3 and value -5.
			int key = (int)buffer.keys[index];
			buffer.keys[index] = (long)buffer.values[index];
			buffer.values[index] = -key;
			++index;
		}

		buffer.reset();
	}

	@Override
	public int compareName(final Object other) {
		return this.compareKey((StringArraySorterB)other, -562376907);
	}

	StringArraySorterB() {}

	@Override
	public int compareNameValue(final CacheEntry other) {
		return this.compareKey((StringArraySorterB)other, 1800347995);
	}

	@Override
	public int compareNameEntry(final Object other) {
		return this.compareKey((StringArraySorterB)other, -571973724);
	}

	int diffFrom(StringArraySorterB other) {
		return this.sortKey * -488015107 - other.sortKey * -488015107;
	}

	public static int compareWeighted(StringArraySorterB first, StringArraySorterB second) {
		return first.sortKey * -985243312 - second.sortKey * 908467462;
	}

	int diffFromScaled(StringArraySorterB other) {
		return this.sortKey * -1662064874 - other.sortKey * -488015107;
	}

	int diffSigned(StringArraySorterB other) {
		return this.sortKey * -488015107 - other.sortKey * -488015107;
	}

	/**
	 * A node whose next2 is null counts as unlinked, so a second call returns early. A linked node
	 * must have non-null neighbours on both sides.
	 */
	public static void unlink(RegionBase node) {
		if (node.next2 == null) {
			return;
		}

		node.next2.previous2 = node.previous2;
		node.previous2.next2 = node.next2;
		node.previous2 = null;
		node.next2 = null;
	}

	@Override
	public int compareByName(final CacheEntry other) {
		return this.compareKey((StringArraySorterB)other, -1247343935);
	}

	int diffOffset(StringArraySorterB other) {
		return this.sortKey * -104280349 - other.sortKey * -488015107;
	}

	/**
	 * Sorts names[low..high] ascending, with null names moved to the end, and applies every move
	 * to keys as well. The guard must be below -1082795221 or the method throws, and the recursive
	 * calls pass such values.
	 */
	public static void quickSortByKey(final String[] names, final long[] keys, final int low, final int high, final int guard) {
		try {
			if(low < high) {
				if(guard >= -1082795221) {
					throw new IllegalStateException();
				}

				// The middle element is parked at high as the pivot, then swapped into its final
				// slot once the partition is done.
				int middle = (high + low) / 2;
				int storeIndex = low;
				String pivotName = names[middle];
				names[middle] = names[high];
				names[high] = pivotName;
				long pivotKey = keys[middle];
				keys[middle] = keys[high];
				keys[high] = pivotKey;

				for(int index = low; index < high; ++index) {
					if(guard >= -1082795221) {
						return;
					}

					// A null pivot sends every element left. Otherwise only non-null names smaller
					// than the pivot move left, plus names equal to it at odd indices.
					if(pivotName != null) {
						if(guard >= -1082795221) {
							throw new IllegalStateException();
						}

						// ties alternate sides by index parity
						if(names[index] == null || names[index].compareTo(pivotName) >= (index & 1)) {
							continue;
						}
					}

					String name = names[index];
					names[index] = names[storeIndex];
					names[storeIndex] = name;
					long key = keys[index];
					keys[index] = keys[storeIndex];
					keys[storeIndex++] = key;
				}

				names[high] = names[storeIndex];
				names[storeIndex] = pivotName;
				keys[high] = keys[storeIndex];
				keys[storeIndex] = pivotKey;
				// Each side is sorted recursively, and a range of one or zero elements stops at
				// the low < high test. For ["b","a"] with keys [2,1], the pivot "b" ends at index
				// 1, giving ["a","b"] and [1,2].
				quickSortByKey(names, keys, low, storeIndex - 1, -1913714178);
				quickSortByKey(names, keys, storeIndex + 1, high, -1202171201);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "tx.af(" + ')');
		}
	}
}
