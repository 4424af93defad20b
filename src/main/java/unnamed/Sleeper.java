/*
 * Static helpers that pause the current thread for the given milliseconds and ignore interruption;
 * the constructor throws, so no instance is made.
 */
package unnamed;

public class Sleeper {
	public static final int ZERO = 0;

	Sleeper() throws Throwable {
		throw new Error();
	}

	static final void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignored) {

		}
	}

	static final void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ignored) {
		}
	}
}
