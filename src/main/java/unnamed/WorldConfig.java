package unnamed;

/**
 * Debug switch and the definition loader handler.
 */
public class WorldConfig {
	public static boolean debug;
	/**
	 * Null until assigned; debug starts false.
	 */
	public static Level handler;
}
