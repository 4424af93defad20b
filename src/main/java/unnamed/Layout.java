package unnamed;

/**
 * Holds what its callers use of Layout.
 */
public class Layout {

	public static Object FIFTH;
	public static Object FIRST;
	public static Object FOURTH;
	public static Object SECOND;
	public static Object SEVENTH;
	public static Object SIXTH;
	public static Object THIRD;
	public static int timeoutB;
}
