// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** An NPC was removed from its world view. */
public class NpcDespawned {
	private final Object npc;

	public NpcDespawned(Object npc) {
		this.npc = npc;
	}

	public Object getNpc() {
		return npc;
	}
}
