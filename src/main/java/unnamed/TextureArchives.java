package unnamed;

/**
 * The textures archive and the world map group loaded before the title screen.
 */
public class TextureArchives {
	/**
	 * Starts null; this class never assigns it.
	 */
	public static CachedArchive textures;
	/** The world map group that the last loading stage waits for (NodeIterator2, stage 17). */
	public static ResourceGroup currentArea = ResourceGroup.first;
}
