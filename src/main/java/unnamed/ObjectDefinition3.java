/*
 * Loads definitions from group 5 of ComparatorRegistryHolder.sharedFlags, decodes them attribute
 * by attribute, and caches them by id in one shared LinkedCache of 64 entries. The five fetch
 * methods have identical bodies and share that cache, so a definition fetched through one of them
 * is returned by all the others for the same id. decodeLoop and readLoop read attribute ids until
 * a zero id and hand each one to readAttribute. readAttribute handles only attribute 2, which sets
 * sizeValue.
 */
package unnamed;

public class ObjectDefinition3 extends RegionBase {
	static final int MODEL_SLOT = 9;
	static final int ATTR_SLOT = 7;
	static final int TEXT_SLOT = 16;
	static final int OPTION_SLOT = 10;
	public static final int MAX_ID = 54;
	public static final int NONE = 0;
	public static Buffer2 buffer;
	public int sizeValue = 0;
	static final int CACHE_SIZE_HINT = 122;
	static LinkedCache definitionCache = new LinkedCache(64);

	public static ObjectDefinition3 fetchDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			// When the archive has no data for the id, a blank definition is still built and
			// cached, so later calls for that id neither go back to the archive nor return null.
			byte[] rawData = ComparatorRegistryHolder.sharedFlags.getFile(5, id, 745021592);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != rawData) {
				decodeLoop(def, new Buffer(rawData), -129588197);
			}
			definitionCache.put(def, id);
			return def;
		}
	}

	public static int getCellValue(RotatedShape rotatedShape, int lower, int higher) {
		// Indexes cornerX by lower first, then by higher; an out-of-range value throws
		// ArrayIndexOutOfBoundsException.
		return rotatedShape.cornerX[lower][higher];
	}

	void readAttribute(Buffer reader, int attributeId, int initFlag) {
		try {
			// Attribute 2 is followed by an unsigned short; any other id consumes no bytes, so its
			// payload would be read as the next attribute id.
			if (attributeId == 2) {
				if (initFlag == -2125122956) {
					throw new IllegalStateException();
				}

				sizeValue = reader.readUnsignedShortReversed(-986513430) * 1260552031;
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gr.af(" + ')');
		}
	}

	public static ObjectDefinition3 fetchItemDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] rawData = ComparatorRegistryHolder.sharedFlags.getFile(5, id, 449435175);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != rawData) {
				decodeLoop(def, new Buffer(rawData), -129588197);
			}
			definitionCache.put(def, id);
			return def;
		}
	}

	public static ObjectDefinition3 fetchNpcDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] rawData = ComparatorRegistryHolder.sharedFlags.getFile(5, id, 1290776310);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != rawData) {
				decodeLoop(def, new Buffer(rawData), -129588197);
			}
			definitionCache.put(def, id);
			return def;
		}
	}

	public static void decodeInto(ObjectDefinition3 definition, Buffer reader, int attr) {
		if (definition == null) {
			definition.readLoop(reader, attr);
		}
		if (attr == 2) {
			definition.sizeValue = reader.readUnsignedShortReversed(-986513430) * 1260552031;
		}
	}

	ObjectDefinition3() {
	}

	public static ObjectDefinition3 fetchObjectDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] rawData = ComparatorRegistryHolder.sharedFlags.getFile(5, id, -493752038);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != rawData) {
				decodeLoop(def, new Buffer(rawData), -129588197);
			}
			definitionCache.put(def, id);
			return def;
		}
	}

	public static ObjectDefinition3 fetchSpellDefinition(int id) {
		ObjectDefinition3 cached = (ObjectDefinition3) definitionCache.get(id);
		if (null != cached) {
			return cached;
		} else {
			byte[] rawData = ComparatorRegistryHolder.sharedFlags.getFile(5, id, 1754402252);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != rawData) {
				decodeLoop(def, new Buffer(rawData), -129588197);
			}
			definitionCache.put(def, id);
			return def;
		}
	}

	/**
	 * After clearing, the next fetch for any id reads and decodes it from the archive again.
	 */
	public static void clearCache() {
		definitionCache.clear();
	}

	public static void decodeLoop(ObjectDefinition3 definition, Buffer reader, int n) {
		if (definition == null) {
			definition.readLoop(reader, n);
			return;
		}
		try {
			while (true) {
				// Ids here are single unsigned bytes from 0 to 255, with 0 ending the list;
				// readLoop reads the same structure but takes its ids with readSmartOrShort.
				int attributeId = reader.readUnsignedByte(936229793);
				if (0 == attributeId) {
					break;
				}

				definition.readAttribute(reader, attributeId, 2024271943);
			}
			if (n != -129588197) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gr.ah(" + ')');
		}
	}

	void readLoop(Buffer reader, int n) {
		try {
			while (true) {
				int id = reader.readSmartOrShort(936229793);
				if (0 == id) {
					break;
				}

				readAttribute(reader, id, 2024271943);
			}
			if (n != -129588197) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "gr.ah(" + ')');
		}
	}
}
