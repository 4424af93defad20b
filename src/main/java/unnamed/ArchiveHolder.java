package unnamed;

/**
 * The interfaces archive, and the config archive read by world-entity definitions.
 */
public class ArchiveHolder {
	public static CachedArchive archive;
	public static Buffer2 configArchive;
}
