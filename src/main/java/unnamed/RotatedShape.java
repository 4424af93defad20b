/*
 * Precomputes a sized shape's placement at 16 orientations: for each slot, an offset point, four
 * corners, two extents and three bounding rectangles. The constructor fills every array once, and
 * the shown methods only read them afterwards. Offset accessors mask the slot with 0xf, so any int
 * wraps to 0..15. Corner accessors index directly and need a slot in 0..15 and a corner in 0..3.
 * ShapeInstance reads these through offsetXAt, offsetYAt, cornerXAt and cornerYAt to place a shape
 * at a position.
 */
package unnamed;

public class RotatedShape extends SpriteDimensions {
	/**
	 * One row per slot, each holding the y values of the four corners; each row is filled in the
	 * constructor.
	 */
	final int[][] cornerY;
	final int[] offsetX2;
	final int[] offsetY2;
	final Rectangle[] upperBounds;
	final Rectangle[] lowerBounds;
	final Rectangle[] fullBounds;
	/**
	 * Allocated here, then each row is replaced in the constructor; a row holds the four corner x
	 * values for one slot.
	 */
	final int[][] cornerX = new int[16][4];
	/**
	 * Per-slot absolute projection of the halfHeight term onto sin (extentX) and cos (extentY).
	 */
	final int[] extentX;
	final int[] extentY;

	/**
	 * No masking here, unlike offsetXAt: an index outside 0..15 or a corner outside 0..3 throws,
	 * and the exception is wrapped by ErrorWrapper.
	 */
	int cornerXAt(int index, int corner, byte flag) {
		try {
			return this.cornerX[index][corner];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vj.ac(" + ')');
		}
	}

	/**
	 * Returns the static client.featureEnabled flag.
	 */
	static final boolean isFeatureEnabled(short value) {
		try {
			return client.featureEnabled;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vj.ky(" + ')');
		}
	}

	int cornerYAt(int index, int corner, int extra) {
		try {
			return this.cornerY[index][corner];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vj.ax(" + ')');
		}
	}

	/**
	 * The & 0xf wraps the slot into 0..15, so 17 reads slot 1 and -1 reads slot 15; with 16
	 * entries this read stays in bounds.
	 */
	int offsetXAt(int slot, int unused) {
		try {
			return this.offsetX2[slot & 0xf];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vj.ah(" + ')');
		}
	}

	/**
	 * Same 0xf wrap as offsetXAt.
	 */
	int offsetYAt(int slot, int unused) {
		try {
			return this.offsetY2[slot & 0xf];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vj.af(" + ')');
		}
	}

	/**
	 * The super call sets up the inherited halfWidth, halfHeight and area, which the slot loop
	 * below and ShapeInstance read.
	 */
	RotatedShape(int sizeX, int sizeY, int x, int y, int extraX, int extraY) {
		super(sizeX, sizeY, x, y, extraX, extraY);
		this.cornerY = new int[16][4];
		this.offsetX2 = new int[16];
		this.offsetY2 = new int[16];
		this.extentX = new int[16];
		this.extentY = new int[16];
		this.fullBounds = new Rectangle[16];
		this.lowerBounds = new Rectangle[16];
		this.upperBounds = new Rectangle[16];
		// precompute rotated corners and bounding boxes for each of the 16 orientations
		for (int slot = 0; slot < 16; slot++) {
			// Each slot advances the angle by 128. The & ANGLE_MASK keeps the sine lookup inside
			// 0..2047.
			int angle = 128 * slot;
			int cos = TrigLookup.cosTable[angle & TrigLookup.ANGLE_MASK];
			int sin = TrigLookup.sinTable[angle & TrigLookup.ANGLE_MASK];
			// The offset is (x, y) rotated by the slot's angle, with the x result negated after
			// the shift. Each product with a table entry is shifted right by 16 bits.
			this.offsetX2[slot] = -(cos * x - y * sin >> 16);
			this.offsetY2[slot] = sin * x + cos * y >> 16;
			// dx1, dy1 and dx2, dy2 are two half-diagonal vectors, each combining the scaled
			// halfWidth and halfHeight terms with cos and sin.
			int dx1 = 380763957 * this.halfWidth * cos - 89986553 * this.halfHeight * sin >> 16;
			int dy1 = this.halfHeight * 89986553 * cos + sin * (this.halfWidth * 380763957) >> 16;
			int dx2 = this.halfWidth * 380763957 * cos + 89986553 * this.halfHeight * sin >> 16;
			int dy2 = cos * (89986553 * this.halfHeight) - this.halfWidth * 380763957 * sin >> 16;
			this.cornerX[slot] = new int[4];
			this.cornerY[slot] = new int[4];
			// Corners come in opposite pairs through the offset point. Corner 2 is corner 0
			// reflected through it (−dx1, +dy1 against +dx1, −dy1), and corner 3 mirrors corner 1
			// the same way.
			this.cornerX[slot][0] = this.offsetX2[slot] - dx1;
			this.cornerY[slot][0] = this.offsetY2[slot] + dy1;
			this.cornerX[slot][1] = dx2 + this.offsetX2[slot];
			this.cornerY[slot][1] = this.offsetY2[slot] + dy2;
			this.cornerX[slot][2] = this.offsetX2[slot] + dx1;
			this.cornerY[slot][2] = this.offsetY2[slot] - dy1;
			this.cornerX[slot][3] = this.offsetX2[slot] - dx2;
			this.cornerY[slot][3] = this.offsetY2[slot] - dy2;
			// ex and ey project only the halfWidth term. The values offset ± ex and offset ± ey
			// join the corner sets of the two half boxes below.
			int ex = cos * (380763957 * this.halfWidth) >> 16;
			int ey = sin * (380763957 * this.halfWidth) >> 16;
			int xMinus = this.offsetX2[slot] - ex;
			int yPlus = ey + this.offsetY2[slot];
			int xPlus = this.offsetX2[slot] + ex;
			int yMinus = this.offsetY2[slot] - ey;
			// Math.abs is applied before the shift, so an extent's sign does not follow the sign
			// of sin or cos.
			this.extentX[slot] = Math.abs(89986553 * this.halfHeight * sin) >> 16;
			this.extentY[slot] = Math.abs(89986553 * this.halfHeight * cos) >> 16;
			// fullBounds covers all four corners: the minimum x and y give the rectangle's origin,
			// and max − min gives its width and height.
			int minX = Math.min(this.cornerX[slot][0], Math.min(this.cornerX[slot][1],
					Math.min(this.cornerX[slot][2], this.cornerX[slot][3])));
			int maxX = Math.max(this.cornerX[slot][0], Math.max(this.cornerX[slot][1],
					Math.max(this.cornerX[slot][2], this.cornerX[slot][3])));
			int minY = Math.min(this.cornerY[slot][0], Math.min(this.cornerY[slot][1],
					Math.min(this.cornerY[slot][2], this.cornerY[slot][3])));
			int maxY = Math.max(this.cornerY[slot][0], Math.max(this.cornerY[slot][1],
					Math.max(this.cornerY[slot][2], this.cornerY[slot][3])));
			this.fullBounds[slot] = new Rectangle(minX, minY, maxX - minX, maxY - minY);
			// lowerBounds spans corners 2 and 3 plus the ex/ey values. upperBounds below spans
			// corners 0 and 1 with the same values, so the two boxes share those points.
			int lowerMinX = Math.min(this.cornerX[slot][2], Math.min(this.cornerX[slot][3], Math.min(xPlus, xMinus)));
			int lowerMaxX = Math.max(this.cornerX[slot][2], Math.max(this.cornerX[slot][3], Math.max(xPlus, xMinus)));
			int lowerMinY = Math.min(this.cornerY[slot][2], Math.min(this.cornerY[slot][3], Math.min(yMinus, yPlus)));
			int lowerMaxY = Math.max(this.cornerY[slot][2], Math.max(this.cornerY[slot][3], Math.max(yMinus, yPlus)));
			this.lowerBounds[slot] = new Rectangle(lowerMinX, lowerMinY, lowerMaxX - lowerMinX,
					lowerMaxY - lowerMinY);
			int upperMinX = Math.min(this.cornerX[slot][0], Math.min(this.cornerX[slot][1], Math.min(xMinus, xPlus)));
			int upperMaxX = Math.max(this.cornerX[slot][0], Math.max(this.cornerX[slot][1], Math.max(xMinus, xPlus)));
			int upperMinY = Math.min(this.cornerY[slot][0], Math.min(this.cornerY[slot][1], Math.min(yPlus, yMinus)));
			int upperMaxY = Math.max(this.cornerY[slot][0], Math.max(this.cornerY[slot][1], Math.max(yPlus, yMinus)));
			this.upperBounds[slot] = new Rectangle(upperMinX, upperMinY, upperMaxX - upperMinX,
					upperMaxY - upperMinY);
		}

	}

	/**
	 * cornerXForSide, cornerXForEdge, cornerXForVertex and cornerXForCorner all return the same
	 * cell, with no bounds wrap.
	 */
	int cornerXForSide(int index, int corner) {
		return this.cornerX[index][corner];
	}

	int cornerXForEdge(int index, int corner) {
		return this.cornerX[index][corner];
	}

	int cornerXForVertex(int index, int corner) {
		return this.cornerX[index][corner];
	}

	int cornerYForVertex(int index, int corner) {
		return this.cornerY[index][corner];
	}

	/**
	 * The non-null path reads offsetX2 with the same 0xf wrap as offsetXAt.
	 */
	public static int offsetXOf(RotatedShape other, int index) {
		if (other == null) {
			return other.cornerYForVertex(index, index);
		} else {
			return other.offsetX2[index & 0xf];
		}
	}

	int cornerYForEdge(int index, int corner) {
		return this.cornerY[index][corner];
	}

	int cornerYForSide(int index, int corner) {
		return this.cornerY[index][corner];
	}

	int offsetXForIndex(int index) {
		return this.offsetX2[index & 0xf];
	}

	/**
	 * Delegates to the six-argument constructor with fixed values for the last two arguments.
	 */
	public RotatedShape(int sizeX, int sizeY, int x, int y) {
		this(sizeX, sizeY, x, y, 2359552, 0);
	}

	/**
	 * Same 0xf wrap; offsetYForSlot returns the same value.
	 */
	int offsetYForIndex(int index) {
		return this.offsetY2[index & 0xf];
	}

	int cornerXForCorner(int index, int corner) {
		return this.cornerX[index][corner];
	}

	int offsetYForSlot(int index) {
		return this.offsetY2[index & 0xf];
	}
}
