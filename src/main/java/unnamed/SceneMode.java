package unnamed;

/**
 * How the loaded map follows the local player: in a bounded scene it is rebuilt around the player
 * once the player leaves its inner area, so players who walk out of it are put in place at once.
 */
public class SceneMode {
	/**
	 * Compared by identity; these two instances hold no state.
	 */
	static final SceneMode bounded = new SceneMode();
	static final SceneMode open = new SceneMode();
}
