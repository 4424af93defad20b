package unnamed;

/**
 * Holds what its callers use of EffectSpawner.
 */
public class EffectSpawner {

	public Object future;

	public static int blendColor(int p0, int p1, int p2, byte p3) {
		return 0;
	}

	public static Vector32 computeTilePosition(Renderer p0, int p1, int p2, int p3, int p4) {
		return null;
	}
}
