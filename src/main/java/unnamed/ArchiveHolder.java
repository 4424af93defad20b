package unnamed;

/**
 * The interfaces archive.
 */
public class ArchiveHolder {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive archive;
}
