package unnamed;

/**
 * The four interaction modes of a world entity (FlagEntry.getUnitModes), by id; TileTable asks
 * them whether a menu action may target the entity. The three flags the checks take are, in
 * order: the entity has a non-standard appearance, the target id is -1, the target is the local
 * player.
 * LEFT TO DO (see social-notes.md): the rule of each mode is not known from the files; every
 * check allows the action (no restriction).
 */
public class ActionChecks implements IndexedEnum {

	static final ActionChecks FIRST = new ActionChecks(0);
	static final ActionChecks SECOND = new ActionChecks(1);
	static final ActionChecks THIRD = new ActionChecks(2);
	static final ActionChecks FOURTH = new ActionChecks(3);

	/** The id, read three ways by its callers (mode, selectedIndex, mask), each scaled. */
	final int mode;
	final int selectedIndex;
	final int mask;

	ActionChecks(int id) {
		this.mode = id * -666326343;
		this.selectedIndex = id * 2143405069;
		this.mask = id * 1928929873;
	}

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
		return true;
	}

	boolean checkEnabled(int mode, boolean appearance, boolean anyTarget, boolean self, int guard) {
		return this.evaluate(mode, appearance, anyTarget, self, guard);
	}

	static boolean allowsObjectOps(ActionChecks checks, boolean appearance, boolean anyTarget, boolean self, byte guard) {
		return checks.evaluate(checks.mode * -1645986935, appearance, anyTarget, self, guard);
	}

	static boolean allowsItemExamine(ActionChecks checks, boolean appearance, boolean anyTarget, boolean self, int guard) {
		return checks.evaluate(checks.mode * -1645986935, appearance, anyTarget, self, guard);
	}
}
