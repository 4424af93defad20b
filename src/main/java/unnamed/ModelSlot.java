package unnamed;

/**
 * The models archive.
 */
public class ModelSlot {
	/**
	 * Null until assigned; readers get whichever archive was stored last.
	 */
	public static CachedArchive archive;
}
