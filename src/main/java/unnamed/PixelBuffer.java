/*
 * Pairs an encoded size with a 128-bit flag set, plus static helpers that set a matrix scale, drop
 * surface pixels and load data for an id.
 */
package unnamed;

import java.util.BitSet;

public class PixelBuffer extends Node {
	static CachedArchive cache;
	int size;
	static final int CAPACITY = 25;
	BitSet flags;

	PixelBuffer(int n) {
		size = 1288759455 * n;
		flags = new BitSet(128);
	}

	public static void setUniformColor(Matrix42 target, float c) {
		if (target == null) {
			target.reset();
		}

		Matrix42.setScaleOf(target, c, c, c, -1625822648);
	}

	public static void clearPixelData(RasterBuffer surface) {
		if (surface == null) {
			surface.getPixels();
		}

		surface.pixels = null;
	}

	/**
	 * A failed load returns null only when check is below the threshold, otherwise it throws;
	 * success returns a new track state.
	 */
	public static ByteStream loadOrNull(Buffer2 buffer, int id, int check) {
		try {
			if (!GeometryUtil.loadIndexData(buffer, id, (byte) 4)) {
				if (check >= 1882503538) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return ConcurrentMidiTask.buildTrackState(16778240);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ni.ay(" + ')');
		}
	}
}
