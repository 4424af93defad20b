package unnamed;

/**
 * Conversions between tiles, local units (128 per tile) and coarse units (16 per tile).
 */
public class CoordMath {
	public static int toUnits(int tiles, byte guard) {
		return tiles * 128;
	}

	public static int toCoarse(int units, byte guard) {
		return units >> 3;
	}

	public static int fromCoarse(int coarse, byte guard) {
		return coarse << 3;
	}
}
