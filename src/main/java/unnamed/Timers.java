/*
 * Holds a tile helper; the constructor throws Error, so the class cannot be instantiated.
 */
package unnamed;

public class Timers {

	public static int defaultLevel = -530749407;

	public static final int FLAG_B = 9;

	static final int FLAG_A = 7;

	public static void applyDelta(Geometry world, int x, int y, int level, int delta) {
		final Tile2 tile = world.tiles[level][x][y];
		if (tile != null) {
			TileOverlay decoration = tile.wallDecoration;
			if (decoration != null) {
				// A nonzero shift becomes delta, negated if the shift was negative; for example,
				// shiftX -3 with delta 5 becomes -5. Zero shifts stay zero.
				if (decoration.shiftX != 0)
					decoration.shiftX = decoration.shiftX < 0 ? -delta : delta;
				if (decoration.shiftY != 0)
					decoration.shiftY = decoration.shiftY < 0 ? -delta : delta;
			}
		}
	}

	Timers() throws Throwable {
		throw new Error();
	}

}
