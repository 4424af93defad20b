// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** An actor's animation changed. */
public class AnimationChanged {
	private Object actor;

	public Object getActor() {
		return actor;
	}

	public void setActor(Object actor) {
		this.actor = actor;
	}
}
