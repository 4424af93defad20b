package unnamed;

/**
 * The four interaction modes of a world entity (FlagEntry.getUnitModes), by id; TileTable asks
 * them whether a menu action may target the entity. The three flags the checks take are, in
 * order: the target's world entity shows a non-standard appearance, the target id is -1 (the
 * top-level world, not a world entity), the target is the local player's own world entity.
 * The rule of each mode (no file states them; chosen from what the modes are for, see
 * social-notes.md), the same for every action group that TileTable asks about:
 * FIRST (the default) allows all; SECOND allows only the top-level world and the player's own
 * entity; THIRD allows all but an entity shown in a non-standard appearance (unless it is the
 * player's own); FOURTH allows only the player's own entity.
 */
public class ActionChecks implements IndexedEnum {

	/**
	 * The ids 0 to 3 are the cases of evaluate, so a new constant needs a case there or it denies
	 * everything.
	 */
	static final ActionChecks FIRST = new ActionChecks(0);
	static final ActionChecks SECOND = new ActionChecks(1);
	static final ActionChecks THIRD = new ActionChecks(2);
	static final ActionChecks FOURTH = new ActionChecks(3);

	/** The id, read three ways by its callers (mode, selectedIndex, mask), each scaled. */
	final int mode;
	final int selectedIndex;
	final int mask;

	/**
	 * The id is stored three times, each scaled differently. Reading mode through -1645986935
	 * gives the id back (SECOND reads as 1), which is what every check passes to evaluate.
	 */
	ActionChecks(int id) {
		this.mode = id * -666326343;
		this.selectedIndex = id * 2143405069;
		this.mask = id * 1928929873;
	}

	/**
	 * Both return the id, 0 to 3, whatever key is given.
	 */
	@Override
	public int mapIndex(int key) {
		return this.mode * -1645986935;
	}

	@Override
	public int size() {
		return this.mode * -1645986935;
	}

	/** Whether the mode allows the action for these flags. */
	boolean evaluate(int mode, boolean appearance, boolean anyTarget, boolean self, int guard) {
		switch (mode) {
		case 0:
			return true;
		case 1:
			return anyTarget || self;
		case 2:
			return !appearance || self;
		case 3:
			return self;
		default:
			return false;
		}
	}

	/** The mode's rule for the ground-item options (TileTable action codes 16 to 22). */
	boolean allowsGroundItemOps(boolean appearance, boolean anyTarget, boolean self, byte guard) {
		// Every action group uses the same rule, so these methods differ only in which group they
		// are asked for.
		return this.evaluate(this.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	/** The mode's rule for the NPC options (codes 7 to 13). */
	boolean allowsNpcOps(boolean appearance, boolean anyTarget, boolean self, int guard) {
		return this.evaluate(this.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	/** The mode's rule for the codes ZoneSize.isSpecialId names. */
	boolean allowsSpecialOps(boolean appearance, boolean anyTarget, boolean self, int guard) {
		return this.evaluate(this.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	/** The mode's rule for examining an object (code 1002). */
	boolean allowsObjectExamine(boolean appearance, boolean anyTarget, boolean self, int guard) {
		return this.evaluate(this.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	/** The mode's rule for examining an NPC (code 1003). */
	boolean allowsNpcExamine(boolean appearance, boolean anyTarget, boolean self, byte guard) {
		return this.evaluate(this.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	/**
	 * Unlike the others, this takes the mode from the caller instead of this constant's own id.
	 */
	boolean checkEnabled(int mode, boolean appearance, boolean anyTarget, boolean self, int guard) {
		return this.evaluate(mode, appearance, anyTarget, self, guard);
	}

	/**
	 * The same check, made on the given constant, which must not be null.
	 */
	static boolean allowsObjectOps(ActionChecks checks, boolean appearance, boolean anyTarget, boolean self, byte guard) {
		return checks.evaluate(checks.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	static boolean allowsItemExamine(ActionChecks checks, boolean appearance, boolean anyTarget, boolean self, int guard) {
		return checks.evaluate(checks.mode * -1645986935, appearance, anyTarget, self, guard);
	}
}
