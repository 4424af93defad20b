package unnamed;

/**
 * The camera's y position, read through 1065097567.
 */
public class SceneCamera {
	public static int cameraY;
}
