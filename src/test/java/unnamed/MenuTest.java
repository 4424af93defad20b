package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The right-click menu entries, and the interaction packet of a picked option. */
class MenuTest {

	/**
	 * Group 149 sits in the high half and component 0 in the low half, matching entries[149][0]
	 * and rootGroupId in showAsRoot.
	 */
	static final int WIDGET_ID = 149 << 16;
	SceneEntity widget;
	ArchiveIndex savedLoader;
	boolean[] savedLoaded;

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		client.menu = new WidgetUtil(false);
		client.hasPendingAction = false;
		widget = new SceneEntity();
		widget.id = WIDGET_ID * 1539584029;          // as ArchiveIndex.loadGroup stores it
		widget.hasActions = true;
		widget.actions = new String[] {"Use", null, "Drop"};
		widget.selectedSlot = 31 * -1486790185;      // every slot is a normal option (type 57)
		widget.clickMask = (0b101 << 1) * 1994012921; // ops 1 and 3 enabled (op mask = clickMask >> 1)
		// showAsRoot replaces these statics, so they are kept here and put back in tearDown.
		savedLoader = EntityRenderer2.spriteLoader;
		savedLoaded = KeyboardBuffer.suppressedKeys;
	}

	@AfterEach
	void tearDown() {
		EntityRenderer2.spriteLoader = savedLoader;
		KeyboardBuffer.suppressedKeys = savedLoaded;
	}

	/**
	 * Shows the component as the root interface, 149, on a 765x503 canvas, at (100, 100), 50x30,
	 * the mouse not over the 3D view.
	 */
	static void showAsRoot(SceneEntity component) {
		component.isIf3 = true;
		component.parentId = -1 * -2026996717;           // no parent: a root component
		component.type = 5 * -7505421;
		component.xPos = 100 * -140047311;
		component.yPos = 100 * 382072553;
		component.width = 50 * -370439533;
		component.height = 30 * -2035320123;
		EntityRenderer2.spriteLoader = new ArchiveIndex(null, null, null, null, null);
		EntityRenderer2.spriteLoader.entries = new SceneEntity[150][];
		EntityRenderer2.spriteLoader.entries[149] = new SceneEntity[] {component};
		KeyboardBuffer.suppressedKeys = new boolean[150];
		KeyboardBuffer.suppressedKeys[149] = true;      // the group is loaded
		client.rootGroupId = 149 * -1752048033;
		client.canvasWidth = 765 * -1494543459;
		// This 765x503 canvas is the bound the bottom-right test clamps the menu against: 765 - 8
		// and 503 - 52.
		SearchResults.viewHeight = 503 * -636975715;
		client.inputBlocked = false;
		client.menuOpen = false;
		RenderHelper.renderEnabled = false;
	}

	void openInterface() {
		showAsRoot(widget);
	}

	static int optionSent() {
		Message packet = TestHost.nextPacket();
		// Bytes 1-4 carry the component id and bytes 5-8 the child and item, so byte 9 is the
		// option. The method returns -1 when nothing was queued.
		return packet == null ? -1 : packet.buffer.buffer[9];
	}

	@Test
	void aClickOnAnInterfacePicksTheTopOptionOrOpensTheMenuToPickAnother() {
		openInterface();
		try {
			// A left click acts on the top row, the first option: "Use", op 1. Slots are walked
			// from the last, so the top row (the last added) is the first option; each row names
			// the component, no child (-1) and no item (-1), and the packet sends them so.
			TestHost.click(MouseEvent.BUTTON1, 110, 110);
			WidgetUtil menu = client.menu;
			assertEquals(2, menu.count * -1440796611);
			assertEquals("Drop", menu.options[0]);
			assertEquals("Use", menu.options[1]);
			assertEquals(57, menu.types[1]);
			assertEquals(1, menu.identifiers[1]);
			assertEquals(WIDGET_ID, menu.param1s[0]);
			assertEquals(-1, menu.param0s[0]);
			assertEquals(-1, menu.itemIds[0]);
			byte[] bytes = TestHost.nextPacket().buffer.buffer;
			// The component id is read as a big-endian int across bytes 1 to 4.
			assertEquals(WIDGET_ID, (bytes[1] & 255) << 24 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 8 | bytes[4] & 255);
			// -1 goes out as the unsigned short 0xFFFF.
			assertEquals(0xFFFF, (bytes[5] & 255) << 8 | bytes[6] & 255);
			assertEquals(0xFFFF, (bytes[7] & 255) << 8 | bytes[8] & 255);
			assertEquals(1, bytes[9]);
			assertNull(TestHost.nextPacket());
			// Op 2 (no label, not enabled) sends nothing.
			ModelGroup.sendInteraction(2, WIDGET_ID, -1, -1, "", (byte) 0);
			assertNull(TestHost.nextPacket());

			// A right click opens the menu at the click: the box (8 wide with no font, 2 rows:
			// 15 * 2 + 22 high) is centred on x, its title at y, so "Use" spans y 129..143 and
			// "Drop" 144..158, x 106..113. Nothing is sent.
			TestHost.click(MouseEvent.BUTTON3, 110, 110);
			assertTrue(client.menuOpen);
			// The box is 8 wide and centred on x: 110 - 8 / 2 = 106.
			assertEquals(106, client.menu.x * -1696412131);
			assertEquals(110, client.menu.y * -70689575);
			assertNull(TestHost.nextPacket());
			// A click on "Drop" sends op 3 and closes the menu.
			TestHost.click(MouseEvent.BUTTON1, 110, 150);
			assertFalse(client.menuOpen);
			assertEquals(3, optionSent());

			// Opened near the canvas's bottom right corner, the box is kept inside it; a click
			// outside the rows only closes it.
			widget.xPos = 740 * -140047311;
			widget.yPos = 480 * 382072553;
			TestHost.click(MouseEvent.BUTTON3, 764, 490);
			// 765 - 8 = 757 puts the box's last column on the canvas's last column. Likewise 503 -
			// 52 = 451 for the rows.
			assertEquals(765 - 8, client.menu.x * -1696412131);
			assertEquals(503 - 52, client.menu.y * -70689575);
			// (700, 300) lies outside the box at (757, 451), so the click hits no row.
			TestHost.click(MouseEvent.BUTTON1, 700, 300);
			assertFalse(client.menuOpen);
			assertNull(TestHost.nextPacket());
		} finally {
			// The root group is put back so that interface 149 is no longer the root for later
			// tests.
			client.rootGroupId = 1752048033;
		}
	}

	@Test
	void theOpenMenuIsDrawnAsABoxOverItsRows() {
		openInterface();
		try {
			// Opened as above: the box 8 wide (no font), 52 high at (106, 110).
			TestHost.click(MouseEvent.BUTTON3, 110, 110);
			int[] pixels = new int[765 * 503];
			// Every pixel the menu leaves alone keeps this colour, which tells the border and fill
			// apart from untouched pixels.
			java.util.Arrays.fill(pixels, 0x123456);
			RenderState.setTarget(pixels, 765, 503, new float[765 * 503]);
			MenuAction.draw(); // as client.drawFrame does while the menu is open
			assertEquals(0, pixels[106 + 110 * 765], "top left corner of the border");
			// The last column and row of the box: 106 + 8 - 1 = 113 and 110 + 52 - 1 = 161.
			assertEquals(0, pixels[113 + 161 * 765], "bottom right corner of the border");
			assertEquals(0x404040, pixels[110 + 140 * 765], "inside, on the first row");
			assertEquals(0x123456, pixels[114 + 140 * 765], "right of the box");
			assertEquals(0x123456, pixels[110 + 162 * 765], "below the box");
		} finally {
			client.rootGroupId = 1752048033;
			client.menuOpen = false;
		}
	}

	@Test
	void scriptsSetTheOptionsAndKeysOfAComponent() throws Exception {
		// Script: op 2300 puts "Examine" in slot 3 (op 3) of a component decoded without options,
		// 2305 names its target; 2350 binds key 20 (no modifiers) to
		// slot 1 (op 1), 2352 gives it a rate of 5 cycles and no first delay, 2354 parks it
		// until the key is up (and makes its hit times: a key only held counts once they exist).
		widget.actions = null;
		widget.hasActions = false;
		ScriptRunTest.store(30, new ScriptRunTest.Script().op(0, 3).str("Examine").op(0, WIDGET_ID).op(2300, 0)
				.str("Bread").op(0, WIDGET_ID).op(2305, 0)
				.op(0, 1).op(0, 0).op(0, 20).op(0, WIDGET_ID).op(2350, 0)
				.op(0, 1).op(0, 5).op(0, 0).op(0, WIDGET_ID).op(2352, 0)
				.op(0, 1).op(0, WIDGET_ID).op(2354, 0).op(21, 0).bytes(0, 0, 0, 0));
		openInterface();
		// The test advances the cycle, so it is put back in the finally block.
		int cycle = client.cycle;
		try {
			ScriptRunTest.run(30);
			TestHost.click(MouseEvent.BUTTON1, 110, 110);
			assertEquals(1, client.menu.count * -1440796611);
			assertEquals("Examine", client.menu.options[0]);
			assertEquals("Bread", client.menu.targets[0]);
			assertEquals(3, optionSent());
			// Held, the key sends op 1 (the click above, the key up, let the parked option go),
			// and again only once 5 cycles have passed (a cycle: mouse state taken, then menus).
			client.flagTable.keyDown[20] = true;
			AscendingComparator.commitPending(0);
			MenuAction.process();
			assertEquals(1, optionSent());
			// A second cycle within the 5-cycle rate sends nothing.
			AscendingComparator.commitPending(0);
			MenuAction.process();
			assertNull(TestHost.nextPacket());
			client.cycle += 5 * -1510611263;
			AscendingComparator.commitPending(0);
			MenuAction.process();
			assertEquals(1, optionSent());
		} finally {
			// The key is released so later tests don't find key 20 held.
			client.flagTable.keyDown[20] = false;
			client.cycle = cycle;
			client.rootGroupId = 1752048033;
		}
	}

	@Test
	void aClickOnAPlayerSendsItsFirstOption() throws Exception {
		Renderer view = TestHost.gameScreen();
		Player other = new Player(5);
		other.appearance = new PlayerAppearance();
		other.username = new SortKey("Bob", ErrorWrapper.cache);
		view.players.put(other, 5);
		client.playerIndexList = new PlayerManager();
		client.playerIndexList.activeIndices[0] = 5;
		client.playerIndexList.activeCount = 1 * -2061145533;
		client.itemSelectionState = 0;
		client.hasPendingAction = false;
		// The server gives other players the option "Trade" in slot 1, above the walk.
		PacketBuffer2 op = new PacketBuffer2(16);
		op.buffer[0] = 1;
		op.buffer[1] = 1;
		System.arraycopy("Trade".getBytes(), 0, op.buffer, 2, 5);
		FeatureToggle.handle(FeatureToggle.SET_PLAYER_OP, op, 8);
		view.scene.selectedX = -1;
		// The last frame picked player 5 on tile (31, 40) of the top-level view (view id 4095).
		RenderHelper.entryKeys[0] = 31L | 40L << 7 | 0L << 16 | 5L << 20 | 4095L << 52;
		try {
			// The option is the top row: a left click sends it, option 1 for player index 5
			// (index as a little-endian short, then a 0 byte).
			TestHost.click(MouseEvent.BUTTON1, 300, 200);
			assertEquals("Trade", client.menu.options[client.menu.count * -1440796611 - 1]);
			byte[] bytes = TestHost.nextPacket().buffer.buffer;
			// Index 5 as a little-endian short, low byte first, then the 0 byte.
			assertEquals(5, bytes[1]);
			assertEquals(0, bytes[2]);
			assertEquals(0, bytes[3]);
			assertNull(TestHost.nextPacket());
		} finally {
			client.chatTitles[0] = null;
			// This is put back to -1 so later frames don't pick player 5.
			RenderHelper.entryKeys[0] = -1L;
		}
	}
}
