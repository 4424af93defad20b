package unnamed;

/** Helpers of the script interpreter. */
public class ScriptContext {

	/**
	 * The form of a character in a cleaned name: spaces, non-breaking spaces, dashes and
	 * underscores become '_', letters and digits are lowercased, anything else is dropped ('\0').
	 */
	static char filterChar(char c, int guard) {
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}
		if (Character.isLetterOrDigit(c)) {
			return Character.toLowerCase(c);
		}
		return '\0';
	}

	/**
	 * Called when the client is reset. Each script run starts its stacks afresh, so no script
	 * state outlives a run and there is nothing to drop here.
	 */
	static void resetAll(int guard) {
	}
}
