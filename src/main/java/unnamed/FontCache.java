package unnamed;

/**
 * Holds what its callers use of FontCache.
 */
public class FontCache {

	/**
	 * One static slot shared by every caller; it is null until something assigns it.
	 */
	public static DecodeResult defaultFont;
}
