package unnamed;

/**
 * Mouse clicks on interface components.
 */
public class ScrollHelper {

	/**
	 * A click at x, y inside a component: a text input takes the keyboard focus (client.scene,
	 * the key handler, attaches it) and places its caret there (with shift and ctrl as the key
	 * handler holds them, to select words or extend).
	 */
	public static void applyScroll(SceneEntity entity, int x, int y, short guard) {
		ElementRef input = SceneEntity.getTextInput(entity, guard);
		// Components without a text input ignore the click.
		if (input != null) {
			PlayerLoader keys = client.scene;
			// Focus is attached first, so the key handler points at this input when its caret is
			// placed.
			PlayerLoader.attachScene(keys, entity, (byte) 1);
			input.handleClick(x, y, keys.slowMode, keys.fastMode, (byte) 0);
		}
	}
}
