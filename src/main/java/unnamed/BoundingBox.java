package unnamed;

/**
 * Axis-aligned bounds of a model at one orientation: centre and half-sizes in model units.
 * Models keep a list of them (linked through next), one per orientation they were drawn at.
 */
public class BoundingBox {

	/** The orientation (angle index) these bounds were computed for. */
	int orientation;

	int centerX;

	int centerY;

	int centerZ;

	int halfWidth;

	int halfHeight;

	int halfDepth;

	BoundingBox next;

	/**
	 * Each value is stored scaled, and the getters read it back through their own multipliers.
	 */
	BoundingBox(int orientation, int centerX, int centerY, int centerZ, int halfWidth, int halfHeight, int halfDepth) {
		this.orientation = orientation * 1540768479;
		this.centerX = centerX * 759617583;
		this.centerY = centerY * 439531315;
		this.centerZ = centerZ * -450678027;
		this.halfWidth = halfWidth * -1761044437;
		this.halfHeight = halfHeight * -1959255505;
		this.halfDepth = halfDepth * 894883437;
	}

	int getMinX(int guard) {
		// The bounds are the centre minus and plus the half-size: centre 10 with half-width 4
		// gives 6 to 14.
		return this.centerX * 43871951 - this.halfWidth * 275474051;
	}

	int getMaxX(int guard) {
		return this.centerX * 43871951 + this.halfWidth * 275474051;
	}

	int getMinY(byte guard) {
		return this.centerY * -583263237 - this.halfHeight * 2103338191;
	}

	int getMaxY(int guard) {
		return this.centerY * -583263237 + this.halfHeight * 2103338191;
	}

	int getMinZ(int guard) {
		return this.centerZ * -1223661219 - this.halfDepth * -1991335067;
	}

	int getMaxZ(int guard) {
		return this.centerZ * -1223661219 + this.halfDepth * -1991335067;
	}
}
