package unnamed;

/**
 * Sprites loaded at start.
 */
public class OpaqueHolder {
	public static ByteStream[] sprites;
}
