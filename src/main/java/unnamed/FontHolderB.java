package unnamed;

/**
 * The bold 12 font.
 */
public class FontHolderB {
	/**
	 * Static, so every caller reads the same bold 12 font, null until assigned.
	 */
	public static DecodeResult b12Font;
}
