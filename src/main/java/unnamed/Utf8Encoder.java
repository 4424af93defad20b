package unnamed;

/**
 * UTF-8 encoding into a byte array, the Java vendor, and the curve coefficient helpers; an
 * instance is the client's task handler, which starts threads.
 */
public class Utf8Encoder {
	public static String javaVendor = System.getProperty("java.vendor", "");

	/**
	 * As the client's task handler (client.socket): starts the task on a daemon thread of the
	 * given priority.
	 */
	public void write(Runnable task, int priority, int guard) {
		Thread thread = new Thread(task);
		// A daemon thread does not keep the JVM running.
		thread.setDaemon(true);
		thread.setPriority(priority);
		thread.start();
	}

	/** Writes text as UTF-8 into dest from offset; returns the bytes written. */
	public static int encode(byte[] dest, int offset, CharSequence text, int guard) {
		int start = offset;
		int length = text.length();
		for (int i = 0; i < length; ++i) {
			char c = text.charAt(i);
			// Example: é (233) becomes 0xC3 0xA9; dest needs up to three bytes per char from
			// offset.
			if (c <= 127) {
				dest[offset++] = (byte) c;
			} else if (c <= 2047) {
				dest[offset++] = (byte) (192 | c >> 6);
				dest[offset++] = (byte) (128 | c & 63);
			} else {
				dest[offset++] = (byte) (224 | c >> 12);
				dest[offset++] = (byte) (128 | c >> 6 & 63);
				dest[offset++] = (byte) (128 | c & 63);
			}
		}
		// Returns the count of bytes written, not the end offset.
		return offset - start;
	}

	static void computeCubicCoefficients(SampledCurve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, byte guard) {
		FloatTolerance.computeCubicCoefficients(curve, x0, x1, x2, x3, y0, y1, y2, y3);
	}

	static void computeBezierCurveAlt(SampledCurve curve, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, byte guard) {
		// Does the same as computeCubicCoefficients.
		FloatTolerance.computeCubicCoefficients(curve, x0, x1, x2, x3, y0, y1, y2, y3);
	}
}
