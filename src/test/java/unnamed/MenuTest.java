package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 10: the right-click menu entries, and the interaction packet of a picked option. */
class MenuTest {

	static final int WIDGET_ID = 149 << 16;
	SceneEntity widget;
	ArchiveIndex savedLoader;
	boolean[] savedLoaded;

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		client.menu = new WidgetUtil(false);
		client.selectionActive = false;
		widget = new SceneEntity();
		widget.id = WIDGET_ID * 1539584029;          // as ArchiveIndex.loadGroup stores it
		widget.hasActions = true;
		widget.actions = new String[] {"Use", null, "Drop"};
		widget.selectedSlot = 31 * -1486790185;      // every slot is a normal option (type 57)
		widget.clickMask = (0b101 << 1) * 1994012921; // ops 1 and 3 enabled (op mask = clickMask >> 1)
		savedLoader = EntityRenderer2.spriteLoader;
		savedLoaded = KeyboardBuffer.suppressedKeys;
		EntityRenderer2.spriteLoader = new ArchiveIndex(null, null, null, null, null);
		EntityRenderer2.spriteLoader.entries = new SceneEntity[150][];
		EntityRenderer2.spriteLoader.entries[149] = new SceneEntity[] {widget};
	}

	@AfterEach
	void tearDown() {
		EntityRenderer2.spriteLoader = savedLoader;
		KeyboardBuffer.suppressedKeys = savedLoaded;
	}

	@Test
	void walkHereIsOfferedForTheClickedTile() {
		client.entityLookup = new EntityLookup();
		client.entityLookup.createRootView(104, 104, 0, 0);
		EntitySorter.processEntities(40, 50, 0);
		WidgetUtil menu = client.menu;
		assertEquals(1, menu.count * -1440796611);
		assertEquals(LabelConstants.defaultLabel, menu.options[0]);
		assertEquals(23, menu.types[0]);
		assertEquals(40, menu.param0s[0]);
		assertEquals(50, menu.param1s[0]);
		assertEquals(-1, menu.worldViewIds[0]);
	}

	@Test
	void widgetOptionsAreListedAndThePickedOneIsSent() {
		ByteArraySorter.processMessage(widget, (byte) 20);
		WidgetUtil menu = client.menu;
		// Slots are walked from the last, so the top row (the last added) is the first option.
		assertEquals(2, menu.count * -1440796611);
		assertEquals("Drop", menu.options[0]);
		assertEquals("Use", menu.options[1]);
		assertEquals(57, menu.types[1]);
		assertEquals(1, menu.identifiers[1]);
		// The row names the component, no child (-1) and no item (-1).
		assertEquals(WIDGET_ID, menu.param1s[0]);
		assertEquals(-1, menu.param0s[0]);
		assertEquals(-1, menu.itemIds[0]);

		// Picking "Drop" sends op 3 for the component, as its row gives it.
		ModelGroup.sendInteraction(menu.identifiers[0], menu.param1s[0], menu.param0s[0], menu.itemIds[0], "", (byte) 0);
		byte[] bytes = TestHost.nextPacket().buffer.buffer;
		assertEquals(WIDGET_ID, (bytes[1] & 255) << 24 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 8 | bytes[4] & 255);
		assertEquals(0xFFFF, (bytes[5] & 255) << 8 | bytes[6] & 255);
		assertEquals(0xFFFF, (bytes[7] & 255) << 8 | bytes[8] & 255);
		assertEquals(3, bytes[9]);

		// Op 2 (no label, not enabled) sends nothing.
		ModelGroup.sendInteraction(2, WIDGET_ID, -1, -1, "", (byte) 0);
		assertNull(TestHost.nextPacket());
	}
}
