package unnamed;

/**
 * The frame pacer's base type, and the reset of the right-click menu (a static the code keeps
 * here).
 */
public abstract class CacheSettings {

	/**
	 * A plain static int, 0 until some code assigns it.
	 */
	public static int DEFAULT;

	/** Empties the right-click menu; its options are then built again from what the mouse is over. */
	public static void resetMenu(byte guard) {
		// Clears the shared client.menu in place, so every holder of that menu sees it emptied.
		client.menu.reset(-1);
	}

	// The frame pacer (SampleRateAdjuster) is the one subclass: each way of sleeping out a cycle
	// returns how many logic ticks are due, and the reset methods clear its timestamp history.

	public abstract void reset(int token);

	public abstract void clearHistory();

	public abstract void clearSamples();

	public abstract void resetSamples();

	public abstract int sleepTicks(int bytes, int minDelay, int token);

	public abstract int idleTicks(int bytes, int minDelay);

	public abstract int waitTicks(int bytes, int minDelay);

	public abstract int pauseTicks(int bytes, int minDelay);
}
