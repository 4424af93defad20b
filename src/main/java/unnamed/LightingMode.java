package unnamed;

/**
 * How a model's faces are split over the opaque and translucent passes: DEFAULT is resolved per
 * draw, OPAQUE draws once, TRANSLUCENT draws twice with the face modes swapped, and ANY_PASS draws
 * every face in whichever pass is running.
 */
public final class LightingMode {

	static final LightingMode DEFAULT = new LightingMode(0);

	static final LightingMode OPAQUE = new LightingMode(1);

	static final LightingMode TRANSLUCENT = new LightingMode(2);

	static final LightingMode ANY_PASS = new LightingMode(3);

	/**
	 * The aliases share instances, so == matches them: AUTO == DEFAULT and FLAT == ANY_PASS.
	 */
	static final LightingMode AUTO = DEFAULT;

	static final LightingMode UNLIT = OPAQUE;

	static final LightingMode STANDARD = OPAQUE;

	static final LightingMode SHADED = TRANSLUCENT;

	static final LightingMode FLAT = ANY_PASS;

	final int mode;

	LightingMode(int mode) {
		// mode runs 0 to 3 in the order above.
		this.mode = mode;
	}
}
