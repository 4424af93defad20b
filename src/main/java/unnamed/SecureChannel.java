package unnamed;

/**
 * The parameter type of three uncalled statics (ScriptCommands.verifyNotNull,
 * LandscapeBuilder.updateChannel, ToneGenerator.getEnabledSessions) whose only use of it is the
 * code's null-check idiom; their names point at a secure socket, no file holds one.
 */
public class SecureChannel {

	/**
	 * All three bodies are empty, so calls through them have no effect.
	 */
	void requireOpen() {
	}

	void setEnabled(boolean enabled) {
	}

	boolean getEnableSessionCreation() {
		return false;
	}
}
