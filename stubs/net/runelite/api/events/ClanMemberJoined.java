// Stand-in for the host API (the outside code is not available): only what the client's files use.
package net.runelite.api.events;

import net.runelite.api.clan.ClanChannel;
import net.runelite.api.clan.ClanChannelMember;

/** A member joined a clan channel. */
public class ClanMemberJoined {
	private final ClanChannel clanChannel;
	private final ClanChannelMember clanMember;

	public ClanMemberJoined(ClanChannel clanChannel, ClanChannelMember clanMember) {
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
