/*
 * Carries one colour value, which readHeader, readBody and readFooter all read as a reversed
 * unsigned short. It is written through SettingSource.writeTagged, and the three writers differ
 * only in their last byte argument.
 */
package unnamed;

public class ColorTag extends ProtocolCodec {

	@Override
	void readHeader(Buffer reader) {
		this.colour = reader.readUnsignedShortReversed(-986513430) * -1560820417;
	}

	/**
	 * Integer.toHexString gives lowercase digits without leading zeros, so 0xFF0000 yields
	 * "<col=ff0000>" and 0xFF yields "<col=ff>"; a negative rgb gives eight hex digits.
	 */
	static String toColorTag(int rgb, byte unused) {
		try {
			String hex = Integer.toHexString(rgb);
			return "<col=" + hex + ">";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gc.ax(" + ')');
		}
	}

	@Override
	void writeBody(SettingSource target, int mode) {
		try {
			SettingSource.writeTagged(target, this.colour * -841438529, (byte) 118);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gc.ax(" + ')');
		}
	}

	final GameNodeList outer;

	/**
	 * Holds the stored form of -1, a value no unsigned-short read can produce.
	 */
	int colour = 1560820417;
	static final int STATE_ON = 1;

	ColorTag(GameNodeList outer) {
		this.outer = outer;
	}

	@Override
	void readBody(Buffer reader, byte mode) {
		try {
			this.colour = reader.readUnsignedShortReversed(-986513430) * -1560820417;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gc.ac(" + ')');
		}
	}

	@Override
	void writeHeader(SettingSource target) {
		SettingSource.writeTagged(target, this.colour * -841438529, (byte) 105);
	}

	@Override
	void flush(SettingSource target) {
		SettingSource.writeTagged(target, this.colour * -841438529, (byte) 126);
	}

	@Override
	void readFooter(Buffer reader) {
		this.colour = reader.readUnsignedShortReversed(-986513430) * -1560820417;
	}

	static void checkRange(TypedArray array, int index, int mode) {
		try {
			if (index < 0 || mode > -1819053219 && index >= TypedArray.sizeOf(array, -226974897)) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			// The RuntimeException thrown above for a bad index is caught here too and rewrapped
			// with this method's tag.
			throw ErrorWrapper.wrapError(e, "gc.ao(" + ')');
		}
	}

	static int pendingCount;
	static int maxCount;
}
