package unnamed;

/** Distance of a point to a line segment (the ambient-sound area test of RankComparator.computeDistance). */
public class SpanSolver {

	/**
	 * The distance, rounded down, from (x, y) to the segment (x1, y1)-(x2, y2): to the nearest
	 * point of the segment, or to its one point when both ends are the same.
	 */
	static int distanceToSegment(int x, int y, int x1, int y1, int x2, int y2, int guard) {
		double dx = x2 - x1;
		double dy = y2 - y1;
		double lengthSquared = dx * dx + dy * dy;
		// Zero length gives t = 0: the distance to (x1, y1), with no division by zero.
		double t = lengthSquared == 0.0 ? 0.0 : ((x - x1) * dx + (y - y1) * dy) / lengthSquared;
		// Clamped to the segment. Example: (0,0)-(10,0), point (15,3): t 1.5 becomes 1, distance
		// 5.83, returned as 5.
		t = Math.max(0.0, Math.min(1.0, t));
		double px = x1 + t * dx - x;
		double py = y1 + t * dy - y;
		return (int) Math.sqrt(px * px + py * py);
	}
}
