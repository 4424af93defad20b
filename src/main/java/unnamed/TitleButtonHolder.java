package unnamed;

/**
 * Holds what its callers use of TitleButtonHolder.
 */
public class TitleButtonHolder {

	/**
	 * Starts null; nothing in this class sets it.
	 */
	public static Sprite largeButton;
}
