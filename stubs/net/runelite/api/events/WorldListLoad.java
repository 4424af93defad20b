// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.World;

/** The world list was loaded. */
public class WorldListLoad {
	private final World[] worlds;

	public WorldListLoad(World[] worlds) {
		this.worlds = worlds;
	}

	public World[] getWorlds() {
		return worlds;
	}
}
