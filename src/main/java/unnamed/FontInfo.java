package unnamed;

/**
 * Holds what its callers use of FontInfo.
 */
public class FontInfo {

	/**
	 * An instance field, so it is null until a caller fills the rows.
	 */
	public int[][] metrics;
}
