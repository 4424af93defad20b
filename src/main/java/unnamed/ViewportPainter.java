package unnamed;

/**
 * Holds what its callers use of ViewportPainter.
 */
public class ViewportPainter {


	public static void begin(Renderer p0) {
	}
}
