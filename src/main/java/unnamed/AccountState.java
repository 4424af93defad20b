package unnamed;

/**
 * The account's client state kept across screens: the preferences loaded from the preferences
 * file, and whether typed keys go to the game raw.
 */
public class AccountState {
	/** The client preferences (volumes, brightness, remembered username and trusted devices). */
	public static ClientSettings settings;
	/** Whether key input is passed on without being typed into the key ring. */
	public static boolean rawMode;
	/** The loader of the cache reference table, made once the cache is open. */
	public static Loader loader;
}
