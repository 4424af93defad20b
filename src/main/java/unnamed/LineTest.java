package unnamed;

/**
 * Point-in-triangle test of the scene's hit tests. An instance is the world map element that a
 * map element script is run for (id * 2109336631 is the element id).
 */
public class LineTest {

	int id;

	/** True when (px, py) lies inside or on the triangle (x0, y0), (x1, y1), (x2, y2). */
	static boolean pointInTriangle(int px, int py, int x0, int y0, int x1, int y1, int x2, int y2, int guard) {
		long d0 = (long) (x1 - x0) * (py - y0) - (long) (y1 - y0) * (px - x0);
		long d1 = (long) (x2 - x1) * (py - y1) - (long) (y2 - y1) * (px - x1);
		long d2 = (long) (x0 - x2) * (py - y2) - (long) (y0 - y2) * (px - x2);
		// Works for either winding: inside means no two signs differ, and zeros are allowed, so
		// points on an edge count as inside.
		boolean negative = d0 < 0 || d1 < 0 || d2 < 0;
		boolean positive = d0 > 0 || d1 > 0 || d2 > 0;
		return !(negative && positive);
	}
}
