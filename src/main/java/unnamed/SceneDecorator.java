package unnamed;

/**
 * The last step of a scene build for the top-level view: the new scene holds only the map's
 * terrain and locs, so the view's ground item piles are placed on it again, and the minimap
 * image is marked stale so that it is redrawn from the new tiles.
 */
public class SceneDecorator {

	/**
	 * The same name also stands for a login proof-of-work challenge kind (ScriptDefinition.newOfType,
	 * uncalled): its type id, read as typeId * -1923822545; type 0 is the NonceMiner one.
	 */
	int typeId;

	static void decorate(Renderer view, byte guard) {
		// Every plane and tile of the view is visited. Only tiles with a non-null pile get their
		// items placed again; a null entry means the tile has no items.
		for (int plane = 0; plane < view.groundItems.length; ++plane) {
			for (int x = 0; x < view.groundItems[plane].length; ++x) {
				for (int y = 0; y < view.groundItems[plane][x].length; ++y) {
					if (view.groundItems[plane][x][y] != null) {
						SceneTileUtil.placeTileLocations(view, plane, x, y, 166023597);
					}
				}
			}
		}
		// lastPlane is read as lastPlane * -728953125; this stores -1, a plane no view has.
		CameraOffset.lastPlane = 917619373;
	}

	static void apply(Renderer view, byte guard) {
		// Only forwards to decorate, with guard passed through unchanged.
		decorate(view, guard);
	}
}
