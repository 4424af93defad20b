/*
 * The four encode entry points cast to String and call writeStringChecked, which wraps a
 * RuntimeException from Buffer.writeCStringStatic with ErrorWrapper; the three decode entry points
 * each call buffer.readCString with the same argument. writeString and writeStringRaw perform the
 * write without wrapping.
 */
package unnamed;

/**
 * Codec2 for String values, written and read through Buffer's CString methods.
 */
final class StringCodec
   implements Codec2 {
	static final int STRING_TAG = 145;
	/**
	 * Public, mutable and static, so any code in the program can replace it.
	 */
	public static Buffer2 stringStore;

    @Override
    public void encode(Object object, Buffer buffer) {
        // A non-String argument throws ClassCastException here, unwrapped, since the cast is
        // outside any try.
        writeStringChecked((String) object, buffer, -1902526264);
    }

    void writeString(String value, Buffer buffer) {
        Buffer.writeCStringStatic(buffer, value, 1670576234);
    }

    void writeStringChecked(String value, Buffer buffer, int check) {
        try {
            Buffer.writeCStringStatic(buffer, value, 1965070537);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wl.al(" + ')');
        }
    }

	void writeStringRaw(String value, Buffer buffer) {
		Buffer.writeCStringStatic(buffer, value, 1785615621);
	}

	@Override
	public void encodeBasic(Object object, Buffer buffer) {
		writeStringChecked((String) object, buffer, -1902526264);
	}

	@Override
	public Object decodeBasic(Buffer buffer) {
		return buffer.readCString(1400431138);
	}

	@Override
	public void encodeSimple(Object object, Buffer buffer) {
		writeStringChecked((String) object, buffer, -1902526264);
	}

	@Override
	public Object decodeSimple(Buffer buffer) {
		return buffer.readCString(1400431138);
	}

	@Override
	public void encodeFlagged(Object object, Buffer buffer, int position) {
		try {
			// Here the cast is inside the try, so a ClassCastException is wrapped as well.
			writeStringChecked((String) object, buffer, -1902526264);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wl.ac(" + ')');
		}
	}

	@Override
	public Object decode(Buffer buffer, short func) {
		try {
			return buffer.readCString(1400431138);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wl.ax(" + ')');
		}
	}
}
