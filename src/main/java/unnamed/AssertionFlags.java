package unnamed;

/**
 * Whether Java assertions are off in this run.
 */
public class AssertionFlags {
	/**
	 * Set once when the class loads, from whether assertions were enabled for it.
	 */
	public static boolean assertionsOff = !AssertionFlags.class.desiredAssertionStatus();
}
