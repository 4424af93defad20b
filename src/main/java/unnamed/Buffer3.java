package unnamed;

/**
 * A position on a path: x and y, a width and height (the two further values that a path
 * update carries), and an orientation of 0..2047. The fields are stored through multipliers:
 * x is read as x * -1238325813, y as y * -418780795, width as width * -418780795, height as
 * height * -263142883 and orientation as orientation * -69360815.
 */
public class Buffer3 {

	/** The task that mixes the sound channels, started by CountChecker once audio runs. */
	static SoundEngine mixerTask;

	int x;
	int y;
	int width;
	int height;
	int orientation;
	/** The level, 0 to 3, kept as is. */
	int plane;
	int originX;
	int originY;
	int id;

	public int getX(int guard) {
		return this.x * -1238325813;
	}

	public int getY(int guard) {
		return this.y * -418780795;
	}

	public int getPlane(int guard) {
		return this.plane;
	}

	public int getOrientation(byte guard) {
		return this.orientation * -69360815;
	}

	/**
	 * Stores both coordinates in the encoded form that getX and getY decode; width, height and
	 * orientation keep their values.
	 */
	public void setPosition(int x, int y, int guard) {
		this.x = x * 653219811;
		this.y = y * 1604560717;
	}

	public void setPair(int x, int y, int guard) {
		this.setPosition(x, y, guard);
	}

	public void offset(int dx, int dy, int guard) {
		// Moves by (dx, dy) from the decoded position, so (3, 4) offset by (1, -2) becomes (4, 2).
		this.setPosition(this.getX(0) + dx, this.getY(0) + dy, guard);
	}

	/** Copies every value of other. */
	public void copyFrom(Buffer3 other, int guard) {
		// Encoded fields are copied as stored, with no decode; originX, originY and id keep their
		// own values.
		this.x = other.x;
		this.y = other.y;
		this.width = other.width;
		this.height = other.height;
		this.orientation = other.orientation;
		this.plane = other.plane;
	}

	public void assign(Buffer3 other) {
		this.copyFrom(other, 0);
	}

	public void putValue(Buffer3 other, int guard) {
		this.copyFrom(other, guard);
	}

	/**
	 * A zero field decodes to zero under any multiplier; plane, originX, originY and id are left
	 * unchanged.
	 */
	public void reset() {
		this.x = 0;
		this.y = 0;
		this.width = 0;
		this.height = 0;
		this.orientation = 0;
	}

	public static void setOrientation(Buffer3 point, int orientation, byte guard) {
		// Only the low 11 bits are kept before encoding, so 2048 becomes 0 and -1 becomes 2047.
		point.orientation = (orientation & 2047) * -753302095;
	}

	public static void setAngle(Buffer3 point, int orientation, byte guard) {
		setOrientation(point, orientation, guard);
	}

	public static void setFirst(Buffer3 point, int value, int guard) {
		point.width = value * 1604560717;
	}

	public static void setOffset(Buffer3 point, int value, int guard) {
		setFirst(point, value, guard);
	}

	public static void setSecond(Buffer3 point, int value, byte guard) {
		point.height = value * -153219019;
	}

	/** Sets x, y, width and height at once. */
	public static void setBounds(Buffer3 point, int x, int y, int width, int height, int guard) {
		point.setPosition(x, y, guard);
		setFirst(point, width, guard);
		setSecond(point, height, (byte) 0);
	}

	/**
	 * Reads one value for each entry of types, each decoded with the array type whose index is
	 * that entry.
	 */
	public static Object[] readObjects(Buffer reader, int[] types, byte guard) {
		// Values are read from reader in the order of types; an empty types array reads nothing.
		Object[] values = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			ArrayType type = ArrayType.forType(types[i], (byte) 0);
			values[i] = type.decode(reader);
		}
		return values;
	}

	/** The smallest power of two that is at least count, and at least 1. */
	public static int tableSizeFor(int count, byte guard) {
		// Doubling from 1: count 5 gives 8, count 8 gives 8, and zero or negative counts give 1.
		int size = 1;
		while (size < count) {
			size <<= 1;
		}
		return size;
	}
}
