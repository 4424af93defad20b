// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

/** A world entity was removed. */
public class WorldEntityDespawned {
	private final Object worldEntity;

	public WorldEntityDespawned(Object worldEntity) {
		this.worldEntity = worldEntity;
	}

	public Object getWorldEntity() {
		return worldEntity;
	}
}
