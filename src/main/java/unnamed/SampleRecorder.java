/*
 * Records cursor positions with a time stamp about every 50 milliseconds into three parallel
 * 500-slot arrays, under a shared lock. The run method and the static runLoop do the same
 * sampling, run alone wrapping runtime errors through ErrorWrapper. packFlags packs several small
 * fields into one long.
 */
package unnamed;

public class SampleRecorder implements Runnable {
	boolean	running	= true;
	int	writeIndex;
	/**
	 * Guards the three arrays and writeIndex together, so one slot of each array and the index
	 * change as a unit.
	 */
	Object	lock	= new Object();
	int[]	leftSamples;
	int[]	rightSamples;
	long[]	timestamps;

	static final int	MAX_FPS		= 30;
	static final int	DEFAULT_MODE	= 0;

	SampleRecorder() {
		writeIndex = 0;
		leftSamples = new int[500];
		rightSamples = new int[500];
		timestamps = new long[500];
	}

	@Override
	public void run() {
		try {
			while (running) {
				synchronized (lock) {
					// writeIndex is stored encoded; multiplying decodes it
					if (writeIndex * -451926375 < 500) {
						leftSamples[writeIndex * -451926375] = CursorState.posX * -1854903895;
						rightSamples[writeIndex * -451926375] = CursorState.posY * -1733872219;
						timestamps[writeIndex * -451926375] = -3866786048170916765L * SampleSource.currentTime;
						// Advances writeIndex in its stored form; once the decoded value reaches
						// 500 nothing more is stored, but the loop keeps sleeping until running is
						// false.
						writeIndex -= 1616982615;
					}
				}
				// Sleeps outside the synchronized block, so the lock is free between samples.
				Sleeper.sleep(50L);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception, "cz.run(" + ')');
		}
	}

	public static boolean hasNonNegativeLength(Track track) {
		// dereferences a null argument to raise the usual exception
		if (track == null)
			track.getType();
		return 0 <= track.getLength(774841852);
	}

	public static boolean hasMultipleTracks(Holder midiSequence) {
		if (midiSequence == null)
			midiSequence.trackCount();
		return midiSequence.trackCount() > 1;
	}

	public static void runLoop(SampleRecorder recorder) {
		while (recorder.running) {
			synchronized (recorder.lock) {
				if (recorder.writeIndex * -451926375 < 500) {
					recorder.leftSamples[recorder.writeIndex * -451926375] = CursorState.posX * -1854903895;
					recorder.rightSamples[recorder.writeIndex * -451926375] = CursorState.posY * -1733872219;
					recorder.timestamps[recorder.writeIndex * -451926375] = -3866786048170916765L * SampleSource.currentTime;
					recorder.writeIndex -= 1616982615;
				}
			}
			Sleeper.sleep(50L);
		}
	}

	/**
	 * Packs fields into a long: paramD bits 0-6, op 7-13, priority 14-15, func 16-18, condense bit
	 * 19, paramC bits 20-51, dtime bits 52-63, with higher input bits masked off. Example: paramD
	 * 5, op 2, priority 1 and the rest zero give 5 + 256 + 16384 = 16645.
	 */
	public static long packFlags(int priority, int paramD, int op, int func,
			boolean condense, int paramC, int dtime, byte channel) {
		try {
			long packed = (paramD & 0x7F) << 0
					| (op & 0x7F) << 7
					| (priority & 3) << 14
					| (func & 7) << 16
					| (paramC & 4294967295L) << 20
					| (dtime & 4095L) << 52;
			if (condense)
				packed |= 524288L;
			return packed;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapError(exception,
					"cz.ad(" + ')');
		}
	}
}
