package unnamed;

/**
 * The plain 12 font.
 */
public class FontHolderA {
	/**
	 * Static, so every caller reads the same plain 12 font, null until assigned.
	 */
	public static DecodeResult p12Font;
}
