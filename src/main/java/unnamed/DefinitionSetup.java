package unnamed;

/**
 * The config archive as the definition loaders read it.
 */
public class DefinitionSetup {
	/**
	 * Set only by init. It is null until init runs.
	 */
	static Buffer2 archive;

	/**
	 * guard is not read.
	 */
	public static void init(Buffer2 configArchive, int guard) {
		archive = configArchive;
	}
}
