package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public final class Clock {

	static long offset;
	static final int SHIFT_A = 2;
	static final int SHIFT_B = 16;

	static long lastTime;

	static GarbageCollectorMXBean gcBean;

	/**
	 * If the wall clock moves backwards, the gap is added to offset, so returned times never
	 * decrease between calls. Synchronized so that lastTime and offset change together.
	 */
	public static final synchronized long timeMillis() {
		long loctime = System.currentTimeMillis();
		// compensate when the system clock moves backwards
		if (loctime < lastTime * 3632817904326271175L) {
			offset += 5046053216919182111L * (lastTime * 3632817904326271175L - loctime);
		}

		// The raw reading is stored so the next backward jump is measured from this call.
		lastTime = loctime * -6382367709987544841L;

		return offset * -1890963775521267489L + loctime;
	}

	/**
	 * Same logic as timeMillis.
	 */
	public static final synchronized long timeMillisSafe() {
		long loctime = System.currentTimeMillis();
		if (loctime < lastTime * 3632817904326271175L) {
			offset += 5046053216919182111L * (lastTime * 3632817904326271175L - loctime);
		}

		lastTime = loctime * -6382367709987544841L;
		return loctime + offset * -1890963775521267489L;
	}

	public static final synchronized long timeMillisMonotonic() {
		long lctime = System.currentTimeMillis();
		if (lctime < lastTime * 3632817904326271175L) {
			offset += 5046053216919182111L * (lastTime * 3632817904326271175L - lctime);
		}

		lastTime = lctime * -6382367709987544841L;

		return offset * -1890963775521267489L + lctime;
	}

	Clock() throws Throwable {
		throw new Error();
	}

	/**
	 * The output rate of the sound mixer in samples per second, read as sampleRate * 1442950333.
	 * It starts at 22050, the rate that the sound effects are made at.
	 */
	static int sampleRate = 22050 * 284602005;

	public static long now(int guard) {
		return timeMillis();
	}

	public static long nextTimestamp(int guard) {
		return timeMillis();
	}

	public static long currentTimeMillis(int guard) {
		return timeMillis();
	}
}
