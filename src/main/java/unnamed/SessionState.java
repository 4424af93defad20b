package unnamed;

/** State of the play session: its timer runs while it is ACTIVE and not suspended. */
public class SessionState {
	/**
	 * Two plain instances, so states compare by reference.
	 */
	static final SessionState ACTIVE = new SessionState();
	static final SessionState IDLE = new SessionState();
	static boolean suspended;
	static long startTime;

	/** The null check of callers that test a state before use. */
	void validate() {
	}
}
