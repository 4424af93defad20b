package unnamed;

/**
 * The time of the latest mouse sample, stored encoded as SampleRecorder reads it; the mouse
 * position it samples is CursorState's.
 */
public class SampleSource {
	/**
	 * Stored encoded. Read it the way SampleRecorder does, not as a plain time.
	 */
	static long currentTime;
}
