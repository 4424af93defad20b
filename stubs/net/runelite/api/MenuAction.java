// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/**
 * Menu entry types by the opcode the client stores for the entry. Opcodes 2000 and above are the
 * same actions deprioritized (opcode + 2000), so every constant here is below 2000. The two
 * RUNELITE constants are entries that the host adds; the game never sends them.
 */
public enum MenuAction {
	ITEM_USE_ON_NPC(7),
	WIDGET_TARGET_ON_NPC(8),
	NPC_FIRST_OPTION(9),
	NPC_SECOND_OPTION(10),
	NPC_THIRD_OPTION(11),
	NPC_FOURTH_OPTION(12),
	NPC_FIFTH_OPTION(13),
	ITEM_USE_ON_PLAYER(14),
	WIDGET_TARGET_ON_PLAYER(15),
	/** The identifier holds the player index plus one. */
	WALK(23),
	WIDGET_TARGET(25),
	WIDGET_CONTINUE(30),
	PLAYER_FIRST_OPTION(44),
	PLAYER_SECOND_OPTION(45),
	PLAYER_THIRD_OPTION(46),
	PLAYER_FOURTH_OPTION(47),
	PLAYER_FIFTH_OPTION(48),
	PLAYER_SIXTH_OPTION(49),
	PLAYER_SEVENTH_OPTION(50),
	PLAYER_EIGHTH_OPTION(51),
	CC_OP(57),
	WIDGET_TARGET_ON_WIDGET(58),
	EXAMINE_NPC(1003),
	CC_OP_LOW_PRIORITY(1007),
	RUNELITE_WIDGET(1500),
	RUNELITE_PLAYER(1501),
	/** Any opcode that has no constant here. */
	UNKNOWN(-1);

	private final int id;

	MenuAction(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** The constant for an opcode, UNKNOWN where there is none. */
	public static MenuAction of(int id) {
		for (MenuAction a : values()) {
			if (a.id == id) {
				return a;
			}
		}
		// RuneLite names many opcodes this stub lacks; those give UNKNOWN here instead.
		return UNKNOWN;
	}
}
