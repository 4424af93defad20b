package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse handler of the game canvas. Events write the pending fields under lock; once per
 * cycle AscendingComparator.commitPending copies them to the current fields, through their
 * multipliers (x is read as x * -138989725, the inverse of its copy multiplier, and so on; the pending fields
 * hold plain values).
 */
public class MouseInput implements MouseListener, MouseMotionListener, FocusListener {

	public static MouseInput handler = new MouseInput();
	static final Object lock = new Object();

	static int idleCycles;
	static int x;
	static int y;
	static long moveTime;
	static int clickButton;
	static int clickX;
	static int clickY;
	static long clickTime;

	static volatile int pendingIdleCycles;
	/**
	 * -1 means the pointer is outside the canvas; mouseExited sets it again.
	 */
	static volatile int pendingX = -1;
	static volatile int pendingY = -1;
	static volatile long pendingMoveTime = -1L;
	static volatile int pendingClickButton;
	static volatile int pendingClickX;
	static volatile int pendingClickY;
	static volatile long pendingClickTime;

	/** Button number of an event: 2 for the right button (or a meta click), else 1. */
	static int buttonOf(MouseEvent event) {
		// A meta-down press counts as the right button, as AWT reports right clicks on one-button
		// mice.
		if (event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3) {
			return 2;
		}
		return 1;
	}

	static void moved(MouseEvent event) {
		// All pending fields change together under lock, so a commit never mixes two events.
		synchronized (lock) {
			pendingIdleCycles = 0;
			pendingX = event.getX();
			pendingY = event.getY();
			pendingMoveTime = event.getWhen();
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
		synchronized (lock) {
			pendingIdleCycles = 0;
			pendingClickX = event.getX();
			pendingClickY = event.getY();
			// Click time is the wall clock, whereas move times use the event's own timestamp.
			pendingClickTime = System.currentTimeMillis();
			pendingClickButton = buttonOf(event);
		}
		// Popup triggers are consumed on press, release and click, since platforms differ on which
		// one carries it.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		moved(event);
	}

	@Override
	public void mouseExited(MouseEvent event) {
		synchronized (lock) {
			pendingIdleCycles = 0;
			pendingX = -1;
			pendingY = -1;
			pendingMoveTime = event.getWhen();
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		moved(event);
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		moved(event);
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public void focusLost(FocusEvent event) {
		synchronized (lock) {
			// Losing focus clears only the pending button; the position stays.
			pendingClickButton = 0;
		}
	}
}
