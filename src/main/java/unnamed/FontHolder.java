package unnamed;

/**
 * Holds what its callers use of FontHolder.
 */
public class FontHolder {

	/**
	 * One static font shared by every caller; replacing it changes what all readers see.
	 */
	public static Font font;
}
