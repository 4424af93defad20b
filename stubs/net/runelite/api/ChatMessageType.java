// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/**
 * Chat message types by the type number the server sends. The two group-ironman variants are
 * never sent: the client reports a clan chat or clan message as one of them when its text carries
 * the leading "|" marker, so they take numbers outside the server's range.
 */
public enum ChatMessageType {
	CLAN_CHAT(41),
	CLAN_MESSAGE(44),
	CLAN_GIM_CHAT(-41),
	CLAN_GIM_MESSAGE(-44),
	/** Any type number that has no constant here. */
	UNKNOWN(-1);

	private final int type;

	ChatMessageType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The constant for a type number, UNKNOWN where there is none. */
	public static ChatMessageType of(int type) {
		for (ChatMessageType t : values()) {
			if (t.type == type) {
				return t;
			}
		}
		return UNKNOWN;
	}
}
