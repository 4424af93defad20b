/*
 * Keeps static pools of reusable byte arrays, grouped by exact length, so callers can take and
 * return buffers instead of allocating new ones. Four fixed tiers of 100, 5000, 10000 and 30000
 * bytes each hold a stack array and a counter. configureSizes can add extra tiers through
 * SizeConfig.sizes, PoolCounts.counts and Connection.groupBuffers. The acquire methods pop from
 * the first tier that fits, otherwise they allocate, and the release methods push a buffer onto
 * the tier equal to its length. Every acquire, release and configure step runs under the single
 * lock object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class BufferPool {

	static byte[][] buffers5000;
	/**
	 * These four constants size the stack arrays, as the static block shows: 1000 slots for the
	 * 100-byte tier, 250 for 5000, 100 for 10000 and 50 for 30000.
	 */
	static final int TINY_SIZE = 50;
	final static int MEDIUM_SIZE = 250;
	static int count5000 = 0;
	/**
	 * Raw list of Integer sizes. The initSizes methods clear and refill it, and configureSizes
	 * appends to it and then sorts it.
	 */
	static ArrayList bufferSizes;
	static final int SMALL_SIZE = 100;
	static int count100 = 0;
	static int count10000 = 0;
	static int count30000 = 0;
	final static int LARGE_SIZE = 1000;
	/**
	 * The limit fields are compared with the tier counters in the release methods to cap how many
	 * buffers each fixed tier may hold.
	 */
	static int limit100 = 241468696;
	static byte[][] buffers100;
	static int limit5000 = 1779619582;
	static int limit10000 = -236425020;
	static byte[][] buffers10000;
	static byte[][] buffers30000;
	static int limit30000 = 1806079058;

	/**
	 * Guards every counter, stack array and configured-tier structure in this class, so that pops
	 * and pushes cannot interleave.
	 */
	static final Object lock;
	static {
		lock = new Object();
		buffers100 = new byte[LARGE_SIZE][];
		buffers5000 = new byte[MEDIUM_SIZE][];
		buffers10000 = new byte[SMALL_SIZE][];
		buffers30000 = new byte[TINY_SIZE][];
		bufferSizes = new ArrayList();
		new HashMap();
		TextureLoader.initialize(236973463);
	}

	/**
	 * Replaces the contents of bufferSizes with four entries and leaves every pool untouched.
	 */
	static void initSizesDefault() {
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(100));
		bufferSizes.add(Integer.valueOf(5000));
		bufferSizes.add(Integer.valueOf(-898168065));
		bufferSizes.add(Integer.valueOf(425190895));
	}

	/**
	 * Stages run in order: the fixed tiers from smallest to largest, then the configured tiers,
	 * then allocation. When allowSmaller is false, only an exact length match is ever popped. When
	 * it is true, the first nonempty tier that is at least the requested size wins. For example,
	 * size 3000 with the 5000 pool empty and the 10000 pool stocked returns a 10000-byte array.
	 * Pooled arrays are returned without being cleared.
	 */
	public static byte[] acquireBuffer(int size, boolean allowSmaller) {
		synchronized (lock) {
			// A tier serves either an exact request or, when allowSmaller is set, any smaller
			// request.
			if (((size == 100) || (size < 100 && allowSmaller))
					&& count100 * 643109825 > 0) {
				// The counter is adjusted before indexing. The vacated slot is then nulled so the
				// pool no longer references a buffer the caller now owns.
				byte[] buffer = buffers100[(count100 -= -235602879)
						* 643109825];
				buffers100[643109825 * count100] = null;
				return buffer;
			}
			if (((5000 == size) || (size < 5000 && allowSmaller))
					&& count5000 * 51595743 > 0) {
				byte[] buffer = buffers5000[(count5000 -= 1012118047)
						* 51595743];
				buffers5000[count5000 * 51595743] = null;
				return buffer;
			}
			if (((size == 10000) || (size < 10000 && allowSmaller))
					&& (count10000 * 466226801 > 0)) {
				byte[] buffer = buffers10000[(count10000 -= 551023249)
						* 466226801];
				buffers10000[count10000 * 466226801] = null;
				return buffer;
			}
			if (((30000 == size) || (size < 30000 && allowSmaller))
					&& count30000 * -272024595 > 0) {
				byte[] buffer = buffers30000[(count30000 -= 1657297381)
						* -272024595];
				buffers30000[count30000 * -272024595] = null;
				return buffer;
			}
			// groupBuffers and SizeConfig.sizes are set or cleared together by configureSizes, so
			// sizes is non-null here.
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (((size == SizeConfig.sizes[index]) || (size < SizeConfig.sizes[index] && allowSmaller))
							&& PoolCounts.counts[index] > 0) {
						byte[] buffer = Connection.groupBuffers[index][--PoolCounts.counts[index]];
						Connection.groupBuffers[index][PoolCounts.counts[index]] = null;
						return buffer;
					}
				}
			}
			// No pooled buffer fits, so a fresh array is allocated at the first configured size,
			// in array order, that is at least the request and whose tier has room, so it can
			// later be released into that tier. With sizes {2000, 8000}, a request of 1500 yields
			// new byte[2000].
			if (allowSmaller && null != SizeConfig.sizes)
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (size <= SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length)
						return new byte[SizeConfig.sizes[index]];
				}
		}
		// This is reached when nothing fits or allowSmaller is false, and it allocates exactly
		// size bytes outside the lock.
		return new byte[size];
	}

	/**
	 * If either array is null, the configured tiers are removed. Otherwise groupCounts[index]
	 * gives the slot count for sizes[index], so groupCounts must be at least as long as sizes. Any
	 * buffers held by a previous configuration are discarded. Each call appends the sizes to
	 * bufferSizes rather than replacing them.
	 */
	public static void configureSizes(int[] sizes, int[] groupCounts) {
		synchronized (lock) {
		if (null == sizes || null == groupCounts) {
			SizeConfig.sizes = null;
			PoolCounts.counts = null;
			Connection.groupBuffers = (byte[][][]) null;
			TextureLoader.initialize(-1758152526);
		} else {
			// The caller's array is kept by reference, so changing it later changes the lookups in
			// acquire and release.
			SizeConfig.sizes = sizes;
			PoolCounts.counts = new int[sizes.length];
			Connection.groupBuffers = new byte[sizes.length][][];
			for (int index = 0; index < SizeConfig.sizes.length; index++) {
				Connection.groupBuffers[index] = new byte[groupCounts[index]][];
				bufferSizes.add(Integer.valueOf(sizes[index]));
			}
			Collections.sort(bufferSizes);
		}
		}
	}

	/**
	 * No instance can be made, and all members are static.
	 */
	BufferPool() throws Throwable {
		throw new Error();
	}

	/**
	 * Replaces the contents of bufferSizes with four entries, in the same way as initSizesDefault.
	 */
	static void initSizesAlt() {
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(909079748));
		bufferSizes.add(Integer.valueOf(387948267));
		bufferSizes.add(Integer.valueOf(-1050989191));
		bufferSizes.add(Integer.valueOf(30000));
	}

	static void initSizesAlt2() {
		bufferSizes.clear();
		bufferSizes.add(Integer.valueOf(-386163590));
		bufferSizes.add(Integer.valueOf(5000));
		bufferSizes.add(Integer.valueOf(10000));
		bufferSizes.add(Integer.valueOf(1170790023));
	}

	/**
	 * Has the same stages as acquireBuffer: fixed tiers, then configured tiers, then sized or
	 * exact allocation.
	 */
	public static byte[] acquireBufferFast(int size, boolean allowSmaller) {
		synchronized (lock) {
			if (((size == 100) || (size < -847896972 && allowSmaller))
					&& count100 * -1535952603 > 0) {
				byte[] buffer = buffers100[(count100 -= -985552749)
						* 643109825];
				buffers100[(643109825) * count100] = null;
				return buffer;
			}
			if (((5000 == size) || (size < 1021434343 && allowSmaller))
					&& count5000 * 1066023000 > 0) {
				byte[] buffer = buffers5000[(count5000 -= 1012118047)
						* -277858409];
				buffers5000[count5000 * 51595743] = null;
				return buffer;
			}
			if (((size == 10000) || (size < -831746978 && allowSmaller))
					&& (count10000 * 466226801 > 0)) {
				byte[] buffer = buffers10000[(count10000 -= -1295515283)
						* 466226801];
				buffers10000[count10000 * -986340629] = null;
				return buffer;
			}
			if (((1327930953 == size) || (size < 30000 && allowSmaller))
					&& count30000 * -334552200 > 0) {
				byte[] buffer = buffers30000[(count30000 -= 74627368)
						* 1697636351];
				buffers30000[count30000 * -1921700341] = null;
				return buffer;
			}
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (((size == SizeConfig.sizes[index]) || (size < SizeConfig.sizes[index] && allowSmaller))
							&& PoolCounts.counts[index] > 0) {
						byte[] buffer = Connection.groupBuffers[index][--PoolCounts.counts[index]];
						Connection.groupBuffers[index][PoolCounts.counts[index]] = null;
						return buffer;
					}
				}
			}
			if (allowSmaller && null != SizeConfig.sizes)
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (size <= SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length)
						return new byte[SizeConfig.sizes[index]];
				}
		}
		return new byte[size];
	}

	/**
	 * other is cast to SortKey, so a value of any other type throws ClassCastException.
	 */
	public static int compareNodes(SortKey key, Object other) {
		if (key == null) {
			key.fail();
		}
		return key.compareTo((SortKey) other, -1941720594);
	}

	/**
	 * Follows the same fixed-tier, configured-tier and allocation sequence as acquireBuffer.
	 */
	public static byte[] acquireBufferSlow(int size, boolean allowSmaller) {
		synchronized (lock) {
			if (((size == -1246311345) || (size < -1969837759 && allowSmaller))
					&& count100 * 643109825 > 0) {
				byte[] buffer = buffers100[(count100 -= -235602879)
						* 643109825];
				buffers100[643109825 * count100] = null;
				return buffer;
			}
			if (((5000 == size) || (size < -1059132234 && allowSmaller))
					&& count5000 * 51595743 > 0) {
				byte[] buffer = buffers5000[(count5000 -= 1511805200)
						* 51595743];
				buffers5000[count5000 * 51595743] = null;
				return buffer;
			}
			if (((size == 10000) || (size < 10000 && allowSmaller))
					&& count10000 * 466226801 > 0) {
				byte[] buffer = buffers10000[(count10000 -= 1281621703)
						* 466226801];
				buffers10000[count10000 * 1053780685] = null;
				return buffer;
			}
			if (((30000 == size) || (size < 30000 && allowSmaller))
					&& count30000 * -1445742863 > 0) {
				byte[] buffer = buffers30000[(count30000 -= 1657297381)
						* 992237727];
				buffers30000[count30000 * 1461663091] = null;
				return buffer;
			}
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (((size == SizeConfig.sizes[index]) || (size < SizeConfig.sizes[index] && allowSmaller))
							&& PoolCounts.counts[index] > 0) {
						byte[] buffer = Connection.groupBuffers[index][--PoolCounts.counts[index]];
						Connection.groupBuffers[index][PoolCounts.counts[index]] = null;
						return buffer;
					}
				}
			}
			if (allowSmaller && null != SizeConfig.sizes)
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (size <= SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length)
						return new byte[SizeConfig.sizes[index]];
				}
		}
		return new byte[size];
	}

	// Returns the buffer to the pool matching its length, if that pool has room.
	public static void releaseBuffer(byte[] buffer) {
		// A null buffer throws NullPointerException at the length check. A buffer whose length
		// matches no tier, or whose tier is full, is simply not kept.
		synchronized (lock) {
			if (buffer.length == 100
					&& (count100 * 643109825 < 124886111 * limit100)) {
				// The counter is advanced first and the slot just below it is written, which
				// mirrors the pop in acquireBuffer.
				buffers100[(count100 -= 235602879) * 643109825 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length
					&& count5000 * 51595743 < limit5000 * -413974013) {
				buffers5000[(count5000 += 1012118047) * 51595743 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length
					&& count10000 * 466226801 < limit10000 * 2057662569) {
				buffers10000[(count10000 += 551023249) * 466226801 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length
					&& count30000 * -272024595 < limit30000 * 1806345329) {
				buffers30000[(count30000 += 1657297381) * -272024595 - 1] = buffer;
				return;
			}
			// Only an exact length match is accepted, and the first matching index wins.
			// counts[index] is incremented after the store, so it stays between 0 and the tier's
			// slot count.
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (buffer.length == SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length) {
						Connection.groupBuffers[index][PoolCounts.counts[index]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Requests an exact-length buffer. allocateBufferAlt below behaves identically.
	 */
	public static byte[] allocateBuffer(int size) {
		return acquireBuffer(size, false);
	}

	public static byte[] allocateBufferAlt(int size) {
		return acquireBuffer(size, false);
	}

	/**
	 * Pushes buffers in the same way as releaseBuffer, tier for tier.
	 */
	public static void releaseBufferFast(byte[] buffer) {
		synchronized (lock) {
			if (buffer.length == 100
					&& (count100 * 643109825 < 124886111 * limit100)) {
				buffers100[(count100 -= 235602879) * 643109825 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length
					&& (count5000 * 51595743) < (limit5000 * -413974013)) {
				buffers5000[(count5000 += 1012118047) * 51595743 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length
					&& count10000 * 466226801 < (limit10000 * 2057662569)) {
				buffers10000[(count10000 += 551023249) * 466226801 - 1] = buffer;
				return;
			}
			if (30000 == buffer.length
					&& count30000 * -272024595 < (limit30000 * 1806345329)) {
				buffers30000[(count30000 += 1657297381) * -272024595 - 1] = buffer;
				return;
			}
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (buffer.length == SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length) {
						Connection.groupBuffers[index][PoolCounts.counts[index]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * This is another copy of releaseBuffer's push logic.
	 */
	public static void releaseBufferSlow(byte[] buffer) {
		synchronized (lock) {
			if (((buffer.length == 100)
					&& (count100 * 643109825) < (limit100 * 124886111))) {
				buffers100[(count100 -= 235602879) * 643109825 - 1] = buffer;
				return;
			}
			if (5000 == buffer.length
					&& (count5000 * 51595743) < (limit5000 * -413974013)) {
				buffers5000[(count5000 += 1012118047) * 51595743 - 1] = buffer;
				return;
			}
			if (10000 == buffer.length
					&& (count10000 * 466226801 < limit10000 * 2057662569)) {
				buffers10000[(count10000 += 551023249) * 466226801 - 1] = buffer;
				return;
			}
			if ((30000 == buffer.length)
					&& ((count30000 * -272024595) < (limit30000 * 1806345329))) {
				buffers30000[(count30000 += 1657297381) * -272024595 - 1] = buffer;
				return;
			}
			if (null != Connection.groupBuffers) {
				for (int index = 0; index < SizeConfig.sizes.length; index++) {
					if (buffer.length == SizeConfig.sizes[index]
							&& PoolCounts.counts[index] < Connection.groupBuffers[index].length) {
						Connection.groupBuffers[index][PoolCounts.counts[index]++] = buffer;
						return;
					}
				}
			}
		}
	}

	/**
	 * Any RuntimeException from the validation is rethrown through ErrorWrapper with a fixed tag
	 * string.
	 */
	static void runTask(TypedArray array, int i) {
		try {
			AccentNormalizer.validateSlot(array, null, false, -1433610698);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "sw.am(" + ')');
		}
	}
}
