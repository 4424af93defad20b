// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** An animation definition was loaded. */
public class PostAnimation {
	private final Object animation;

	public PostAnimation(Object animation) {
		this.animation = animation;
	}

	public Object getAnimation() {
		return animation;
	}
}
