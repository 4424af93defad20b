package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The rows of a DB table (group 38 rows whose table id matches), and per column the rows whose
 * values hold a key at a field, built on first use. Also holds the DB search state of the
 * script opcodes 7500-7507.
 */
public class TableIndex {
	/**
	 * Whole-table indexes by table id, built once and then kept.
	 */
	static HashMap<Integer, TableIndex> tables = new HashMap<>();
	/**
	 * Column indexes by packed id with the low four bits cleared.
	 */
	static HashMap<Integer, TableIndex> columns = new HashMap<>();

	/** The rows found by the last search (7500, 7504, narrowed by 7507). */
	static List matches;
	/** Walks matches for 7501. */
	static Iterator resultIterator;

	/** All rows of the table (the whole-table index), or by field and value for a column index. */
	final List<Integer> rows = new ArrayList<>();
	final HashMap<Integer, HashMap<Object, List<Integer>>> byField = new HashMap<>();

	/** The index of a whole table. */
	static TableIndex getTableIndex(int tableId, int guard) {
		TableIndex index = tables.get(tableId);
		if (index == null) {
			index = new TableIndex();
			// One pass over every group 38 row; the result is cached, so this runs once per table.
			int count = PrimaryHolder.configArchive.getFileCount(38, (byte) -3);
			for (int rowId = 0; rowId < count; ++rowId) {
				if (TableRowConfig.getRowOrDefault(rowId).getTableID() == tableId) {
					index.rows.add(rowId);
				}
			}
			tables.put(tableId, index);
		}
		return index;
	}

	/** The index of the column that a packed column id (table, column, field) names. */
	static TableIndex getColumnIndex(int packed, byte guard) {
		// Clearing the low four bits lets every field of a column share one cached index, so 0x123
		// and 0x12F both key 0x120.
		int key = packed & ~15;
		TableIndex index = columns.get(key);
		if (index == null) {
			int tableId = PackedBits.unpackPage(packed);
			int column = PackedBits.unpackKind(packed);
			int[] types = ConfigDefinition.loadById(tableId).intArrays[column];
			index = new TableIndex();
			for (int rowId : getTableIndex(tableId, 0).rows) {
				Object[] values = TableRowConfig.getValuesOf(TableRowConfig.getRowOrDefault(rowId), column, -1770105037);
				if (values == null) {
					continue;
				}
				for (int i = 0; i < values.length; ++i) {
					// Values repeat per tuple, so the field is i modulo the type count: with two
					// types, values[3] is field 1.
					List<Integer> list = index.byField.computeIfAbsent(i % types.length, f -> new HashMap<>()).computeIfAbsent(values[i], v -> new ArrayList<>());
					// Keeps a row listed once even when several of its tuples hold the same value.
					if (!list.contains(rowId)) {
						list.add(rowId);
					}
				}
			}
			columns.put(key, index);
		}
		return index;
	}

	/**
	 * The rows whose field holds key (a field below 0 means field 0), or null when none does. On a
	 * whole-table index, every row of the table.
	 */
	List find(Object key, int field, int guard) {
		// An empty table gives null, not an empty list. The cached list itself is returned, not a
		// copy.
		if (this.byField.isEmpty()) {
			return this.rows.isEmpty() ? null : this.rows;
		}
		// A negative field reads field 0.
		HashMap<Object, List<Integer>> values = this.byField.get(Math.max(field, 0));
		return values == null ? null : values.get(key);
	}

	/** What a script gets for an int field of a DB column that has no value: 0. */
	static int defaultInt(int type, int guard) {
		// Type and guard are not read.
		return 0;
	}
}
