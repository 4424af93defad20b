package unnamed;

/**
 * A world tile: plane, x and y (plane * 1202911147, x * -57120625, y * 993901363). Packed, it is
 * plane << 28 | x << 14 | y.
 */
public class Coordinate {

	int plane;
	int x;
	int y;

	public Coordinate() {
		// The unset coordinate: every part reads back as -1.
		this.plane = -150451453 * -1;
		this.x = -1617185169 * -1;
		this.y = -809977861 * -1;
	}

	public Coordinate(int plane, int x, int y) {
		this.plane = plane * -150451453;
		this.x = x * -1617185169;
		this.y = y * -809977861;
	}

	public Coordinate(Coordinate other) {
		// Copies stored values directly; both sides use the same scaling.
		this.plane = other.plane;
		this.x = other.x;
		this.y = other.y;
	}

	/** From a packed coordinate; -1 gives the unset coordinate. */
	public Coordinate(int packed) {
		this();
		// Packed -1 would unpack to plane 3, x and y 16383, so it is kept as the unset marker
		// instead.
		if (packed != -1) {
			Constants.setCoordinate(this, packed, 0);
		}
	}

	/** The null check of callers that test a coordinate before use. */
	void ensureLoaded() {
	}

	/** False for the unset coordinate. */
	boolean isValid(int guard) {
		// Only the plane is checked; x and y are not.
		return this.plane * 1202911147 != -1;
	}

	int packed() {
		return Constants.packCoordinate(this.plane * 1202911147, this.x * -57120625, this.y * 993901363, 0);
	}

	/** The packed coordinate of the 8192-tile area the tile lies in. */
	int stepIndex(int guard) {
		// Shifting right 13 gives the area: x 9000 lies in area 1.
		return Constants.packCoordinate(this.plane * 1202911147, this.x * -57120625 >> 13, this.y * 993901363 >> 13, guard);
	}

	/**
	 * Puts a player at x and y (13 bits each) within the 8192-tile area of a packed area
	 * coordinate; the plane comes from the packed value.
	 */
	static void moveStep(Coordinate coordinate, int packedArea, int x, int y, short guard) {
		coordinate.plane = Constants.unpackPlane(packedArea, 0) * -150451453;
		// Inverse of stepIndex: area 1 with x 808 gives tile 9000. x and y are not masked to 13
		// bits.
		coordinate.x = ((Constants.unpackX(packedArea, 0) << 13) + x) * -1617185169;
		coordinate.y = ((Constants.unpackY(packedArea, (short) 0) << 13) + y) * -809977861;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Coordinate)) {
			return false;
		}
		Coordinate c = (Coordinate) other;
		return c.plane == this.plane && c.x == this.x && c.y == this.y;
	}

	@Override
	public int hashCode() {
		// Packing masks the parts, so distinct coordinates can share a hash; equals still tells
		// them apart.
		return this.packed();
	}

	@Override
	public String toString() {
		// Prints plane, then x and y divided by 64, then the remainders: x 3200 prints 50 and 0.
		return this.plane * 1202911147 + "," + (this.x * -57120625 >> 6) + "," + (this.y * 993901363 >> 6) + ","
				+ (this.x * -57120625 & 63) + "," + (this.y * 993901363 & 63);
	}
}
