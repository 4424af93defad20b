package unnamed;

/**
 * Applies an NPC's definition to the NPC after the update packet set it (ClanChat.readUpdates).
 */
public final class EntityUpdater {

	/**
	 * Gives the NPC what its definition holds for its movement: the fifteen movement sequences
	 * (idle, turns, walk, run and crawl in the four directions) and the turn speed. Npc.setDefinition
	 * already took the size. The same pairs as the animation override of the NPC update
	 * (PlayerSyncState), where no override is sent.
	 */
	static void applyDefinition(Npc npc, int guard) {
		Helpers definition = npc.definition;
		if (definition == null) {
			return;
		}
		npc.idleSequence = definition.idleAnimation * 779851975 * -1414801685;
		npc.turnLeftSequence = definition.turnLeftAnimation * 212706689 * 477907455;
		npc.turnRightSequence = definition.turnRightAnimation * 1614255837 * -1110099011;
		npc.walkSequence = definition.walkAnimation * 109040827 * -288798677;
		npc.walkBackSequence = definition.walkBackAnimation * 825444607 * -71793935;
		npc.walkLeftSequence = definition.walkLeftAnimation * 607178883 * 10780783;
		npc.walkRightSequence = definition.walkRightAnimation * 265164351 * 340770135;
		npc.runSequence = definition.runAnimation * 2077327355 * 123100233;
		npc.runBackSequence = definition.runBackAnimation * -897339007 * -473388357;
		npc.runLeftSequence = definition.runLeftAnimation * -1961668809 * -928507587;
		npc.runRightSequence = definition.runRightAnimation * -1300129257 * -576184123;
		npc.crawlSequence = definition.crawlAnimation * 1685743697 * -1527956029;
		npc.crawlBackSequence = definition.crawlBackAnimation * -1639084981 * 1958513407;
		npc.crawlLeftSequence = definition.crawlLeftAnimation * 1666277147 * -906303101;
		npc.crawlRightSequence = definition.crawlRightAnimation * 318249871 * 1328535603;
		npc.turnSpeed = definition.turnSpeed * 744554865;
	}

	private EntityUpdater() {
	}
}
