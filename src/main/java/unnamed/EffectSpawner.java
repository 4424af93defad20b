package unnamed;

import java.util.concurrent.Future;

/**
 * Temporary loc changes on a tile, and the tilt of a tile that items lying on it follow.
 */
public class EffectSpawner {

	/** A task whose end the caller waits on. */
	public Future future;

	/**
	 * Queues a change of the loc on layer of the tile: after delay cycles the loc objectId (-1
	 * removes it) with orientation, type and flags stands there; after revertDelay more the loc
	 * that stood there before comes back. The change already queued for the tile and layer is
	 * updated (spawn, when given, is that change).
	 */
	static void spawnEffect(Renderer view, int plane, int x, int y, int layer, int objectId, int orientation, int type, int flags, PendingSpawn spawn, int delay, int revertDelay, byte guard) {
		if (spawn == null) {
			for (PendingSpawn s = (PendingSpawn) view.pendingSpawns.first(); s != null; s = (PendingSpawn) EventList.next(view.pendingSpawns)) {
				// The stored fields are scaled, so each is multiplied back before it is compared
				// with the plain arguments.
				if (s.tileLevel * 1928942299 == plane && s.tileX * -1872722453 == x && s.tileY * 121371639 == y && s.layer * -917023175 == layer) {
					spawn = s;
					break;
				}
			}
		}
		if (spawn == null) {
			spawn = new PendingSpawn();
			spawn.tileLevel = plane * -1428924077;
			spawn.layer = layer * 1839052809;
			spawn.tileX = x * 569932483;
			spawn.tileY = y * -1791806009;
			int previousId = -1;
			int previousOrientation = 0;
			int previousType = 0;
			Geometry scene = view.scene;
			// Tag 0 means the layer is empty. The previous loc then stays -1 with type and
			// orientation 0.
			long tag = scene.getLayerTag(layer, plane, x, y);
			if (tag != 0L) {
				int config = scene.getObjectConfig(plane, x, y, tag);
				// The loc id is the tag's bits from 20 up. The config's low 5 bits hold the type,
				// and bits 6-7 the orientation.
				previousId = (int) (tag >>> 20);
				previousType = config & 31;
				previousOrientation = config >> 6 & 3;
			}
			// The previous loc is captured only when the change is first queued, so a repeated
			// change still reverts to the loc that stood there first.
			spawn.previousId = previousId * -1280203083;
			spawn.previousOrientation = previousOrientation * 78187605;
			spawn.previousType = previousType * 145443307;
			view.pendingSpawns.addLast(spawn);
		}
		// Overwritten on every call, also for a change already queued, which restarts its delay
		// and revert delay.
		spawn.objectId = objectId * 736218665;
		spawn.orientation = orientation * -1697538783;
		spawn.objectType = type * 167351421;
		spawn.flags = flags * 949380245;
		spawn.delay = delay * 951166573;
		spawn.revertDelay = revertDelay * -651145003;
	}

	/**
	 * The tilt of the ground of a tile: the unit normal of the plane through its corner heights,
	 * or Vector32.zero when the tile is flat.
	 */
	public static Vector32 computeTilePosition(Renderer view, int x, int y, int plane, int guard) {
		int[][] heights = view.tileHeights[plane];
		int h00 = heights[x][y];
		int h10 = heights[x + 1][y];
		int h01 = heights[x][y + 1];
		int h11 = heights[x + 1][y + 1];
		if (h00 == h10 && h00 == h01 && h00 == h11) {
			return Vector32.zero;
		}
		// Heights grow downwards; a tile is 128 units wide.
		float dx = (h10 + h11 - h00 - h01) / 2.0F;
		float dz = (h01 + h11 - h00 - h10) / 2.0F;
		Vector32 normal = Vector32.create(dx, -128.0F, dz);
		normal.normalize(0);
		return normal;
	}
}
