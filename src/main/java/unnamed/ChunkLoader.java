package unnamed;

/**
 * Fetches the map (terrain) and landscape (loc) files of the regions that a map rebuild names
 * (MapSceneRenderer.loadMapRegions or RegionLoader.loadMapRegion resolve their group ids first),
 * for the loading state to decode.
 * reset drops what it holds when the client resets.
 */
public class ChunkLoader {

	/** The world view being loaded. */
	Renderer view;
	/** Terrain file of each region, in the order of the rebuild's region ids; null where missing. */
	byte[][] terrainData;
	/** Landscape (loc) file of each region, same order; null where missing. */
	byte[][] locData;

	/** The tables of the rebuild being loaded (region ids, group ids, keys, file slots). */
	ClientStateSnapshot tables;

	/**
	 * Starts loading the regions of the view that a world view rebuild named (the secondary
	 * tables RegionLoader.loadMapRegion fills).
	 */
	void load(Renderer view, byte guard) {
		// Captures the client's current tables with capture(false) and loads from them.
		this.load(view, ClientStateSnapshot.capture(false));
	}

	/**
	 * Starts loading the regions of a rebuild's tables: the map group (mapGroupIds) and the
	 * landscape group (landscapeGroupIds) of each region are fetched into the rebuild's file slots
	 * (mapData for the terrain, landscapeData for the locs). The landscape files are encrypted with
	 * the region's XTEA keys (xteaKeys, in the order of the regions).
	 */
	void load(Renderer view, ClientStateSnapshot tables) {
		this.view = view;
		this.tables = tables;
		// With no map group ids there are no regions: count is 0 and the first fetch reports
		// complete.
		int count = tables.mapGroupIds == null ? 0 : tables.mapGroupIds.length;
		// The rebuild's own slots are used only when they can hold every region. Otherwise fresh
		// arrays are made, and the fetched files do not land in the tables.
		this.terrainData = tables.mapData != null && tables.mapData.length >= count ? tables.mapData : new byte[count][];
		this.locData = tables.landscapeData != null && tables.landscapeData.length >= count ? tables.landscapeData : new byte[count][];
		// First pass right away. Files not yet available are picked up by later calls to fetch.
		this.fetch();
	}

	/**
	 * Fetches the files still missing; true once every region's files are there (a group the
	 * archive does not hold counts as there: the region stays empty).
	 */
	boolean fetch() {
		int[] mapGroups = this.tables == null ? null : this.tables.mapGroupIds;
		int[] locGroups = this.tables == null ? null : this.tables.landscapeGroupIds;
		int[][] keys = this.tables == null ? null : this.tables.xteaKeys;
		Buffer2 archive = ModelUtils2.cache;
		int count = mapGroups == null ? 0 : mapGroups.length;
		boolean complete = true;
		for (int index = 0; index < count; ++index) {
			// -1 marks a region without a map group. It is skipped and does not hold back
			// completion.
			if (this.terrainData[index] == null && mapGroups[index] != -1) {
				this.terrainData[index] = archive.getFile(mapGroups[index], 0, 0);
				complete &= this.terrainData[index] != null;
			}
			// The landscape table may be absent or shorter than the map table. Regions past its
			// end get no loc file.
			if (locGroups != null && index < locGroups.length && this.locData[index] == null && locGroups[index] != -1) {
				// A region with no keys entry is read as stored plain.
				this.locData[index] = getEncryptedFile(archive, locGroups[index], keys != null && index < keys.length ? keys[index] : null);
				complete &= this.locData[index] != null;
			}
		}
		return complete;
	}

	/**
	 * The single file of a group whose container is XTEA-encrypted with keys: the bytes after the
	 * container's 5-byte header (type, length) are decrypted before it is unpacked. Keys of all
	 * zeros (or none) mean the group is stored plain. Null while the group is not available.
	 */
	static byte[] getEncryptedFile(Buffer2 archive, int group, int[] keys) {
		// keys must hold at least four ints when not null.
		if (keys == null || (keys[0] | keys[1] | keys[2] | keys[3]) == 0) {
			return archive.getFile(group, 0, 0);
		}
		if (!archive.isValidFile(group, 0)) {
			return null;
		}
		// The container is not in memory: request it. If the request does not fill it at once,
		// return null so a later fetch retries.
		if (archive.pages[group] == null) {
			archive.fetchPage(group, -80419674);
			if (archive.pages[group] == null) {
				return null;
			}
		}
		byte[] packed = Buffer2.unwrap(archive.pages[group], true);
		// Big-endian payload length from bytes 1 to 4. For length 1000, end is 1005 when stored
		// and 1009 when compressed.
		int length = (packed[1] & 255) << 24 | (packed[2] & 255) << 16 | (packed[3] & 255) << 8 | packed[4] & 255;
		// stored data (type 0) follows the header; compressed data has its output size first
		int end = length + (packed[0] == 0 ? 5 : 9);
		// Only bytes 5 up to end are decrypted, in place, so the header stays readable for
		// decompression.
		new Buffer(packed).decryptXteaRange(keys, 5, end, 0);
		return PathFinder.decompressBytes(packed, 0);
	}

	/** Drops the view and the fetched files. */
	void reset(int guard) {
		this.view = null;
		this.tables = null;
		this.terrainData = null;
		this.locData = null;
	}
}
