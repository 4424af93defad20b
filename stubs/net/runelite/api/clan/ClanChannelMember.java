// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable, Comparable<Nameable> {
	ClanRank getRank();
	int getWorld();
}
