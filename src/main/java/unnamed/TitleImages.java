package unnamed;

/**
 * Holds what its callers use of TitleImages.
 */
public class TitleImages {

	/**
	 * Starts null; nothing in this class sets it.
	 */
	public static Sprite mirroredBackground;
}
