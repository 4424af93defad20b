package unnamed;

/**
 * Base for sinks that receive sample spans, or only the span length while disabled.
 */
public abstract class AudioSink extends Node {
	AudioSink parent;
	int depth;
	/**
	 * Volatile so that a change made on another thread is seen by the next write.
	 */
	volatile boolean enabled = true;
	BufferOwner owner;

	/**
	 * drawSpan, drawRun, drawBlock and the static forms all share this dispatch. writeSingle gets
	 * the length but not the samples.
	 */
	final void drawSpan(int[] samples, int offset, int length) {
		if (enabled) {
			writeMulti(samples, offset, length);
		} else {
			writeSingle(length);
		}
	}

	/**
	 * Not final, so subclasses may return a different maximum.
	 */
	int getMaxValue() {
		return 255;
	}

	protected AudioSink() {
	}

	public static void setArgs(PendingAction action, Object[] args) {
		if (action == null) {
			action.getTarget();
		}

		action.args = args;
	}

	protected abstract AudioSink copy();

	protected abstract int size();

	public static void dispatchWrite(AudioSink sink, int[] samples, int offset, int length) {
		if (sink.enabled) {
			sink.writeMulti(samples, offset, length);
		} else {
			sink.writeSingle(length);
		}
	}

	final void drawRun(int[] samples, int offset, int length) {
		if (enabled) {
			writeMulti(samples, offset, length);
		} else {
			writeSingle(length);
		}
	}

	protected abstract void writeSingle(int value);

	final void drawBlock(int[] samples, int offset, int length) {
		if (enabled) {
			writeMulti(samples, offset, length);
		} else {
			writeSingle(length);
		}
	}

	protected abstract AudioSink reverse();

	protected abstract AudioSink slice();

	protected abstract AudioSink rotate();

	protected abstract AudioSink flip();

	protected abstract void setOffset(int offset);

	protected abstract AudioSink invert();

	protected abstract int getOffset();

	protected abstract int getLength();

	protected abstract AudioSink transpose();

	protected abstract void setLength(int length);

	int getMaxAlpha() {
		return 255;
	}

	protected abstract void setStep(int step);

	public static void writeSpan(AudioSink sink, int[] samples, int offset, int length) {
		if (sink == null) {
			sink.drawRun(samples, offset, offset);
		}

		if (sink.enabled) {
			sink.writeMulti(samples, offset, length);
		} else {
			sink.writeSingle(length);
		}
	}

	int getMinAlpha() {
		return 255;
	}

	protected abstract void writeSpanBuffer(int[] samples, int offset, int length);

	public static void flushSpan(AudioSink sink, int[] samples, int offset, int length) {
		if (sink.enabled) {
			sink.writeMulti(samples, offset, length);
		} else {
			sink.writeSingle(length);
		}
	}

	protected abstract AudioSink next();

	protected abstract void writeMulti(int[] samples, int offset, int length);
}
