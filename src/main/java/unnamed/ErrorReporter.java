package unnamed;

/**
 * Tags a runtime error with the method it passed through; the same as ErrorWrapper.wrapError.
 */
public class ErrorReporter {
	/**
	 * Returns the wrapped error rather than throwing it. Callers must throw the result.
	 */
	public static RuntimeException wrap(Throwable error, String name) {
		return ErrorWrapper.wrapError(error, name);
	}
}
