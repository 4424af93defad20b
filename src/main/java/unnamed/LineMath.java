package unnamed;

/**
 * Side tests of a point against a directed line.
 */
public class LineMath {

	/**
	 * True when p lies on the line through a and b or to its left, going from a to b with y
	 * growing upwards: the cross product (b - a) x (p - a) is not negative.
	 */
	static boolean testSide(int px, int py, int ax, int ay, int bx, int by, int guard) {
		// Widened to long before multiplying, so large coordinate differences cannot overflow int.
		return (long) (bx - ax) * (long) (py - ay) - (long) (by - ay) * (long) (px - ax) >= 0L;
	}
}
