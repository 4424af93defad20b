package unnamed;

/** A runtime exception whose message is a format string filled with its arguments. */
public class FormattedException extends RuntimeException {

	public FormattedException(String format, Object[] args) {
		// String.format throws IllegalFormatException when the arguments do not fit, so a bad
		// format fails here.
		super(String.format(format, args));
	}
}
