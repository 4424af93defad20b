package unnamed;

/**
 * A wall decoration on a tile: one or two renderables drawn at an offset from the tile centre
 * (shiftX, shiftY for the first, shiftX2, shiftY2 for the second).
 */
public class TileOverlay {

	Renderable2 renderable;

	Renderable2 renderable2;

	int orientation;

	int orientation2;

	int shiftX;

	int shiftY;

	int shiftX2;

	int shiftY2;

	int z;

	long tag;

	int flags;

	int getId() {
		// The tag shifted right by 20 and cut to int; for example, a tag of 5 shifted left by 20
		// gives 5.
		return (int) (this.tag >>> 20);
	}
}
