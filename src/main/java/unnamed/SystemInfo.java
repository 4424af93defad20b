package unnamed;

/**
 * The operating system name as Java reports it.
 */
public class SystemInfo {
	/**
	 * Starts null; nothing in this class assigns it.
	 */
	public static String lastMessage;
}
