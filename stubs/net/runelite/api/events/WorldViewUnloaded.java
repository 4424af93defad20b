// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A world view is being unloaded. */
public class WorldViewUnloaded {
	private final Object worldView;

	public WorldViewUnloaded(Object worldView) {
		this.worldView = worldView;
	}

	public Object getWorldView() {
		return worldView;
	}
}
