package unnamed;

/**
 * Fetches the map (terrain) and landscape (loc) files of the regions that a map rebuild names
 * (RegionLoader.loadMapRegion resolves their group ids first), for the loading state to decode.
 * reset drops what it holds when the client resets.
 */
public class ChunkLoader {

	/** The world view being loaded. */
	Renderer view;
	/** Terrain file of each region, in the order of VarCache.regionIds; null where missing. */
	byte[][] terrainData;
	/** Landscape (loc) file of each region, same order; null where missing. */
	byte[][] locData;

	/**
	 * Starts loading the regions of the view: fetches each region's map and landscape files. The
	 * landscape files are encrypted with the region's XTEA keys from the rebuild packet
	 * (client.xteaKeys, in the order of the regions).
	 */
	void load(Renderer view, byte guard) {
		this.view = view;
		int[] mapGroups = OpcodeContext.mapGroupIds;
		int[] locGroups = ParamTables.landscapeGroupIds;
		int count = mapGroups == null ? 0 : mapGroups.length;
		this.terrainData = new byte[count][];
		this.locData = new byte[count][];
		for (int index = 0; index < count; ++index) {
			if (mapGroups[index] != -1) {
				this.terrainData[index] = Buffer2.mapsArchive.getFile(mapGroups[index], 0, 0);
			}
			if (locGroups != null && index < locGroups.length && locGroups[index] != -1) {
				int[] keys = client.xteaKeys != null && index < client.xteaKeys.length ? client.xteaKeys[index] : null;
				this.locData[index] = getEncryptedFile(Buffer2.mapsArchive, locGroups[index], keys);
			}
		}
	}

	/**
	 * The single file of a group whose container is XTEA-encrypted with keys: the bytes after the
	 * container's 5-byte header (type, length) are decrypted before it is unpacked. Keys of all
	 * zeros (or none) mean the group is stored plain. Null while the group is not available.
	 */
	static byte[] getEncryptedFile(Buffer2 archive, int group, int[] keys) {
		if (keys == null || (keys[0] | keys[1] | keys[2] | keys[3]) == 0) {
			return archive.getFile(group, 0, 0);
		}
		if (!archive.isValidFile(group, 0)) {
			return null;
		}
		if (archive.pages[group] == null) {
			archive.fetchPage(group, -80419674);
			if (archive.pages[group] == null) {
				return null;
			}
		}
		byte[] packed = Buffer2.unwrap(archive.pages[group], true);
		int length = (packed[1] & 255) << 24 | (packed[2] & 255) << 16 | (packed[3] & 255) << 8 | packed[4] & 255;
		// stored data (type 0) follows the header; compressed data has its output size first
		int end = length + (packed[0] == 0 ? 5 : 9);
		new Buffer(packed).decryptXteaRange(keys, 5, end, 0);
		return PathFinder.decompressBytes(packed, 0);
	}

	/** Drops the view and the fetched files. */
	void reset(int guard) {
		this.view = null;
		this.terrainData = null;
		this.locData = null;
	}
}
