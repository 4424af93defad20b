package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The menu rows of the NPCs, locs and ground items a frame picked, and what they send. */
class SceneMenuTest {

	Renderer view;

	@BeforeEach
	void setUp() throws Exception {
		view = TestHost.gameScreen();
		view.scene.selectedX = -1;
		client.itemSelectionState = 0;
		client.hasPendingAction = false;
		// NPC 7, a "Guide" (definition 3) with one option, on tile (31, 40).
		Helpers guide = new Helpers();
		guide.id = 3 * 1378708835;
		guide.name = "Guide";
		guide.actions[0] = "Talk-to";
		Npc npc = new Npc();
		npc.definition = guide;
		view.npcs.put(npc, 7);
		// Loc 5, a "Tree" with option 1, and item 9005 (its ground option "Take" of the defaults).
		LocDefinition tree = new LocDefinition();
		tree.name = "Tree";
		tree.actions[0] = "Chop down";
		tree.postDecode();
		DefinitionLoader.locCache.put(tree, 5);
		ItemDefinition logs = new ItemDefinition();
		logs.name = "Logs";
		ItemDefinition.cache.put(logs, 9005);
	}

	@AfterEach
	void tearDown() {
		DefinitionLoader.locCache.remove(5);
		ItemDefinition.cache.remove(9005);
		// -1 leaves nothing picked for the next test.
		RenderHelper.entryKeys[0] = -1L;
		client.hasPendingAction = false;
		// Equals -1 * -1752048033, the value the other tests' tearDown set.
		client.rootGroupId = 1752048033;
	}

	/** The last frame picked one thing on tile (x, y) of the top-level view: its kind and id. */
	static void pick(int kind, int id, int x, int y) {
		// x takes bits 0-6, y starts at bit 7, kind at bit 16 and id at bit 20. x must stay below
		// 128, y below 512 and kind below 8, or the fields overlap. Bit 19 is the non-interactive
		// flag set below.
		RenderHelper.entryKeys[0] = x | (long) y << 7 | (long) kind << 16 | (long) id << 20 | 4095L << 52;
	}

	/** Opens the menu with a right click and clicks the row of option. */
	static void choose(String option) {
		TestHost.click(MouseEvent.BUTTON3, 300, 200);
		WidgetUtil menu = client.menu;
		int count = menu.count * -1440796611;
		for (int row = 0; row < count; row++) {
			if (option.equals(menu.options[row])) {
				// Rows are stored bottom up, so row r is drawn at count - 1 - r under the title.
				// +5 lands inside the row and +1 inside its left edge.
				TestHost.click(MouseEvent.BUTTON1, menu.x * -1696412131 + 1, menu.y * -70689575 + MenuAction.TITLE_HEIGHT + (count - 1 - row) * MenuAction.ROW_HEIGHT + 5);
				return;
			}
		}
		throw new AssertionError("no row " + option);
	}

	static byte[] sent(CurveKind kind) {
		Message packet = TestHost.nextPacket();
		assertSame(kind, packet.type);
		return packet.buffer.buffer;
	}

	static int shortAt(byte[] b, int i) {
		// A big-endian unsigned short.
		return (b[i] & 255) << 8 | b[i + 1] & 255;
	}

	@Test
	void anNpcALocAndAGroundItemGetTheirDefinitionsOptionsAndSendThem() {
		// The NPC's option is the top row (examine sinks below it): a left click sends option 1
		// of NPC 7; "Examine" sends its definition.
		pick(1, 7, 31, 40);
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		// Fields start at offset 1, after the opcode byte.
		assertEquals(7, shortAt(sent(CurveKind.NPC_OPS[0]), 1));
		choose("Examine");
		assertEquals(3, shortAt(sent(CurveKind.EXAMINE_NPC), 1));

		// The loc's option sends its map tile (view base 0) and id.
		pick(2, 5, 32, 41);
		choose("Chop down");
		byte[] loc = sent(CurveKind.LOC_OPS[0]);
		assertEquals(32, shortAt(loc, 1));
		assertEquals(41, shortAt(loc, 3));
		assertEquals(5, shortAt(loc, 5));
		// One that is not interactive (bit 19 of its tag) gets no rows.
		RenderHelper.entryKeys[0] |= 1L << 19;
		TestHost.click(MouseEvent.BUTTON3, 300, 200);
		assertEquals(1, client.menu.count * -1440796611, "the walk alone");
		// Closes the menu the right click opened, so the next clicks are not taken as menu rows.
		client.menuOpen = false;

		// Each ground item on the picked tile gets its rows: "Take" is ground option 3.
		GroundItem item = new GroundItem();
		item.id = 9005 * -1103417481;
		view.groundItems[0][33][42] = new EventList();
		view.groundItems[0][33][42].addLast(item);
		// For kind 3 the id is unused: the rows come from the items listed on the tile.
		pick(3, 0, 33, 42);
		choose("Take");
		byte[] take = sent(CurveKind.OBJ_OPS[2]);
		assertEquals(33, shortAt(take, 1));
		assertEquals(9005, shortAt(take, 5));
		// Each row chosen sent exactly one packet.
		assertNull(TestHost.nextPacket());
	}

	@Test
	void aComponentsTargetIsUsedOnAnNpcAndTheTargetModeEnds() {
		// A component (149 << 16, no child: -1) showing item 9005, whose target verb "Use" takes
		// NPCs (bit 2 of the target mask, click mask bits 11-16).
		SceneEntity slot = new SceneEntity();
		slot.id = (149 << 16) * 1539584029;
		slot.slot = -1 * -836831233;
		slot.itemId = 9005 * 135571417;
		slot.hasActions = true;
		slot.targetLabel = "Use";
		slot.displayName = "Logs";
		// 2 << 11 = 4096, bit 2 of the target mask placed at bit 11 of the click mask.
		slot.clickMask = (2 << 11) * 1994012921;
		MenuTest.showAsRoot(slot);
		client.rootGroupId = 149 * -1752048033;

		TestHost.click(MouseEvent.BUTTON1, 110, 110);
		assertTrue(client.hasPendingAction);
		assertNull(TestHost.nextPacket());
		RenderHelper.renderEnabled = true;
		pick(1, 7, 31, 40);
		// Over the NPC the target row alone is on top, "Use Logs -> Guide" as the component's own
		// row read "Use Logs"; it sends the NPC and the selected component.
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		int top = client.menu.count * -1440796611 - 1;
		assertEquals("Use", client.menu.options[top]);
		assertTrue(client.menu.targets[top].startsWith("Logs"));
		byte[] target = sent(CurveKind.TARGET_NPC);
		assertEquals(7, shortAt(target, 1));
		// The component id comes as bytes 4 and 5 above the short at 6: 149 << 16 = 9764864.
		assertEquals(149 << 16, (target[4] & 255) << 24 | (target[5] & 255) << 16 | shortAt(target, 6));
		// Child -1 goes out as 0xFFFF.
		assertEquals(0xFFFF, shortAt(target, 8));
		assertEquals(9005, shortAt(target, 10));
		assertFalse(client.hasPendingAction);

		// Chosen again, the target mode is left by a walk.
		RenderHelper.renderEnabled = false;
		TestHost.click(MouseEvent.BUTTON1, 110, 110);
		assertTrue(client.hasPendingAction);
		RenderHelper.renderEnabled = true;
		// With nothing picked, only the walk row is offered.
		RenderHelper.entryKeys[0] = -1L;
		choose("Walk here");
		assertFalse(client.hasPendingAction);
	}
}
