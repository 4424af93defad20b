package unnamed;

/**
 * Holds what its callers use of Bitmap.
 */
public class Bitmap {

	public int[] pixels;
}
