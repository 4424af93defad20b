package unnamed;

/**
 * The config archive.
 */
public class PrimaryHolder {
	/**
	 * ParamDefinition reads groups 11 and 34 from it, so it must be set before those lookups.
	 */
	public static CachedArchive configArchive;
}
