package unnamed;

/**
 * Colour blending for the title screen's flame palette.
 */
public class RestClient {
	/** Blends from a to b in 64 steps; step 0 is a. */
	public static int blendColor(int a, int b, int step, byte guard) {
		int inverse = 64 - step;
		return ((a & 0xff00ff) * inverse + (b & 0xff00ff) * step & 0xff00ff00) + ((a & 0xff00) * inverse + (b & 0xff00) * step & 0xff0000) >> 6;
	}
}
