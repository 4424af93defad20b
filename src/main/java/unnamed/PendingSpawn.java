package unnamed;

/**
 * A change of a loc that the server asked for: after delay cycles the loc (objectId, type,
 * orientation) replaces what stands on the layer of the tile; after revertDelay the previous loc
 * comes back. The int fields are read through the multipliers that EntityGroup uses.
 */
public class PendingSpawn extends Node {
	int tileLevel;
	int layer;
	int tileX;
	int tileY;
	int objectId;
	int orientation;
	int objectType;
	int flags;
	/**
	 * The previous fields hold the loc that comes back once revertDelay has run out.
	 */
	int previousId;
	int previousOrientation;
	int previousType;
	int delay;
	int revertDelay;
}
