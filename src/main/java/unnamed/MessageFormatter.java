package unnamed;

/**
 * Holds what its callers use of MessageFormatter.
 */
public class MessageFormatter {


	public static String resolveAction(SceneEntity p0, int p1) {
		return null;
	}
}
