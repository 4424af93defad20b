package unnamed;

/**
 * Sprites loaded at start.
 */
public class TextureArchives2 {
	/**
	 * Null until loaded; drawTileMarkers checks for null before use.
	 */
	public static Sprite[] sprites;
}
