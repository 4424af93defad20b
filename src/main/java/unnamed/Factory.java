package unnamed;

/**
 * Holds what its callers use of Factory.
 */
public class Factory {


	public static SceneState createPoint(int p0, float p1, int p2, int p3) {
		return null;
	}
}
