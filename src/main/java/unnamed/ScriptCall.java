package unnamed;

/**
 * A chat line that a script queued during its run (Interpreter.pendingCalls). The interpreter
 * posts each one to the chat when the run ends.
 */
public class ScriptCall {
	/**
	 * The chat type of the line; typeOf hands it out unchanged.
	 */
	int type;
	String sender;
	String text;
	String channel;

	/**
	 * All four values are stored as given, null included.
	 */
	ScriptCall(int type, String sender, String text, String channel) {
		this.type = type;
		this.sender = sender;
		this.text = text;
		this.channel = channel;
	}

	static int typeOf(ScriptCall call, int guard) {
		return call.type;
	}

	String sender(int guard) {
		return this.sender;
	}

	String text(int guard) {
		return this.text;
	}

	String channel(int guard) {
		return this.channel;
	}
}
