package unnamed;

/**
 * The cache folder in use, and whether the file system is set up.
 */
public class FileSystemState {
	/**
	 * getCacheFile resolves every cache file name against this folder, read at each call.
	 */
	public static java.io.File baseDirectory;
	public static boolean initialized;
}
