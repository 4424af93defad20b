// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A player was added to its world view. */
public class PlayerSpawned {
	private final Object player;

	public PlayerSpawned(Object player) {
		this.player = player;
	}

	public Object getPlayer() {
		return player;
	}
}
