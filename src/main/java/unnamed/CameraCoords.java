package unnamed;

/**
 * The camera's y position, read through 1065097567.
 */
public class CameraCoords {
	/**
	 * Stored encoded; BufferSizes.placeCamera writes it as y * -1388936545.
	 */
	public static int cameraY;
}
