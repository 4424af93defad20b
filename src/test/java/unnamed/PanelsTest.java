package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.Interfaces;
import server.Interfaces.Component;
import server.Interfaces.Script;

/**
 * The friends list through a panel of the root interface, made as the stand-in's (server.Interfaces): a
 * name typed in a text field of a layer is read by a button's script and added as a friend.
 */
class PanelsTest {
	ArchiveIndex savedLoader;
	boolean[] savedLoaded;

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		// The loader and the key array are static. They are saved here and put back in tearDown so
		// other tests see their own.
		savedLoader = EntityRenderer2.spriteLoader;
		savedLoaded = KeyboardBuffer.suppressedKeys;
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		LocalPlayer.localPlayer = new Player(1);
		LocalPlayer.localPlayer.username = new SortKey("Me");
		client.accountFlag = 0;
		OpcodeContext.cache.clear();
		client.menu = new WidgetUtil(false);
		client.canvasWidth = 200 * -1494543459;
		SearchResults.viewHeight = 100 * -636975715;
		client.inputBlocked = false;
		client.menuOpen = false;
		RenderHelper.renderEnabled = false;
	}

	@AfterEach
	void tearDown() {
		PlayerLoader.resetScene(client.scene, -1964995441);
		EntityRenderer2.spriteLoader = savedLoader;
		KeyboardBuffer.suppressedKeys = savedLoaded;
		// Root -1 again, so no later test draws or clicks group 5.
		client.rootGroupId = -1 * -1752048033;
	}

	/**
	 * Group 5 as the root: a layer holding a name field (with a listener, so the input pass looks
	 * at it) and an "Add" button whose script (cc_find of the field 201, its text 1602, add friend
	 * 3605) hands on what was typed. A click gives the field the keys; the button's click sends
	 * the add-friend packet with the name.
	 */
	@Test
	void aNameTypedInAFieldIsAddedByTheButton() throws Exception {
		Interfaces.Group group = new Interfaces.Group(5);
		group.add(-1, new Component(Interfaces.LAYER, 0, 0, 200, 100));
		int field = group.add(0, new Component(Interfaces.INPUT, 10, 10, 100, 20).on(Interfaces.CLICK, 0));
		group.add(0, new Component(Interfaces.TEXT, 10, 40, 60, 20).option("Add").on(Interfaces.OP, 20));
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(5, group.files())), null, null, null, null);
		OpcodeContext.cache.put(ClassReader.parseClassData(new Script(0, 0, 0, 0).push(field).op(201).op(38).op(1602).op(3605)
				.op(21).encode(), (byte) 72), 20);
		// A fresh array for this test, restored in tearDown.
		KeyboardBuffer.suppressedKeys = new boolean[8];
		// Laid out before it becomes the root, so its components have positions for the clicks
		// below.
		ComponentLayout.layoutGroup(5, 200, 100, false);
		client.rootGroupId = 5 * -1752048033;
		// Child 1 is the input field, added right after the layer. It needs a font before it can
		// take typed text.
		EntityRenderer2.spriteLoader.entries[5][1].font = TextFieldTest.font();

		// (30, 15) lies inside the field, which spans x 10..109 and y 10..29.
		TestHost.click(MouseEvent.BUTTON1, 30, 15);
		Canvas canvas = new Canvas();
		for (char c : "Cat".toCharArray()) {
			client.keyInput.keyTyped(new KeyEvent(canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		// (30, 45) lies inside the button, which spans x 10..69 and y 40..59.
		TestHost.click(MouseEvent.BUTTON1, 30, 45);

		Message packet = TestHost.nextPacket();
		// The opcode byte goes out with the first cipher word added. Subtracting that word and
		// keeping the low byte gives the opcode back.
		int opcodeWord = new RandomState(new int[4]).nextBufferedWord((byte) 43);
		assertEquals(33, packet.buffer.buffer[0] - opcodeWord & 255);
		// The name follows the opcode and one more byte.
		assertEquals("Cat", new String(packet.buffer.buffer, 2, 3));
	}
}
