package unnamed;

/**
 * The mouse as the interfaces see it: the cursor position, the button held down, and the click
 * taken this cycle (its button and where it was).
 */
public class CursorState {

	/** Button of the click taken this cycle (0 none, 1 left, 2 right), times -1632729059. */
	public static int clickButton;
	/** Button held down, times 683050391 (MouseInput does not track it yet). */
	public static int heldButton;
	/** Where the click of this cycle was, times 176172761 and -983587441. */
	public static int clickX;
	/**
	 * Stored scaled; read with its factor before comparing with a plain coordinate.
	 */
	public static int clickY;
	/** The cursor, times -1854903895 and -1733872219 (-1 outside the canvas). */
	public static int posX;
	public static int posY;
}
