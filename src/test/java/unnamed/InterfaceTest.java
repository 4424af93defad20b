package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Canvas;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ClientCache;

/**
 * Widget groups are decoded from the interface archive, a group is opened into a
 * component by the server's IF_OPENSUB packet (laid out there), and the tree is drawn into
 * the raster.
 */
class InterfaceTest {
	static final int RED = 0xff0000;
	static final int BLUE = 0x0000ff;
	static final int GREEN = 0x00ff00;

	/** A component in the extended (if3) form SceneEntity.decodeExtended reads. */
	static byte[] component(int type, int x, int y, int w, int h, int wMode, int hMode, int xMode, int yMode, int parent, int color) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(-1);
		out.writeByte(type);
		out.writeShort(0); // content type
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(w);
		out.writeShort(h);
		out.writeByte(wMode);
		out.writeByte(hMode);
		out.writeByte(xMode);
		out.writeByte(yMode);
		out.writeShort(parent);
		out.writeByte(0); // not hidden
		// Only container (0), line (9) and rectangle (3) components get type-specific fields here.
		// Any other type gets none.
		if (type == 0) {
			out.writeShort(0);
			out.writeShort(0);
			out.writeByte(0);
		} else if (type == 9) {
			out.writeByte(1); // line width
			out.writeInt(color);
			out.writeByte(0); // top left to bottom right
		} else if (type == 3) {
			out.writeInt(color);
			out.writeByte(1); // filled
			out.writeByte(0); // opaque
		}
		out.write(new byte[] {0, 0, 0}); // click mask
		out.writeByte(0); // name ""
		out.writeByte(0); // no actions
		out.write(new byte[] {0, 0, 0}); // drag range, unused, not drawn in place while dragged
		out.writeByte(0); // target label ""
		// 21 zero bytes.
		out.write(new byte[18 + 3]); // no listeners, no triggers
		return bytes.toByteArray();
	}

	int[] pixels;

	@BeforeEach
	void setUp() throws Exception {
		HeadlessClient.install();
		client.canvas = new Canvas();
		client.canvas.setSize(200, 100);
		// A new node table, so groups opened by an earlier test are not still attached.
		client.widgetNodes = new NodeHashTable(8);
		// Every component is drawn this cycle, not only the ones marked dirty.
		client.redrawAll = true;
		client.rectCount = 0;
		pixels = new int[200 * 100];
		// The raster writes straight into pixels, read as pixels[x + y * 200], the same size as
		// the canvas.
		RenderState.setTarget(pixels, 200, 100, null);
	}

	/** Group 1 as below, and group 2 opened into its container by the server. */
	static void open(List<byte[]> group2) throws Exception {
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(
				1, List.of(component(0, 10, 20, 20, 60, 1, 0, 0, 0, 65535, 0), component(3, 0, 0, 5, 5, 0, 0, 0, 0, 0, BLUE)),
				2, group2)), null, null, null, null);
		PacketBuffer2 packet = new PacketBuffer2(7);
		// The packet opens group 2 into group 1's container. It must be handled before the draw
		// below.
		packet.buffer = new byte[] {0, 1, 0, 0, 0, 2, 0};
		packet.position = 0;
		FeatureToggle.handle(FeatureToggle.IF_OPENSUB, packet, 7);
		ItemDefinition.drawInterface(1, 0, 0, 200, 100, 0, 0, -1, (byte) -1);
	}

	@Test
	void opensLaysOutAndDrawsAGroup() throws Exception {
		// Group 1: a container at (10, 20), 20 narrower than the canvas (180) and 60 high, with
		// a 5 by 5 blue square at its top left corner (its child, 1:1).
		// Group 2: a 40 by 20 red bar, centred across the container it opens into (x = (180 -
		// 40) / 2 = 70) and 5 above its bottom (y = 60 - 20 - 5 = 35): on the canvas it covers
		// x 80..119, y 55..74; before it a horizontal line 10 wide, 10 below the container's top
		// left (canvas 10..20, 30), which must not stop the drawing.
		open(List.of(component(9, 0, 10, 10, 0, 0, 0, 0, 0, 65535, GREEN), component(3, 0, 5, 40, 20, 0, 0, 1, 2, 65535, RED)));

		assertEquals(RED, pixels[80 + 55 * 200]);
		assertEquals(RED, pixels[119 + 74 * 200]);
		// One pixel past each edge is unpainted, so the bar is exactly 40 by 20.
		assertEquals(0, pixels[79 + 55 * 200]);
		assertEquals(0, pixels[120 + 74 * 200]);
		assertEquals(0, pixels[80 + 54 * 200]);
		assertEquals(0, pixels[119 + 75 * 200]);
		assertEquals(BLUE, pixels[10 + 20 * 200]);
		assertEquals(BLUE, pixels[14 + 24 * 200]);
		assertEquals(0, pixels[15 + 24 * 200]);
		assertEquals(GREEN, pixels[10 + 30 * 200]);
		assertEquals(GREEN, pixels[20 + 30 * 200]);
	}

	@Test
	void theRootInterfaceTheServerOpensIsWhatTheFrameDraws() throws Exception {
		// Group 3: a 40 by 20 red bar, centred across the 765 by 503 canvas and 5 above its
		// bottom: x (765 - 40) / 2 = 362..401, y 503 - 20 - 5 = 478..497. The server opens it as
		// the root (IF_OPENTOP, short group 3), which lays it out; the game's frame draws it.
		EntityRenderer2.spriteLoader = new ArchiveIndex(new MemoryArchive(Map.of(
				3, List.of(component(3, 0, 5, 40, 20, 0, 0, 1, 2, 65535, RED)))), null, null, null, null);
		// The canvas is resized before IF_OPENTOP, because opening the root lays it out against
		// the current canvas size.
		client.canvas.setSize(765, 503);
		PacketBuffer2 packet = new PacketBuffer2(2);
		packet.buffer = new byte[] {0, 3};
		packet.position = 0;
		FeatureToggle.handle(FeatureToggle.IF_OPENTOP, packet, 2);
		int state = client.gameState;
		// Drawing the frame in game needs a scene view, so an empty 104 by 104 one is given.
		LoginState.defaultHandler = new Renderer(-1, 104, 104, 25, ViewMode.DEFAULT);
		CameraOffset.lastPlane = 0;
		client.gameState = 30 * -756303179;
		try {
			client.instance.drawFrame();
			int[] frame = client.instance.raster.pixels;
			assertEquals(RED, frame[362 + 478 * 765]);
			assertEquals(RED, frame[401 + 497 * 765]);
			assertEquals(0, frame[361 + 478 * 765]);
			assertEquals(0, frame[402 + 497 * 765]);
			assertEquals(0, frame[362 + 477 * 765]);
		} finally {
			// Game state, root group and view are static, so they are put back even when an assert
			// fails.
			client.gameState = state;
			client.rootGroupId = -1 * -1752048033;
			LoginState.defaultHandler = null;
		}
	}

	@Test
	void theStandInsGroup2DrawsItsModels() throws Exception {
		// The stand-in's cache: group 2 (archive 3), its sprite (8), model 0 (7) and animation 0
		// (config group 12, frames 0, skeleton 1).
		Map<Integer, byte[]> cache = ClientCache.make().build();
		Buffer2 models = IndexUtil.modelStore;
		CachedArchive configs = PrimaryHolder.configArchive, frames = AnimationFrames.animationArchive,
				skeletons = AnimationSkeletons.skeletonArchive;
		EntityRenderer2.spriteLoader = new ArchiveIndex(NamedArchive.standIn(cache, 3), null, NamedArchive.standIn(cache, 8), null, null);
		IndexUtil.modelStore = NamedArchive.standIn(cache, 7);
		PrimaryHolder.configArchive = NamedArchive.standIn(cache, 2);
		AnimationFrames.animationArchive = NamedArchive.standIn(cache, 0);
		AnimationSkeletons.skeletonArchive = NamedArchive.standIn(cache, 1);
		LocalPlayer.localPlayer = new Player(1);
		// models are posed on the client thread (Model2.resetRenderState)
		client.instance.clientThread = Thread.currentThread();
		pixels = new int[765 * 503];
		RenderState.setTarget(pixels, 765, 503, new float[765 * 503 + 1]);
		RenderContext.prepare();
		RenderContext.state.zoom = 512;
		try {
			ComponentLayout.layoutGroup(2, 765, 503, false);
			ItemDefinition.drawInterface(2, 0, 0, 765, 503, 0, 0, -1, (byte) -1);
			// On the panel's colour, the layer at (4, 4): model 0's cell x 6..75, y 34..133 and the
			// lean's (model 0, animation 0) x 432..501; each box stands on its cell's centre (y 84).
			int panel = 0x3e3529;
			for (int x : new int[] {40, 466}) {
				// Each box stands on y 84. So y 60 shows the model and y 100 the bare panel.
				assertNotEquals(panel, pixels[x + 60 * 765]);
				assertEquals(panel, pixels[x + 100 * 765]);
			}
		} finally {
			IndexUtil.modelStore = models;
			PrimaryHolder.configArchive = configs;
			AnimationFrames.animationArchive = frames;
			AnimationSkeletons.skeletonArchive = skeletons;
			// The sequence caches are static, and would otherwise serve this cache's animation to
			// later tests.
			AnimSequence.cache.clear();
			AnimSequence.animationCache.clear();
			LocalPlayer.localPlayer = null;
		}
	}
}
