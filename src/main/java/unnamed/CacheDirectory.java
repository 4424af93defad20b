package unnamed;

/**
 * The cache folder found or made at start.
 */
public class CacheDirectory {
	/**
	 * Null until assigned; shared by every user of the cache path.
	 */
	public static java.io.File cacheDir;
}
