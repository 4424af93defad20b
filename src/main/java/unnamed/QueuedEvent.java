package unnamed;

/** An event that a script queued (Interpreter.pendingEvents): its type 1 to 10 and where it applies. */
public class QueuedEvent {
	/**
	 * All fields are final, so a queued event does not change after it is made.
	 */
	final int type;
	final int x;
	final int y;
	final int capacity;

	QueuedEvent(int type, int x, int y, int capacity) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.capacity = capacity;
	}
}
