package unnamed;

/**
 * A key of a SampledCurve: its time, its value, the tangent leaving it (inX, inY) and the
 * tangent arriving at it (outX, outY), chained to the following key through next. A tangent of
 * 0 means a step, Float.MAX_VALUE a straight line.
 */
public class CurveKey {
	/** Read as time * -1040369201. */
	int time;
	float value;
	float inX;
	float inY;
	float outX;
	float outY;
	CurveKey next;

	/** Reads a key: a signed 16-bit time, then value and the four tangent components. */
	static void decodeKey(CurveKey key, Buffer buf, int dummy, short guard) {
		// Signed 16-bit, so times run -32768 to 32767.
		key.time = buf.readSignedShort() * -1504236241;
		// The read order is the file layout: value, inX, inY, outX, outY.
		key.value = buf.readFloat();
		key.inX = buf.readFloat();
		key.inY = buf.readFloat();
		key.outX = buf.readFloat();
		key.outY = buf.readFloat();
	}
}
