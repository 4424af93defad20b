package unnamed;

/**
 * Number of archive index files of the cache.
 */
public class CacheIndexInfo {
	/**
	 * 0 until the index files are counted and this is assigned.
	 */
	public static int indexCount;
}
