package unnamed;

/** Requests that scripts leave for the client to act on after a run. */
public class Request {

	/** Called when a script run asked for a refresh: the whole interface is drawn again. */
	static void flushPending(int guard) {
		// guard is passed to InterfaceUtil.refresh unchanged.
		InterfaceUtil.refresh(guard);
	}
}
