package unnamed;

/**
 * Holds what its callers use of SpriteCache.
 */
public class SpriteCache {

	public static Object spriteCache;

	/** Per-note envelope of a MIDI instrument (InstrumentSet): curves as (time, level) byte pairs. */
	byte[] attackCurve;
	/**
	 * Same (time, level) byte-pair layout as attackCurve.
	 */
	byte[] releaseCurve;
	int decayRate;
	int attackScale;
	int releaseScale;
	int decayScale;
	int vibratoRate;
	int vibratoDepth;
	int vibratoDelay;
}
