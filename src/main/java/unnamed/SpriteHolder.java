package unnamed;

/**
 * Sprites loaded at start.
 */
public class SpriteHolder {
	/**
	 * Static, so every caller shares this one array.
	 */
	public static Sprite[] sprites;
}
