// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A sound effect with no position is about to play. */
public class SoundEffectPlayed {
	private final Object source;
	private int soundId;
	private int delay;
	private boolean consumed;

	public SoundEffectPlayed(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}

	public int getSoundId() {
		return soundId;
	}

	public void setSoundId(int soundId) {
		this.soundId = soundId;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	/** A listener takes the event over: the client then skips its own handling. */
	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
