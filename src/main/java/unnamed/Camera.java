package unnamed;

/** The camera's yaw, the 3D view's far plane, and the client's language. */
public class Camera {
	/** The camera yaw in 2048ths of a turn, read through -1861130017. */
	static int cameraYaw;
	/** The client's language (null is English); names collate by it and requests carry it. */
	static WidgetTables language;
	/** The language id sent in web addresses (0 is English). */
	static int languageId;

	/** The far plane of the 3D view in scene units: the scene's default 25 tiles of 128. */
	static int getDrawDistance() {
		// 3200 scene units: 25 tiles of 128 each, fixed rather than configurable.
		return 25 * 128;
	}
}
