package unnamed;

/** The point the camera looks at, in scene units. */
public class CameraState {
	/** Read through 2021185567. */
	static int focusX;
	/** Read through 499432143. */
	static int focusY;
	/** The focus height, read through -1266937509. */
	static int focusZ;
}
