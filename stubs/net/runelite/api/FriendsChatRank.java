// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api;

/** Friends chat ranks by the rank number the server sends. */
public enum FriendsChatRank {
	UNRANKED(-1),
	FRIEND(0),
	RECRUIT(1),
	CORPORAL(2),
	SERGEANT(3),
	LIEUTENANT(4),
	CAPTAIN(5),
	GENERAL(6),
	OWNER(7),
	JMOD(127);

	private final int value;

	FriendsChatRank(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/** The rank for a rank number, or null for a number with no rank. */
	public static FriendsChatRank valueOf(int value) {
		for (FriendsChatRank rank : values()) {
			if (rank.value == value) {
				return rank;
			}
		}
		return null;
	}
}
