package unnamed;

/**
 * The home folder and the open cache files: data, master index and random.dat.
 */
public class CacheStores {
	/**
	 * All four are null until the cache files are opened.
	 */
	public static String userHome;
	public static BufferedFile mainStore;
	public static BufferedFile indexStore;
	public static BufferedFile randomStore;
}
