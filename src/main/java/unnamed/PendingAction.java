package unnamed;

/**
 * A queued script event: the script and its arguments (args[0] is the script id), the widget
 * that fired it and the one it targets, and the event data that the interpreter puts in place
 * of the argument placeholders (FriendsIgnoreManager.executeScript). Int fields are stored
 * through the multipliers that the interpreter reads them with.
 */
public class PendingAction extends Node {
	Object[] args;
	SceneEntity source;
	SceneEntity target;
	/** Set once the event has been taken up by a press or hover, so that later events skip it. */
	boolean consumed;
	int mouseX;
	int mouseY;
	int opIndex;
	String opBase;
	int typedKey;
	int pressedKey;
	int extraValue;
	/** One more than the script nesting level when the event was queued. */
	int depth;
	/** The trigger type, read through -1880280285; 18 marks a server-sent event. */
	int type;

	public Object[] getArguments() {
		return this.args;
	}

	public SceneEntity getTarget() {
		return this.target;
	}

	void setSourceChecked(SceneEntity source, int guard) {
		// The source is stored as given, null included.
		this.source = source;
	}

	void setType(int type, byte guard) {
		// Stored through the multiplier that reads of type undo.
		this.type = type * -1516792693;
	}

	/**
	 * Keeps the caller's array itself, not a copy, so later changes to it show through.
	 */
	static void setArgumentsOn(PendingAction action, Object[] args, int guard) {
		action.args = args;
	}

	/**
	 * Does the same as setArgumentsOn.
	 */
	static void setArguments(PendingAction action, Object[] args, int guard) {
		action.args = args;
	}
}
