/*
 * Holds one placed shape: four corner points plus an origin and orientation copied from a
 * RotatedShape at a chosen rotation. A shared static pool lets instances be handed back. The set
 * methods read the shape's per-slot offset and corners for the direction from
 * ClientSettings.toDirection, then shift them by x and y. GeometryUtil.circleOverlapsRect later
 * reads the origin, orientation and corners. originX, originY and orientation are stored as
 * products with fixed constants, and each getter multiplies again by its own constant. Every pool
 * return is synchronized on the pool array, and an instance is dropped when the capacity check
 * fails.
 */
package unnamed;

import java.util.Arrays;

public class ShapeInstance {
	/**
	 * The four corners, set as position plus shape corner by the set methods and zeroed by the
	 * clear methods.
	 */
	final int[] cornerX = new int[4];
	int originY;
	int originX;
	int orientation;
	final int[] cornerY = new int[4];
	/**
	 * Shared by all instances; in this class, pool and poolCount are written only inside
	 * synchronized (pool).
	 */
	public static final ShapeInstance[] pool;
	/**
	 * In this class, POOL_CAPACITY and poolCount are used only as products with constants, both
	 * for the pool's size and for the capacity check.
	 */
	static final int POOL_CAPACITY = 1728057328;
	public static int poolCount = 0;
	public static final int DEFAULT_FLAGS = 11;

	static {
		pool = new ShapeInstance[POOL_CAPACITY * 948895487];
	}

	/**
	 * Direct corner read: index must be 0..3, or a wrapped exception is thrown.
	 */
	int getCornerX(int index, byte flag) {
		try {
			return this.cornerX[index];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ah(" + ')');
		}
	}

	/**
	 * Under the pool lock, when the scaled count passes the capacity check, poolCount is stepped
	 * by a constant and this instance is stored at the slot computed from the new count. Otherwise
	 * the instance is not stored. The lock stops two threads from reading the same count and
	 * writing the same slot.
	 */
	public void release(byte flag) {
		try {
			synchronized (pool) {
				if (864982907 * poolCount < 948895487 * POOL_CAPACITY) {
					pool[(poolCount -= 1316114509) * 864982907 - 1] = this;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ac(" + ')');
		}
	}

	/**
	 * Uses the same constant as getOriginXAt, getOriginXRounded and getOriginXWide, so all four
	 * return equal values.
	 */
	int getOriginXValue() {
		return this.originX * -993529311;
	}

	int getCornerYAt(int index) {
		return this.cornerY[index];
	}

	int getOriginXAt(int index) {
		try {
			return -993529311 * this.originX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ao(" + ')');
		}
	}

	/**
	 * getOriginYRaw multiplies by the same constant and returns the same value.
	 */
	int getOriginYAt(int index) {
		try {
			return 87433371 * this.originY;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ad(" + ')');
		}
	}

	/**
	 * circleOverlapsRect compares this value with a squared distance; getOrientationRaw and
	 * getOrientationScaled use the same constant.
	 */
	int getOrientationAt(int index) {
		try {
			return 728617609 * this.orientation;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ay(" + ')');
		}
	}

	/**
	 * The non-null path is a direct read with a wrapped exception; index must be 0..3.
	 */
	public static int getCornerYOf(ShapeInstance shape, int index, int unused) {
		if (shape == null) {
			return shape.getCornerYChecked(index, index);
		} else {
			try {
				return shape.cornerY[index];
			} catch (RuntimeException runtimeexception) {
				throw ErrorWrapper.wrapError(runtimeexception, "vq.af(" + ')');
			}
		}
	}

	int getOriginXRaw() {
		return this.originX * -1490951377;
	}

	/**
	 * The origin is (x, y) plus the shape's offset for the direction, and each corner is (x, y)
	 * plus the shape's corner for that direction. The direction reaches cornerXAt unmasked, so it
	 * must be 0..15, while offsetXAt wraps it. Example: x = 100, an offset x of 5 and a corner-0 x
	 * of −20 give a stored corner x of 80 and an origin x taken from 105 before the constant
	 * multiply.
	 */
	public void initFromShape(RotatedShape shape, int x, int y, int rotation, int unused) {
		try {
			this.orientation = 456005355 * shape.area;
			int dir = ClientSettings.toDirection(rotation, (byte) 85);
			this.originX = (x + shape.offsetXAt(dir, -1723572322)) * 2133856737;
			this.originY = (y + shape.offsetYAt(dir, 1476682266)) * 1270662547;
			this.cornerX[0] = x + shape.cornerXAt(dir, 0, (byte) 31);
			this.cornerY[0] = y + shape.cornerYAt(dir, 0, 1583076334);
			this.cornerX[1] = x + shape.cornerXAt(dir, 1, (byte) 44);
			this.cornerY[1] = y + shape.cornerYAt(dir, 1, 1583076334);
			this.cornerX[2] = x + shape.cornerXAt(dir, 2, (byte) 43);
			this.cornerY[2] = y + shape.cornerYAt(dir, 2, 1583076334);
			this.cornerX[3] = x + shape.cornerXAt(dir, 3, (byte) 28);
			this.cornerY[3] = y + shape.cornerYAt(dir, 3, 1583076334);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.al(" + ')');
		}
	}

	/**
	 * Same pool step as release, without the exception wrapping.
	 */
	public void recycle() {
		synchronized (pool) {
			if (864982907 * poolCount < 948895487 * POOL_CAPACITY) {
				pool[(poolCount -= 1316114509) * 864982907 - 1] = this;
			}
		}
	}

	/**
	 * The non-null path zeroes the given instance exactly as clearValues does.
	 */
	public static void resetInstance(ShapeInstance shape) {
		if (shape == null) {
			shape.getOrientationRaw();
		}
		shape.originX = 0;
		shape.originY = 0;
		shape.orientation = 0;
		Arrays.fill(shape.cornerX, 0);
		Arrays.fill(shape.cornerY, 0);
	}

	/**
	 * Afterwards every getter returns 0, because zero times any constant is zero; clearFields does
	 * the same.
	 */
	public void clearValues() {
		this.originX = 0;
		this.originY = 0;
		this.orientation = 0;
		Arrays.fill(this.cornerX, 0);
		Arrays.fill(this.cornerY, 0);
	}

	public void clearFields() {
		this.originX = 0;
		this.originY = 0;
		this.orientation = 0;
		Arrays.fill(this.cornerX, 0);
		Arrays.fill(this.cornerY, 0);
	}

	/**
	 * The non-null path zeroes the given instance exactly as clearValues does.
	 */
	public static void clearInstance(ShapeInstance shape) {
		if (shape == null) {
			shape.getOriginXValue();
		}
		shape.originX = 0;
		shape.originY = 0;
		shape.orientation = 0;
		Arrays.fill(shape.cornerX, 0);
		Arrays.fill(shape.cornerY, 0);
	}

	int getCornerXAt(int index) {
		return this.cornerX[index];
	}

	int getCornerYSlot(int index) {
		return this.cornerY[index];
	}

	/**
	 * Same steps as initFromShape, without exception wrapping; setShapeWide and setShapeFrom
	 * repeat them too.
	 */
	public void setShape(RotatedShape shape, int x, int y, int rotation) {
		this.orientation = 456005355 * shape.area;
		int dir = ClientSettings.toDirection(rotation, (byte) 19);
		this.originX = (x + shape.offsetXAt(dir, -1257687644)) * 2133856737;
		this.originY = (y + shape.offsetYAt(dir, 1734428801)) * 1270662547;
		this.cornerX[0] = x + shape.cornerXAt(dir, 0, (byte) 26);
		this.cornerY[0] = y + shape.cornerYAt(dir, 0, 1583076334);
		this.cornerX[1] = x + shape.cornerXAt(dir, 1, (byte) 93);
		this.cornerY[1] = y + shape.cornerYAt(dir, 1, 1583076334);
		this.cornerX[2] = x + shape.cornerXAt(dir, 2, (byte) 62);
		this.cornerY[2] = y + shape.cornerYAt(dir, 2, 1583076334);
		this.cornerX[3] = x + shape.cornerXAt(dir, 3, (byte) 92);
		this.cornerY[3] = y + shape.cornerYAt(dir, 3, 1583076334);
	}

	int getOriginXRounded() {
		return this.originX * -993529311;
	}

	/**
	 * Stores the given instance rather than this, under the same lock and capacity check as
	 * release.
	 */
	public static void returnToPool(ShapeInstance shape) {
		if (shape == null) {
			shape.getOriginYRaw();
		}
		synchronized (pool) {
			if (864982907 * poolCount < 948895487 * POOL_CAPACITY) {
				pool[(poolCount -= 1316114509) * 864982907 - 1] = shape;
			}
		}
	}

	int getOriginXScaled() {
		return this.originX * -414378635;
	}

	/**
	 * Zeroes the same fields as clearValues, inside a try that wraps runtime exceptions.
	 */
	public void resetAll(byte flag) {
		try {
			this.originX = 0;
			this.originY = 0;
			this.orientation = 0;
			Arrays.fill(this.cornerX, 0);
			Arrays.fill(this.cornerY, 0);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.ax(" + ')');
		}
	}

	/**
	 * Same pool step as recycle.
	 */
	public void returnSelf() {
		synchronized (pool) {
			if (864982907 * poolCount < 948895487 * POOL_CAPACITY) {
				pool[(poolCount -= 1316114509) * 864982907 - 1] = this;
			}
		}
	}

	int getOriginYRaw() {
		return this.originY * 87433371;
	}

	int getOrientationRaw() {
		return this.orientation * 728617609;
	}

	int getOrientationScaled() {
		return 728617609 * this.orientation;
	}

	int getOriginXWide() {
		return -993529311 * this.originX;
	}

	public void setShapeWide(RotatedShape shape, int x, int y, int rotation) {
		this.orientation = 456005355 * shape.area;
		int dir = ClientSettings.toDirection(rotation, (byte) 60);
		this.originX = (x + shape.offsetXAt(dir, -2125573016)) * 2133856737;
		this.originY = (y + shape.offsetYAt(dir, 2016890987)) * 1270662547;
		this.cornerX[0] = x + shape.cornerXAt(dir, 0, (byte) 76);
		this.cornerY[0] = y + shape.cornerYAt(dir, 0, 1583076334);
		this.cornerX[1] = x + shape.cornerXAt(dir, 1, (byte) 26);
		this.cornerY[1] = y + shape.cornerYAt(dir, 1, 1583076334);
		this.cornerX[2] = x + shape.cornerXAt(dir, 2, (byte) 14);
		this.cornerY[2] = y + shape.cornerYAt(dir, 2, 1583076334);
		this.cornerX[3] = x + shape.cornerXAt(dir, 3, (byte) 59);
		this.cornerY[3] = y + shape.cornerYAt(dir, 3, 1583076334);
	}

	/**
	 * The non-null path returns cornerX[index]; index must be 0..3.
	 */
	public static int getCornerXOf(ShapeInstance shape, int index) {
		if (shape == null) {
			shape.getCornerYDirect(index);
		}
		return shape.cornerX[index];
	}

	public void setShapeFrom(RotatedShape shape, int x, int y, int rotation) {
		this.orientation = 456005355 * shape.area;
		int dir = ClientSettings.toDirection(rotation, (byte) 113);
		this.originX = (x + shape.offsetXAt(dir, -1878011331)) * 2133856737;
		this.originY = (y + shape.offsetYAt(dir, 1994005772)) * 1270662547;
		this.cornerX[0] = x + shape.cornerXAt(dir, 0, (byte) 108);
		this.cornerY[0] = y + shape.cornerYAt(dir, 0, 1583076334);
		this.cornerX[1] = x + shape.cornerXAt(dir, 1, (byte) 115);
		this.cornerY[1] = y + shape.cornerYAt(dir, 1, 1583076334);
		this.cornerX[2] = x + shape.cornerXAt(dir, 2, (byte) 61);
		this.cornerY[2] = y + shape.cornerYAt(dir, 2, 1583076334);
		this.cornerX[3] = x + shape.cornerXAt(dir, 3, (byte) 23);
		this.cornerY[3] = y + shape.cornerYAt(dir, 3, 1583076334);
	}

	/**
	 * Same read as getCornerYAt and getCornerYDirect, but with the exception wrapped.
	 */
	int getCornerYChecked(int index, int unused) {
		try {
			return this.cornerY[index];
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "vq.af(" + ')');
		}
	}

	int getCornerYDirect(int index) {
		return this.cornerY[index];
	}

	/**
	 * Same pool step as recycle.
	 */
	public void recycleSelf() {
		synchronized (pool) {
			if (864982907 * poolCount < 948895487 * POOL_CAPACITY) {
				pool[(poolCount -= 1316114509) * 864982907 - 1] = this;
			}
		}
	}
}
