package unnamed;

/**
 * The config archive.
 */
public class ConfigArchiveRef {
	/**
	 * Static and null until assigned; every reader shares it.
	 */
	public static CachedArchive archive;
}
