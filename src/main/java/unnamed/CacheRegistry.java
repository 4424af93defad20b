package unnamed;

/**
 * Holds what its callers use of CacheRegistry.
 */
public class CacheRegistry {

	public static Object iconCache;
}
