package unnamed;

/**
 * The models archive.
 */
public class ModelArchiveRef {
	/**
	 * Null until assigned; readers get whichever archive was stored last.
	 */
	public static CachedArchive archive;
}
