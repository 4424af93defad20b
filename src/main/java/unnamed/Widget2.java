package unnamed;

/**
 * A mouse event on a clickable interface component, queued in client.pendingWidgets: type 0 for
 * a click and 1 for a press, at x and y relative to the component.
 */
public class Widget2 extends Node {

	/**
	 * All fields are final, so a queued event never changes.
	 */
	final int type;
	final int x;
	final int y;
	final SceneEntity component;

	Widget2(int type, int x, int y, SceneEntity component) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.component = component;
	}
}
