package unnamed;

/**
 * Sprites loaded at start.
 */
public class CachedWidgets {
	public static ByteStream[] sprites;
}
