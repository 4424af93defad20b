package unnamed;

/**
 * A cache of Theme entries by id, read by UrlRequest.cacheLookup.
 */
public class Caches {
	/**
	 * One table for the whole client, built when the class loads.
	 */
	public static LinkedCache themeTable = new LinkedCache(64);
}
