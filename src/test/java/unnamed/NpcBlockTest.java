package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** An NPC's update blocks through NPC_INFO_LARGE (the small form is NpcUpdateTest's). */
class NpcBlockTest {

	Renderer view;
	Helpers guard = new Helpers();
	ActionQueue healthBar = new ActionQueue();

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		TestHost.installWriter();
		view = new Renderer(-1, 104, 104, 25, ViewMode.DEFAULT);
		LoginState.defaultHandler = view;
		Helpers.definitionCache.put(guard, 11);
		AnimSequence.cache.put(new AnimSequence(), 808);
		ActionQueue.cache.put(healthBar, 0);
		LocalPlayer.localPlayer = new Player(1);
		LocalPlayer.localPlayer.pathX[0] = 50;
		// NPC offsets are relative to the local player: 50 + 40 = 90 and 50 - 3 = 47.
		LocalPlayer.localPlayer.pathY[0] = 50;
	}

	@Test
	void addsAnNpcWithItsBlocks() {
		// Add index 3 (definition 11) at (+40, -3): 8-bit offsets; a block follows.
		Bits frame = new Bits().bits(8, 0);
		// 16-bit index, 14-bit definition, then x and y offsets as 8-bit two's complement (-3 is
		// 253), with the last bit set because a block follows.
		frame.bits(16, 3).bits(14, 11).bits(8, 40).bits(8, -3 & 255).bits(1, 1).bits(1, 0).bits(3, 0).bits(1, 1);
		// 65535 in the index field ends the list of added NPCs, and align moves on to the
		// byte-aligned blocks.
		frame.bits(16, 65535).align();
		// Mask 1 | 8 | 16 | 128 | 1024 in two bytes (bit 32: the second follows), blocks in the reader's order.
		frame.bytes(1 | 8 | 16 | 32 | 128, 1024 >> 8);
		frame.string("Guard");                                  // 1024 name
		frame.shorts(808).bytes(3 + 128);                        // 1 animation 808, delay 3 (byte + 128)
		frame.string("Hi");                                      // 16 overhead text
		frame.bytes(1 + 128, 1, 15, 0);                          // 128 one hit (count + 128): type 1, 15, delay 0
		// Health 20 negated is -20 & 255 = 236.
		frame.bytes(-1 & 255, 0, 0, 0, -20 & 255);               //     one health bar (count negated) 0: span 0, delay 0, health 20 negated
		// 65537 is 0x10001: low short 1 becomes 1 + 128 and 0, and high byte 1 negated becomes
		// 255.
		frame.bytes(1 + 128, 0, -1 & 255);                       // 8 face 65537: low short + 128 little-endian, high byte negated
		byte[] bytes = frame.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(256);
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		client.packetWriter.packetLength = bytes.length * FeatureToggle.LENGTH_ENCODE;
		FeatureToggle.handle(FeatureToggle.NPC_INFO_LARGE, buffer, bytes.length);

		Npc npc = (Npc) view.npcs.get(3L);
		assertEquals(90, npc.pathX[0]);
		assertEquals(47, npc.pathY[0]);
		assertEquals("Guard", npc.getDisplayName((byte) 0));
		assertEquals(808, npc.animation.getAnimId((short) 0));
		assertEquals(3, npc.sequenceDelay * 1634412541);
		assertEquals("Hi", npc.overheadText);
		assertEquals(1, npc.overlayTypes[0]);
		assertEquals(15, npc.overlayValues[0]);
		TimedEventQueue bar = (TimedEventQueue) npc.healthBars.firstNode();
		assertSame(healthBar, bar.owner);
		assertEquals(20, ((Bounds2) bar.entries.firstNode()).height * 531570281);
		assertEquals(65537, npc.targetIndex * 1522989067);
	}

	@Test
	void movementAnimationsNamingNoneLeaveTheDefinitionsFromTheAdd() {
		// Definition 11's first, third and last movement animations (Helpers' field order).
		guard.idleAnimation = 1 * 647735543;
		guard.turnRightAnimation = 3 * -1715801739;
		guard.crawlRightAnimation = 15 * 1965073263;
		Bits add = new Bits().bits(8, 0);
		add.bits(16, 3).bits(14, 11).bits(8, 40).bits(8, -3 & 255).bits(1, 1).bits(1, 0).bits(3, 0).bits(1, 0);
		dispatch(add.align());
		Npc npc = (Npc) view.npcs.get(3L);
		// These are read right after the add so the update can be checked against them.
		int idle = npc.idleSequence;
		int turnLeft = npc.turnLeftSequence;
		int walk = npc.walkSequence;
		// Block 262144 (mask bytes 32, 1, 4) naming none of the fifteen: each is the definition's.
		Bits update = new Bits().bits(8, 1).bits(1, 1).bits(2, 0).bits(16, 65535).align();
		// The third mask byte's 4 stands for 4 << 16 = 262144.
		dispatch(update.bytes(32, 1, 4).bytes(0, 128));
		assertEquals(idle, npc.idleSequence);
		assertEquals(turnLeft, npc.turnLeftSequence);
		assertEquals(walk, npc.walkSequence);
	}

	@Test
	void textHitSplatAndHealthBarOfOneUpdateAreDrawnTogether() {
		// Hit splat 1 as the stand-in cache writes one: its value (name "%1") in blue (opcode 2).
		ObjectDefinition splat = new ObjectDefinition();
		splat.decode(new Buffer(new byte[] {2, 0, 0, (byte) 255, 8, '%', '1', 0, 0}));
		ObjectDefinition.definitionCache.put(splat, 1);
		// The overhead text's font (b12, bold) and the splat's (p11, as its definition names none); put back at the end.
		DecodeResult b12 = FontHolderB.b12Font;
		Font bold = Fonts.bold;
		DecodeResult p11 = DelayFadeTask.p11Font;
		// One test font stands in for all three so every glyph is 8 x 8. The originals are
		// restored in the finally block.
		FontHolderB.b12Font = TextFieldTest.font();
		Fonts.bold = FontHolderB.b12Font;
		DelayFadeTask.p11Font = FontHolderB.b12Font;
		try {
			// Add index 3 four tiles north of the local player with one update: text (16), one hit and one health bar (128).
			Bits frame = new Bits().bits(8, 0);
			// x offset 0 and y offset 4 place the NPC four tiles north of the local player.
			frame.bits(16, 3).bits(14, 11).bits(8, 0).bits(8, 4).bits(1, 1).bits(1, 0).bits(3, 0).bits(1, 1);
			frame.bits(16, 65535).align();
			frame.bytes(16 | 128).string("Hi");
			frame.bytes(1 + 128, 1, 15, 0).bytes(-1 & 255, 0, 0, 0, -20 & 255);
			dispatch(frame);
			Npc npc = (Npc) view.npcs.get(3L);

			// The camera 1024 south of it at its height, level, looking north; the overlays as the frame draws them.
			int[] pixels = new int[512 * 334];
			RenderState.setTarget(pixels, 512, 334, null);
			Packet.applyViewport(0, 0, 512, 334, false, (byte) 0);
			ActionHandler.cameraX = npc.x * -57431313 * 468317307;
			// 1024 units back from the NPC is eight tiles at 128 a tile.
			CameraCoords.cameraY = (npc.y * -1226890569 - 1024) * -1388936545;
			CameraElevation.cameraZ = 0;
			ViewAngles.cameraPitch = 0;
			Camera.cameraYaw = 0;
			UrlFetcher.drawLabels(view, 0, 0, 512, 334, (byte) -92);
			int text = 0;
			int hit = 0;
			int bar = 0;
			// Each overlay is counted by its own colour: yellow text, blue splat, green bar.
			for (int pixel : pixels) {
				text += (pixel & 0xffffff) == 0xffff00 ? 1 : 0;
				hit += (pixel & 0xffffff) == 0x0000ff ? 1 : 0;
				bar += (pixel & 0xffffff) == 0x00ff00 ? 1 : 0;
			}
			assertEquals(2 * 64, text, "the text: two 8 x 8 glyphs in yellow");
			assertEquals(2 * 64, hit, "the hit splat: 15, two glyphs in the splat's colour");
			assertEquals(20 * 5, bar, "the health bar: 20 of 30 full");
		} finally {
			FontHolderB.b12Font = b12;
			Fonts.bold = bold;
			DelayFadeTask.p11Font = p11;
		}
	}

	void dispatch(Bits frame) {
		// Sends the frame through the same steps the first test spells out.
		byte[] bytes = frame.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(256);
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		client.packetWriter.packetLength = bytes.length * FeatureToggle.LENGTH_ENCODE;
		FeatureToggle.handle(FeatureToggle.NPC_INFO_LARGE, buffer, bytes.length);
	}
}
