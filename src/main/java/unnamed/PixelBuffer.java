package unnamed;

import java.util.BitSet;

public class PixelBuffer extends Node {
	static CachedArchive cache;
	int size;
	static final int CAPACITY = 25;
	BitSet flags;

	/**
	 * flags has room for one bit per note, 0 to 127.
	 */
	PixelBuffer(int n) {
		size = 1288759455 * n;
		flags = new BitSet(128);
	}
}
