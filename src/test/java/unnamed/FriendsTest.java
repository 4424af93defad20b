package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The friends and ignore lists, their packets, limits and online/offline notices; the friends chat. */
class FriendsTest {

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		// Sent packets are captured so nextPacket can read or rule them out.
		TestHost.installWriter();
		// Fresh lists for each test, so no friend or ignore entry carries over.
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		LocalPlayer.localPlayer = new Player(1);
		LocalPlayer.localPlayer.username = new SortKey("Me");
		// Flag 0 is a non-members account, so the 200-friend limit applies.
		client.accountFlag = 0;
	}

	/** One friend-list record: not a rename, name, no previous name, world, rank, flags, note. */
	private static void friend(ByteArrayOutputStream out, String name, int world) {
		out.write(0);
		// The name and then an empty previous name, each ending in 0.
		out.writeBytes((name + "\0\0").getBytes());
		out.write(world >> 8);
		out.write(world);
		out.write(0);
		out.write(0);
		// Only an online friend carries the world-name string and the 5 bytes after it.
		if (world > 0) {
			out.writeBytes("W\0".getBytes());
			out.writeBytes(new byte[5]);
		}
		out.write(0);
	}

	private static void friendListPacket(ByteArrayOutputStream out) {
		byte[] payload = out.toByteArray();
		PacketBuffer2 in = new PacketBuffer2(payload.length + 8);
		System.arraycopy(payload, 0, in.buffer, 0, payload.length);
		FeatureToggle.handle(FeatureToggle.UPDATE_FRIENDLIST, in, payload.length);
	}

	private static String lastMessage() {
		return ((ChatMessage) TestHost.events.get(TestHost.events.size() - 1)).getMessage();
	}

	/**
	 * A friend seen on world 5, then on world 0: the list follows, and once the change has stood
	 * past its delay the client cycle's purge posts "has logged out" as a type-5 message.
	 */
	@Test
	void friendListPacketTracksWorldsAndNoticesLogout() {
		FriendsIgnoreManager lists = LazyLoader.sharedCache;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		friend(out, "Bob", 5);
		friendListPacket(out);
		SortKey bob = new SortKey("Bob");
		assertTrue(lists.friendList.hasEntry(bob, true));
		// Loading the list the first time queues no change.
		assertNull(lists.friendList.pendingQueue.takeHead(), "no notice for the list's first load");

		out.reset();
		friend(out, "Bob", 0);
		friendListPacket(out);
		assertFalse(lists.friendList.hasEntry(bob, true));
		assertTrue(lists.friendList.hasEntry(bob, false));

		int events = TestHost.events.size();
		// The change is still too recent, so the purge posts nothing.
		lists.purgeStaleEntries();
		assertEquals(events, TestHost.events.size(), "the notice waits");
		Link change = (Link) lists.friendList.pendingQueue.takeHead();
		// The change is backdated 60 seconds, in the form the field stores.
		change.timestamp = (int) (Clock.currentTimeMillis(0) / 1000L - 60) * 178947837;
		lists.purgeStaleEntries();
		assertEquals("Bob has logged out.", lastMessage());
		assertNull(lists.friendList.pendingQueue.takeHead());
	}

	/** Runs a friends-chat script op (3600s) with an optional int argument; returns what it pushed. */
	private static Object op(int opcode, int... argument) {
		// Both stacks are emptied so each op reads only its own argument.
		ItemContainerStore.lastContainerId = 0;
		Interpreter.stringStackSize = 0;
		for (int value : argument) {
			Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
		}
		assertEquals(1, Bounds.dispatchCommand(opcode, null, false, (byte) -2));
		// A string result is popped from the string stack, else the int result.
		if (Interpreter.stringStackSize != 0) {
			return Interpreter.stringStack[(Interpreter.stringStackSize += 743223397) * -1312719213];
		}
		return Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
	}

	/** The friends-chat packet: owner Own, channel Chat, kick rank 3, own rank 1; Bob on world 5 rank 2, Zed on world 301 rank -1. */
	private static void channelPacket() {
		// Bob's world is 0, 5 (5); Zed's is 1, 45 (301); Zed's rank byte -1.
		byte[] channel = {'O', 'w', 'n', 0, 'C', 'h', 'a', 't', 0, 3, 1,
				'B', 'o', 'b', 0, 0, 5, 2, 'Z', 'e', 'd', 0, 1, 45, -1};
		PacketBuffer2 in = new PacketBuffer2(64);
		System.arraycopy(channel, 0, in.buffer, 0, channel.length);
		FeatureToggle.handle(FeatureToggle.FRIENDSCHAT_CHANNEL, in, channel.length);
	}

	/**
	 * The friends-chat packet (owner Own, channel Chat, kick rank 3, own rank 1; Bob on world 5
	 * rank 2, Zed on world 301 rank -1) as the 3600 script ops read it; Bob is on the friends
	 * list, Zed not. An empty packet leaves the channel.
	 */
	@Test
	void friendsChatPacketFillsTheChannel() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		friend(out, "Bob", 5);
		friendListPacket(out);
		channelPacket();

		assertEquals("Chat", op(3611));
		assertEquals(2, op(3612));
		assertEquals("Zed", op(3613, 1));
		assertEquals(301, op(3614, 1));
		assertEquals(2, op(3615, 0));
		assertEquals(-1, op(3615, 1));
		assertEquals(3, op(3616));
		assertEquals(1, op(3618));
		assertEquals("Own", op(3625));
		// 1 for Bob, who is on the friends list; 0 for Zed.
		assertEquals(1, op(3626, 0));
		assertEquals(0, op(3626, 1));

		// A zero-length body leaves the channel, so the member count drops to 0.
		FeatureToggle.handle(FeatureToggle.FRIENDSCHAT_CHANNEL, new PacketBuffer2(8), 0);
		assertEquals(0, op(3612));
	}

	/** Script op 3655 orders the friends chat by the comparators set before it (3646: names, descending). */
	@Test
	void aScriptSortsTheFriendsChatChannel() {
		channelPacket();

		ItemContainerStore.lastContainerId = 0;
		// Argument 0 to 3646 picks names, descending: Zed before Bob.
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
		assertEquals(1, Bounds.dispatchCommand(3646, null, false, (byte) -2));
		assertEquals(1, Bounds.dispatchCommand(3655, null, false, (byte) -2));
		assertEquals(2, op(3612));
		assertEquals("Zed", op(3613, 0));
		assertEquals("Bob", op(3613, 1));
	}

	/** Script op 3605 (add friend): refused for oneself and for a full list, else sent. */
	@Test
	void addFriendChecksSelfAndLimit() {
		FriendsIgnoreManager lists = LazyLoader.sharedCache;
		lists.addFriendChecked("Me", (byte) 16);
		assertEquals(StringTable.cannotAddSelf, lastMessage());
		// A refused add sends no packet.
		assertNull(TestHost.nextPacket());

		lists.addFriendChecked("Cat", (byte) 16);
		Message packet = TestHost.nextPacket();
		int opcodeWord = new RandomState(new int[4]).nextBufferedWord((byte) 43);
		assertEquals(33, packet.buffer.buffer[0] - opcodeWord & 255);
		assertEquals("Cat", new String(packet.buffer.buffer, 2, 3));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 200 offline friends fill a non-members list.
		for (int i = 0; i < 200; i++) {
			friend(out, "F" + i, 0);
		}
		friendListPacket(out);
		assertEquals(200, lists.friendList.size(0));
		lists.addFriendChecked("Dan", (byte) 16);
		assertEquals(StringTable.friendListFull, lastMessage());
		assertNull(TestHost.nextPacket());

		// a members account (flag 1) may go past 200
		client.accountFlag = 1 * -2028153671;
		// Same name as the refused add, now sent.
		lists.addFriendChecked("Dan", (byte) 16);
		assertTrue(TestHost.nextPacket() != null);
	}

	/** The ignore-list packet: op 0 adds, op 4 removes; an ignored name can't be befriended. */
	@Test
	void ignoreListPacketAddsAndRemoves() {
		FriendsIgnoreManager lists = LazyLoader.sharedCache;
		// An add record carries two bytes after the name that the remove record has not.
		byte[] add = {0, 'E', 'v', 'e', 0, 0, 0};
		PacketBuffer2 in = new PacketBuffer2(16);
		System.arraycopy(add, 0, in.buffer, 0, add.length);
		FeatureToggle.handle(FeatureToggle.UPDATE_IGNORELIST, in, add.length);
		// Lookup ignores case: "eve" finds "Eve".
		assertTrue(lists.isIgnored(new SortKey("eve")));

		lists.addFriendChecked("Eve", (byte) 16);
		// The refusal names the ignored player, and no packet is sent.
		assertTrue(lastMessage().contains("Eve"));
		assertNull(TestHost.nextPacket());

		byte[] remove = {4, 'E', 'v', 'e', 0};
		in = new PacketBuffer2(16);
		System.arraycopy(remove, 0, in.buffer, 0, remove.length);
		FeatureToggle.handle(FeatureToggle.UPDATE_IGNORELIST, in, remove.length);
		assertFalse(lists.isIgnored(new SortKey("Eve")));
	}
}
