package unnamed;

/**
 * The key input that the title and world-select screens read.
 */
public class Keyboard {
	/** The client's key ring, set when the client installs its key listener. */
	public static KeyboardBuffer instance;

	public static KeyboardBuffer current(int guard) {
		// Null until the key listener is installed; guard is ignored.
		return instance;
	}
}
