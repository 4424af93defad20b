package unnamed;

/**
 * Holds what its callers use of EqSound.
 */
public class EqSound {

	/**
	 * Not assigned in this class, so it stays null until something sets it.
	 */
	public static Sprite playNowText;
}
