package unnamed;

/**
 * The cache folder names tried in each location.
 */
public class CacheFolderNames {
	/**
	 * Null until assigned; each name is tried in every location.
	 */
	public static String[] optionNames;
}
