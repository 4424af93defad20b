// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

import java.util.Collection;
import java.util.EnumSet;

/** World types, each one bit of the flags word that the world list gives a world. */
public enum WorldType {
	MEMBERS(1),
	PVP(1 << 2),
	BOUNTY(1 << 5),
	PVP_ARENA(1 << 6),
	SKILL_TOTAL(1 << 7),
	QUEST_SPEEDRUNNING(1 << 8),
	HIGH_RISK(1 << 10),
	LAST_MAN_STANDING(1 << 14),
	BETA_WORLD(1 << 16),
	NOSAVE_MODE(1 << 25),
	TOURNAMENT_WORLD(1 << 26),
	FRESH_START_WORLD(1 << 27),
	DEADMAN(1 << 29),
	SEASONAL(1 << 30);

	private final int mask;

	WorldType(int mask) {
		this.mask = mask;
	}

	public int getMask() {
		return mask;
	}

	/** The types whose bit is set in the flags word; bits with no type are dropped. */
	public static EnumSet<WorldType> fromMask(int mask) {
		EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);
		for (WorldType type : values()) {
			if ((mask & type.mask) != 0) {
				types.add(type);
			}
		}
		return types;
	}

	/** The flags word with the bit of every given type set. */
	public static int toMask(Collection<WorldType> types) {
		int mask = 0;
		for (WorldType type : types) {
			mask |= type.mask;
		}
		return mask;
	}
}
