package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Chat in (overhead chat; game messages: HostApiTest) and out (public and private chat). */
class ChatTest {

	/**
	 * A hand-built Huffman table: 'a' has a 1-bit code, 'b' and 'c' 2-bit codes. The canonical
	 * assignment gives a = 0, b = 10, c = 11, so "abc" packs to 0 10 11 000 = 0x58.
	 */
	static Codec abcCodec() {
		byte[] lengths = new byte[256];
		// Every byte left at length 0 gets no code.
		lengths['a'] = 1;
		lengths['b'] = 2;
		lengths['c'] = 2;
		return new Codec(lengths);
	}

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		ClientUtils.codec = abcCodec();
	}

	private static void pushInt(int value) {
		// Pushes onto the script int stack, one above its current top.
		Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = value;
	}

	private static void pushString(String value) {
		Interpreter.stringStack[(Interpreter.stringStackSize += -743223397) * -1312719213 - 1] = value;
	}

	/** Script op 5008 (public chat): type, style, effect, then the text in Huffman codes. */
	@Test
	void sendsPublicChatHuffmanCoded() {
		// Both stacks start empty, so the op reads exactly the values pushed here.
		ItemContainerStore.lastContainerId = 0;
		Interpreter.stringStackSize = 0;
		pushInt(0);
		pushString("red:wave:abc"); // colour prefix 1 and effect prefix 1 (StringTable's)
		assertEquals(1, Bounds.dispatchCommand(5008, null, false, (byte) -2));

		Message packet = TestHost.nextPacket();
		byte[] bytes = packet.buffer.buffer;
		// The writer's cipher has the same seed, so its first word undoes the opcode byte to 94.
		int opcodeWord = new RandomState(new int[4]).nextBufferedWord((byte) 43);
		assertEquals(94, bytes[0] - opcodeWord & 255);
		// length 5 (type, style, effect, smart 3, one code byte), type 0, style 1, effect 1
		assertEquals(5, bytes[1]);
		assertEquals(0, bytes[2]);
		assertEquals(1, bytes[3]);
		assertEquals(1, bytes[4]);
		// Smart 3 is the character count that comes before the codes.
		assertEquals(3, bytes[5]);
		assertEquals(0x58, bytes[6] & 255);
		// Seeks to the smart at offset 5, where readString starts decoding.
		TestHost.seek(packet.buffer, 5);
		// capitalizeSentences turns the decoded "abc" into "Abc".
		assertEquals("Abc", MapUtils.capitalizeSentences(AnimationDef.readString(packet.buffer, 981456664), 627778459));
	}

	/** Script op 5009 (private message): short length, the recipient's name, the coded text. */
	@Test
	void sendsPrivateMessage() {
		Interpreter.stringStackSize = 0;
		pushString("bob");
		pushString("cab");
		assertEquals(1, Bounds.dispatchCommand(5009, null, false, (byte) -2));

		Message packet = TestHost.nextPacket();
		byte[] bytes = packet.buffer.buffer;
		// body: "bob\0" (4), smart 3 (1), 11 0 10 000 = 0xD0 (1)
		assertEquals(6, (bytes[1] & 255) << 8 | bytes[2] & 255);
		assertEquals("bob", new String(bytes, 3, 3));
		assertEquals(0, bytes[6]);
		assertEquals(3, bytes[7]);
		assertEquals(0xD0, bytes[8] & 255);
		// Seeks past the name to the smart at offset 7.
		TestHost.seek(packet.buffer, 7);
		assertEquals("cab", AnimationDef.readString(packet.buffer, 981456664));
	}

	/**
	 * Overhead chat (what the player update's chat block calls): the text shows trimmed above the
	 * player with colour (high byte) and effect (low byte) and is logged as public chat (type 2),
	 * whatever the public chat mode, outside marked areas; once the player is on the ignore list (its packet: op 0, name, previous name, note), nothing
	 * more is logged.
	 */
	@Test
	void showsOverheadChatUnlessIgnored() {
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		client.publicChatMode = 0;
		Player player = new Player(1);
		player.username = new SortKey("Ann");
		player.appearance = new PlayerAppearance();
		EntityGroup group = new EntityGroup(1);
		group.members.add(player);
		// Colour 2 sits in the high byte and effect 3 in the low byte. " hey " shows trimmed but
		// is logged as sent.
		group.showChatChecked(0x0203, Category.NONE, false, " hey ", null, (byte) 35);

		assertEquals("hey", player.overheadText);
		assertEquals(2, player.overheadTextColor * 246716159);
		assertEquals(3, player.overheadTextEffect * 280656879);
		ChatMessage event = (ChatMessage) TestHost.events.get(TestHost.events.size() - 1);
		assertEquals(2, ((EntryIndex) event.getMessageNode()).typeId * 741683653);
		assertEquals("Ann", event.getName());
		// The event keeps the untrimmed text.
		assertEquals(" hey ", event.getMessage());

		// Public chat on "friends" (script op 5001: public mode 1, filter code, trade mode): the text
		// is still set and logged (the overhead draw, MapSceneRenderer, keeps friends' only).
		ItemContainerStore.lastContainerId = 0;
		pushInt(1);
		pushInt(0);
		pushInt(0);
		assertEquals(1, Bounds.dispatchCommand(5001, null, false, (byte) -2));
		group.showChatChecked(0, Category.NONE, false, "pal", null, (byte) 35);
		assertEquals("pal", player.overheadText);
		// The chat mode goes back to 0 so the marked-area step tests only the flag.
		client.publicChatMode = 0;

		// While the local player stands in an area the scene draw marks (client.specialAreaFlag
		// 1, as LandscapeBuilder.drawScene writes it), nothing is shown or logged.
		client.specialAreaFlag = 672592523;
		int shown = TestHost.events.size();
		group.showChatChecked(0, Category.NONE, false, "muted", null, (byte) 35);
		assertEquals("pal", player.overheadText);
		assertEquals(shown, TestHost.events.size());
		client.specialAreaFlag = 0;

		// Op 0, name "Ann\0", an empty previous name "\0", then note 0.
		byte[] ignore = {0, 'A', 'n', 'n', 0, 0, 0};
		PacketBuffer2 in = new PacketBuffer2(16);
		System.arraycopy(ignore, 0, in.buffer, 0, ignore.length);
		FeatureToggle.handle(FeatureToggle.UPDATE_IGNORELIST, in, ignore.length);
		int before = TestHost.events.size();
		group.showChatChecked(0, Category.NONE, false, "again", null, (byte) 35);
		// Once Ann is ignored, no event is logged.
		assertEquals(before, TestHost.events.size());
	}
}
