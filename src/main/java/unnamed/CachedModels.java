package unnamed;

/**
 * The mod icon sprites (palette images, as RestRequest.loadModels reads them), which the fonts draw
 * for <img=n>.
 */
public class CachedModels {
	/**
	 * Indexed by the n of <img=n>; null until the sprites load.
	 */
	public static ByteStream[] sprites;
}
