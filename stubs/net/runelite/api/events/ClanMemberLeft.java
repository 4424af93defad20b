// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

/** A member is leaving a clan channel; it is still in the member list. */
public class ClanMemberLeft {
	private final ClanChannel clanChannel;
	private final ClanChannelMember clanMember;

	public ClanMemberLeft(ClanChannel clanChannel, ClanChannelMember clanMember) {
		this.clanChannel = clanChannel;
		this.clanMember = clanMember;
	}

	public ClanChannel getClanChannel() {
		return clanChannel;
	}

	public ClanChannelMember getClanMember() {
		return clanMember;
	}
}
