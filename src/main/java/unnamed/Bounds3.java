/*
 * Reads and writes a four-field record through the ProtocolCodec read and write hooks: x and y as
 * ints, then width and height as unsigned bytes. readHeader, readBody and readFooter all read in
 * that order. Every write method passes the four fields to writeInts in the same order, so the
 * read side and the write side must change together. Each field is kept multiplied by its read
 * constant and is multiplied by a paired write constant on output.
 */
package unnamed;

public class Bounds3 extends ProtocolCodec {

	/**
	 * The given array is stored by reference, not copied. Its length, scaled by the two constants,
	 * sets count and capacity; mode is not used.
	 */
	public static TypedArray createStringArrayDef(String[] values, int mode) {
		try {
			TypedArray array = new TypedArray(ArrayType.STRING, false);
			array.objects = values;
			array.count = values.length * 1747802545;
			array.capacity = 1268015099 * values.length;
			return array;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gb.ag(" + ')');
		}
	}

	@Override
	void writeBody(SettingSource target, int mode) {
		try {
			target.writeInts(-894782987 * this.x, 1785851745 * this.y,
					this.width * 1335073191, this.height * 478259627,
					1937512370);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gb.ax(" + ')');
		}
	}

	public static void setComponentIndex(ClientSettings clientSettings, int componentIndex) {
		if (clientSettings == null) {
			clientSettings.setAmbientVolumeAlt(componentIndex, componentIndex);
		} else {
			// The value is assigned before the save, so the settings that savePreferences exports
			// already carry it.
			clientSettings.effectsVolume = -1822774073 * componentIndex;
			ValueCodec.savePreferences(-2010139000);
		}

	}

	@Override
	void readBody(Buffer reader, byte mode) {
		try {
			this.x = reader.readInt(-891192471) * 966636125;
			this.y = reader.readInt(-2027701755) * 338752673;
			this.width = reader.readUnsignedByte(1130849890) * -191136233;
			this.height = reader.readUnsignedByte(1390265696) * -158594813;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "gb.ac(" + ')');
		}
	}

	final GameNodeList outer;
	int x;
	int y;
	int width;
	int height;
	static final int MAX_LEVEL = 5;
	Bounds3(GameNodeList outer) {
		this.outer = outer;
	}

	@Override
	void readFooter(Buffer reader) {
		this.x = reader.readInt(-1825012691) * 966636125;
		this.y = reader.readInt(1019009169) * 338752673;
		this.width = reader.readUnsignedByte(1649364094) * -191136233;
		this.height = reader.readUnsignedByte(1816997218) * -158594813;
	}

	@Override
	void readHeader(Buffer reader) {
		this.x = reader.readInt(1959777355) * 966636125;
		this.y = reader.readInt(-1731909587) * 338752673;
		this.width = reader.readUnsignedByte(2030917409) * -191136233;
		this.height = reader.readUnsignedByte(1289514373) * -158594813;
	}

	@Override
	void writeHeader(SettingSource target) {
		// The last argument is the only thing that differs among writeHeader, writeBody and flush.
		target.writeInts(-894782987 * this.x, 1785851745 * this.y, this.width * 1335073191, this.height * 478259627, 423682510);
	}

	@Override
	void flush(SettingSource target) {
		target.writeInts(-894782987 * this.x, 1785851745 * this.y, this.width * 1335073191, this.height * 478259627, 1239772176);
	}
}
