// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A sound effect with a position in the scene is about to play. */
public class AreaSoundEffectPlayed {
	private final Object source;
	private int soundId;
	private int sceneX;
	private int sceneY;
	private int range;
	private int delay;
	private boolean consumed;

	public AreaSoundEffectPlayed(Object source) {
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

	public int getSceneX() {
		return sceneX;
	}

	public void setSceneX(int sceneX) {
		this.sceneX = sceneX;
	}

	public int getSceneY() {
		return sceneY;
	}

	public void setSceneY(int sceneY) {
		this.sceneY = sceneY;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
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
