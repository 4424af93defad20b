package unnamed;

/**
 * The archive holding version.dat.
 */
public class ArchiveSlots {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive versionArchive;
}
