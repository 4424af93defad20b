/*
 * Carries one mode value that all three readers take from a Buffer as a reversed unsigned short.
 * The three writers pass it to SettingSource.writeIntValue and differ only in their last byte
 * argument. A static values method builds a fresh array of three HeightGradients constants on each
 * call, so callers may change it freely.
 */
package unnamed;

public class FileCacheType extends ProtocolCodec {
	@Override
	void readFooter(Buffer reader) {
		this.mode = reader.readUnsignedShortReversed(-986513430) * 1350625341;
	}

	@Override
	void readBody(Buffer reader, byte unused) {
		try {
			this.mode = reader.readUnsignedShortReversed(-986513430) * 1350625341;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gf.ac(" + ')');
		}
	}

	@Override
	void writeBody(SettingSource target, int unused) {
		try {
			SettingSource.writeIntValue(target, this.mode * -1395855595, (byte) -60);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gf.ax(" + ')');
		}
	}

	public static HeightGradients[] values(byte unused) {
		try {
			return new HeightGradients[]{HeightGradients.FIRST, HeightGradients.SECOND, HeightGradients.THIRD};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gf.ac(" + ')');
		}
	}

	@Override
	void readHeader(Buffer reader) {
		this.mode = reader.readUnsignedShortReversed(-986513430) * 1350625341;
	}

	final GameNodeList outer;
	/**
	 * Starts at the stored form of -1, which no unsigned-short read can produce, so it differs
	 * from any value read in.
	 */
	int mode = -1350625341;
	static final int BUFFER_SIZE = 32;
	static final String MAIN_FILE_CACHE_NAME = "main_file_cache.idx255";
	public static final int TYPE_NONE = 0;
	public static final int SIZE_LIMIT = 8;

	FileCacheType(GameNodeList outer) {
		this.outer = outer;
	}

	@Override
	void writeHeader(SettingSource target) {
		SettingSource.writeIntValue(target, this.mode * -1395855595, (byte) -85);
	}

	@Override
	void flush(SettingSource target) {
		SettingSource.writeIntValue(target, this.mode * -1395855595, (byte) 27);
	}
}
