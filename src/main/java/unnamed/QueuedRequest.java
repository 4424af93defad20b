package unnamed;

/** A request waiting in the shared queue until it is taken up. */
public class QueuedRequest {

	static final java.util.ArrayDeque<QueuedRequest> queue = new java.util.ArrayDeque<>();

	/** Takes the request out of the queue. */
	void release() {
		// Only the first equal entry goes; if the request is not queued, nothing changes.
		queue.remove(this);
	}
}
