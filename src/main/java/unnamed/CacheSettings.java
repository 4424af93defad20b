package unnamed;

/**
 * Holds what its callers use of CacheSettings.
 */
public abstract class CacheSettings {

	public static int DEFAULT;

	public static void resetCache(byte p0) {
	}

	// The frame pacer (SampleRateAdjuster) is the one subclass: each way of sleeping out a cycle
	// returns how many logic ticks are due, and the reset methods clear its timestamp history.

	public abstract void reset(int token);

	public abstract void clearHistory();

	public abstract void clearSamples();

	public abstract void resetSamples();

	public abstract int sleepTicks(int bytes, int max, int token);

	public abstract int idleTicks(int bytes, int max);

	public abstract int waitTicks(int bytes, int max);

	public abstract int pauseTicks(int bytes, int max);
}
