package unnamed;

/**
 * Holds what its callers use of SecondaryCache.
 */
public class SecondaryCache {

	public static Object instance;
}
