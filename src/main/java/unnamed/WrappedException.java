package unnamed;

/**
 * The error that ErrorWrapper hands up the call chain: the original throwable as its cause, and
 * a message that gathers the name of each method it passes through.
 */
public class WrappedException extends RuntimeException {

	String message;

	WrappedException(Throwable cause, String message) {
		super(cause);
		// The message is kept apart because super(cause) makes the inherited message the cause's
		// toString.
		this.message = message;
	}

	@Override
	public String getMessage() {
		// Returns the gathered method names, not the cause's text.
		return this.message;
	}
}
