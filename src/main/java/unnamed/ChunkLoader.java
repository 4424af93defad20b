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

	/** Starts loading the regions of the view: fetches each region's map and landscape files. */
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
				this.locData[index] = Buffer2.mapsArchive.getFile(locGroups[index], 0, 0);
			}
		}
	}

	/** Drops the view and the fetched files. */
	void reset(int guard) {
		this.view = null;
		this.terrainData = null;
		this.locData = null;
	}
}
