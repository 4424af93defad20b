package unnamed;

/**
 * Holds what its callers use of Entity.
 */
public class Entity {

	public int level;

	public static void readMovement(Renderer p0, Buffer p1, int p2) {
	}
}
