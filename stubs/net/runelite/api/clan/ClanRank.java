// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.clan;

/** A clan member's rank, the signed rank byte the server sends. */
public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClanRank && ((ClanRank) o).rank == rank;
	}

	@Override
	public int hashCode() {
		return rank;
	}

	@Override
	public String toString() {
		return "ClanRank(" + rank + ")";
	}
}
