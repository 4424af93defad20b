/*
 * Static helpers that unpack fields from a packed int and decode a count-prefixed table. The low
 * field is masked and reduced by one, the middle field starts at bit 4, and the high field is
 * everything from bit 12 up. The masks are stored as products with constants and multiplied again
 * at each use, and several methods compute the same field.
 */
package unnamed;

public class PackedBits {
	static final int SHIFT_BITS = 4;
	static final int SMALL_MASK;
	static final int BYTE_MASK;

	public static int unpackSlot(int state) {
		return (state & -2113078947 * PackedBits.SMALL_MASK) - 1;
	}

	public static int unpackPage(int state) {
		return state >>> 12;
	}

	public static int unpackTier(int state) {
		return state >>> 12;
	}

	public static int getPackedIndex(LabelState labelState) {
		return -66767413 * labelState.state;
	}

	public static int unpackBank(int state) {
		return state >>> 12;
	}

	PackedBits() throws Throwable {
		throw new Error();
	}

	public static int unpackKind(int state) {
		return state >>> 4 & PackedBits.BYTE_MASK * -709742667;
	}

	public static int unpackLevel(int state) {
		return state >>> 4 & PackedBits.BYTE_MASK * -709742667;
	}

	public static int unpackVariant(int state) {
		return state >>> 4 & PackedBits.BYTE_MASK * -709742667;
	}

	public static int unpackGroup(int state) {
		return (state & -2113078947 * PackedBits.SMALL_MASK) - 1;
	}

	public static int unpackFrame(int state) {
		return (state & -2113078947 * PackedBits.SMALL_MASK) - 1;
	}

	/**
	 * Reads a count, then count rows holding one decoded value per entry of types, stored
	 * row-major. With two types and a count of 3, the array has 6 slots and row i, column j sits
	 * at j + 2*i. A count of zero gives an empty array.
	 */
	static Object[] readArray(Buffer reader, int[] types) {
		int count = reader.readSmartOrShort(1817407197);
		Object[] result = new Object[types.length * count];
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < types.length; j++) {
				result[j + types.length * i] = ArrayType.forType(types[j], (byte) 13).decode(reader, (short) 20908);
			}
		}

		return result;
	}

	static {
		SMALL_MASK = (int) (Math.pow(2.0, 4.0) - 1.0) * 1340285685;
		BYTE_MASK = (int) (Math.pow(2.0, 8.0) - 1.0) * 1908442781;
	}
}
