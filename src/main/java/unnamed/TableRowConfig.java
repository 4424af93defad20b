/*
 * Decodes one database-table row from an opcode stream and caches rows by id. Each getRow loader
 * checks the shared cache, otherwise loads the row bytes from PrimaryHolder.configArchive, runs
 * readFields when bytes exist, calls onLoaded and caches the result. The decoding loops read
 * opcode bytes until 0: opcode 3 fills columnIds and columnValues per column, opcode 4 sets
 * tableId, and other opcodes read nothing. Column getters return null until opcode 3 has been
 * decoded.
 */
package unnamed;

import net.runelite.api.dbtable.DBRowConfig;

public class TableRowConfig extends RegionBase implements DBRowConfig
{
	/**
	 * Shared by all four row loaders, so a row put here by one is returned by the others.
	 */
	public static LinkedCache cache = new LinkedCache(64);
	/**
	 * Stored multiplied by 199988695 and read back in getTableID multiplied by -151835161; this
	 * starting value is what getTableID reflects before opcode 4 is read.
	 */
	public int tableId = -199988695;
	/**
	 * For column c, columnIds[c] lists the value ids and columnValues[c] the values
	 * PackedBits.readArray returned for them.
	 */
	int[][] columnIds;
	Object[][] columnValues;

	TableRowConfig() {
	}

	void onInit() {

	}

	/**
	 * Handles opcodes 3 and 4 like readField, but reads the count with readInt, column indexes
	 * with readSmartSigned, value counts with readUnsignedShortReversed and ids with
	 * readIntScrambled, and has no func guard.
	 */
	void readRecord(Buffer buffer, int opcode) {
		if (3 == opcode) {
			int count = buffer.readInt(511178416);
			// Arrays are sized only on the first opcode 3; a later one reuses them, so a column
			// index at or past the first count throws ArrayIndexOutOfBoundsException.
			if (this.columnValues == null) {
				this.columnValues = new Object[count][];
				this.columnIds = new int[count][];
			}

			// Columns repeat until the marker 255, so 255 can never be a column index.
			for (int curColIdx = buffer.readSmartSigned(1398023085); 255 != curColIdx; curColIdx = buffer.readSmartSigned(747079642)) {
				int columnValueCount = buffer.readUnsignedShortReversed(687270336);
				int[] columnValueIds = new int[columnValueCount];

				for (int curColValIdx = 0; curColValIdx < columnValueCount; ++curColValIdx) {
					columnValueIds[curColValIdx] = buffer.readIntScrambled(1929212810);
				}

				// Values follow their ids in the stream, and readArray is given the ids just read.
				this.columnValues[curColIdx] = PackedBits.readArray(buffer,
                        columnValueIds);
				this.columnIds[curColIdx] = columnValueIds;
			}
		} else if (opcode == 4) {
			this.tableId = Buffer.readUnsignedShortStatic(buffer, 909287336) * 199988695;
		}

	}

	@Override
	public int getTableID() {
		return this.tableId * -151835161;
	}

	/**
	 * Passes check -1770105037, which is below -1358450224, so a row without columns yields null
	 * instead of IllegalStateException.
	 */
	public Object[] getColumnValues(int colIdx) {
		return getValuesOf(this, colIdx, -1770105037);
	}

	public Object[] getColumnData(int colIdx) {
		// Null until opcode 3 has been decoded; an out-of-range colIdx throws
		// ArrayIndexOutOfBoundsException.
		return this.columnValues == null ? null : this.columnValues[colIdx];
	}

	public Object[] getColumn(int colIdx) {
		return this.columnValues == null ? null : this.columnValues[colIdx];
	}

	public Object[] getValuesAt(int colIdx, int check) {
		try {
			// With no columns, a check at or above -1358450224 throws IllegalStateException,
			// wrapped by ErrorWrapper, while lower values return null.
			if (this.columnValues == null) {
				if (check >= -1358450224) {
					throw new IllegalStateException();
				}

				return null;
			}
			return this.columnValues[colIdx];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wo.ah(" + ')');
		}
	}

	void readFields(Buffer buffer, int flags) {
		try {
			// Each nonzero opcode goes to readField with func 114, which is positive and so passes
			// every func guard there.
			while (true) {
				int opcode = buffer.readUnsignedByte(1657126826);
				if (opcode == 0) {
					if (flags != -34997374) {
						;
					}

					return;
				}

				this.readField(buffer, opcode, (byte) 114);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wo.ax(" + ')');
		}
	}

	void readAll(Buffer buffer) {
		// Same loop without the error wrapping; func 45 is positive too.
		while (true) {
			int opcode = buffer.readUnsignedByte(1900177813);
			if (opcode == 0) {
				return;
			}

			this.readField(buffer, opcode, (byte) 45);
		}
	}

	void readField(Buffer buffer, int opcode, byte func) {
		try {
			// A func at or below 0 returns before reading the payload of opcode 3 or 4; opcodes
			// other than 3 and 4 consume nothing.
			if (3 == opcode) {
				if (func <= 0) {
					return;
				}

				// Here the count, column index and value count are single unsigned bytes, and ids
				// use readSmartOrShort.
				int columnCount = buffer.readUnsignedByte(1551111205);
				if (this.columnValues == null) {
					if (func <= 0) {
						return;
					}

					this.columnValues = new Object[columnCount][];
					this.columnIds = new int[columnCount][];
				}

				for (int curColIdx = buffer.readUnsignedByte(1631719476); 255 != curColIdx; curColIdx = buffer.readUnsignedByte(1568950736)) {
					if (func <= 0) {
						throw new IllegalStateException();
					}

					int columnValueCount = buffer.readUnsignedByte(1565461604);
					int[] columnValueIds = new int[columnValueCount];

					for (int curColValIdx = 0; curColValIdx < columnValueCount; ++curColValIdx) {
						if (func <= 0) {
							throw new IllegalStateException();
						}

						columnValueIds[curColValIdx] = buffer.readSmartOrShort(1901323198);
					}

					this.columnValues[curColIdx] = PackedBits.readArray(buffer,
                            columnValueIds);
					this.columnIds[curColIdx] = columnValueIds;
				}
			} else if (opcode == 4) {
				if (func <= 0) {
					return;
				}

				this.tableId = Buffer.readUnsignedShortStatic(buffer, 909287336) * 199988695;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wo.af(" + ')');
		}
	}

	void onRelease() {
	}

	void onReset2() {
	}

	void onDecode() {

	}

	void onLoaded(int check) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wo.ao(" + ')');
		}
	}

	void onFinish() {
	}

	public static void decodeInto(TableRowConfig instance, Buffer buffer, int opcode) {
		if (instance == null) {
			instance.readRecord(buffer, opcode);
		}

		// Decodes opcodes 3 and 4 directly, with readField's byte-sized readers but no func
		// guards.
		if (3 == opcode) {
			int count = buffer.readUnsignedByte(511178416);
			if (instance.columnValues == null) {
				instance.columnValues = new Object[count][];
				instance.columnIds = new int[count][];
			}

			for (int curColIdx = buffer.readUnsignedByte(1398023085); 255 != curColIdx; curColIdx = buffer.readUnsignedByte(747079642)) {
				int columnValueCount = buffer.readUnsignedByte(687270336);
				int[] columnValueIds = new int[columnValueCount];

				for (int curColValIdx = 0; curColValIdx < columnValueCount; ++curColValIdx) {
					columnValueIds[curColValIdx] = buffer.readSmartOrShort(1929212810);
				}

				instance.columnValues[curColIdx] = PackedBits.readArray(buffer,
                        columnValueIds);
				instance.columnIds[curColIdx] = columnValueIds;
			}
		} else if (opcode == 4) {
			instance.tableId = Buffer.readUnsignedShortStatic(buffer, 909287336) * 199988695;
		}

	}

	public static void decodeAll(TableRowConfig instance, Buffer buffer) {
		if (instance == null) {
			instance.onInit();
			return;
		}

		while (true) {
			int opcode = buffer.readUnsignedByte(1686418770);
			if (opcode == 0) {
				return;
			}

			// func 122 is positive, so readField's guards all pass.
			instance.readField(buffer, opcode, (byte) 122);
		}
	}

	public static Object[] getValuesOf(TableRowConfig instance, int colIdx, int check) {
		if (instance == null) {
			instance.getValuesAt(colIdx, colIdx);
		}

		// Same result as getValuesAt for the given check.
		try {
			if (instance.columnValues == null) {
				if (check >= -1358450224) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return instance.columnValues[colIdx];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wo.ah(" + ')');
		}
	}

	public static TableRowConfig getRowOrDefault(int id) {
		TableRowConfig entry = (TableRowConfig) cache.get(id);
		// A cached row is returned even when it was built from missing bytes, so absent rows are
		// not reloaded.
		if (null != entry) {
			return entry;
		}
		// With null bytes the row stays empty but still passes through onLoaded and into the
		// cache.
		byte[] data = PrimaryHolder.configArchive.loadBytes(38, id, -1459530939);
		entry = new TableRowConfig();
		if (null != data) {
			entry.readFields(new Buffer(data), -1374988527);
		}
		entry.onLoaded(345380910);
		cache.put(entry, id);
		return entry;
	}

	public static TableRowConfig getRow(int id) {
		TableRowConfig entry = (TableRowConfig) cache.get(id);
		if (null != entry) {
			return entry;
		}

		byte[] data = PrimaryHolder.configArchive.loadBytes(38, id, -239619748);

		entry = new TableRowConfig();
		if (null != data) {
			entry.readFields(new Buffer(data), -1199743973);
		}

		entry.onLoaded(345380910);

		cache.put(entry, id);
		return entry;
	}

	public static TableRowConfig getRowChecked(int id) {
		TableRowConfig entry = (TableRowConfig) cache.get(id);
		if (null != entry) {
			return entry;
		}
		byte[] data = PrimaryHolder.configArchive.loadBytes(38, id, 1709311826);
		entry = new TableRowConfig();
		if (null != data) {
			entry.readFields(new Buffer(data), -2076603060);
		}
		entry.onLoaded(345380910);
		cache.put(entry, id);
		return entry;
	}

	public static TableRowConfig getRowCached(int id) {
		TableRowConfig entry = (TableRowConfig) cache.get(id);
		if (null != entry) {
			return entry;
		}
		// Like the other row loaders, this one loads from archive 38.
		byte[] data = PrimaryHolder.configArchive.loadBytes(38, id, 348011471);
		entry = new TableRowConfig();
		if (null != data) {
			entry.readFields(new Buffer(data), -1194684114);
		}
		entry.onLoaded(345380910);
		cache.put(entry, id);
		return entry;
	}

	public static void refreshTimeout(LongCache cache) {
		if (cache == null) {
			cache.reset();
		}

		// Only when cache is LongCache.TARGET and LongCache.available is false is deadline set, to
		// the next timestamp plus 4000, multiplied by a constant.
		if (cache == LongCache.TARGET && !LongCache.available) {
			LongCache.deadline = (Bounds.nextTimestamp(-789006137) + 4000L) * -1907393044688389193L;
		}
	}
}
