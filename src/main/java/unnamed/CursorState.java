package unnamed;

/**
 * Holds what its callers use of CursorState.
 */
public class CursorState {

	public static int dragMode;
	public static int dragType;
	public static int dragX;
	public static int dragY;
	public static int posX;
	public static int posY;

	public static void applyOffset(SceneEntity p0, int p1, int p2, byte p3) {
	}
}
