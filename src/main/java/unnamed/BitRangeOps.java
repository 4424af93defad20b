package unnamed;

/**
 * Holds what its callers use of BitRangeOps.
 */
public class BitRangeOps {

	public static int mouseX;
	public static int mouseY;
}
