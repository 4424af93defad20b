package unnamed;

/**
 * Holds what its callers use of SceneState.
 */
public class SceneState {

	public static int forwardAxis;
	public static int localPlayerX;
	public static int upAxis;

	public void crossWith(SceneState p0, byte p1) {
	}

	public static void release(SceneState p0, int p1) {
	}

	public static void subtract(SceneState p0, SceneState p1, int p2) {
	}
}
