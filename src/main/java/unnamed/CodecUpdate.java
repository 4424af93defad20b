package unnamed;

/**
 * The config archive as the codec definitions read it.
 */
public class CodecUpdate {
	static Buffer2 archive;

	/**
	 * Replaces the archive for all later reads; guard is not used.
	 */
	public static void init(Buffer2 configArchive, int guard) {
		archive = configArchive;
	}
}
