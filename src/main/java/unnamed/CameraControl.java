package unnamed;

/**
 * Sets the camera's pitch and yaw.
 */
public class CameraControl {
	public static void setAngles(int pitch, int yaw, int guard) {
		client.cameraPitch = pitch;
		client.cameraYaw = yaw;
	}
}
