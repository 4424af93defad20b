package unnamed;

/**
 * Map icon sprites and the script fallback key.
 */
public class Pane {
	public static Sprite[] icons;
	public static Object cache;

	/** The key of the fallback script of an id. */
	public static int computeFallbackKey(int id, int guard) {
		// Arithmetic shift keeps the high bits: ids 65536 to 131071 all give key 1.
		return id >> 16;
	}
}
