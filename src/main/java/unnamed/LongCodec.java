/*
 * The encode methods cast to Long and go through writeLongChecked, which wraps a RuntimeException
 * with ErrorWrapper; writeLong, writeLongDirect and writeLongRaw perform the same write without
 * that wrapping.
 */
package unnamed;

/**
 * Codec2 for Long values. Every encode path writes through Buffer.writeLongStatic, and every
 * decode path boxes what Buffer.readLongStatic returns.
 */
final class LongCodec
   implements Codec2 {
	/** The map element entries that BitMath.getCache and EntryNode.findById hand out by id; DefinitionLoader4.loadDefinitions fills it. */
	static EntryNode[] handlers = new EntryNode[0];
	static final long HASH_CONSTANT = -3932672073523589310L;

	void writeLong(Long value, Buffer buffer) {
		// longValue() throws NullPointerException when value is null.
		Buffer.writeLongStatic(buffer, value.longValue());
	}

	void writeLongChecked(Long value, Buffer buffer, int position) {
		try {
			Buffer.writeLongStatic(buffer, value.longValue());
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.al(" + ')');
		}
	}

	@Override
	public Object decode(Buffer buffer, short func) {
		try {
			// Long.valueOf may hand back a shared cached object for small values, so compare
			// decoded Longs with equals rather than ==.
			return Long.valueOf(Buffer.readLongStatic(buffer, -229758221));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.ax(" + ')');
		}
	}

	@Override
	public void encodeFlagged(Object object, Buffer buffer, int position) {
		try {
			// A non-Long argument throws ClassCastException inside the try, so this catch wraps
			// it.
			writeLongChecked((Long) object, buffer, -890150138);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wg.ac(" + ')');
		}
	}

	void writeLongDirect(Long value, Buffer buffer) {
		Buffer.writeLongStatic(buffer, value.longValue());
	}

	@Override
	public void encodeBasic(Object object, Buffer buffer) {
		// Unlike encodeFlagged, a failed cast here is not wrapped, because the cast sits outside
		// any try.
		writeLongChecked((Long) object, buffer, -2067495172);
	}

	@Override
	public void encode(Object object, Buffer buffer) {
		writeLongChecked((Long) object, buffer, -954016829);
	}

	@Override
	public Object decodeSimple(Buffer buffer) {
		return Long.valueOf(Buffer.readLongStatic(buffer, 1018631594));
	}

	@Override
	public void encodeSimple(Object object, Buffer buffer) {
		writeLongChecked((Long) object, buffer, -986849600);
	}

	void writeLongRaw(Long value, Buffer buffer) {
		Buffer.writeLongStatic(buffer, value.longValue());
	}

	@Override
	public Object decodeBasic(Buffer buffer) {
		return Long.valueOf(Buffer.readLongStatic(buffer, -2015895122));
	}
}
