package unnamed;

/**
 * The config archive (group 38 holds DB rows) and the characters kept when names are cleaned.
 */
public class ArchiveSource {
	public static CachedArchive archive;
	public static Buffer2 SOURCE;
	/**
	 * These are shared arrays, so changing them changes every later use.
	 */
	public static char[] stripChars = {'_', '-'};
	public static char[] keepChars = {'[', ']', '#'};
}
