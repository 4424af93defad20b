package unnamed;

/**
 * The config archive.
 */
public class ConfigSlot {
	/**
	 * Static, null until assigned, shared by all readers.
	 */
	public static CachedArchive archive;
}
