package unnamed;

/**
 * The hint arrow's target (client.localTarget, client.localInfo): its type (1 an entity of a
 * view, 2 a fixed coordinate, 3 a child of a view, 4 an actor of the current scene, 0 none),
 * the id of what it points at, a position and a height offset.
 */
public class Packet2 {

	int type;
	int id;
	int x;
	int y;
	int offsetX;
	int offsetY;
	/** Read as value * -1895484341. */
	int value;

	/**
	 * A null target and type 0 both mean that no hint arrow is shown.
	 */
	public static boolean hasTarget(Packet2 target, byte guard) {
		return target != null && target.type != 0;
	}

	/**
	 * Unlike getType, this reads target directly, so target must not be null.
	 */
	public static int getTargetType(Packet2 target, int guard) {
		return target.type;
	}

	/**
	 * A null target counts as type 0, the same as no target.
	 */
	public static int getType(Packet2 target, int guard) {
		return target == null ? 0 : target.type;
	}

	public int getId(byte guard) {
		return this.id;
	}

	/**
	 * Returns the same id as getId.
	 */
	public int getTarget(byte guard) {
		return this.id;
	}

	public int getOffsetX(int guard) {
		return this.offsetX;
	}

	public int getX(int guard) {
		return this.x;
	}

	public int getY(byte guard) {
		return this.y;
	}

	public int getOffsetY(short guard) {
		return this.offsetY;
	}
}
