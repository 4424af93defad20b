package unnamed;

public class ActionSetup {

	/** Clears the login screen's message lines before it changes step. */
	static void prepare(int guard) {
		ScriptInterpreter.setLoginInfo("", "", "", -623167865);
	}
}
