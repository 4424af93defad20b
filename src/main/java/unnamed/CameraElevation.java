package unnamed;

/** The height of the scene camera (read as cameraZ * -1062572077). */
public class CameraElevation {

	/**
	 * Written encoded by BufferSizes.placeCamera as height * 1724170331.
	 */
	static int cameraZ;
}
