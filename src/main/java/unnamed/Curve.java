package unnamed;

/**
 * Holds what its callers use of Curve.
 */
public class Curve {

	public int inMode;
	public int[] keys;
	public int outMode;

	public boolean count(int p0) {
		return false;
	}
}
