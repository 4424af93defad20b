package unnamed;

/**
 * Holds what its callers use of ActorUtil.
 */
public class ActorUtil {

	public static Object defaultStyle;

	public static boolean isHidden(SceneEntity p0, byte p1) {
		return false;
	}
}
