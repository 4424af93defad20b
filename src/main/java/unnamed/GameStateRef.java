package unnamed;

/** Shared statics: the maximum x of the mouse pick box and two shared references. */
public class GameStateRef {

	/** The maximum x of the mouse pick box (read as maxX * 2121205605). */
	static int maxX;

	/** The appearance the five-int packet forwards to (EntryValueComparator.sendPacket). */
	static PlayerAppearance2 instance;

	/** The local variable frame of the running script. */
	static DataRenderer localsFrame;

	/**
	 * Called after the login prompts are reset. The login screen is redrawn from its fields each
	 * frame, so there is nothing to rebuild here.
	 */
	static void refresh(byte guard) {
	}
}
