package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.function.Predicate;

/**
 * Passes the canvas's key and focus events to the client's input handlers: first the text-input
 * handler (client.scene), then the key state buffer (client.flagTable). The first handler that
 * takes an event ends it. Keys are passed as the game's key codes; keys the game does not name
 * are not passed, their typed characters still are.
 */
final class KeyInput implements KeyListener, FocusListener {

	/** The game's code for an AWT key, or -1 for a key the game does not use. */
	static int toGameKey(int awtKey) {
		// A key left out here maps to -1, so it is neither passed on press or release nor
		// consumed.
		switch (awtKey) {
			case KeyEvent.VK_ESCAPE:
				return 13;
			case KeyEvent.VK_TAB:
				return 80;
			case KeyEvent.VK_ENTER:
				return 84;
			case KeyEvent.VK_BACK_SPACE:
				return 85;
			case KeyEvent.VK_W:
				return 33;
			case KeyEvent.VK_Q:
				return 35;
			case KeyEvent.VK_A:
				return 48;
			case KeyEvent.VK_S:
				return 49;
			case KeyEvent.VK_D:
				return 50;
			case KeyEvent.VK_E:
				return 51;
			case KeyEvent.VK_SHIFT:
				return 81;
			case KeyEvent.VK_CONTROL:
				return 82;
			case KeyEvent.VK_ALT:
				return 86;
			case KeyEvent.VK_LEFT:
				return 96;
			case KeyEvent.VK_RIGHT:
				return 97;
			case KeyEvent.VK_UP:
				return 98;
			case KeyEvent.VK_DOWN:
				return 99;
			// With ctrl, the text fields' cut, copy and paste (PlayerLoader's command table).
			case KeyEvent.VK_X:
				return 65;
			case KeyEvent.VK_C:
				return 66;
			case KeyEvent.VK_V:
				return 67;
			case KeyEvent.VK_DELETE:
				return 101;
			case KeyEvent.VK_HOME:
				return 102;
			case KeyEvent.VK_END:
				return 103;
			case KeyEvent.VK_PAGE_UP:
				return 104;
			case KeyEvent.VK_PAGE_DOWN:
				return 105;
			default:
				return -1;
		}
	}

	static InputHandler[] handlers() {
		// The array order is the offer order; without a text-input handler only the key buffer
		// gets events.
		return client.scene == null ? new InputHandler[] {client.flagTable} : new InputHandler[] {client.scene, client.flagTable};
	}

	/** Offers an event to the handlers in turn until one takes it (returns true). */
	static void offer(Predicate<InputHandler> event) {
		for (InputHandler handler : handlers()) {
			if (event.test(handler)) {
				// Stopping at the first taker means the key buffer never sees an event the
				// text-input handler took.
				break;
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int key = toGameKey(e.getKeyCode());
		if (key != -1) {
			offer(handler -> handler.isScrolled(key, (byte) 1));
			// Only keys the game names are consumed, and their typed characters still arrive
			// through keyTyped.
			e.consume();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
		int key = toGameKey(e.getKeyCode());
		if (key != -1) {
			offer(handler -> handler.checkCombo(key, 0));
			e.consume();
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		// A typed event with no character is neither passed on nor consumed.
		if (c != KeyEvent.CHAR_UNDEFINED) {
			offer(handler -> handler.matchesKey(c, 0));
			e.consume();
		}
	}

	@Override
	public void focusGained(FocusEvent e) {
		// Focus changes go through the same chain, so a handler that takes one hides it from the
		// rest.
		offer(handler -> handler.setFlagState(true, 0));
	}

	@Override
	public void focusLost(FocusEvent e) {
		offer(handler -> handler.setFlagState(false, 0));
	}
}
