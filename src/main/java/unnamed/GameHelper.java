package unnamed;

/**
 * Holds what its callers use of GameHelper.
 */
public class GameHelper {

	public static Object configArchive;
}
