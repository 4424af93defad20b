package unnamed;

/**
 * Cached lookups of definitions by id. The four LocDefinition lookups are one: callers use
 * the names get, getDefinition, getLoc and getLocDefinition for the same loc definition.
 */
public class DefinitionLoader {
	/** Loc definitions by id. */
	public static LinkedCache locCache = new LinkedCache(4096);

	/**
	 * The loc definition of id (config group 6), decoded on first use and cached. Missing data
	 * still gives a cached default definition.
	 */
	public static LocDefinition getLocDefinition(int id, int guard) {
		LocDefinition def = (LocDefinition) locCache.get(id);
		if (def != null) {
			return def;
		}
		// Reads PrimaryHolder.configArchive from group 6, file id. Null data only skips decode,
		// and a default definition is still made.
		byte[] data = PrimaryHolder.configArchive.getFile(6, id, 2035419059);
		def = new LocDefinition();
		def.id = id;
		if (data != null) {
			def.decode(new Buffer(data));
		}
		// Runs on both decoded and default definitions before caching, so every cached entry has
		// been post-decoded.
		def.postDecode();
		// Cached even when data was null, so a missing id is not looked up again while it stays in
		// the cache.
		locCache.put(def, id);
		return def;
	}

	/**
	 * None of these aliases read guard.
	 */
	public static LocDefinition get(int id, int guard) {
		return getLocDefinition(id, guard);
	}

	public static LocDefinition getDefinition(int id, int guard) {
		return getLocDefinition(id, guard);
	}

	public static LocDefinition getLoc(int id, int guard) {
		return getLocDefinition(id, guard);
	}

	public static ObjectDefinition getObjectDefinition(int id, int guard) {
		return ObjectDefinition.getDefinition(id);
	}

	public static ObjectDefinition loadObject(int id, int guard) {
		return ObjectDefinition.getDefinition(id);
	}

	public static ItemDefinition load(int id, int guard) {
		return ItemLoader.loadCachedEntry(id, guard);
	}
}
