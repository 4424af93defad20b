/*
 * Codec2 implementation for Integer values. Every encode method casts its argument to Integer and
 * calls writeIntChecked, which writes through Buffer.writeInt32 and wraps any RuntimeException
 * with ErrorWrapper; every decode method returns buffer.readInt.
 */
package unnamed;

final class IntCodec
   implements Codec2 {
	static final int TAG_ZERO = 0;
	static final int TAG_TWO = 2;

    @Override
    public void encode(Object object, Buffer buffer) {
        // A non-Integer argument fails at the cast with ClassCastException before anything is
        // written.
        writeIntChecked((Integer) object, buffer, 1342780201);
    }

    @Override
    public Object decode(Buffer buffer, short func) {
        try {
            return buffer.readInt(1426369881);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wn.ax(" + ')');
        }
    }

    void writeIntChecked(Integer value, Buffer buffer, int position) {
        try {
            buffer.writeInt32(value, (byte)15);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wn.al(" + ')');
        }
    }

	/**
	 * Writes the same way as writeIntChecked but lets a RuntimeException pass unwrapped.
	 */
	void writeIntRaw(Integer value, Buffer buffer) {
		buffer.writeInt32(value, (byte)-93);
	}

	@Override
	public void encodeBasic(Object object, Buffer buffer) {
		writeIntChecked((Integer) object, buffer, 1342780201);
	}

	@Override
	public Object decodeBasic(Buffer buffer) {
		return buffer.readInt(1143991300);
	}

	@Override
	public void encodeSimple(Object object, Buffer buffer) {
		writeIntChecked((Integer) object, buffer, 1342780201);
	}

	@Override
	public Object decodeSimple(Buffer buffer) {
		return buffer.readInt(-1643839694);
	}

	@Override
	public void encodeFlagged(Object object, Buffer buffer, int position) {
		try {
			// Output is the same as encode; the position argument does not change it.
			writeIntChecked((Integer) object, buffer, 1342780201);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wn.ac(" + ')');
		}
	}
}
