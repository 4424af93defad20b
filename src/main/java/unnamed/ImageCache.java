package unnamed;

/** Holds title-screen images; ScreenReset.resetGameState drops them when the title screen goes. */
public class ImageCache {
	/**
	 * Static, so one array serves the whole client.
	 */
	static Sprite[] images;
}
