package unnamed;

/**
 * Opening state of the right-click menu.
 */
public class MenuState {

	/** Closes the right-click menu; the interfaces it covered are drawn again. */
	public static void closeMenu(byte guard) {
		// Does nothing when the menu is already closed, so no redraw is flagged then.
		if (client.menuOpen) {
			client.menuOpen = false;
			for (int i = 0; i < client.rectRedraw.length; i++) {
				client.rectRedraw[i] = true;
			}
		}
	}
}
