package unnamed;

/** Hook points of the NPC update for the host. */
public class NpcHooks {

	/**
	 * Called after the update packet gave the NPC a new definition. The host API of this client
	 * takes no event for it, so nothing is posted; the cached model of the NPC is dropped.
	 */
	static void onDefinitionChanged(Npc npc, int guard) {
		// Both overrides are cleared, so the next model build passes no override.
		npc.clearModel();
	}
}
