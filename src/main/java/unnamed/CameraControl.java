package unnamed;

/**
 * Sets the camera's pitch (kept within 128..383) and yaw, as the camera sources do.
 */
public class CameraControl {
	/** The camera mode in force; ObjectDefinition's camera step passes it to GameResources.selectMode. */
	int current;

	/** Puts the camera mode that selectMode picked in force. */
	void apply(int mode, byte guard) {
		this.current = mode;
	}

	public static void setAngles(int pitch, int yaw, int guard) {
		// Pitch is clamped, so 50 becomes 128 and 500 becomes 383; yaw wraps by masking, so 2048
		// becomes 0.
		ViewAngles.cameraPitch = Math.min(Math.max(pitch, 128), 383) * -183258637;
		Camera.cameraYaw = (yaw & 2047) * 1587303199;
	}
}
