package unnamed;

/**
 * Holds the local player's x that ClanChat reads (times -1678630217) beside SceneLayout.localPlayerY.
 */
public class SceneState {
	/**
	 * Stored scaled: only this value times -1678630217 is the real x.
	 */
	public static int localPlayerX;
}
