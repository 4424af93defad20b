package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The clan-channel packets (full and delta) and the clan settings packet, as the client decodes and uses them. */
class ClanChatTest {

	/**
	 * Runs before every test so each starts from a freshly installed host and no clan state from
	 * the one before.
	 */
	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
	}

	private static void handle(byte[] payload) {
		// The one-argument form always sends a full channel packet.
		handle(FeatureToggle.CLANCHANNEL_FULL, payload);
	}

	private static void handle(FeatureToggle type, byte[] payload) {
		// The buffer has spare room past the payload; the handler gets the payload length
		// separately and reads only that far.
		PacketBuffer2 in = new PacketBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.buffer, 0, payload.length);
		FeatureToggle.handle(type, in, payload.length);
	}

	/** Writes the bytes given as ints and strings (a string ends with 0). */
	private static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof String) {
				// getBytes uses the platform charset; the names here are ASCII, so each character
				// is one byte.
				out.writeBytes((part + "\0").getBytes());
			} else {
				// write(int) keeps only the low 8 bits, so 255 and -1 both become the byte 0xFF.
				out.write((Integer) part);
			}
		}
		return out.toByteArray();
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
		// The key is an 8-byte big-endian long, here 9, which assertMembers checks as 9L.
		out.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 0, 9});
		out.writeBytes(new byte[8]);
		out.writeBytes("Clan\0".getBytes());
		out.write(0);
		// Talk rank 1, then join rank 0.
		out.write(1);
		out.write(0);
		// Member count as a 2-byte big-endian value: 2.
		out.writeBytes(new byte[] {0, 2});
		String[] names = {"Ann", "Bob"};
		// Rank -1 is written as 0xFF and reads back as -1, so the rank byte is read signed.
		int[] ranks = {3, -1};
		int[] worlds = {301, 0};
		for (int i = 0; i < 2; i++) {
			if ((flags & 1) != 0) {
				out.writeBytes(new byte[8]);
			}
			out.writeBytes((names[i] + "\0").getBytes());
			out.write(ranks[i]);
			// World as 2 bytes big-endian: 301 is written as 1, 45.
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
		// Lookup ignores case: "bob" finds "Bob" at index 1.
		assertEquals(1, chat.indexOfName("bob"));
		ClanMember ann = (ClanMember) chat.members.get(0);
		assertEquals(3, ann.getRankId());
		assertEquals(301, ann.getWorld());
		assertEquals(-1, ((ClanMember) chat.members.get(1)).getRankId());
	}

	/**
	 * Slot 1 (the clan) filled from the packet: a listed player counts as clan, others not; no body
	 * clears; the extended and versioned member forms read alike.
	 */
	@Test
	void fullChannelPacketFillsTheSlot() {
		handle(channel(1, 2, 0));
		assertMembers(client.clanChats[1]);

		Player ann = new Player(2);
		ann.username = new SortKey("ann");
		// "ann" matches the listed "Ann" in clan slot 1, so the name check ignores case.
		assertTrue(ann.isTarget(0));
		Player cal = new Player(3);
		cal.username = new SortKey("Cal");
		assertFalse(cal.isTarget(0));

		// A body of the slot byte alone empties that slot.
		handle(new byte[] {1});
		assertNull(client.clanChats[1]);

		// Flag 1 puts a long before each member, flag 4 a version byte; version 3 a byte after each.
		handle(channel(1, 1 | 2 | 4, 3));
		assertMembers(client.clanChats[1]);
	}

	/**
	 * The delta packet (FeatureToggle's layout) on the channel [Ann 3 w301, Bob -1 w0]: add Cal
	 * (rank 2, world 5), update 0 to Ann rank 4 w302, remove 1 (Bob), rename to Den with join
	 * rank 3, talk 2, then the second update form sets 1 (Cal) to Cal rank 1 w6.
	 */
	@Test
	void deltaPacketAddsUpdatesAndRemovesMembers() {
		handle(channel(0, 2, 0));
		handle(FeatureToggle.CLANCHANNEL_DELTA, bytes(0,
				1, 255, "Cal", 0, 5, 2, 0, 0, 0, 0, 0, 0, 0, 0,
				2, 0, 0, 4, 1, 46, 0, 0, 0, 0, 0, 0, 0, 0, "Ann",
				3, 0, 1, 0, 255,
				4, "Den", 0, 3, 2,
				5, 0, 0, 1, 1, 0, 6, 0, 0, 0, 0, "Cal", 0));
		ClanChat chat = client.clanChats[0];
		assertEquals("Den", chat.getName());
		assertEquals(3, chat.joinRank);
		assertEquals(2, chat.talkRank);
		// 2 members, plus Cal, minus Bob, leaves 2.
		assertEquals(2, chat.getMemberCount());
		ClanMember ann = (ClanMember) chat.members.get(0);
		ClanMember cal = (ClanMember) chat.members.get(1);
		assertEquals(4, ann.getRankId());
		assertEquals(302, ann.getWorld());
		assertEquals(1, cal.getRankId());
		assertEquals(6, cal.getWorld());
		// Removing Bob at index 1 moves Cal down from index 2 to 1.
		assertEquals(1, chat.indexOfName("cal"));
		assertEquals(-1, chat.indexOfName("bob"));
	}

	/**
	 * The settings packet on slot 0: name, members Ann and Bob added, Bob's rank 5, Ann removed,
	 * Bob's extra-info bits 2..3 = 3 (12), parameter 7 = 42, bits 4..7 of parameter 7 = 5
	 * (42 = 0x2A -> 0x5A = 90), guests allowed with ranks 1-4; an empty packet clears the slot.
	 */
	@Test
	void settingsPacketUpdatesClanSettings() {
		// Cleared first so the assertions prove the packet made the settings.
		AnimationDef.sharedConfig = null;
		handle(FeatureToggle.CLANSETTINGS_DELTA, bytes(0,
				1, "Clan", 0, 0, 0, 0,
				2, 255, "Ann", 0, 10,
				2, 255, "Bob", 0, 11,
				4, 0, 1, 5,
				3, 0, 0,
				5, 0, 0, 0, 0, 0, 3, 2, 3,
				9, 0, 0, 0, 7, 0, 0, 0, 42,
				10, 0, 0, 0, 7, 0, 0, 0, 5, 4, 7,
				8, 1, 1, 2, 3, 4));
		SettingSource settings = AnimationDef.sharedConfig;
		assertEquals("Clan", settings.title);
		assertEquals(1, settings.memberCount);
		assertEquals("Bob", settings.memberNames[0]);
		assertEquals(11, settings.memberDays[0]);
		assertEquals(5, settings.memberRanks[0]);
		// 3 placed in bits 2..3 is 3 << 2 = 12.
		assertEquals(12, settings.memberExtra[0]);
		assertEquals(90, settings.get(7, 0));
		assertTrue(settings.enabled);
		assertEquals(4, settings.hourValue);

		// The leading byte alone clears the settings.
		handle(FeatureToggle.CLANSETTINGS_DELTA, bytes(0));
		assertNull(AnimationDef.sharedConfig);
	}
}
