package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.Interfaces;
import server.Interfaces.Component;
import server.Interfaces.Script;

/**
 * Interfaces and client scripts in the running root interface (the stand-in's encoders,
 * server.Interfaces): the cycle's input pass reaches the components inside layers and runs the
 * scripts it queues, a script's created and resized component is laid out and drawn, and the chat
 * history serves a game message to the chatbox's script ops.
 */
class RootInterfaceTest {
	static final int RED = 0xff0000;
	ArchiveIndex savedLoader;
	boolean[] savedLoaded;
	int[] pixels = new int[200 * 100];

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		// Both are static. They are saved here and restored in tearDown.
		savedLoader = EntityRenderer2.spriteLoader;
		savedLoaded = KeyboardBuffer.suppressedKeys;
		// 200 entries cover varps 100 and 101, used below.
		ServerList.bitValues = new int[200];
		OpcodeContext.cache.clear();
		client.menu = new WidgetUtil(false);
		client.widgetNodes = new NodeHashTable(8);
		client.canvasWidth = 200 * -1494543459;
		SearchResults.viewHeight = 100 * -636975715;
		client.inputBlocked = false;
		client.menuOpen = false;
		client.redrawAll = true;
		client.rectCount = 0;
		RenderHelper.renderEnabled = false;
		// The draw target matches the 200 x 100 root, so pixel (x, y) is pixels[x + y * 200].
		RenderState.setTarget(pixels, 200, 100, null);
	}

	@AfterEach
	void tearDown() {
		EntityRenderer2.spriteLoader = savedLoader;
		KeyboardBuffer.suppressedKeys = savedLoaded;
		client.rootGroupId = -1 * -1752048033;
	}

	@Test
	void aTimerScriptInALayerCreatesAndSizesAComponent() throws Exception {
		// Group 7 as the root: a layer with no scripts of its own holds, at (10, 10), a layer
		// whose timer runs script 5: it makes a filled red rectangle in it (cc_create, type 3),
		// sizes it 40 x 20 (cc_setsize, op 1001) and sets varp 100.
		Interfaces.Group group = new Interfaces.Group(7);
		group.add(-1, new Component(Interfaces.LAYER, 0, 0, 200, 100));
		int inner = group.add(0, new Component(Interfaces.LAYER, 10, 10, 100, 50).on(Interfaces.TICK, 5));
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(7, group.files())), null, null, null, null);
		OpcodeContext.cache.put(ClassReader.parseClassData(new Script(0, 0, 0, 0).push(inner).push(Interfaces.RECT).push(0).push(0).op(100)
				.push(40).push(20).push(0).push(0).op(1001).push(RED).op(1101).push(1).op(1102).push(1).op(2, 100).op(21).encode(), (byte) 72), 5);
		KeyboardBuffer.suppressedKeys = new boolean[8];
		// Laid out before it becomes the root, so the layers have positions when the input pass
		// runs.
		ComponentLayout.layoutGroup(7, 200, 100, false);
		client.rootGroupId = 7 * -1752048033;

		// One cycle's menu build runs the input pass, then the scripts it queued.
		MenuAction.build();

		assertEquals(1, ServerList.bitValues[100]);
		SceneEntity parent = EntityRenderer2.spriteLoader.entries[7][1];
		// The component made by cc_create is the inner layer's first child.
		SceneEntity made = parent.children[0];
		assertEquals(40, 627778459 * made.width);
		assertEquals(20, -453512179 * made.height);
		assertSame(parent, EntityRenderer2.spriteLoader.lookup(866954779 * made.parentId, 0));
		ItemDefinition.drawInterface(7, 0, 0, 200, 100, 0, 0, -1, (byte) -1);
		// at the inner layer's (10, 10): x 10..49, y 10..29
		assertEquals(RED, pixels[10 + 10 * 200]);
		assertEquals(RED, pixels[49 + 29 * 200]);
		// One past each edge stays empty: 10 + 40 = 50 and 10 + 20 = 30 are outside the rectangle.
		assertEquals(0, pixels[50 + 29 * 200]);
		assertEquals(0, pixels[49 + 30 * 200]);
	}

	@Test
	void aGameMessageWithoutASenderReachesTheChatboxOps() {
		// MESSAGE_GAME: type 0, no sender, "Welcome"; the chatbox reads the newest line (uid 0
		// after a cleared history) with op 5004, whose friend and ignore checks read its sender.
		ItemRegistry.clearAllEntries();
		LazyLoader.sharedCache = new FriendsIgnoreManager(ErrorWrapper.cache);
		PacketBuffer2 packet = new PacketBuffer2(10);
		packet.buffer = new byte[] {0, 0, 'W', 'e', 'l', 'c', 'o', 'm', 'e', 0};
		packet.position = 0;
		FeatureToggle.handle(FeatureToggle.MESSAGE_GAME, packet, 10);
		// Preset to 55, so the 0 read afterwards shows the script wrote it.
		ServerList.bitValues[101] = 55;
		OpcodeContext.cache.put(ClassReader.parseClassData(new Script(0, 0, 0, 0).push(0).op(5004).op(38).op(38).op(2, 101)
				.op(21).encode(), (byte) 72), 6);
		PendingAction action = new PendingAction();
		// args[0] is the script id, matching the cache key 6.
		action.args = new Object[] {6};
		ObjectDefinition2.runScript(action, 0);
		assertEquals(0, ServerList.bitValues[101]);
		assertEquals("Welcome", Interpreter.stringStack[2]);
	}
}
