/*
 * Holds playback state: references to an InstrumentSet, a sample, a SpriteCache envelope and a
 * SampleChannel player, plus integer pitch, volume, pan, timing and vibrato fields.
 */
package unnamed;

public class PlaybackState extends Node {
	int pitch;
	int releaseTime;
	InstrumentSet instrument;
	SceneReset sample;
	SpriteCache envelope;
	int volume;
	static final int MAX_BYTES = 1048576;
	int channel;
	int exclusiveClass;
	int attackIndex;
	int releaseIndex;
	int pan;
	int portamentoFactor;
	int attackTime;
	int note;
	int portamentoDelta;
	int decayPosition;
	int vibratoDelay;
	int vibratoPhase;
	int pauseFlag;
	SampleChannel player;
	int fadeTicks;
	int phase;
	static int instanceCount;

	/**
	 * Nulls all four object references and leaves every int field as is; clearReferencesSafe,
	 * resetReferences and releaseReferences do the same.
	 */
	void clearReferences() {
		instrument = null;
		sample = null;
		envelope = null;
		player = null;
	}

	void clearReferencesSafe(byte b){
		try{
			instrument = null;
			sample = null;
			envelope = null;
			player = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "nk.ac(" + ')');
		}
	}

	PlaybackState() {
	}

	void resetReferences() {
		instrument = null;
		sample = null;
		envelope = null;
		player = null;
	}

	public static int getFrameCount(Widget widget) {
		return widget.frameCount * -1961256747;
	}

	void releaseReferences() {
		instrument = null;
		sample = null;
		envelope = null;
		player = null;
	}
}
