package unnamed;

/** The array opcodes' (8000-8029) operand casts and pushes. */
public class ArrayCasts {

	/**
	 * The operand as an array. A null operand, or one of another kind than kind (null: any kind),
	 * throws, as AccentNormalizer.validateSlot does with its checking argument.
	 */
	static TypedArray asArray(Object value, ArrayType kind, byte guard) {
		TypedArray array = (TypedArray) value;
		AccentNormalizer.validateSlot(array, kind, false, -1433610698);
		return array;
	}

	/** Pushes a value taken out of an array of the kind: ints on the int stack, the rest on the object stack. */
	static void push(ArrayType kind, Object value) {
		// The value of an integer array is unboxed, so a null value throws.
		if (kind == ArrayType.INTEGER) {
			// The int stack pointer is kept in ItemContainerStore.lastContainerId. It grows by
			// one, and the value goes into the new top slot.
			Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = (Integer) value;
		} else {
			Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = value;
		}
	}
}
