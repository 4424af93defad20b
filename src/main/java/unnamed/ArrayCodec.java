/*
 * Serializes TypedArray values into a Buffer and reads them back. Every encode entry point casts
 * its payload to TypedArray and passes it to writeValue, which has the array write itself through
 * writeTo. The three decode methods share one format: an unsigned short count from
 * readUnsignedShortReversed, a kind byte, then count elements, where kind 0 means ints, 1 means
 * longs and 2 means C strings. decode differs from decodeBasic and decodeSimple only in its extra
 * IllegalStateException checks on dummy 128 and in wrapping failures through ErrorWrapper.
 */
package unnamed;

final class ArrayCodec implements Codec2 {
	static final int TAG_ONE = 1;

	public static final int TAG_TWENTY_ONE = 21;

	static final int TAG_THIRTY = 30;

	/**
	 * Unlike writeValue, nothing here is wrapped, so a RuntimeException from writeTo reaches the
	 * caller unchanged.
	 */
	void writeDirect(TypedArray typedArray, Buffer buffer) {
		typedArray.writeTo(buffer, -1411775825);
	}

	void writeValue(TypedArray typedArray, Buffer buffer, int dummy) {
		try {
			typedArray.writeTo(buffer, -399410418);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wb.al(").append(')').toString());
		}
	}

	void writeShared(TypedArray typedArray, Buffer buffer) {
		typedArray.writeTo(buffer, 48011649);
	}

	@Override
	public void encodeFlagged(Object payload, Buffer buffer, int dummy) {
		try {
			// A payload that is not a TypedArray fails the cast with ClassCastException, a
			// RuntimeException, so it is wrapped here just like a write failure.
			writeValue((TypedArray) payload, buffer, 2116916995);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wb.ac(").append(')').toString());
		}
	}

	@Override
	public void encodeSimple(Object payload, Buffer buffer) {
		// Same path as encodeFlagged but without wrapping, so a wrong payload type throws
		// ClassCastException straight to the caller.
		writeValue((TypedArray) payload, buffer, 2140196617);
	}

	@Override
	public void encodeBasic(Object payload, Buffer buffer) {
		writeValue((TypedArray) payload, buffer, 2131660427);
	}

	@Override
	public void encode(Object payload, Buffer buffer) {
		writeValue((TypedArray) payload, buffer, 2141015742);
	}

	@Override
	public Object decodeBasic(Buffer buffer) {
		TypedArray result = null;
		// The count is bounded before anything is allocated, so a header claiming more than 5000
		// elements throws instead of building a huge array. A count of 0 yields an empty array of
		// the chosen kind.
		int count = buffer.readUnsignedShortReversed(-986513430);
		if (count >= 0 && count <= 5000) {
			// Any kind other than 0, 1 or 2 throws a plain RuntimeException after the count and
			// kind bytes have already been consumed.
			int kind = buffer.readUnsignedByte(2021852782);
			if (0 == kind) {
				int[] ints = new int[count];
				for (int i = 0; i < count; i++)
					ints[i] = buffer.readInt(-1200287700);
				result = TypedArray.ofIntsCopy(ints);
			} else if (kind == 1) {
				// For example, count 3 with kind 1 reads three longs in order. The array is then
				// installed directly into a new LONG TypedArray with its count and capacity fields
				// set, not passed through a factory.
				long[] longs = new long[count];
				for (int i = 0; i < count; i++)
					longs[i] = Buffer.readLongStatic(buffer, -873772196);
				result = new TypedArray(ArrayType.LONG, false);
				result.longs = longs;
				result.count = 1747802545 * longs.length;
				result.capacity = longs.length * 1268015099;
			} else {
				if (kind != 2)
					throw new RuntimeException();
				// Each string is read as a C string, and the filled array becomes a TypedArray
				// through Bounds3.createStringArrayDef.
				String[] strings = new String[count];
				for (int i = 0; i < count; i++)
					strings[i] = buffer.readCString(1400431138);
				result = Bounds3.createStringArrayDef(strings, 1422955680);
			}
			return result;
		} else
			throw new RuntimeException();
	}

	@Override
	public Object decode(Buffer buffer, short dummy) {
		try {
			TypedArray result = null;
			int count = buffer.readUnsignedShortReversed(-986513430);
			if (count < 0 || count > 5000) {
				// With dummy 128, every branch throws IllegalStateException instead of decoding.
				// ArrayType passes 13561 or 3292, so its calls reach the real reads.
				if (count >= 0 && dummy == 128)
					throw new IllegalStateException();
				throw new RuntimeException();
			}

			int kind = buffer.readUnsignedByte(1012114902);
			if (0 == kind) {
				if (dummy == 128)
					throw new IllegalStateException();
				int[] ints = new int[count];

				for (int i = 0; i < count; i++) {
					if (dummy == 128)
						throw new IllegalStateException();
					ints[i] = buffer.readInt(249739235);
				}

				result = TypedArray.ofIntsCopy(ints);
			} else if (kind == 1) {
				if (dummy == 128)
					throw new IllegalStateException();
				long[] longs = new long[count];

				for (int i = 0; i < count; i++) {
					if (dummy == 128)
						throw new IllegalStateException();
					longs[i] = Buffer.readLongStatic(buffer, 2130991435);
				}

				result = new TypedArray(ArrayType.LONG, false);
				result.longs = longs;
				result.count = 1747802545 * longs.length;
				result.capacity = longs.length * 1268015099;
			} else {
				if (kind != 2)
					throw new RuntimeException();
				if (dummy == 128)
					throw new IllegalStateException();
				String[] strings = new String[count];

				for (int i = 0; i < count; i++) {
					if (dummy == 128)
						throw new IllegalStateException();
					strings[i] = buffer.readCString(1400431138);
				}

				result = Bounds3.createStringArrayDef(strings, 1422955680);
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("wb.ax(").append(')').toString());
		}
	}

	@Override
	public Object decodeSimple(Buffer buffer) {
		TypedArray result = null;
		int count = buffer.readUnsignedShortReversed(-986513430);
		if (count >= 0 && count <= 5000) {
			int kind = buffer.readUnsignedByte(1023786714);
			if (0 == kind) {
				int[] ints = new int[count];
				for (int i = 0; i < count; i++)
					ints[i] = buffer.readInt(238343209);
				result = TypedArray.ofIntsCopy(ints);
			} else if (kind == 1) {
				long[] longs = new long[count];
				for (int i = 0; i < count; i++)
					longs[i] = Buffer.readLongStatic(buffer, 1171446424);
				result = new TypedArray(ArrayType.LONG, false);
				result.longs = longs;
				result.count = 1747802545 * longs.length;
				result.capacity = longs.length * 1268015099;
			} else {
				if (kind != 2)
					throw new RuntimeException();
				String[] strings = new String[count];
				for (int i = 0; i < count; i++)
					strings[i] = buffer.readCString(1400431138);
				result = Bounds3.createStringArrayDef(strings, 1422955680);
			}
			return result;
		} else
			throw new RuntimeException();
	}
}
