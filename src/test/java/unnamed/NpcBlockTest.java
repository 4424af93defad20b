package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 8: an NPC's update blocks through NPC_INFO_LARGE (the small form is NpcUpdateTest's). */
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
		LocalPlayer.localPlayer.pathY[0] = 50;
	}

	@Test
	void addsAnNpcWithItsBlocks() {
		// Add index 3 (definition 11) at (+40, -3): 8-bit offsets; a block follows.
		Bits frame = new Bits().bits(8, 0);
		frame.bits(16, 3).bits(14, 11).bits(8, 40).bits(8, -3 & 255).bits(1, 1).bits(1, 0).bits(3, 0).bits(1, 1);
		frame.bits(16, 65535).align();
		// Mask 1 | 8 | 16 | 128 | 1024 in two bytes (bit 32: the second follows), blocks in the reader's order.
		frame.bytes(1 | 8 | 16 | 32 | 128, 1024 >> 8);
		frame.string("Guard");                                  // 1024 name
		frame.shorts(808).bytes(3 + 128);                        // 1 animation 808, delay 3 (byte + 128)
		frame.string("Hi");                                      // 16 overhead text
		frame.bytes(1 + 128, 1, 15, 0);                          // 128 one hit (count + 128): type 1, 15, delay 0
		frame.bytes(-1 & 255, 0, 0, 0, -20 & 255);               //     one health bar (count negated) 0: span 0, delay 0, health 20 negated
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
		int idle = npc.idleSequence;
		int turnLeft = npc.turnLeftSequence;
		int walk = npc.walkSequence;
		// Block 262144 (mask bytes 32, 1, 4) naming none of the fifteen: each is the definition's.
		Bits update = new Bits().bits(8, 1).bits(1, 1).bits(2, 0).bits(16, 65535).align();
		dispatch(update.bytes(32, 1, 4).bytes(0, 128));
		assertEquals(idle, npc.idleSequence);
		assertEquals(turnLeft, npc.turnLeftSequence);
		assertEquals(walk, npc.walkSequence);
	}

	void dispatch(Bits frame) {
		byte[] bytes = frame.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(256);
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		client.packetWriter.packetLength = bytes.length * FeatureToggle.LENGTH_ENCODE;
		FeatureToggle.handle(FeatureToggle.NPC_INFO_LARGE, buffer, bytes.length);
	}
}
