package unnamed;

/**
 * Holds what its callers use of MathUtil.
 */
public class MathUtil {

	public static char[] nameChars = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

	public static int clamp(int p0, int p1, int p2, short p3) {
		return 0;
	}

	public static int evaluate(Curve p0, float p1, byte p2) {
		return 0;
	}

	public static int hashNoise(int p0, int p1, int p2) {
		return 0;
	}

	public static int noise(int p0, int p1, int p2) {
		return 0;
	}
}
