package unnamed;

public class ActionSetup {

	/** Clears the login screen's message lines before it changes step. */
	static void prepare(int guard) {
		ScriptInterpreter.setLoginMessages("", "", "", -623167865);
	}
}
