/*
 * Provides static geometry helpers on a 2048-unit angle scale, as the turn constants show, plus a
 * few separate load and update calls. A static block fills edgeFlags with a flag mask for each of
 * 16 angles spaced 128 units apart. circleOverlapsRect first culls by distance from a shape's
 * origin to a rectangle. It then tests the shape's four corners against that rectangle shrunk by
 * one unit, falling back to triangle and edge tests. The two quad-edge helpers run four segment
 * tests around a closed quadrilateral.
 */
package unnamed;

public class GeometryUtil {
	static final int QUARTER_TURN = 512;
	static final int THIRTY_SECOND_TURN = 64;
	static final int SIXTY_FOURTH_TURN = 32;
	static final int SIXTEENTH_TURN = 128;
	static final int EIGHTH_TURN = 256;
	/**
	 * Seventeen entries; any entry the static block does not write keeps its default of 0.
	 */
	static final int[] edgeFlags = new int[17];
	static final int HALF_TURN = 1024;
	static final int SECTOR_COUNT = 16;

	// edge flags for each of the 16 orientation sectors
	static {
		// Slot 0 is zeroed first; the loop overwrites it if one of its angles maps there through
		// SoundEngine.blockCount.
		edgeFlags[0] = 0;
		// Steps through 0, 128, ..., 1920: sixteen angles, each one sixteenth of the 2048-unit
		// turn.
		for (int angle = 0; angle < 2048; angle += 128) {
			int index = SoundEngine.blockCount(angle, 1327006316);
			int flags = 0;
			// Each range test is strict, so an angle on a range's own bound misses that range's
			// mask and gets 0x30 or 0xc0 below instead. Worked: 256 gets 0x110|0x880 = 0x990, 1024
			// gets 0x440|0x30 = 0x470, and 512 gets 0x110|0xc0 = 0x1d0.
			if (angle > 0 && angle < 1024) {
				flags |= 0x110;
			}
			if (angle > 512 && angle < 1536) {
				flags |= 0x440;
			}
			if (angle > 1024) {
				flags |= 0x220;
			}
			if (angle > 1536 || angle < 512) {
				flags |= 0x880;
			}
			if (angle == 0 || angle == 1024) {
				flags |= 0x30;
			}
			if (angle == 512 || 1536 == angle) {
				flags |= 0xc0;
			}
			edgeFlags[index] = flags;
		}
	}

	/**
	 * Returns true if any of the four edges, 0→1, 1→2, 2→3 and the closing 3→0, gives true from
	 * ActionHandler.segmentsIntersect with the same left, top, right and bottom values. The ||
	 * stops at the first true edge, so later edges are then not tested.
	 */
	static boolean rectEdgesCross(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int left, int top,
			int right, int bottom) {
		return ActionHandler.segmentsIntersect(x0, y0, x1, y1, left, top, right, bottom,
				(byte) 2)
				|| ActionHandler.segmentsIntersect(x1, y1, x2, y2, left, top, right, bottom, (byte) 2)
				|| (ActionHandler.segmentsIntersect(x2, y2, x3, y3, left, top, right, bottom, (byte) 2)
						|| ActionHandler.segmentsIntersect(x3, y3, x0, y0, left, top, right, bottom, (byte) 2));
	}

	/**
	 * Setting bucketIndex to 0 before advance() makes the returned node come from a walk restarted
	 * at index 0, not from wherever an earlier walk stopped.
	 */
	public static Node resetState(IntHashMap map) {
		if (map == null) {
			map.resetFirst();
		}
		map.bucketIndex = 0;
		return map.advance();
	}

	/**
	 * Same four closed-quad edge tests, in the same order, as rectEdgesCross, so both give the
	 * same result for the same arguments.
	 */
	static boolean quadEdgesCross(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, int left, int top,
			int right, int bottom) {
		return ActionHandler.segmentsIntersect(x0, y0, x1, y1, left, top, right, bottom,
				(byte) 2)
				|| ActionHandler.segmentsIntersect(x1, y1, x2, y2, left, top, right, bottom, (byte) 2)
				|| (ActionHandler.segmentsIntersect(x2, y2, x3, y3, left, top, right, bottom, (byte) 2)
						|| ActionHandler.segmentsIntersect(x3, y3, x0, y0, left, top, right, bottom, (byte) 2));
	}

	/**
	 * Re-applies the appearance's current default ids, equipment ids and colors through
	 * setAppearance. Gender and transformedNpcId are each multiplied by a fixed constant before
	 * being passed.
	 */
	public static void sendUpdate(PlayerAppearance appearance) {
		appearance.setAppearance(appearance.defaultIds, appearance.equipmentIds, appearance.colors,
				appearance.gender * -1425211797, -941113625 * appearance.transformedNpcId, (byte) 115);
	}

	/**
	 * Returns true after handing the loaded bytes to ArchiveKind.loadTable. When loadBytes yields
	 * null, it returns false for flag 4 and throws for any other flag.
	 */
	static boolean loadIndexData(Buffer2 archive, int index, byte flag) {
		try {
			byte[] data = archive.loadBytes(index, 1216940591);
			if (null == data) {
				if (flag != 4) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				ArchiveKind.loadTable(data, 89621343);
				return true;
			}
		} catch (RuntimeException runtimeexception) {
			// The IllegalStateException thrown above is also a RuntimeException, so it leaves
			// wrapped by ErrorWrapper.wrapError rather than bare.
			throw ErrorWrapper.wrapError(runtimeexception, "vm.ai(" + ')');
		}
	}

	/**
	 * Construction always throws, so the class is reached only through its static members.
	 */
	GeometryUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Divides by 128 with an arithmetic shift and adds one: 0 and 127 give 1, 128 gives 2, and 300
	 * gives 3. -1 gives 0 because the shift rounds toward negative infinity.
	 */
	static int tilesSpanned(int pixels) {
		return (pixels >> 7) + 1;
	}

	/**
	 * Same formula and results as tilesSpanned.
	 */
	static int tilesCovered(int pixels) {
		return (pixels >> 7) + 1;
	}

	/**
	 * Works in two stages, a distance cull and then a corner, triangle and edge overlap test. It
	 * returns true only if both stages find contact.
	 */
	public static boolean circleOverlapsRect(ShapeInstance shape, int left, int top, int right, int bottom) {
		int radius = shape.getOrientationAt(-866531362);
		int centerX = shape.getOriginXAt(-1515032224);
		int centerY = shape.getOriginYAt(441256242);
		// Clamping the origin into the rectangle gives the rectangle's nearest point; dx and dy
		// are both zero when the origin lies inside.
		int clampX = Math.max(left, Math.min(centerX, right));
		int clampY = Math.max(top, Math.min(centerY, bottom));
		int dx = centerX - clampX;
		int dy = centerY - clampY;
		// The squared distance is compared with the getOrientationAt value. Example: rectangle
		// 0..10 on both axes and origin (13,4) give nearest point (10,4) and squared distance 9,
		// so the method returns false when that value is below 9.
		if ((dy * dy + dx * dx <= radius ? 1 : 0) == 0) {
			return false;
		} else {
			int cornerX0 = shape.getCornerX(0, (byte) -26);
			int cornerY0 = ShapeInstance.getCornerYOf(shape, 0, 533049295);
			int cornerX1 = shape.getCornerX(1, (byte) -42);
			int cornerY1 = ShapeInstance.getCornerYOf(shape, 1, 847178600);
			int cornerX2 = shape.getCornerX(2, (byte) -115);
			int cornerY2 = ShapeInstance.getCornerYOf(shape, 2, -1637591698);
			int cornerX3 = shape.getCornerX(3, (byte) -31);
			int cornerY3 = ShapeInstance.getCornerYOf(shape, 3, 118843808);
			int innerLeft = left;
			int innerTop = top;
			int innerRight = right;
			int innerBottom = bottom;
			// Shrinking by one on each side means a corner lying exactly on the original border
			// does not count: with left 0 and right 10, the corner test accepts x only from 1 to
			// 9.
			innerLeft++;
			innerTop++;
			innerRight--;
			innerBottom--;
			boolean hit;
			// First check: any of the four shape corners inside the shrunk rectangle is a hit.
			if (cornerX0 >= innerLeft && cornerX0 <= innerRight && (cornerY0 >= innerTop && cornerY0 <= innerBottom)) {
				hit = true;
			} else if (cornerX1 >= innerLeft && cornerX1 <= innerRight && cornerY1 >= innerTop
					&& cornerY1 <= innerBottom) {
				hit = true;
			} else if (cornerX2 >= innerLeft && cornerX2 <= innerRight && cornerY2 >= innerTop
					&& cornerY2 <= innerBottom) {
				hit = true;
			} else if (cornerX3 >= innerLeft && cornerX3 <= innerRight && cornerY3 >= innerTop
					&& cornerY3 <= innerBottom) {
				hit = true;
			} else if (!LineTest.pointInTriangle(innerLeft, innerTop, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2,
					cornerY2, 512294231)
					&& !LineTest.pointInTriangle(innerLeft, innerBottom, cornerX0, cornerY0, cornerX1, cornerY1,
							cornerX2, cornerY2, -229548962)
					&& !LineTest.pointInTriangle(innerRight, innerTop, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2,
							cornerY2, -1890951879)
					&& !LineTest.pointInTriangle(innerRight, innerBottom, cornerX0, cornerY0, cornerX1, cornerY1,
							cornerX2, cornerY2, -754129814)) {
				// Last check: the shrunk rectangle's top, right, bottom and left edges each go to
				// Cursors.quadIntersectsSegment with the shape's quad. hit stays false only if
				// none of them reports contact.
				if (!Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3,
						cornerY3, innerLeft, innerTop, innerRight, innerTop, 50889145)
						&& !Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2,
								cornerX3, cornerY3, innerRight, innerTop, innerRight, innerBottom, -594089564)
						&& !Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2,
								cornerX3, cornerY3, innerRight, innerBottom, innerLeft, innerBottom, -2082472908)
						&& !Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2,
								cornerX3, cornerY3, innerLeft, innerBottom, innerLeft, innerTop, -881863713)) {
					hit = false;
				} else {
					hit = true;
				}
			} else {
				hit = true;
			}
			return hit;
		}
	}
}
