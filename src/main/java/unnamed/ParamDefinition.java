package unnamed;

/**
 * A param definition (config group 11): the type of a param that items, locs, NPCs and structs
 * carry in their param tables (opcode 249), its default, and whether members-only items drop it
 * for free players (removable).
 * <p>
 * Layout: opcodes until 0. 1 type (a byte, the type's char; 's' is a string param), 2 default
 * int, 4 not removable, 5 default string.
 */
public class ParamDefinition extends RegionBase {
	static LinkedCache cache = new LinkedCache(64);
	/** Struct param tables (config group 34) by id. */
	static LinkedCache structCache = new LinkedCache(64);

	int type;
	/** Read through 1454455119. */
	int defaultInt;
	String defaultString;
	boolean removable = true;

	static ParamDefinition lookup(int id, int guard) {
		ParamDefinition definition = (ParamDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		// Params are group 11 of the config archive, and the file id is the param id.
		byte[] data = PrimaryHolder.configArchive.getFile(11, id, 2035419059);
		definition = new ParamDefinition();
		// A missing file still gives a definition with defaults (int 0, null string, removable),
		// and it is cached, so the archive is not asked again.
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer buffer) {
		buffer.decodeOpcodes(opcode -> {
			if (opcode == 1) {
				this.type = buffer.readUnsignedByte(1866830181);
			} else if (opcode == 2) {
				// Stored through the multiplier that reads of defaultInt undo.
				this.defaultInt = buffer.readInt(-957282842) * -366068305;
			} else if (opcode == 4) {
				this.removable = false;
			} else if (opcode == 5) {
				this.defaultString = buffer.readCString(1400431138);
			}
		});
	}

	static boolean isStringValued(ParamDefinition definition, byte guard) {
		// Compares with the char 's' (115); every other type counts as not string-valued.
		return definition.type == 's';
	}

	/** The int param of a param table, or the default when the table does not hold it. */
	static int intParam(NodeHashTable params, int id, int defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		Node node = params.get(id);
		// A node of another kind under the id counts as absent and gives the default.
		return node instanceof IntegerLinkedNode ? ((IntegerLinkedNode) node).value : defaultValue;
	}

	/** The string param of a param table, or the default when the table does not hold it. */
	static String stringParam(NodeHashTable params, int id, String defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		Node node = params.get(id);
		// A node that is not a WrappedValue counts as absent, so an int param never comes back as
		// a string.
		return node instanceof WrappedValue ? (String) ((WrappedValue) node).wrappedValue : defaultValue;
	}

	/** The param table of a struct (a struct is only its params, opcode 249), or null. */
	static NodeHashTable structParams(int id) {
		StructParams struct = (StructParams) structCache.get(id);
		if (struct == null) {
			struct = new StructParams();
			byte[] data = PrimaryHolder.configArchive.getFile(34, id, 2035419059);
			if (data != null) {
				Buffer buffer = new Buffer(data);
				// Only opcode 249 carries data here; any other opcode reads no further bytes.
				for (int opcode = buffer.readUnsignedByte(1866830181); opcode != 0; opcode = buffer.readUnsignedByte(1866830181)) {
					if (opcode == 249) {
						struct.params = GameUtils2.decodeGroup(buffer, struct.params, -907685007);
					}
				}
			}
			// Cached even when the file is missing; params then stays null, and callers get null.
			structCache.put(struct, id);
		}
		return struct.params;
	}

	static final class StructParams extends RegionBase {
		NodeHashTable params;
	}
}
