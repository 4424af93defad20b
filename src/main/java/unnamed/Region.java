package unnamed;

/**
 * The speed of one step of a path: DEFAULT (id 127) puts the actor there at once, SLOW (0)
 * crawls, NORMAL (1) walks and FAST (2) runs. The interface code uses the same name for the
 * outline mask of a minimap component (width, height and per-row spans), kept here as the
 * instance fields of a mask.
 */
public class Region extends IdEnum {

	/**
	 * DEFAULT's id 127 stands apart from the 0 to 2 of the other speeds.
	 */
	static final Region DEFAULT = new Region(127);
	static final Region SLOW = new Region(0);
	static final Region NORMAL = new Region(1);
	static final Region FAST = new Region(2);

	/** Mask size (width * -590392079, height * -170473585). */
	int width;
	int height;
	/** For each row of a mask, the first column inside it and the number of columns. */
	int[] clipX;
	int[] clipY;

	/** A speed (its id, read as id * 1); a mask has id -1. */
	Region(int id) {
		super(id);
	}

	/** A mask of the given size whose rows have the given spans. */
	Region(int width, int height, int[] starts, int[] widths) {
		super(-1);
		// Stored scaled by a constant; read the size only through width() and height().
		this.width = width * -1811866607;
		this.height = height * -282822801;
		this.clipX = starts;
		this.clipY = widths;
	}

	/** The size and row spans of a mask (the minimap draws through it, ScriptOps2). */
	int width() {
		return this.width * -590392079;
	}

	int height() {
		return this.height * -170473585;
	}

	int[] maskOffsets() {
		return this.clipX;
	}

	int[] maskLengths() {
		return this.clipY;
	}

	/** True when the point (x, y) of a mask lies inside it. */
	boolean containsAt(int x, int y, int guard) {
		// Rows above or below the mask are never inside it, whatever x is.
		if (y < 0 || y >= this.clipX.length) {
			return false;
		}
		// Each row is tested against its own span, so a mask may have ragged edges.
		int start = this.clipX[y];
		return x >= start && x <= start + this.clipY[y];
	}
}
