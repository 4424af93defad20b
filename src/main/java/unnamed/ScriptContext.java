package unnamed;

/** Helpers of the script interpreter. */
public class ScriptContext {

	/**
	 * The form of a character in a cleaned name: spaces, non-breaking spaces, dashes and
	 * underscores become '_', letters and digits are lowercased, anything else is dropped ('\0').
	 */
	static char filterChar(char c, int guard) {
		// Both kinds of space, the dash and the underscore all map to one separator, so names that
		// differ only in these clean to the same text.
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}
		if (Character.isLetterOrDigit(c)) {
			return Character.toLowerCase(c);
		}
		return '\0';
	}

	/**
	 * Called when the client is reset (logout): drops what scripts of the old session left
	 * queued (chat calls, widget events, a pending refresh) and empties the interpreter's stacks.
	 */
	static void resetAll(int guard) {
		Interpreter.pendingCalls.clear();
		Interpreter.pendingEvents.clear();
		Interpreter.refreshPending = false;
		Interpreter.frameDepth = 0;
		Interpreter.stringStackSize = 0;
		// This field is the int stack's size, as ScriptArgs pops through it, so clearing it
		// empties the int stack.
		ItemContainerStore.lastContainerId = 0;
	}
}
