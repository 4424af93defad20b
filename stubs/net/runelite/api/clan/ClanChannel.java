// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.clan;

import java.util.List;

public interface ClanChannel {
	String getName();
	List<ClanChannelMember> getMembers();
	/** The member with this name, or null. */
	ClanChannelMember findMember(String name);
}
