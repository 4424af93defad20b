// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A sound effect with a position in the scene is about to play. */
public class AreaSoundEffectPlayed extends SoundEvent {
	private int sceneX;
	private int sceneY;
	private int range;

	public AreaSoundEffectPlayed(Object source) {
		super(source);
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
}
