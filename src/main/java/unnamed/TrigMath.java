package unnamed;

/**
 * Holds what its callers use of TrigMath.
 */
public class TrigMath {


	public static int cosOf(int p0, int p1) {
		return 0;
	}

	public static int sin(int p0, int p1) {
		return 0;
	}

	public static int sinFixed(int p0, int p1) {
		return 0;
	}
}
