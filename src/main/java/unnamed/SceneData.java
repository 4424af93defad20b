package unnamed;

/**
 * What a world view (Renderer) keeps while its scene is built: the scene itself and, by plane
 * and tile, the heights, the shadow levels and the occlusion flags that placed locations write.
 */
public class SceneData {
	/**
	 * The scene being built; the three arrays below hold per-tile values for it, indexed by plane
	 * first.
	 */
	Geometry geometry;
	int[][][] tileHeights;
	byte[][][] shadowLevels;
	int[][][] occlusionFlags;

	/** The floor overlay definition with the given id. */
	OverlayColor getInterface(int id) {
		return FloorTypeTable.getOverlay(id, 46744433);
	}
}
