package unnamed;

/**
 * The mixer of positional sounds, the shared friends-chat channel, and minimap tile marks.
 */
public class ConfigRunner {
	/** The mixer that ambient and area sounds are added to. */
	public static Mixer configRoot;
	/** The friends-chat channel whose members are cleared when the clan state is reset. */
	public static SharedState shared;

	/** Draws the wall and icon marks of a tile into the minimap image. */
	public static void applyTile(int plane, int x, int y, int wallColor, int doorColor, int guard) {
		// applyTile and drawTileOverlay draw the same marks; guard is not used.
		CameraOffset.drawTileDecorations(plane, x, y, wallColor, doorColor);
	}

	public static void drawTileOverlay(int plane, int x, int y, int wallColor, int doorColor, int guard) {
		CameraOffset.drawTileDecorations(plane, x, y, wallColor, doorColor);
	}
}
