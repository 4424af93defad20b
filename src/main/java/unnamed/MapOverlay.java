package unnamed;

/**
 * Holds what its callers use of MapOverlay.
 */
public class MapOverlay {

	public int height;
	public int image;
	public Object markers;
	public int originX;
	public int originY;
	public int width;

	public void loadMarkers(short p0) {
	}
}
