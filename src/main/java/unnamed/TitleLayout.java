package unnamed;

/**
 * Holds what its callers use of TitleLayout.
 */
public class TitleLayout {

	/**
	 * Starts at 0; nothing in this class sets it.
	 */
	public static int radioButtonHeight;
}
