package unnamed;

/**
 * The seven body parts (hair, jaw, torso, arms, hands, legs, feet) with the equipment slot each
 * one is drawn in (BodyParts/OptionSlot.getSlotValue: slot n gets the n-th id), the ground-height
 * lookup of a world view, and a timeout that ScriptOps sets.
 */
public class Layout {
	/** The equipment slot; read times -1411715161. */
	final int id;

	/**
	 * The parts in body order: hair 8, jaw 11, torso 4, arms 6, hands 9, legs 7, feet 10.
	 */
	public static final Layout FIRST = new Layout(8);
	public static final Layout SECOND = new Layout(11);
	public static final Layout THIRD = new Layout(4);
	public static final Layout FOURTH = new Layout(6);
	public static final Layout FIFTH = new Layout(9);
	public static final Layout SIXTH = new Layout(7);
	public static final Layout SEVENTH = new Layout(10);

	/** Written times 1180040241 (ScriptOps); nothing reads it yet. */
	public static int timeoutB;

	Layout(int slot) {
		this.id = slot * 777439255;
	}

	/**
	 * The ground height at fine coordinates x, y (128 per tile) on plane, blended between the four
	 * corner heights of the tile. A tile under a bridge reads the plane above. Outside the view
	 * it is 0.
	 */
	public static int getTileHeight(Renderer view, int x, int y, int plane, int guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		// Bounds come from the view's tile counts, and the blend below also reads the corners at
		// tileX + 1 and tileY + 1.
		if (tileX < 0 || tileY < 0 || tileX > view.sizeX * 690289157 - 1 || tileY > view.sizeY * 2136348891 - 1) {
			return 0;
		}
		int level = plane;
		// The bridge bit (2) of level 1's settings lifts planes 0 to 2 by one; plane 3 has no
		// plane above it.
		if (level < 3 && (view.tileSettings[1][tileX][tileY] & 2) == 2) {
			++level;
		}
		int fx = x & 127;
		int fy = y & 127;
		int[][] heights = view.tileHeights[level];
		// Example: fx 32 takes 96/128 of the west corner and 32/128 of the east corner.
		int south = heights[tileX][tileY] * (128 - fx) + heights[tileX + 1][tileY] * fx >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fx) + heights[tileX + 1][tileY + 1] * fx >> 7;
		return south * (128 - fy) + north * fy >> 7;
	}

	/** The same ground height as getTileHeight. */
	public static int tileHeightAt(Renderer view, int x, int y, int plane, int guard) {
		return getTileHeight(view, x, y, plane, guard);
	}
}
