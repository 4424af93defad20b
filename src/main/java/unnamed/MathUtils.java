package unnamed;

/** Small arithmetic helpers. */
public class MathUtils {

	/** A move in fine units (128 per tile) as a fraction of a tile. */
	static float scaleOffset(int offset, byte guard) {
		// Example: 64 gives 0.5 and 192 gives 1.5; negative moves stay negative.
		return (float) offset / 128.0F;
	}
}
