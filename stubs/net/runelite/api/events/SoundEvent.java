// Stand-in for the host API (the outside code is not available): what its two sound events share.
package net.runelite.api.events;

/** A sound effect about to play (SoundEffectPlayed, AreaSoundEffectPlayed). */
abstract class SoundEvent {
	private final Object source;
	private int soundId;
	private int delay;
	private boolean consumed;

	SoundEvent(Object source) {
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
