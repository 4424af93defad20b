package unnamed;

/** Statics of the scene loading: the animation keyframe archive and the primary region tables. */
public class SceneRenderer {

	/** The archive of animation keyframes (loaded in the loading stages). */
	static CachedArchive keyframeArchive;

	/** Per row, the lightness sums used to blend underlay colours while a region is built. */
	static int[] lightSums = new int[104];

	/** The map file ids of the primary region set. */
	static int[] primaryMapGroupIds;

	/** The scene setting sent with the client's settings (id 0). */
	static SceneRenderer defaultScene = new SceneRenderer(0);

	/** Draws the view's players on the minimap (after its NPCs and world entities). */
	static void drawEntities(Renderer renderer, int x, int y, int yaw, Region area, int guard) {
		// Only forwards to CameraOffset; guard is not used.
		CameraOffset.drawPlayerMarkers(renderer, x, y, yaw, area);
	}

	/** Read as id * 2108117743. */
	final int id;

	SceneRenderer(int id) {
		// Stored scaled. 0 stays 0 under any multiplier, so defaultScene reads as id 0.
		this.id = id * -1948247025;
	}
}
