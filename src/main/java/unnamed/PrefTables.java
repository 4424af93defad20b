package unnamed;

/**
 * An enum definition (config group 8): a key type, a value type, defaults and a key to value
 * map, as the enum opcodes (3400-3411, 8020-8021) read it. Also holds statics that unrelated
 * files share (the client variables, the landscape data of a region load, an int reverse).
 * <p>
 * Layout: opcodes until 0. 1 key type (a byte, the type's char), 2 value type (a byte; 's' is
 * string), 3 default string, 4 default int, 5 string map and 6 int map (a 2-byte count, then per
 * entry an int key and a string or int value).
 */
public class PrefTables extends RegionBase {
	/** The client variables (varcs). */
	static VarCache varCache;
	/** The map and loc data of the regions being loaded. */
	static byte[][] landscapeData;
	/** The buffer the keyboard input handler was set to. */
	static Buffer2 activeBuffer;

	/** The key type char. */
	int groupId;
	/** The value type char ('s' for string values). */
	int type;
	/**
	 * The default is the literal text "null", not a null reference.
	 */
	String defaultString = "null";
	/** Read through 2134434211. */
	int defaultInt;
	/** The number of entries, read through 834732523. */
	int count;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	void decode(Buffer buffer, int guard) {
		buffer.decodeOpcodes(opcode -> this.decodeOpcode(buffer, opcode));
	}

	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.groupId = buffer.readUnsignedByte(1866830181);
		} else if (opcode == 2) {
			this.type = buffer.readUnsignedByte(1866830181);
		} else if (opcode == 3) {
			this.defaultString = buffer.readCString(1400431138);
		} else if (opcode == 4) {
			this.defaultInt = buffer.readInt(-957282842) * -1551279605;
		} else if (opcode == 5 || opcode == 6) {
			// The count is read with readUnsignedShortReversed, while keys and values use readInt.
			int size = buffer.readUnsignedShortReversed(-986513430);
			this.count = size * 12984003;
			// A second opcode 5 or 6 replaces keys, while the other value array keeps its old
			// contents.
			this.keys = new int[size];
			if (opcode == 5) {
				// Only the array for this opcode is made; the other stays null, and the getters
				// fall back to empty.
				this.stringValues = new String[size];
			} else {
				this.intValues = new int[size];
			}
			for (int i = 0; i < size; ++i) {
				this.keys[i] = buffer.readInt(-957282842);
				if (opcode == 5) {
					this.stringValues[i] = buffer.readCString(1400431138);
				} else {
					this.intValues[i] = buffer.readInt(-957282842);
				}
			}
		}
	}

	/** The number of entries. */
	int getIntValue(byte guard) {
		return this.count * 834732523;
	}

	/** The keys as a script array. */
	Object getValue(int guard) {
		// A missing map gives an empty array rather than null.
		return TypedArray.ofIntsCopy(this.keys == null ? new int[0] : this.keys);
	}

	/** The values as a script array, strings or ints by the value type. */
	Object getValueAt(int guard) {
		// 115 is 's', which marks string values.
		if (this.type == 115) {
			return TypedArray.ofStrings(this.stringValues == null ? new String[0] : this.stringValues);
		}
		return TypedArray.ofIntsCopy(this.intValues == null ? new int[0] : this.intValues);
	}

	/** Reverses ints[from..to] in place (both inclusive). */
	static void reverseInts(int[] ints, int from, int to, int guard) {
		// from == to or from > to changes nothing; [1,2,3,4] with 0..3 becomes [4,3,2,1].
		for (; from < to; ++from, --to) {
			int value = ints[from];
			ints[from] = ints[to];
			ints[to] = value;
		}
	}
}
