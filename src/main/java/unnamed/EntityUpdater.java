package unnamed;

/**
 * Applies an NPC's definition to the NPC after the update packet set it (ClanChat.readUpdates).
 */
public final class EntityUpdater {

	/**
	 * Copies what the definition gives the NPC's movement state. Npc.setDefinition already takes
	 * the size. LEFT TO DO (see social-notes.md): the animation set and turn speed, once the NPC
	 * definition (Helpers) has those fields.
	 */
	static void applyDefinition(Npc npc, int guard) {
	}

	private EntityUpdater() {
	}
}
