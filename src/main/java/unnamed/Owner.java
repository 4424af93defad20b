package unnamed;

/**
 * Who controls a world entity (Actor.controller): the player that steers it, or none. SlotBuffer
 * keeps one as its owner.
 */
public class Owner {

	/** The controlling player, or null. */
	Player player;

	/** Drops the controlling player. */
	void reset(int guard) {
		// Only the player is cleared; the Owner object stays, so holders keep the same reference.
		this.player = null;
	}
}
