package unnamed;

/** Requests that scripts leave for the client to act on after a run. */
public class Request {

	/**
	 * Called when a script run asked for a refresh. The interface tree is redrawn from its state
	 * every frame, so nothing is held back here that would need flushing.
	 */
	static void flushPending(int guard) {
	}
}
