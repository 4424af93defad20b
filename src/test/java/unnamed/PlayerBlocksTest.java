package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A player update whose block carries most of the blocks PlayerManager.readUpdateBlocks reads, in a three-byte mask. */
class PlayerBlocksTest {

	static final int LOCAL = 5;
	ActionQueue healthBar = new ActionQueue();

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		client.entityLookup = new EntityLookup();
		LoginState.defaultHandler = client.entityLookup.createRootView(104, 104, 0, 0);
		client.playerIndexList = new PlayerManager();
		client.localPlayerIndex = LOCAL * -684314599;
		AnimSequence.cache.put(new AnimSequence(), 808);
		LocDef.objectCache.put(new LocDef(), 120);
		ActionQueue.cache.put(healthBar, 0);
		// 30 bits hold plane 0 above x 52 (<< 14) and y 53 in the low 14 bits.
		Bits init = new Bits().bits(30, 52 << 14 | 53);
		// One 18-bit region for each of the other 2046 indices.
		for (int i = 1; i < 2047; i++) {
			init.bits(18, 0);
		}
		PlayerUpdateTest.dispatch(FeatureToggle.LOCAL_PLAYER_INIT, init.align());
	}

	@Test
	void appliesEachBlockToThePlayer() {
		Bits frame = new Bits();
		frame.bits(1, 1).bits(1, 1).bits(2, 0).align();        // the local player: update, block, stay
		// Skip type 3 takes an 11-bit count one less than the number skipped, so 2045 skips 2046
		// players.
		frame.bits(1, 0).bits(2, 3).bits(11, 2045).align();    // the others skipped
		// Mask 1 | 2 | 4 | 8 | 16 | 64 | 128 | 4096 | 16384 | 65536, with 32 and 2048 for its second and third bytes.
		frame.bytes(0xff, 0x58, 0x01);
		// 200 + 32768 sets the top bit, which marks the two-byte form of the smart. The value read
		// is 200.
		frame.bytes(1, 3).shorts(200 + 32768).bytes(0);        // 2: one hit, type 3, amount 200 (a short smart), delay 0
		frame.bytes(1 + 128, 0, 0, 0, -20 & 255);              // and one health bar 0: span 0, delay 0, ratio 20
		frame.string("Attack").string("").string("Trade");     // 16384: the options
		frame.shorts(7).bytes(-1 & 255);                       // 128: face 65536 + 7 (short, then the high byte negated)
		frame.bytes(10, 0, 44 + 128, 1, 128 - 20, 5 + 128, 3, -100 & 255); // 4096: cycles 10 and 300, hue 20, saturation 5, lightness -3, amount 100
		frame.shorts(808).bytes(3 + 128);                      // 16: animation 808, delay 3
		frame.bytes(0, 6);                                     // 4: direction 1536, little-endian
		frame.bytes(5 + 128, 0, -1 & 255, 2 + 128, 2, 'h', 'i'); // 8: read and dropped
		frame.string("Hello");                                 // 1: overhead text
		frame.bytes(-1 & 255, -2 & 255, 120 + 128, 0, 7, 0, 100, 0); // 65536: one spot animation 120 in slot 2, height 100, delay 7
		PlayerUpdateTest.appearance(frame, "Alice");            // 64
		PlayerUpdateTest.dispatch(FeatureToggle.PLAYER_INFO, frame);

		Player local = LocalPlayer.localPlayer;
		assertEquals(3, local.overlayTypes[0]);
		assertEquals(200, local.overlayValues[0]);
		TimedEventQueue bar = (TimedEventQueue) local.healthBars.firstNode();
		assertEquals(healthBar, bar.owner);
		assertEquals(20, ((Bounds2) bar.entries.firstNode()).height * 531570281);
		assertArrayEquals(new String[] {"Attack", "", "Trade"}, local.actions);
		assertEquals(65536 + 7, local.targetIndex * 1522989067);
		assertArrayEquals(new byte[] {20, 5, -3, 100}, new byte[] {local.tint.valueX, local.tint.valueY, local.tint.valueZ, local.tint.valueW});
		assertEquals(808, local.animation.getAnimId((short) 0));
		assertEquals(3, local.sequenceDelay * 1634412541);
		assertEquals(1536, local.targetOrientation * -1312455809);
		assertEquals("Hello", local.overheadText);
		SpotAnimation2 spot = (SpotAnimation2) local.spotAnimations.get(2L);
		assertEquals(120, spot.getId());
		assertEquals(100, spot.getHeight());
		assertEquals(client.cycle * 1224452417 + 7, spot.getStartCycle());
		assertEquals("Alice", SortKey.getOriginal(local.username, (byte) 0));
	}
}
