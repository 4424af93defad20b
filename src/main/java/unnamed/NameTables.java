package unnamed;

/**
 * The secondary set of region tables (see ClientStateSnapshot), the character weights used to
 * sort names, and the placing of world entities into their parent view's scene.
 */
public class NameTables {

	/** The map file data of the secondary region set. */
	static byte[][] secondaryMapData;

	/** The height gradients that terrain building uses now. */
	static HeightGradients activeGradients;

	/**
	 * The sort weight of a lowercase character: digits first, then letters in alphabet order
	 * (accented letters folded onto their base letter for the language), then everything else
	 * by code point.
	 */
	static int weight(char c, WidgetTables language, int guard) {
		// Accented letters are folded before weighing, so they sort with their base letter.
		char folded = AccentNormalizer.foldAccent(c, language, (short) -8135);
		if (folded >= '0' && folded <= '9') {
			return folded - '0';
		}
		if (folded >= 'a' && folded <= 'z') {
			return 10 + (folded - 'a');
		}
		// Anything other than a digit or a letter weighs 36 plus its code, so it sorts after z.
		// For example, '5' gives 5, 'c' gives 12 and '_' gives 131.
		return 36 + folded;
	}

	/** Adds a world entity to its parent view's scene for this frame. */
	static void refreshLinked(Renderer parent, Actor entity, boolean target, int guard) {
		// A hidden entity is not added to the scene this frame.
		if (entity.isHidden(0)) {
			return;
		}
		int x = entity.getX(0);
		int y = entity.getY((byte) 0);
		int plane = parent.getPlane();
		int height = Layout.tileHeightAt(parent, x, y, plane, 0);
		// x >> 7 and y >> 7 turn fine units into tiles, at 128 units a tile.
		long tag = SampleRecorder.packFlags(plane, x >> 7, y >> 7, 4, false, entity.index * -17394387, parent.getId(), (byte) 0);
		parent.scene.addEntity(plane, x, y, height, 60, entity, entity.getAngle(0), tag, false);
	}

	static void updateTarget(Renderer parent, Actor entity, boolean target, int guard) {
		refreshLinked(parent, entity, target, guard);
	}
}
