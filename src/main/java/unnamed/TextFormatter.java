package unnamed;

/**
 * Holds what its callers use of TextFormatter.
 */
public class TextFormatter {


	public static int formatName(SceneEntity p0, int p1) {
		return 0;
	}
}
