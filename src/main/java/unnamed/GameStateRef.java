package unnamed;

/** Shared statics: the maximum x of the mouse pick box and two shared references. */
public class GameStateRef {

	/** The maximum x of the mouse pick box (read as maxX * 2121205605). */
	static int maxX;

	/** The appearance the five-int packet forwards to (EntryValueComparator.sendPacket). */
	static PlayerAppearance2 instance;

	/** Called after the login prompts are reset: the title screen is drawn again in full. */
	static void refresh(byte guard) {
		// This only raises the flag; the guard argument is not read.
		client.redrawAll = true;
	}
}
