package unnamed;

/**
 * The parent folders where a cache folder is looked for.
 */
public class CacheLocations {
	/**
	 * Null until assigned; each folder is searched for the cache names.
	 */
	public static String[] labels;
}
