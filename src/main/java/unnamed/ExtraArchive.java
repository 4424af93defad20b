package unnamed;

/**
 * The archive kept in the extra data file.
 */
public class ExtraArchive {
	/**
	 * Not assigned in this class, so it stays null until something sets it.
	 */
	public static CachedArchive archive;
}
