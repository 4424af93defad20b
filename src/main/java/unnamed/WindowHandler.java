package unnamed;

/**
 * The window context of SoundEffect.validateEvent, whose only use is the null-check idiom
 * (calling checkValid on a null context raises the NullPointerException).
 */
public class WindowHandler {

	/**
	 * Empty: the call only raises NullPointerException when the context is null.
	 */
	void checkValid() {
	}
}
