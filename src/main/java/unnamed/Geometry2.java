/*
 * Holds six integer bounds that three setters fill, each scaling every argument by a fixed
 * multiplier before storing it; setBoundsRaw and setBoundsScaled use different multipliers than
 * setBounds for some fields, and setBoundsScaled stores its height argument in maxX and its depth
 * argument in height. The static circleIntersectsQuad tests a shape against an axis-aligned
 * rectangle, first with a cheap circle test and then exactly, and getTextBox opens a preferences
 * store named by TitleSetting's handler.
 */
package unnamed;

public class Geometry2 {

	int minX;
	int minY;
	int maxX;
	int maxY;
	int width;
	int height;
	public static final int MAX_VALUE = 127;

	public static FileBackend getTextBox(VarCache varcache, boolean serverValue) {
		if (varcache == null) {
			varcache.hasPendingChanges();
		}
		// Opens the preferences file "2" under the handler's cache name, passing serverValue
		// through unchanged.
		return CacheLoader.openPreferences("2", TitleSetting.handler.cacheName, serverValue, 1592073313);
	}

	Geometry2() {
	}

	/**
	 * Parameters arrive in the order maxY, minX, minY, width, maxX, height, not in field order.
	 */
	void setBounds(int maxY, int minX, int minY, int width, int maxX, int height, byte guard) {
		try {
			this.maxY = 1550091733 * maxY;
			this.minX = -1653079203 * minX;
			this.minY = 1861766959 * minY;
			this.width = 1429363421 * width;
			this.maxX = -4573421 * maxX;
			this.height = -972952691 * height;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cw.ac(" + ')');
		}
	}

	void setBoundsRaw(int i, int x, int y, int width, int maxX, int height) {
		this.maxY = -1191165590 * i;
		this.minX = -1653079203 * x;
		this.minY = 1861766959 * y;
		this.width = 1429363421 * width;
		this.maxX = 1189685672 * maxX;
		this.height = -972952691 * height;
	}

	void setBoundsScaled(int scale, int originX, int originY, int width, int height, int depth) {
		this.maxY = 1044551680 * scale;
		this.minX = -1653079203 * originX;
		this.minY = 1629657594 * originY;
		this.width = 1429363421 * width;
		this.maxX = -118378761 * height;
		this.height = -746849130 * depth;
	}

	public static boolean circleIntersectsQuad(ShapeInstance shape, int boundX1, int boundY1, int boundX2, int boundY2, int guard) {
		try {
			// The shape's getOrientationAt value is used as the squared radius of a circle around
			// its origin.
			int radiusSquared = shape.getOrientationAt(-1655524616);
			int centerX = shape.getOriginXAt(1763522759);
			int centerY = shape.getOriginYAt(1404055905);
			// Nearest point of the bounds to the centre
			int closestX = Math.max(boundX1, Math.min(centerX, boundX2));
			int closestY = Math.max(boundY1, Math.min(centerY, boundY2));
			int deltaX = centerX - closestX;
			int deltaY = centerY - closestY;
			// Squared distance from the centre to the clamped point: for centre (10, 10) and a
			// rectangle spanning x 0 to 4 and y 0 to 20 the nearest point is (4, 10), giving 36,
			// so radiusSquared 36 passes and 35 returns false.
			boolean inRange = deltaY * deltaY + deltaX * deltaX <= radiusSquared;
			if (!inRange) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return false;
			}
			// Past this early rejection, guard must be -707880723 or the method throws.
			if (guard != -707880723) {
				throw new IllegalStateException();
			}
			int cornerX0 = shape.getCornerX(0, (byte) -83);
			int cornerY0 = ShapeInstance.getCornerYOf(shape, 0, -429520606);
			int cornerX1 = shape.getCornerX(1, (byte) 7);
			int cornerY1 = ShapeInstance.getCornerYOf(shape, 1, 618534245);
			int cornerX2 = shape.getCornerX(2, (byte) 28);
			int cornerY2 = ShapeInstance.getCornerYOf(shape, 2, -1166795435);
			int cornerX3 = shape.getCornerX(3, (byte) -6);
			int cornerY3 = ShapeInstance.getCornerYOf(shape, 3, 612325543);
			// Shrink the bounds by one on every side
			boundX1 += 1;
			boundY1 += 1;
			boundX2 -= 1;
			boundY2 -= 1;
			// Only corners strictly inside the original rectangle count: with bounds 0 to 10 the
			// test range becomes 1 to 9, so a corner lying exactly on x = 10 falls through to the
			// later tests.
			if (cornerX0 >= boundX1 && cornerX0 <= boundX2 && cornerY0 >= boundY1 && cornerY0 <= boundY2) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (cornerX1 >= boundX1 && cornerX1 <= boundX2 && cornerY1 >= boundY1 && cornerY1 <= boundY2) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (cornerX2 >= boundX1 && cornerX2 <= boundX2 && cornerY2 >= boundY1 && cornerY2 <= boundY2) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (cornerX3 >= boundX1 && cornerX3 <= boundX2 && cornerY3 >= boundY1 && cornerY3 <= boundY2) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return true;
			}
			// Each rectangle corner is tested against the triangle formed by shape corners 0, 1
			// and 2.
			if (LineTest.pointInTriangle(boundX1, boundY1, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, -1939460033)
					|| LineTest.pointInTriangle(boundX1, boundY2, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, -1367560410)) {
				if (guard != -707880723) {
					throw new IllegalStateException();
				}
				return true;
			}
			if (LineTest.pointInTriangle(boundX2, boundY1, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, -841870436)
					|| LineTest.pointInTriangle(boundX2, boundY2, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, -2142881496)) {
				return true;
			}
			// Finally each of the four shrunken rectangle edges is tested in turn against the
			// quadrilateral of the shape's corners; any hit returns true.
			return Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3, cornerY3, boundX1, boundY1, boundX2, boundY1, -318785739)
					|| Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3, cornerY3, boundX2, boundY1, boundX2, boundY2, -1152859374)
					|| Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3, cornerY3, boundX2, boundY2, boundX1, boundY2, 953927742)
					|| Cursors.quadIntersectsSegment(cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3, cornerY3, boundX1, boundY2, boundX1, boundY1, -1441132569);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception,
					"cw.af(" + ')');
		}
	}

}
