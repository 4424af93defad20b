package unnamed;

/**
 * The mod icon sprites.
 */
public class CachedModels {
	public static Sprite[] sprites;
}
