/*
 * Holds four signed byte values, x, y, z and w, whose default state is x, y and z at -1 and w at
 * 0; the no-argument constructor, clearAll and resetDefaults all produce that state. Every
 * predicate here tests only whether w is above zero.
 */
package unnamed;

public class ByteQuad {
	byte valueW;
	byte valueX = -1;
	public static final byte MAX_BYTE = 127;
	byte valueZ;
	byte valueY = -1;
	void copyFrom(ByteQuad other) {
		valueX = other.valueX;
		valueY = other.valueY;
		valueZ = other.valueZ;
		valueW = other.valueW;
	}
	public boolean hasPositiveW() {
		return valueW > 0;
	}
	public void set(byte x, byte y, byte z, byte w) {
		this.valueX = x;
		this.valueY = y;
		this.valueZ = z;
		this.valueW = w;
	}
	/** True when the override has an amount (w above zero). */
	public boolean hasOverride() {
		return valueW > 0;
	}

	public boolean isReady() {
		return valueW > 0;
	}

	public static boolean isPositiveWOf(ByteQuad quad) {
		return quad.valueW > 0;
	}
	public void clearAll() {
		valueX = -1;
		valueY = -1;
		valueZ = -1;
		valueW = 0;
	}
	public static void setAllOn(ByteQuad quad, byte x, byte y, byte z, byte w) {
		if (quad == null) {
			quad.assignAll(x, x, x, x);
		} else {
			quad.valueX = x;
			quad.valueY = y;
			quad.valueZ = z;
			quad.valueW = w;
		}
	}
	public ByteQuad(byte x, byte y, byte z, byte w) {
		this.valueX = x;
		this.valueY = y;
		this.valueZ = z;
		this.valueW = w;
	}

	/**
	 * valueX and valueY already start at -1 from their field initializers.
	 */
	public ByteQuad() {
		valueZ = -1;
		valueW = 0;
	}
	void copyFromOther(ByteQuad other) {
		valueX = other.valueX;
		valueY = other.valueY;
		valueZ = other.valueZ;
		valueW = other.valueW;
	}
	public void resetDefaults() {
		valueX = -1;
		valueY = -1;
		valueZ = -1;
		valueW = 0;
	}
	/**
	 * Parameters run z, y, x, w, so assignAll(a, b, c, d) stores a in valueZ and c in valueX,
	 * unlike set and the four-byte constructor.
	 */
	public void assignAll(byte z, byte y, byte x, byte w) {
		this.valueZ = z;
		this.valueY = y;
		this.valueX = x;
		this.valueW = w;
	}
	public void assign(ByteQuad other) {
		copyFrom(other);
	}

}
