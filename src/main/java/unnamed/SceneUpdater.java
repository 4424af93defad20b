package unnamed;

/** Changes the locs of a world view while it is shown. */
public class SceneUpdater {

	/**
	 * Puts a loc on one layer of a tile (0 wall, 1 wall decoration, 2 object, 3 floor
	 * decoration): what stands there is taken out of the scene and the collision map, then the
	 * new loc is placed when id is not negative.
	 */
	static void addObject(Renderer view, int level, int layer, int x, int y, int id, int orientation, int type, int flags, int guard) {
		Geometry scene = view.scene;
		MapTile collision = view.collisionMaps[level];
		// A zero tag means the layer is empty, so there is nothing to take out.
		long tag = scene.getLayerTag(layer, level, x, y);
		if (tag != 0L) {
			int config = scene.getObjectConfig(level, x, y, tag);
			// The loc id sits above bit 19 of the tag; the unsigned shift keeps it from going
			// negative.
			int oldId = (int) (tag >>> 20);
			// The low 5 bits of the config hold the loc type, and bits 6 and 7 hold its rotation
			// (0 to 3).
			int oldType = config & 31;
			int oldRotation = config >> 6 & 3;
			LocDefinition old = DefinitionLoader.getLocDefinition(oldId, 0);
			Tile2 tile = scene.tile(level, x, y);
			if (layer == 0) {
				tile.wall = null;
				// Collision is changed only for locs with a non-zero clip type.
				if (old.clipType * 2058695473 != 0) {
					collision.addWallFlagsChecked(x, y, oldType, oldRotation, old.blocksProjectile, 0);
				}
			} else if (layer == 1) {
				tile.wallDecoration = null;
			} else if (layer == 2) {
				// Every entry with this tag is removed, not only the first.
				for (int i = tile.gameObjectCount - 1; i >= 0; i--) {
					if (tile.gameObjects[i].tag == tag) {
						scene.removeObject(tile.gameObjects[i]);
					}
				}
				if (old.clipType * 2058695473 != 0) {
					int sizeX = old.sizeX * -1969198077;
					int sizeY = old.sizeY * -729016067;
					collision.removeRectFlagsChecked(x, y, sizeX, sizeY, oldRotation, old.blocksProjectile, 0);
				}
			} else {
				tile.floorDecoration = null;
				// A floor decoration clears the tile's blocking only for clip type 1.
				if (old.clipType * 2058695473 == 1) {
					collision.clearObjectBlocked(x, y);
				}
			}
		}
		// A negative id only takes out the old loc.
		if (id >= 0) {
			LandscapeBuilder.placeLocation(view, level, x, y, id, type, orientation, collision);
		}
	}
}
