package unnamed;

public class ActionSetup {

	/** Clears the login screen's message lines before it changes step. */
	static void clearLoginMessages(int guard) {
		// Empty strings blank all three message lines.
		ScriptInterpreter.setLoginMessages("", "", "", -623167865);
	}
}
