package unnamed;

/**
 * Loading-screen progress, the cache file names, and the typed defaults of a DB column (objectDefault or intDefault).
 */
public class FileUtils {
	/** The loading screen's percent and text, as the loading stages set them. */
	public static int loadingPercent;
	public static String loadingText = "";
	/** The config archive, as the DB definitions read it. */
	public static CachedArchive mainArchive;
	/** The writer flushed when the client shuts down. */
	public static java.io.PrintWriter writer;

	/** The default of a string or object column, or null for an int column. */
	public Object objectDefault;
	/** The default of an int column, read through 1454455119. */
	public int intDefault;

	/** Sets the loading screen's progress. */
	public static void showProgress(int percent, String text, int guard) {
		loadingPercent = percent;
		loadingText = text;
	}

	/** The file of the given name in the cache folder. */
	public static java.io.File getCacheFile(String name, byte guard) {
		// Only builds the path and does not touch the disk. While baseDirectory is still null,
		// java.io.File takes the name relative to the working folder.
		return new java.io.File(FileSystemState.baseDirectory, name);
	}

	/**
	 * True for string and object columns only, since an int column keeps objectDefault null.
	 */
	public static boolean hasObjectDefault(FileUtils entry, byte guard) {
		return entry.objectDefault != null;
	}
}
