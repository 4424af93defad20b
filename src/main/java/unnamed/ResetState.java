package unnamed;

/**
 * The set that named options (NamedEntry, IntOption) belong to, and the login-screen reset.
 */
public class ResetState {

	/** Takes the login screen back to its first page (screen 0). */
	static void reset(int guard) {
		// guard is passed on unchanged to Message.showScreen.
		Message.showScreen(0, guard);
	}
}
