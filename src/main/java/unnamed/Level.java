package unnamed;

/**
 * Holds what its callers use of Level.
 */
public class Level {

	public static Object BRIDGE;
	public static Object MAX;
	public static Object MIN;
}
