package unnamed;

/**
 * The operating system name in lower case.
 */
public class PlatformInfo {
	/**
	 * Null until set; code that compares it must allow for that.
	 */
	public static String label;
}
