package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 15: the full clan-channel packet, as the client decodes and uses it. */
class ClanChatTest {

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
	}

	private static void handle(byte[] payload) {
		PacketBuffer2 in = new PacketBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.buffer, 0, payload.length);
		FeatureToggle.handle(FeatureToggle.CLANCHANNEL_FULL, in, payload.length);
	}

	/**
	 * The channel header (slot, flags, [version], key, timestamp, name, a skipped byte, talk and
	 * join ranks, member count) and its members ([long], name, rank, world, [a skipped byte]).
	 */
	private static byte[] channel(int slot, int flags, int version) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(slot);
		out.write(flags);
		if ((flags & 4) != 0) {
			out.write(version);
		}
		out.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 0, 9});
		out.writeBytes(new byte[8]);
		out.writeBytes("Clan\0".getBytes());
		out.write(0);
		out.write(1);
		out.write(0);
		out.writeBytes(new byte[] {0, 2});
		String[] names = {"Ann", "Bob"};
		int[] ranks = {3, -1};
		int[] worlds = {301, 0};
		for (int i = 0; i < 2; i++) {
			if ((flags & 1) != 0) {
				out.writeBytes(new byte[8]);
			}
			out.writeBytes((names[i] + "\0").getBytes());
			out.write(ranks[i]);
			out.write(worlds[i] >> 8);
			out.write(worlds[i]);
			if (version >= 3) {
				out.write(77);
			}
		}
		return out.toByteArray();
	}

	private static void assertMembers(ClanChat chat) {
		assertEquals("Clan", chat.getName());
		assertEquals(9L, chat.key);
		assertEquals(1, chat.talkRank);
		assertEquals(2, chat.getMemberCount());
		assertEquals(1, chat.indexOfName("bob"));
		ClanMember ann = (ClanMember) chat.members.get(0);
		assertEquals(3, ann.getRankId());
		assertEquals(301, ann.getWorld());
		assertEquals(-1, ((ClanMember) chat.members.get(1)).getRankId());
	}

	/** Slot 1 (the clan) filled from the packet: a listed player counts as clan, others not; no body clears. */
	@Test
	void fullChannelPacketFillsTheSlot() {
		handle(channel(1, 2, 0));
		assertMembers(client.clanChats[1]);

		Player ann = new Player(2);
		ann.username = new SortKey("ann");
		assertTrue(ann.isTarget(0));
		Player cal = new Player(3);
		cal.username = new SortKey("Cal");
		assertFalse(cal.isTarget(0));

		handle(new byte[] {1});
		assertNull(client.clanChats[1]);
	}

	/** Flag 1 puts a long before each member, flag 4 a version byte; version 3 a byte after each. */
	@Test
	void readsExtendedAndVersionedMembers() {
		handle(channel(0, 1 | 2 | 4, 3));
		assertMembers(client.clanChats[0]);
	}
}
