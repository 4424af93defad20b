/*
 * Maps int keys to their index in the constructor's array using open addressing with linear
 * probing. Keys and indices sit interleaved in one array, key at 2·slot and index at 2·slot+1,
 * with -1 in the index cell marking an empty slot. The constructor fills the table once; find and
 * findValue probe from key & mask until they reach the key or an empty slot, returning -1 when
 * absent.
 */
package unnamed;

public class IntHashTable {

	static final int TABLE_SHIFT = 12;
	/**
	 * Length is twice the slot count.
	 */
	int[] table;
	static final int DEFAULT_SHIFT = 4;

	public IntHashTable(int[] keys) {
		int capacity;

		// capacity becomes the smallest power of two above n + n/2, so over a third of slots stay
		// empty and every probe ends. Example: 3 keys give a limit of 4; capacity runs 1, 2, 4, 8
		// and stops at 8, for a 16-entry table.
		for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
			;
		}

		this.table = new int[capacity + capacity];

		int index;
		for (index = 0; index < capacity + capacity; ++index) {
			this.table[index] = -1;
		}

		for (index = 0; index < keys.length; ++index) {
			int slot;
			// Emptiness is judged on the index cell, so a key of -1 is stored like any other; a
			// duplicate key takes a later probe slot, and lookups return the earlier index.
			for (slot = keys[index] & capacity - 1; this.table[1 + (slot + slot)] != -1; slot = capacity - 1 & 1 + slot) {
				;
			}

			this.table[slot + slot] = keys[index];
			this.table[1 + (slot + slot)] = index;
		}

	}

	/**
	 * Works like findValue but throws IllegalStateException, rewrapped by ErrorWrapper, when guard
	 * equals 1540424101.
	 */
	public int find(int key, int guard) {
		try {
			int mask = (this.table.length >> 1) - 1;
			// Masking with a power of two minus one gives an in-range slot even for negative keys.
			int slot = mask & key;

			while (true) {
				int value = this.table[1 + (slot + slot)];
				if (value == -1) {
					if (guard == 1540424101) {
						throw new IllegalStateException();
					}
					return -1;
				}

				if (key == this.table[slot + slot]) {
					if (guard == 1540424101) {
						throw new IllegalStateException();
					}
					return value;
				}

				slot = 1 + slot & mask;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "sa.ac(" + ')');
		}
	}

	public int findValue(int key) {
		int mask = (this.table.length >> 1) - 1;
		int slot = mask & key;

		while (true) {
			int value = this.table[1 + (slot + slot)];
			if (value == -1) {
				return -1;
			}

			if (key == this.table[slot + slot]) {
				return value;
			}

			slot = 1 + slot & mask;
		}
	}
}
