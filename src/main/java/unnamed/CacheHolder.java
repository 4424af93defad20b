package unnamed;

/** A cache that is dropped and made anew when the game state is reset. */
public class CacheHolder {
	/**
	 * Built once when the class loads; a reset replaces the whole cache.
	 */
	static LinkedCache cache = new LinkedCache(32);
}
