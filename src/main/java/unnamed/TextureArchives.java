package unnamed;

/**
 * The textures archive and the world map area being loaded.
 */
public class TextureArchives {
	public static CachedArchive textures;
	public static WorldMapArea currentArea;
}
