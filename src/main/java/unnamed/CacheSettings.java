package unnamed;

/**
 * Holds what its callers use of CacheSettings.
 */
public class CacheSettings {

	public static int DEFAULT;

	public static void resetCache(byte p0) {
	}
}
