package unnamed;

/**
 * The frame archive index shared by the animation loaders.
 */
public class ArchiveRegistry {
	/**
	 * Null until assigned; every animation loader reads the same index.
	 */
	public static ArchiveIndex sharedFormat;
}
