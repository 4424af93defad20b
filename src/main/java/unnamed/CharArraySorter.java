/*
 * Provides static integer helpers: fixed-point segment intersection tests, side tests delegated to
 * LineMath, point-to-rectangle distances, dot products, an ordering for TypedArray keys, a URL
 * builder, an in-place quicksort over parallel key and value arrays, and a step that packs bytes
 * with shared static arrays into a DecodeResult. Several methods take a guard argument and throw
 * IllegalStateException when it falls in a given range. Methods with try blocks rewrap any
 * RuntimeException through ErrorWrapper.wrapError with a short tag.
 */
package unnamed;

public class CharArraySorter {

	static final int FIXED_SHIFT_BITS = 9;
	static final int MAX_SHIFT = 15;

	public static final int MAX_SPAN = 2048;

	/**
	 * Every construction throws Error, so the class is used only through its static members.
	 */
	CharArraySorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Treats each segment as the line y·2^15 = slope·x + intercept and tests whether the crossing
	 * lies inside both segments' x and y extents. Example: (0,0)-(10,10) and (0,10)-(10,0) give
	 * slopes 32768 and -32768 and intercepts 0 and 327680, so intersectX = 327680/65536 = 5,
	 * intersectY = 5, and the result is true. Parallel segments, including overlapping collinear
	 * ones, return false.
	 */
	public static boolean segmentsIntersect(int ax0, int ay0, int ax1, int ay1,
			int bx0, int by0, int bx1, int by1) {

		// Slope is dy/dx with 15 fractional bits, clamped to ±2^30; a vertical segment takes the
		// clamp value with the sign of its direction.
		long slopeA = (ax1 != ax0)
			? Math.min(0x40000000, Math.max(-0x40000000,
					((long) (ay1 - ay0) << MAX_SHIFT) / (ax1 - ax0)))
			: ((ay0 > ay1) ? -0x40000000 : 0x40000000);

		long slopeB = (bx1 != bx0)
			? Math.min(0x40000000, Math.max(-0x40000000,
					((long) (by1 - by0) << MAX_SHIFT) / (bx1 - bx0)))
			: ((by0 > by1) ? -0x40000000 : 0x40000000);

		// Equal slopes would make the divisor below zero, so they are rejected before any
		// division.
		if (slopeB == slopeA) {
			return false;
		}

		// Intercept is y scaled by 2^15 minus x times slope; the long product keeps large
		// coordinates from overflowing int.
		long interceptA = ((long) ay0 << MAX_SHIFT) - ax0 * slopeA;
		long interceptB = ((long) by0 << MAX_SHIFT) - bx0 * slopeB;

		// ── Intersection X ────────────────────────────────────────────────────────
		int intersectX = -(int) ((interceptA - interceptB) / (slopeA - slopeB));

		// ── X-range check ─────────────────────────────────────────────────────────
		if (Math.min(ax0, ax1) > intersectX) return false;
		// intersectX solves slopeA·x + interceptA = slopeB·x + interceptB, with division
		// truncating toward zero, so the crossing is tested at an integer x.
		if (Math.max(ax0, ax1) < intersectX) return false;
		if (Math.min(bx0, bx1) > intersectX) return false;
		if (Math.max(bx0, bx1) < intersectX) return false;

		// ── Intersection Y ────────────────────────────────────────────────────────
		long intersectY;
		// Y is evaluated on the less steep line, so a vertical segment's clamped slope is not used
		// when the other segment is flatter; the shift drops the 15 fractional bits.
		if (Math.abs(slopeA) < Math.abs(slopeB)) {
			intersectY = (interceptA + intersectX * slopeA) >> MAX_SHIFT;
		} else {
			intersectY = (interceptB + intersectX * slopeB) >> MAX_SHIFT;
		}

		// ── Y-range check — both segments must contain intersectY ─────────────────
		if (Math.min(ay0, ay1) > intersectY) return false;
		// The y tests reject a crossing that lies at a vertical segment's x but beyond its ends,
		// which the x tests alone accept.
		if (Math.max(ay0, ay1) < intersectY) return false;
		if (Math.min(by0, by1) > intersectY) return false;
		if (Math.max(by0, by1) < intersectY) return false;

		return true;
	}

	/**
	 * Runs the same calculation as segmentsIntersect with the range tests folded into one
	 * condition, so both return the same answer for the same arguments.
	 */
	public static boolean segmentsIntersectSpan(int x1, int y1, int x2, int y2,
			int x3, int y3, int x4, int y4) {

		long slopeA = (x2 != x1)
			? Math.min(0x40000000, Math.max(-0x40000000,
					((long) (y2 - y1) << MAX_SHIFT) / (x2 - x1)))
			: ((y1 > y2) ? -0x40000000 : 0x40000000);

		long slopeB = (x4 != x3)
			? Math.min(0x40000000, Math.max(-0x40000000,
					((long) (y4 - y3) << MAX_SHIFT) / (x4 - x3)))
			: ((y3 > y4) ? -0x40000000 : 0x40000000);

		if (slopeB == slopeA) {
			return false;
		}

		long interceptA = ((long) y1 << MAX_SHIFT) - x1 * slopeA;
		long interceptB = ((long) y3 << MAX_SHIFT) - x3 * slopeB;

		int intersectX = -(int) ((interceptA - interceptB) / (slopeA - slopeB));

		if (Math.min(x1, x2) <= intersectX
				&& Math.max(x1, x2) >= intersectX
				&& Math.min(x3, x4) <= intersectX
				&& Math.max(x3, x4) >= intersectX) {

			long intersectY;
			if (Math.abs(slopeA) < Math.abs(slopeB)) {
				intersectY = (interceptA + intersectX * slopeA) >> MAX_SHIFT;
			} else {
				intersectY = (interceptB + intersectX * slopeB) >> MAX_SHIFT;
			}

			return Math.min(y1, y2) <= intersectY
					&& Math.max(y1, y2) >= intersectY
					&& Math.min(y3, y4) <= intersectY
					&& Math.max(y3, y4) >= intersectY;
		}

		return false;
	}

	// The point must pass the side test against both edges a-b and b-c.
	public static boolean isInsideCorner(int px, int py, int ax, int ay,
			int bx, int by, int cx, int cy) {
		if (!LineMath.testSide(px, py, ax, ay, bx, by, 936298908)) {
			return false;
		}

		return LineMath.testSide(px, py, bx, by, cx, cy, 936298908);
	}

	/**
	 * Same two side tests as isInsideCorner, edge a-b first and then b-c.
	 */
	public static boolean isInsideAngle(int px, int py, int ax, int ay,
			int bx, int by, int cx, int cy) {
		if (!LineMath.testSide(px, py, ax, ay, bx, by, 936298908)) {
			return false;
		}

		return LineMath.testSide(px, py, bx, by, cx, cy, 936298908);
	}

	/**
	 * Same two side tests as isInsideCorner, edge a-b first and then b-c.
	 */
	public static boolean isInsideWedge(int px, int py, int ax, int ay,
			int bx, int by, int cx, int cy) {
		if (!LineMath.testSide(px, py, ax, ay, bx, by, 936298908)) {
			return false;
		}

		return LineMath.testSide(px, py, bx, by, cx, cy, 936298908);
	}

	public static boolean containsPoint(Geometry geometry, int flags, int px, int py, int pz) {
		if (geometry == null) {
			geometry.setBounds(flags, flags, flags, flags);
		}

		// Passes the geometry's own flags field ahead of the caller's flags and the point.
		return geometry.containsPointIn(geometry.flags, flags, px, py, pz);
	}

	/**
	 * Sums the gap to the rectangle on each axis, counting zero on an axis where the point lies
	 * between the edges. Example: point (0,0) with left 3, top 4, right 10, bottom 10 gives 3 + 4
	 * = 7; a point inside gives 0.
	 */
	public static int rectDistance(int pointX, int pointY,
			int rectLeft, int rectTop, int rectRight, int rectBottom) {
		int distanceFromLeft = 0;

		if (pointX < rectLeft) {
			distanceFromLeft = rectLeft - pointX;
		} else if (pointX > rectRight) {
			distanceFromLeft = pointX - rectRight;
		}

		int distanceFromTop = 0;

		if (pointY < rectTop) {
			distanceFromTop = rectTop - pointY;
		} else if (pointY > rectBottom) {
			distanceFromTop = pointY - rectBottom;
		}

		return distanceFromLeft + distanceFromTop;
	}

	/**
	 * Same computation as rectDistance.
	 */
	public static int manhattanRectDistance(int pointX, int pointY,
			int rectLeft, int rectTop, int rectRight, int rectBottom) {
		int distanceFromLeft = 0;
		if (pointX < rectLeft) {
			distanceFromLeft = rectLeft - pointX;
		} else if (pointX > rectRight) {
			distanceFromLeft = pointX - rectRight;
		}

		int distanceFromTop = 0;
		if (pointY < rectTop) {
			distanceFromTop = rectTop - pointY;
		} else if (pointY > rectBottom) {
			distanceFromTop = pointY - rectBottom;
		}

		return distanceFromLeft + distanceFromTop;
	}

	/**
	 * True when the crossProduct value for the segment and the point's offset from x1,y1 lies
	 * between 0 and the value for the segment with itself, inclusive.
	 */
	static boolean isPointInTriangleBounds(int px, int py,
			int x1, int y1, int x2, int y2) {
		int segDx = x2 - x1;
		int segDy = y2 - y1;
		int crossPoint = Buffer2.crossProduct(segDx, segDy, px - x1, py - y1, (byte) -42);
		int crossSeg = Buffer2.crossProduct(segDx, segDy, segDx, segDy, (byte) -76);

		return crossPoint >= 0 && crossPoint <= crossSeg;
	}

	/**
	 * Plain 2D dot product in int, so large inputs wrap on overflow; dotProductA, dotProductB and
	 * scalarProduct compute the same value.
	 */
	static int dotProduct(int ax, int ay, int bx, int by) {
		return ax * bx + ay * by;
	}

	static int dotProductA(int ax, int ay, int bx, int by) {
		return ax * bx + ay * by;
	}

	static int dotProductB(int ax, int ay, int bx, int by) {
		return ax * bx + ay * by;
	}

	static int scalarProduct(int ax, int ay, int bx, int by) {
		return ax * bx + ay * by;
	}

	/**
	 * The same reference gives 0, a null key1 sorts first and a null key2 last; otherwise elements
	 * are compared over the shorter length and, if all match, the shorter key sorts first.
	 * Example: INTEGER keys [1,2] and [1,2,3] return -1. A guard of -1968153970 or above makes the
	 * same-reference, null-key1 and INTEGER/LONG/STRING paths throw.
	 */
	public static int compareKeys(TypedArray key1, TypedArray key2, int guard) {
		try {
			if (key2 == key1) {
				if (guard >= -1968153970) {
					throw new IllegalStateException();
				}
				return 0;
			} else if (key1 == null) {
				if (guard >= -1968153970) {
					throw new IllegalStateException();
				}
				return -1;
			} else if (key2 == null) {
				return 1;
			} else {
				int length1 = TypedArray.sizeOf(key1, -226974897);
				int length2 = TypedArray.sizeOf(key2, -226974897);
				int minLength = Math.min(length1, length2);
				int i;
				if (key1.kind == ArrayType.INTEGER || key1.kind == ArrayType.LONG || key1.kind == ArrayType.STRING) {
					if (guard >= -1968153970) {
						throw new IllegalStateException();
					}
				}

				// Both keys must share an element kind; any other mix reaches the RuntimeException
				// below, which the catch rewraps.
				if (ArrayType.INTEGER == key1.kind && key2.kind == ArrayType.INTEGER) {
					int[] intKey1 = key1.getInts(-321694453);
					int[] intKey2 = key2.getInts(-321694453);

					for (i = 0; i < minLength; ++i) {
						if (intKey1[i] < intKey2[i]) {
							return -1;
						}

						if (intKey1[i] > intKey2[i]) {
							return 1;
						}
					}
				} else if (key1.kind == ArrayType.LONG && key2.kind == ArrayType.LONG) {
					long[] longKey1 = key1.getLongs(-1619095178);
					long[] longKey2 = key2.getLongs(-621217051);

					for (i = 0; i < minLength; ++i) {
						if (longKey1[i] < longKey2[i]) {
							return -1;
						}

						if (longKey1[i] > longKey2[i]) {
							return 1;
						}
					}
				} else {
					if (key1.kind != ArrayType.STRING || ArrayType.STRING != key2.kind) {
						throw new RuntimeException();
					}

					Object[] objectKey1 = key1.getObjects(1336470458);
					Object[] objectKey2 = key2.getObjects(1336470458);

					for (i = 0; i < minLength; ++i) {
						int compareKey = ((String) objectKey1[i]).compareTo((String) objectKey2[i]);
						if (compareKey < 0) {
							return -1;
						}

						if (compareKey > 0) {
							return 1;
						}
					}
				}

				// Reached only when the common prefix matches, so length decides.
				if (length1 < length2) {
					return -1;
				} else {
					return length1 == length2 ? 0 : 1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ry.ac(" + ')');
		}
	}

	public static void resetFlag(ElementRef ref) {
		if (ref == null) {
			ref.isEditableB();
		}

		ref.busy = false;
	}

	/**
	 * Joins protocol (https when secure), host, a fixed domain, the language id, a frame-counter
	 * value and an optional label. The product of client.worldFlags and a constant appends a host
	 * suffix for values 1, 2, 3 and 5, replaces the host with "local" for 4, and leaves it
	 * unchanged otherwise. A guard of -84399354 or below throws on values 2 to 5 and whenever a
	 * debug label is set.
	 */
	static String buildUrl(String host, boolean secure, int guard) {
		try {
			String protocol = secure ? "https://" : "http://";

			if (client.worldFlags * 1539473995 == 1) {
				host = host + "-wtrc";
			} else if (client.worldFlags * 1539473995 == 2) {
				if (guard <= -84399354) {
					throw new IllegalStateException();
				}
				host = host + "-wtqa";
			} else if (client.worldFlags * 1539473995 == 3) {
				if (guard <= -84399354) {
					throw new IllegalStateException();
				}
				host = host + "-wtwip";
			} else if (client.worldFlags * 1539473995 == 5) {
				if (guard <= -84399354) {
					throw new IllegalStateException();
				}
				host = host + "-wti";
			} else if (client.worldFlags * 1539473995 == 4) {
				if (guard <= -84399354) {
					throw new IllegalStateException();
				}
				host = "local";
			}

			String label = "";
			if (UrlRequest.debugLabel != null) {
				if (guard <= -84399354) {
					throw new IllegalStateException();
				}
				label = "/p=" + UrlRequest.debugLabel;
			}

			// The /a= value is ScriptOpcodes.frameCounter times a constant, computed in int.
			return protocol + host + "." + "game-portal.example" + "/l=" + Camera.languageId + "/a="
					+ ScriptOpcodes.frameCounter * 2132011491 + label + "/";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ry.ox(" + ')');
		}
	}

	/**
	 * Sorts keys ascending over the inclusive range low..high, moving each values entry with its
	 * key so pairs stay aligned. The middle element is the pivot, parked at high; a wall gathers
	 * smaller keys, the pivot then takes the wall, and both sides recurse. A range with low >=
	 * high is left as is; a guard of 15 or more throws.
	 */
	public static void sortPairs(long[] keys, Object[] values, int low, int high, byte guard) {
		try {
			if (low < high) {
				if (guard >= 15) {
					throw new IllegalStateException();
				}
				int pivotIndex = (high + low) / 2;
				int wallIndex = low;
				long pivot = keys[pivotIndex];
				keys[pivotIndex] = keys[high];
				keys[high] = pivot;
				Object pivotValue = values[pivotIndex];
				values[pivotIndex] = values[high];
				values[high] = pivotValue;
				// increments is 1 unless pivot is Long.MAX_VALUE, where pivot + 1 would overflow.
				int increments = pivot == Long.MAX_VALUE ? 0 : 1;

				int compareKey;
				for (compareKey = low; compareKey < high; ++compareKey) {
					// At odd indices the bound is pivot + 1, so keys equal to the pivot go left
					// there and stay right at even indices, splitting runs of equal keys. Example:
					// with pivot 5, a 5 at index 3 gives 5 < 6 and moves left; at index 2, 5 < 5
					// fails.
					if (keys[compareKey] < (long) (compareKey & increments) + pivot) {
						long pulledKey = keys[compareKey];
						keys[compareKey] = keys[wallIndex];
						keys[wallIndex] = pulledKey;
						Object pulledEntry = values[compareKey];
						values[compareKey] = values[wallIndex];
						values[wallIndex++] = pulledEntry;
					}
				}

				// The first element at the wall moves to high and the pivot takes the wall, its
				// final sorted position.
				keys[high] = keys[wallIndex];
				keys[wallIndex] = pivot;
				values[high] = values[wallIndex];
				values[wallIndex] = pivotValue;
				// Recursive calls pass guards below 15, so they never throw from the guard check.
				sortPairs(keys, values, low, wallIndex - 1, (byte) -46);
				sortPairs(keys, values, 1 + wallIndex, high, (byte) -3);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ry.ai(" + ')');
		}
	}

	/**
	 * Returns null for null data, throwing instead when guard is 30; otherwise builds a
	 * DecodeResult from data and static arrays of ModelCache3, BitCodec and RenderFactory, then
	 * calls clearModelCaches.
	 */
	static DecodeResult wrapBytes(byte[] data, byte guard) {
		try {
			if (null == data) {
				if (guard == 30) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				DecodeResult result = new DecodeResult(
						data,
						ModelCache3.offsetsY,
						ModelCache3.offsetsX,
						ModelCache3.sizes,
						BitCodec.buffer,
						RenderFactory.lookupTable,
						ModelCache3.pixelData);
				// Runs after the constructor, whose arguments were all read before this call.
				ComparatorRegistryHolder.clearModelCaches(1889627149);
				return result;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ry.ab(" + ')');
		}
	}
}
