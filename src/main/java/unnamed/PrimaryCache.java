package unnamed;

/**
 * Holds what its callers use of PrimaryCache.
 */
public class PrimaryCache {

	public static Object instance;
}
