package unnamed;

/**
 * The login state step the game-state change resets to.
 */
public class UiRefresher {
	/** The current login step. */
	public static WorldUpdater current;

	public static void refresh(WorldUpdater state, int guard) {
		// Replaces the step outright; the previous one is not kept.
		current = state;
	}
}
