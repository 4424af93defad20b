package unnamed;

/**
 * Sine and cosine lookup tables with 16384 steps per full turn,
 * both in fixed point (scaled by 16384) and as floats.
 */
public class TrigTable {

	/**
	 * Converts a table index into radians.
	 *
	 * @param index the index
	 * @return radians
	 */
	public static float indexToRadians(int index) {
		// The step is 2π/16384. The mask wraps any index into 0..16383, so 4096 gives π/2.
		return (float) ((float) (index & TABLE_MASK) * 0.0003834951969714103);
	}

	/**
	 * Looks up the fixed-point sine of an angle index.
	 *
	 * @param index the angle value
	 * @return the table value
	 */
	public static int sinScaled(int index) {
		// Masking wraps negative and oversized angles into range: -1 reads entry 16383.
		return sinTable[index & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point cosine of an angle index.
	 *
	 * @param index the angle value
	 * @return the table value
	 */
	public static int cosScaled(int index) {
		return cosTable[index & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point sine of an angle index.
	 *
	 * @param value the index value
	 * @return the value
	 */
	public static int sinValue(int value) {
		return sinTable[value & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point cosine of an angle index.
	 *
	 * @param value the index value
	 * @return the value
	 */
	public static int cosLookup(int value) {
		return cosTable[value & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point sine of an angle index.
	 *
	 * @param value the index value
	 * @return the value
	 */
	public static int sinRaw(int value) {
		return sinTable[value & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point sine of an angle index.
	 *
	 * @param value the index value
	 * @return the value
	 */
	public static int sinAt(int value) {
		return sinTable[value & TABLE_MASK];
	}

	/**
	 * Looks up the fixed-point cosine of an angle index.
	 *
	 * @param value the index value
	 * @return the value
	 */
	public static int cosMasked(int value) {
		return cosTable[value & TABLE_MASK];
	}

	public static int atan2Index(int y, int x) {
		// atan2 returns -π..π. The mask folds negative angles onto the upper half, so -π/2 becomes
		// -4096 and then 12288.
		return (int) (Math.round((Math.atan2(y, x)) * INDEX_PER_RADIAN) & TABLE_MASK);
	}

	public static float indexToAngle(int index) {
		return (float) ((float) (index & TABLE_MASK) * 0.0003834951969714103);
	}

	public static float maskedToRadians(int index) {
		return (float) ((float) (index & TABLE_MASK) * 0.0003834951969714103);
	}

	public static float indexToFraction(int index) {
		return (float) ((float) (index & TABLE_MASK) * 0.0003834951969714103);
	}

	public static float indexToUnit(int index) {
		return (float) ((float) (index & TABLE_MASK) * 0.0003834951969714103);
	}

	public static int pointAngle(int y, int x) {
		return (int) (Math.round((Math.atan2(y, x)) * INDEX_PER_RADIAN) & TABLE_MASK);
	}

	public static int vectorAngle(int y, int x) {
		return (int) (Math.round((Math.atan2(y, x)) * INDEX_PER_RADIAN) & TABLE_MASK);
	}

	/**
	 * Fixed-point sine table (scaled by 16384).
	 */
	static final int[] sinTable = new int[16384];

	/**
	 * Fixed-point cosine table (scaled by 16384).
	 */
	static final int[] cosTable = new int[16384];

	/**
	 * Trig table for the sine function using floats.
	 */
	static final float[] sinFloatTable;

	/**
	 * Trig table for the cosine function using floats.
	 */
	static final float[] cosFloatTable;

	static final int TABLE_SIZE = 16384;
	/**
	 * TABLE_SIZE is a power of two, so TABLE_SIZE - 1 works as a modulo mask for any int.
	 */
	static final int TABLE_MASK = 16383;
	static final int DOUBLE_TABLE_SIZE = 32768;

	/**
	 * Table indices per radian.
	 */
	static final double INDEX_PER_RADIAN = 2607.5945876176133;

	static {
		// radians per table index
		double step = 0.0003834951969714103;

		for (int idx = 0; idx < TABLE_SIZE; ++idx) {
			// The cast truncates toward zero, so tiny negative results store 0 and peaks reach
			// about ±16384.
			sinTable[idx] = (int) (16384.0D * Math.sin(step * (double) idx));
			cosTable[idx] = (int) (16384.0D * Math.cos(step * (double) idx));
		}

		sinFloatTable = new float[TABLE_SIZE];
		cosFloatTable = new float[TABLE_SIZE];

		for (int idx = 0; idx < TABLE_SIZE; ++idx) {
			sinFloatTable[idx] = (float) Math.sin((double) idx * step);
			cosFloatTable[idx] = (float) Math.cos(step * (double) idx);
		}

	}

	TrigTable() throws Throwable {
		throw new Error();
	}

	/** The cosine of an angle given in 2048ths of a turn, as a double. */
	public static double getScale(int angle, byte guard) {
		return Math.cos((double) angle * Math.PI / 1024.0D);
	}
}
