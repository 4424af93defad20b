package unnamed;

/**
 * Holds what its callers use of Picture.
 */
public class Picture {


	public static int drawAt(int p0, int p1) {
		return 0;
	}
}
