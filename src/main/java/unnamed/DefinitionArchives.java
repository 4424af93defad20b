package unnamed;

/**
 * The config archive.
 */
public class DefinitionArchives {
	/**
	 * Not assigned in this class, so it stays null until something sets it.
	 */
	public static CachedArchive configArchive;
}
