package unnamed;

/**
 * The base of each loaded region in tiles, by region index (TileConstant.toPlaneIndex turns it
 * into fine units). No file fills it yet.
 */
public class RegionOffsets {

	/**
	 * Null until something assigns it; indexing it before then throws NullPointerException.
	 */
	static int[] offsets;
}
