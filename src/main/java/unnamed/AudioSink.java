/*
 * Abstract base for audio nodes that hang in a tree through parent and depth and can carry a
 * BufferOwner. Every draw entry point, instance or static, checks enabled: an enabled node mixes
 * into the caller's int sample buffer through mixInto, and a disabled node only calls advance with
 * the length. Subclasses supply mixing, advancing, skipping and child or target navigation.
 */
package unnamed;

public abstract class AudioSink extends Node {
	AudioSink parent;
	int depth;
	/**
	 * Volatile, so a write from another thread is seen by the next dispatch.
	 */
	volatile boolean enabled = true;
	BufferOwner owner;

	/**
	 * drawSpan, drawRun, drawBlock and the static forms all share this dispatch. advance gets
	 * the length but not the samples.
	 */
	final void drawSpan(int[] samples, int offset, int length) {
		if (enabled) {
			mixInto(samples, offset, length);
		} else {
			advance(length);
		}
	}

	/**
	 * Fixed at 255 here; subclasses may override it, like getMaxAlpha and getMinAlpha.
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

		// Replaces the action's argument array with the caller's array.
		action.args = args;
	}

	protected abstract AudioSink firstChild();

	protected abstract int length();

	/**
	 * Same enabled dispatch as drawSpan, taking the sink as a parameter.
	 */
	public static void dispatchWrite(AudioSink sink, int[] samples, int offset, int length) {
		if (sink.enabled) {
			sink.mixInto(samples, offset, length);
		} else {
			sink.advance(length);
		}
	}

	final void drawRun(int[] samples, int offset, int length) {
		if (enabled) {
			mixInto(samples, offset, length);
		} else {
			advance(length);
		}
	}

	/**
	 * Called in place of mixInto when disabled, receiving only how many samples to pass over.
	 */
	protected abstract void advance(int length);

	final void drawBlock(int[] samples, int offset, int length) {
		if (enabled) {
			mixInto(samples, offset, length);
		} else {
			advance(length);
		}
	}

	protected abstract AudioSink firstChildAlt();

	protected abstract AudioSink firstTarget();

	protected abstract AudioSink rootOutput();

	protected abstract AudioSink nextChild();

	protected abstract void advanceBy(int length);

	protected abstract AudioSink nextChildAlt();

	protected abstract int lengthAlt();

	protected abstract int delay();

	protected abstract AudioSink tailTarget();

	protected abstract void advanceTo(int length);

	int getMaxAlpha() {
		return 255;
	}

	protected abstract void skip(int length);

	public static void writeSpan(AudioSink sink, int[] samples, int offset, int length) {
		if (sink == null) {
			sink.drawRun(samples, offset, offset);
		}

		// This branch does the same dispatch as drawSpan.
		if (sink.enabled) {
			sink.mixInto(samples, offset, length);
		} else {
			sink.advance(length);
		}
	}

	int getMinAlpha() {
		return 255;
	}

	protected abstract void render(int[] samples, int offset, int length);

	/**
	 * Same enabled dispatch as drawSpan.
	 */
	public static void flushSpan(AudioSink sink, int[] samples, int offset, int length) {
		if (sink.enabled) {
			sink.mixInto(samples, offset, length);
		} else {
			sink.advance(length);
		}
	}

	protected abstract AudioSink endTarget();

	/**
	 * Adds this node's output into samples[offset .. offset+length) when enabled.
	 */
	protected abstract void mixInto(int[] samples, int offset, int length);
}
