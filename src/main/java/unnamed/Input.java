package unnamed;

/** Input state that the client reset clears. */
public class Input {

	/** Forgets held and queued keys, so nothing pressed before the reset counts afterwards. */
	static void reset(byte guard) {
		// Before a keyboard exists there is nothing to clear.
		if (Keyboard.instance != null) {
			KeyboardBuffer.resetState(Keyboard.instance);
		}
	}
}
