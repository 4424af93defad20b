package unnamed;

/**
 * Codec2 for Long values. Every encode path writes through BitReader.writeLongStatic, and every
 * decode path boxes what BitReader.readLongStatic returns.
 */
final class LongCodec
   implements Codec2 {
	static CodecHandle[] handles;
	static final long HASH_CONSTANT = -3932672073523589310L;

	void writeLong(Long value, BitReader buffer) {
		BitReader.writeLongStatic(buffer, value.longValue());
	}

	/**
	 * The position argument is never read. A RuntimeException from the write, including unboxing a
	 * null value, is rethrown through ErrorWrapper tagged "wg.al".
	 */
	void writeLongChecked(Long value, BitReader buffer, int position) {
		try {
			BitReader.writeLongStatic(buffer, value.longValue());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.al(" + ')');
		}
	}

	@Override
	public Object decode(BitReader buffer, short func) {
		try {
			return Long.valueOf(BitReader.readLongStatic(buffer, -229758221));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.ax(" + ')');
		}
	}

	@Override
	public void encodeFlagged(Object object, BitReader buffer, int position) {
		try {
			// A failed cast here is wrapped with this method's tag. encodeBasic, encode and
			// encodeSimple cast outside any try, so their ClassCastException escapes unwrapped.
			writeLongChecked((Long) object, buffer, -890150138);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.ac(" + ')');
		}
	}

	void writeLongDirect(Long value, BitReader buffer) {
		BitReader.writeLongStatic(buffer, value.longValue());
	}

	@Override
	public void encodeBasic(Object object, BitReader buffer) {
		writeLongChecked((Long) object, buffer, -2067495172);
	}

	@Override
	public void encode(Object object, BitReader buffer) {
		writeLongChecked((Long) object, buffer, -954016829);
	}

	@Override
	public Object decodeSimple(BitReader buffer) {
		return Long.valueOf(BitReader.readLongStatic(buffer, 1018631594));
	}

	@Override
	public void encodeSimple(Object object, BitReader buffer) {
		writeLongChecked((Long) object, buffer, -986849600);
	}

	void writeLongRaw(Long value, BitReader buffer) {
		BitReader.writeLongStatic(buffer, value.longValue());
	}

	@Override
	public Object decodeBasic(BitReader buffer) {
		return Long.valueOf(BitReader.readLongStatic(buffer, -2015895122));
	}
}
