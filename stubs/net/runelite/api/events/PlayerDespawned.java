// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A player was removed from its world view. */
public class PlayerDespawned {
	private final Object player;

	public PlayerDespawned(Object player) {
		this.player = player;
	}

	public Object getPlayer() {
		return player;
	}
}
