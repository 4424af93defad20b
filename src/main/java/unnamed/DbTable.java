package unnamed;

/**
 * A DB table definition (config group 39): each column's field types (ArrayType ids) and the
 * column defaults that rows without a value of their own fall back to.
 * <p>
 * Layout: opcodes until 0. 1: a column count byte, then per column its index (a byte; 255 ends
 * the list), a field count byte, that many field type bytes and a byte that is 1 when default
 * values follow (read as PackedBits.readArray reads row values).
 */
public class DbTable extends RegionBase {
	static LinkedCache cache = new LinkedCache(64);

	/** The field types of each column, null for unused columns. */
	int[][] columnTypes;
	/** The default values of each column (tuples stored flat), or null. */
	Object[][] defaultValues;

	/** The table definition of id; a table with no data is an empty definition. */
	static DbTable getTable(int id, byte guard) {
		DbTable table = (DbTable) cache.get(id);
		if (table != null) {
			return table;
		}
		byte[] data = PrimaryHolder.configArchive.getFile(39, id, 2035419059);
		table = new DbTable();
		if (data != null) {
			table.decode(new Buffer(data));
		}
		cache.put(table, id);
		return table;
	}

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1866830181);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedByte(1866830181);
				this.columnTypes = new int[count][];
				for (int column = buffer.readUnsignedByte(1866830181); column != 255; column = buffer.readUnsignedByte(1866830181)) {
					int[] types = new int[buffer.readUnsignedByte(1866830181)];
					for (int i = 0; i < types.length; ++i) {
						types[i] = buffer.readUnsignedByte(1866830181);
					}
					this.columnTypes[column] = types;
					if (buffer.readUnsignedByte(1866830181) == 1) {
						if (this.defaultValues == null) {
							this.defaultValues = new Object[count][];
						}
						this.defaultValues[column] = PackedBits.readArray(buffer, types);
					}
				}
			}
		}
	}

	/** What a script gets for an int field that has no value: 0. */
	static int defaultInt(int type, int guard) {
		return 0;
	}
}
