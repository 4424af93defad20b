package unnamed;

/**
 * Holds what its callers use of OptionLayout.
 */
public class OptionLayout {

	/**
	 * This is 0 until set, and it is shared by every radio button drawn.
	 */
	public static int radioButtonWidth;
}
