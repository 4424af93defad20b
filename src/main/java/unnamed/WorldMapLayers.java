package unnamed;

/**
 * The world map ground archive.
 */
public class WorldMapLayers {
	/**
	 * Null until the archive is assigned.
	 */
	public static CachedArchive groundArchive;
}
