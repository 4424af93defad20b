package unnamed;

public class PlaybackState extends Node {
	int height;
	int width;
	InstrumentSet instrumentSet;
	PcmStream tracker;
	SpriteCache envelope;
	int volume;
	static final int MAX_BYTES = 1048576;
	int position;
	int duration;
	int offset;
	int rate;
	int pan;
	int index;
	int tempo;
	int gain;
	int delay;
	int length;
	int counter;
	int loops;
	SampleChannel player;
	int pitch;
	int phase;
	static int instanceCount;

	/**
	 * Drops the links to the instrument set, stream, envelope and channel so that they can be
	 * freed.
	 */
	void clearReferences() {
		instrumentSet = null;
		tracker = null;
		envelope = null;
		player = null;
	}

	void clearReferencesSafe(byte b){
		try{
			instrumentSet = null;
			tracker = null;
			envelope = null;
			player = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "nk.ac(" + ')');
		}
	}

	PlaybackState() {
	}

	void resetReferences() {
		instrumentSet = null;
		tracker = null;
		envelope = null;
		player = null;
	}

	/**
	 * The stored value is scaled by a constant on every read.
	 */
	public static int getFrameCount(Widget widget) {
		return widget.frameCount * -1961256747;
	}

	void releaseReferences() {
		instrumentSet = null;
		tracker = null;
		envelope = null;
		player = null;
	}
}
