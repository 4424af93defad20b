package unnamed;

/** What the camera follows: kind 0 a player, 1 an NPC, 2 a world entity (client.followTargetIndex). */
public class FollowTarget {
	/** The current follow target. */
	static FollowTarget instance = new FollowTarget();

	/** The kind of the followed entity, read through 4310619. */
	int kind;
}
