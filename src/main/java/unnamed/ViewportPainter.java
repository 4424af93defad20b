package unnamed;

/**
 * Drawing of the 3D viewport's frame.
 */
public class ViewportPainter {

	/**
	 * Starts drawing the viewport of a world view: the 2D clip covers the whole target again, so
	 * the bars around a letterboxed viewport can be drawn anywhere on it.
	 */
	public static void begin(Renderer view) {
		RenderState.pushState();
	}
}
