package unnamed;

/**
 * The disk store of the master index (archive 255), opened with the cache files.
 */
public class GameDefs {
	/**
	 * Null until the cache files are opened; all readers share one store.
	 */
	public static SectorStore defaults;
}
