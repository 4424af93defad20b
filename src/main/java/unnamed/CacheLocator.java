package unnamed;

/**
 * The file that records where the cache folder is.
 */
public class CacheLocator {
	/**
	 * Null until assigned; read to find the cache folder again.
	 */
	public static java.io.File cacheFile;
}
