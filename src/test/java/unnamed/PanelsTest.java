package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 14 and 15 through a root interface as the panels of the stand-in's one are made: the
 * components stand in a plain layer (which the interfaces' input pass goes through), a button's
 * script reads the name typed in a text field, and a tick script fills a list each cycle.
 */
class PanelsTest {
	static final int GROUP = 5;

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		LocalPlayer.localPlayer = new Player(1);
		LocalPlayer.localPlayer.username = new SortKey("Me");
		client.accountFlag = 0;
		OpcodeContext.cache.clear();
		client.canvas = new Canvas();
		client.canvas.setSize(765, 503);
		client.canvasWidth = 765 * -1494543459;
		SearchResults.viewHeight = 503 * -636975715;
		client.menuOpen = false;
		client.inputBlocked = false;
		RenderHelper.renderEnabled = false;
	}

	@AfterEach
	void tearDown() {
		PlayerLoader.resetScene(client.scene, -1964995441);
		client.rootGroupId = -1 * -1752048033;
		Calc.sharedState = null;
	}

	/**
	 * A component in the extended form (SceneEntity.decodeExtended), not hidden, sizes and
	 * positions absolute, its text empty and font none: one option (or none) and one listener in
	 * slot (or none), its argument the script id.
	 */
	static byte[] component(int type, int x, int y, int width, int height, int parent, String option, int slot, int script) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {-1, (byte) type, 0, 0});
		for (int value : new int[] {x, y, width, height}) {
			out.writeShort(value);
		}
		out.writeInt(0);
		out.writeShort(parent);
		out.writeByte(0);
		if (type == 0) {
			out.write(new byte[5]);
		} else if (type == 4) {
			out.write(new byte[] {-1, -1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		}
		out.write(new byte[4]); // click mask, name ""
		out.writeByte(option == null ? 0 : 1);
		if (option != null) {
			out.write((option + "\0").getBytes("ISO-8859-1"));
		}
		out.write(new byte[4]); // drag fields, target label ""
		for (int i = 0; i < 18; ++i) {
			out.writeByte(i == slot ? 1 : 0);
			if (i == slot) {
				out.writeByte(0);
				out.writeInt(script);
			}
		}
		out.write(new byte[3]);
		return bytes.toByteArray();
	}

	/** Opens group GROUP as the root (IF_OPENTOP), as the server does at login. */
	static void openRoot(List<byte[]> components) throws IOException {
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(GROUP, components)), null, null, null, null);
		PacketBuffer2 packet = new PacketBuffer2(2);
		packet.buffer = new byte[] {0, GROUP};
		packet.position = 0;
		FeatureToggle.handle(FeatureToggle.IF_OPENTOP, packet, 2);
	}

	/**
	 * A layer holding a name field (a listener, so the input pass looks at it) and an "Add"
	 * button whose script (cc_find of the field, its text 1602, add friend 3605) sends what was
	 * typed: the field takes the focus and the keys, the button's click sends the add-friend packet.
	 */
	@Test
	void aNameTypedInAFieldIsAddedByTheButton() throws Exception {
		ScriptRunTest.store(20, new ScriptRunTest.Script().op(0, GROUP << 16 | 1).op(201, 0).op(38, 0).op(1602, 0)
				.op(3605, 0).op(21, 0).bytes(0, 0, 0, 0));
		openRoot(List.of(component(0, 0, 0, 765, 503, 65535, null, -1, 0),
				component(12, 10, 10, 100, 20, 0, null, 17, 0),
				component(4, 10, 40, 60, 20, 0, "Add", 9, 20)));
		EntityRenderer2.spriteLoader.entries[GROUP][1].font = TextFieldTest.font();

		TestHost.click(MouseEvent.BUTTON1, 30, 15);
		Canvas canvas = new Canvas();
		for (char c : "Cat".toCharArray()) {
			client.keyInput.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		TestHost.click(MouseEvent.BUTTON1, 30, 45);

		Message packet = TestHost.nextPacket();
		int opcodeWord = new RandomState(new int[4]).nextBufferedWord((byte) 43);
		assertEquals(33, packet.buffer.buffer[0] - opcodeWord & 255);
		assertEquals("Cat", new String(packet.buffer.buffer, 2, 3));
	}

	/** A row whose tick script (member 0's name, 3613, set as its text) shows the friends chat the server sent, the next cycle. */
	@Test
	void aTickScriptFillsTheRowEachCycle() throws Exception {
		ScriptRunTest.store(21, new ScriptRunTest.Script().op(0, 0).op(3613, 0).op(0, GROUP << 16 | 1).op(2112, 0)
				.op(21, 0).bytes(0, 0, 0, 0));
		openRoot(List.of(component(0, 0, 0, 765, 503, 65535, null, -1, 0), component(4, 10, 10, 100, 20, 0, null, 8, 21)));
		byte[] channel = {'O', 'w', 'n', 0, 'C', 'h', 'a', 't', 0, 3, 1, 'B', 'o', 'b', 0, 0, 5, 2};
		PacketBuffer2 in = new PacketBuffer2(64);
		System.arraycopy(channel, 0, in.buffer, 0, channel.length);
		FeatureToggle.handle(FeatureToggle.FRIENDSCHAT_CHANNEL, in, channel.length);

		MenuAction.process();

		assertEquals("Bob", EntityRenderer2.spriteLoader.entries[GROUP][1].text);
	}
}
