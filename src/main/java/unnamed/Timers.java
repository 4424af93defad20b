package unnamed;

public class Timers {

	public static int defaultLevel = -530749407;

	public static final int FLAG_B = 9;

	static final int FLAG_A = 7;

	/**
	 * Each non-zero shift on the tile's overlay is set to plus or minus delta. Zero shifts, and
	 * tiles with no model or overlay, are left unchanged.
	 */
	public static void applyDelta(Geometry world, int x, int y, int level, int delta) {
		final Model model = world.tiles[x][y][level];
		if (model != null) {
			TileOverlay underlay = model.overlay;
			if (underlay != null) {
				if (underlay.shiftX * 1185064081 != 0)
					underlay.shiftX = (underlay.shiftX * 23650205 < 0 ? -delta : delta) * 1550919008;
				if (underlay.shiftY * 731297307 != 0)
					underlay.shiftY = (underlay.shiftY * 731297307 < 0 ? -delta : delta) * -1112984557;
			}
		}
	}

	/**
	 * Holds static members only; construction always throws.
	 */
	Timers() throws Throwable {
		throw new Error();
	}

}
