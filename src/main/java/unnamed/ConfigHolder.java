package unnamed;

/**
 * The config archive.
 */
public class ConfigHolder {
	/**
	 * One static archive shared by every reader; null until assigned.
	 */
	public static CachedArchive archive;
}
