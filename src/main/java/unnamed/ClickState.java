package unnamed;

/** Clicks counted since the game state was last reset. */
public class ClickState {
	/**
	 * Static, so one count serves the whole client.
	 */
	static int clickCount;
}
