package unnamed;

/**
 * The state of the title and login screens: the screen shown, the typed fields, the prompt lines and the world-select page.
 */
public class SessionConfig {
	/** The login screen step shown, read through -206446459. */
	public static int stateCode;
	/** Whether the world-select screen is open. */
	public static boolean ready;
	/** Left edge of the title art, read through 594097683. */
	public static int titleLeftX;
	/** Left edge of the login box, read through 1210650599. */
	public static int loginBoxX;
	public static boolean titleInputActive;
	public static boolean titleOverlayShown;
	public static Sprite titleButton;
	/** The cached title-screen art released when the game starts. */
	public static Sprite current;
	/**
	 * The name and the three prompt lines start empty, not null; the secret and extra fields start
	 * null.
	 */
	public static String loginName = "";
	public static String loginSecret;
	public static String loginExtra;
	public static String loginLine1 = "";
	public static String loginLine2 = "";
	public static String loginLine3 = "";
	public static String[] loginLines;
	public static int loginLineCount;
	public static int loginStep;
	public static int loginMenuIndex;
	public static int loginPromptState;
	/** The authenticator code entered, and whether this computer is to be trusted. */
	public static int enteredCode;
	public static boolean trusted;
	/** The world-select page, the last page and the world under the mouse. */
	public static int page;
	public static int lastPage;
	public static int hoveredWorld = 1278051807;
	/** Per-row hue sums of the minimap shading pass. */
	public static int[] hueSums = new int[104];
	/** Where the mouse is within the game viewport, and whether it is over it. */
	public static boolean mouseInViewport;
	public static int viewportMouseX;
	public static int viewportMouseY;

	/** Records the mouse position relative to the game viewport drawn at (left, top). */
	public static void setViewportMouse(int mouseX, int mouseY, int left, int top, int guard) {
		// Only ever set to true here; some other code must clear it.
		mouseInViewport = true;
		// Relative to the viewport: a mouse at (300, 200) with the viewport at (4, 4) gives (296,
		// 196).
		viewportMouseX = mouseX - left;
		viewportMouseY = mouseY - top;
	}

	/** The world view that holds the NPC of the index, else the root view (as PlayerManager.findViewForPlayer does for players). */
	public static Renderer find(int npcIndex, EntityLookup lookup, byte guard) {
		// Views are tried in iteration order, and the first one that holds the NPC is returned.
		java.util.Iterator iterator = lookup.iterator();
		while (iterator.hasNext()) {
			Renderer view = (Renderer) iterator.next();
			// A view holds the NPC when its entry at that index is not null.
			if (view.npcs.get(npcIndex) != null) {
				return view;
			}
		}
		return lookup.getRootView(969361520);
	}

	/** Cached login-screen data dropped when the game starts. */
	public static Object sessionCache;
}
