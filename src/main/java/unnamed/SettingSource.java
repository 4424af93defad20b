package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The clan settings that the setting codecs (the ProtocolCodec classes) update: the clan name,
 * the members (hash, name, join day, rank, extra-info bits), the banned names (hash and name,
 * DefinitionLoader3.removeAt drops one) and the int parameters.
 */
public class SettingSource {

	/** The clan name (TitleSetting). */
	String title;

	/** Member hashes, names, join days, ranks and extra info, memberCount of each in use. */
	long[] memberKeys;
	String[] memberNames;
	int[] memberDays;
	byte[] memberRanks;
	int[] memberExtra;
	int memberCount;

	/** Banned hashes and names; the count is scaled: the real value is count * -1682285625. */
	long[] keys;
	String[] values;
	int count;

	/** Whether guests may join, then the talk, kick, lootshare and coinshare ranks (DateInput's names). */
	boolean enabled;
	byte dayValue;
	byte monthValue;
	byte yearValue;
	byte hourValue;

	/** Int parameters by key (OffsetSetting sets whole values, Bounds3 bit ranges). */
	final Map parameters = new HashMap();

	/** The int parameter of the key, or null when not set (script op 74 and 76 read it). */
	Integer get(int key, int guard) {
		// Keys are boxed; an unset key gives null, not 0, so callers can tell an unset parameter
		// from zero.
		return (Integer) this.parameters.get(key);
	}

	/** The last plain value op (IntSetting). */
	int value;

	/** Throws when the index is out of the banned range. */
	void checkIndex(int index, int guard) {
		// The bound is the real count, so the scaled field is multiplied back first.
		if (index < 0 || index >= this.count * -1682285625) {
			throw new IllegalStateException();
		}
	}

	/** Adds a banned entry: its hash (or 0 when none) and name. */
	public static void writeLongString(SettingSource source, long hash, String name, int unused, int guard) {
		// The arrays grow by exactly one per add, so each add copies all n entries; a repeated
		// hash is added again.
		int n = source.count * -1682285625;
		long[] newKeys = new long[n + 1];
		String[] newValues = new String[n + 1];
		// With no entries the arrays may still be null, so nothing is copied from them.
		if (n > 0) {
			System.arraycopy(source.keys, 0, newKeys, 0, n);
			System.arraycopy(source.values, 0, newValues, 0, n);
		}
		newKeys[n] = hash;
		newValues[n] = name;
		source.keys = newKeys;
		source.values = newValues;
		// Adds one entry to the count in its scaled form.
		source.count += -674957833;
	}

	/** Adds a member with its hash, name and join day; the rank and extra info start at 0. */
	public static void applyLabel(SettingSource source, long hash, String name, int day, int guard) {
		// memberCount is kept unscaled, unlike the banned count.
		int n = source.memberCount;
		long[] newKeys = new long[n + 1];
		String[] newNames = new String[n + 1];
		int[] newDays = new int[n + 1];
		// The new rank and extra slots keep Java's zero default, so a new member starts at rank 0
		// with no extra bits set.
		byte[] newRanks = new byte[n + 1];
		int[] newExtra = new int[n + 1];
		if (n > 0) {
			System.arraycopy(source.memberKeys, 0, newKeys, 0, n);
			System.arraycopy(source.memberNames, 0, newNames, 0, n);
			System.arraycopy(source.memberDays, 0, newDays, 0, n);
			System.arraycopy(source.memberRanks, 0, newRanks, 0, n);
			System.arraycopy(source.memberExtra, 0, newExtra, 0, n);
		}
		newKeys[n] = hash;
		newNames[n] = name;
		newDays[n] = day;
		source.memberKeys = newKeys;
		source.memberNames = newNames;
		source.memberDays = newDays;
		source.memberRanks = newRanks;
		source.memberExtra = newExtra;
		source.memberCount = n + 1;
	}

	/** Removes the member at index (ColorTag). */
	public static void writeTagged(SettingSource source, int index, byte guard) {
		int n = source.memberCount;
		// An out-of-range index is ignored rather than thrown, unlike checkIndex.
		if (index < 0 || index >= n) {
			return;
		}
		// Later entries shift down one; e.g. n = 5 and index 1 move 3 entries. The last slot keeps
		// its old value but lies past memberCount.
		int tail = n - index - 1;
		System.arraycopy(source.memberKeys, index + 1, source.memberKeys, index, tail);
		System.arraycopy(source.memberNames, index + 1, source.memberNames, index, tail);
		System.arraycopy(source.memberDays, index + 1, source.memberDays, index, tail);
		System.arraycopy(source.memberRanks, index + 1, source.memberRanks, index, tail);
		System.arraycopy(source.memberExtra, index + 1, source.memberExtra, index, tail);
		source.memberCount = n - 1;
	}

	/** Removes the banned entry at index (FileCacheType). */
	public static void writeIntValue(SettingSource source, int index, byte guard) {
		// Out-of-range indexes are ignored, so removeAt only ever sees valid ones.
		if (index >= 0 && index < source.count * -1682285625) {
			DefinitionLoader3.removeAt(source, index);
		}
	}

	/** Stores the plain value op (IntSetting). */
	void write(int value, int guard) {
		this.value = value;
	}

	/** Sets the rank of the member at index (ValueCodec). */
	void writeValue(int index, byte rank, byte guard) {
		// With an out-of-range index the rank is dropped without error.
		if (index >= 0 && index < this.memberCount) {
			this.memberRanks[index] = rank;
		}
	}

	/** Sets bits start..end of the extra info of the member at index (PlayerMoveUpdate). */
	void writeFields(int index, int bits, int start, int end, int guard) {
		if (index >= 0 && index < this.memberCount) {
			this.memberExtra[index] = setBits(this.memberExtra[index], bits, start, end);
		}
	}

	/** Sets an int parameter (OffsetSetting). */
	void setOffset(int key, int value, byte guard) {
		this.parameters.put(key, value);
	}

	/** Sets bits start..end of an int parameter (Bounds3). */
	void writeInts(int key, int bits, int start, int end, int guard) {
		// An unset parameter starts from 0, so only the given bits end up set.
		Integer old = (Integer) this.parameters.get(key);
		this.parameters.put(key, setBits(old == null ? 0 : old, bits, start, end));
	}

	/** Puts value into bits start..end (inclusive) of word. */
	static int setBits(int word, int value, int start, int end) {
		// start and end are inclusive: start 4 and end 7 give width 4 and mask 0xF, so value 0xA
		// turns word 0 into 0xA0.
		int width = end - start + 1;
		// Shift counts wrap at 32 in Java, so (1 << 32) - 1 would be 0; a full-width field needs
		// -1.
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		// value is masked first, so its high bits cannot spill past end.
		return word & ~(mask << start) | (value & mask) << start;
	}
}
