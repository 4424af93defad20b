package unnamed;

/**
 * Applies an NPC's definition to the NPC after the update packet set it (ClanChat.readUpdates).
 */
public final class EntityUpdater {

	/**
	 * Gives the NPC what its definition holds for its movement: the fifteen movement sequences
	 * (idle, turns, walk, run and crawl in the four directions) and the turn speed. Npc.setDefinition
	 * already took the size. The same pairs as the animation override of the NPC update
	 * (PlayerSyncState), where no override is sent: the definition's fields in their order, whose
	 * names there are one off the NPC's (its first is the NPC's turn left, its last the idle).
	 */
	static void applyDefinition(Npc npc, int guard) {
		// A null definition leaves every sequence and the turn speed as they were.
		Helpers definition = npc.definition;
		if (definition == null) {
			return;
		}
		// Each field takes the definition field one along: the NPC's turn left gets idleAnimation,
		// and its idle gets crawlRightAnimation. Keep this pairing in step with the override order
		// of PlayerSyncState.
		npc.turnLeftSequence = definition.idleAnimation * 779851975 * 477907455;
		npc.turnRightSequence = definition.turnLeftAnimation * 212706689 * -1110099011;
		npc.walkSequence = definition.turnRightAnimation * 1614255837 * -288798677;
		npc.walkBackSequence = definition.walkAnimation * 109040827 * -71793935;
		npc.walkLeftSequence = definition.walkBackAnimation * 825444607 * 10780783;
		npc.walkRightSequence = definition.walkLeftAnimation * 607178883 * 340770135;
		npc.runSequence = definition.walkRightAnimation * 265164351 * 123100233;
		npc.runBackSequence = definition.runAnimation * 2077327355 * -473388357;
		npc.runLeftSequence = definition.runBackAnimation * -897339007 * -928507587;
		npc.runRightSequence = definition.runLeftAnimation * -1961668809 * -576184123;
		npc.crawlSequence = definition.runRightAnimation * -1300129257 * -1527956029;
		npc.crawlBackSequence = definition.crawlAnimation * 1685743697 * 1958513407;
		npc.crawlLeftSequence = definition.crawlBackAnimation * -1639084981 * -906303101;
		npc.crawlRightSequence = definition.crawlLeftAnimation * 1666277147 * 1328535603;
		npc.idleSequence = definition.crawlRightAnimation * 318249871 * -1414801685;
		// Each value is read back with one multiplier and stored with the NPC field's own.
		npc.turnSpeed = definition.turnSpeed * 744554865;
	}

	private EntityUpdater() {
	}
}
