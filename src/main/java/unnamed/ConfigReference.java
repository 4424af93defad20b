package unnamed;

/**
 * The config archive.
 */
public class ConfigReference {
	/**
	 * Static and null until assigned; all users see the same reference.
	 */
	public static CachedArchive archive;
}
