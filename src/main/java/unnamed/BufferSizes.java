package unnamed;

/**
 * Orders queued notes by priority; also buffer sizes and camera placement shared by other code.
 */
public class BufferSizes implements java.util.Comparator {
	/** Byte-array pool sizes. */
	public static int[] values;

	@Override
	public int compare(Object a, Object b) {
		// Lower ids sort first; Integer.compare gives the sign without the overflow a subtraction
		// could cause.
		return Integer.compare(((NodeRef) a).id, ((NodeRef) b).id);
	}

	/** Places the camera at (x, height, y). */
	public static void placeCamera(int x, int height, int y, int guard) {
		// Each coordinate is stored encoded, in the form its readers decode.
		ActionHandler.cameraX = x * 468317307;
		CameraElevation.cameraZ = height * 1724170331;
		CameraCoords.cameraY = y * -1388936545;
	}
}
