package unnamed;

/**
 * When a world entity's view is drawn relative to the other entities of its parent view: in the
 * EARLY, MIDDLE or LATE pass. Entities of the primary pass are also checked against the players
 * standing on them; standard is the pass an entity has until the server sets one.
 */
public class PlayerAppearance2 extends IdEnum {

	static final PlayerAppearance2 EARLY = new PlayerAppearance2(0);
	static final PlayerAppearance2 MIDDLE = new PlayerAppearance2(1);
	static final PlayerAppearance2 LATE = new PlayerAppearance2(2);
	/**
	 * primary and standard are other names for EARLY and MIDDLE, not further passes.
	 */
	static final PlayerAppearance2 primary = EARLY;
	static final PlayerAppearance2 standard = MIDDLE;

	PlayerAppearance2(int id) {
		super(id);
	}

	/** The passes, by id. */
	static PlayerAppearance2[] values() {
		// The index in this array equals each pass's id.
		return new PlayerAppearance2[] {EARLY, MIDDLE, LATE};
	}

	/**
	 * The five-int forward of EntryValueComparator.sendPacket (which nothing calls). Its target
	 * cannot be told from the files: left open, it fails loudly instead of guessing.
	 */
	static void dispatch(PlayerAppearance2 target, int first, int second, int third, int fourth, int fifth, int guard) {
		throw new UnsupportedOperationException("PlayerAppearance2.dispatch: target not known");
	}
}
