package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The player update packets through the dispatcher: spawn, appearance, blocks, despawn. */
class PlayerUpdateTest {

	static final int LOCAL = 5;
	static final int OTHER = 7;
	Renderer view;
	ActionQueue healthBar = new ActionQueue();

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		client.entityLookup = new EntityLookup();
		view = client.entityLookup.createRootView(104, 104, 0, 0);
		LoginState.defaultHandler = view;
		client.playerIndexList = new PlayerManager();
		client.localPlayerIndex = LOCAL * -684314599;
		// Definitions the blocks look up: sequence 808, spot animation 120, health bar 0.
		AnimSequence.cache.put(new AnimSequence(), 808);
		LocDef.objectCache.put(new LocDef(), 120);
		ActionQueue.cache.put(healthBar, 0);
		// LOCAL_PLAYER_INIT: the local player at plane 0 (52, 53), every other index at region 0.
		Bits init = new Bits().bits(30, 52 << 14 | 53);
		// One 18-bit region for each other index, 2046 of them.
		for (int i = 1; i < 2047; i++) {
			init.bits(18, 0);
		}
		dispatch(FeatureToggle.LOCAL_PLAYER_INIT, init.align());
	}

	static void dispatch(FeatureToggle type, Bits payload) {
		// 8192 bytes hold the init frame: 30 + 2046 * 18 = 36858 bits, 4608 bytes once aligned.
		PacketBuffer2 buffer = new PacketBuffer2(8192);
		byte[] bytes = payload.toBytes();
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		// The length is exactly the bytes written, so the handler's check that every byte was used
		// passes.
		FeatureToggle.handle(type, buffer, bytes.length);
	}

	/** The appearance block, as Player.attachRegion reads it (layout in its javadoc). */
	static void appearance(Bits out, String name) {
		// The -1, 2 pair gives secondaryIcon 2. 1155 becomes equipment slot 0 plus ITEM_OFFSET. Of
		// the seven sequences, the fourth, 819, is the walk. The 3 after the name is the combat
		// level.
		Bits block = new Bits().bytes(1).shorts(5, 65535, 65535, 65535, 65535, 65535, 65535).bytes(1, 2, 3, 4, 0)
				.bytes(-1 & 255, 2).shorts(1155, 65535, 65535, 65535, 65535).shorts(808, 823, 821, 819, 820, 821, 822)
				.string(name).bytes(3).shorts(32).bytes(0);
		// The block goes after its length in one byte, so it must stay under 256 bytes.
		out.bytes(block.size()).bytes(block.toBytes());
	}

	List<Object> events(Class<?> type) {
		// Spawns and despawns are deferred during the packet. Posting them first puts them in
		// TestHost.events.
		client.instance.getCallbacks().postDeferredEvents();
		return TestHost.events.stream().filter(type::isInstance).collect(Collectors.toList());
	}

	/** First frame: the local player gets its blocks, player 7 is added at (50, 60) with a name. */
	void firstFrame() {
		Bits frame = new Bits();
		frame.bits(1, 1).bits(1, 1).bits(2, 0).align();                    // local: update, block, stay
		// Skip type 1 takes a 5-bit count one less than the number skipped: 4 skips five players.
		frame.bits(1, 0).bits(2, 1).bits(5, 4);                           // skip indices 1-4 and 6
		frame.bits(1, 1).bits(2, 0).bits(1, 0).bits(13, 50).bits(13, 60).bits(1, 1); // add 7 with a block
		// 2039 skips 2040 players, indices 8 through 2047.
		frame.bits(1, 0).bits(2, 3).bits(11, 2039).align();                // skip 8-2047
		// Local block, mask 0x010872 (2 | 16 | 32 | 64, 2048, 65536) in three bytes.
		frame.bytes(0x72, 0x08, 0x01);
		frame.bytes(1, 1, 15, 0);                       // one hit: type 1, damage 15, delay 0
		// With span 30 the bar carries a second ratio, 25. With span 0 (PlayerBlocksTest) it
		// carries one.
		frame.bytes(1 + 128, 0, 30, 5, -20 & 255, 25);  // one health bar 0: span 30, delay 5, ratio 20, 25
		frame.shorts(808).bytes(3 + 128);               // animation 808, delay 3
		frame.bytes(-1 & 255, -2 & 255);                // one spot animation in slot 2
		frame.bytes(120 + 128, 0).bytes(7, 0, 100, 0);  // id 120 (short, low byte + 128), int 100 << 16 | 7 LE
		appearance(frame, "Alice");
		// Player 7's mask is a single byte, appearance only, since 32 is not set.
		frame.bytes(64);
		appearance(frame, "Bob");
		dispatch(FeatureToggle.PLAYER_INFO, frame);
	}

	@Test
	void spawnsPlayersAppliesTheirBlocksAndDespawnsThem() {
		firstFrame();
		Player local = LocalPlayer.localPlayer;
		assertSame(local, view.players.getChild(LOCAL));
		assertEquals("Alice", SortKey.getOriginal(local.username, (byte) 0));
		assertEquals(3, local.combatLevel * -202119725);
		assertEquals(1155 + PlayerAppearance.ITEM_OFFSET, local.appearance.equipmentIds[0]);
		assertEquals(2, local.secondaryIcon * -1418581209);
		assertEquals(819, local.walkSequence * -355125629);
		// The block's first bytes are the design packet: the client's own writer gives them back.
		Buffer design = new Buffer(new byte[20]);
		local.appearance.writeAppearance(design, (byte) 0);
		assertArrayEquals(new Bits().bytes(1).shorts(5, 65535, 65535, 65535, 65535, 65535, 65535).bytes(1, 2, 3, 4, 0).toBytes(),
				design.buffer);
		assertEquals(15, local.overlayValues[0]);
		assertSame(healthBar, ((TimedEventQueue) local.healthBars.firstNode()).owner);
		assertEquals(808, local.animation.getAnimId((short) 0));
		assertNotNull(local.spotAnimations.get(2L));

		Player other = (Player) view.players.getChild(OTHER);
		assertEquals("Bob", SortKey.getOriginal(other.username, (byte) 0));
		assertEquals(50, other.pathX[0]);
		assertEquals(60, other.pathY[0]);
		// One spawn for the local player and one for player 7.
		assertEquals(2, events(PlayerSpawned.class).size());

		// Second frame: the local player stays, player 7 is removed, the rest stay skipped.
		Bits frame = new Bits();
		frame.bits(1, 0).bits(2, 0).align();                   // local: no update
		frame.bits(1, 1).bits(1, 0).bits(2, 0).bits(1, 0).align(); // 7: removed
		// 2044 skips 2045 players.
		frame.bits(1, 0).bits(2, 3).bits(11, 2044).align();   // skip the 2045 others
		frame.align();
		dispatch(FeatureToggle.PLAYER_INFO, frame);
		assertNull(view.players.getChild(OTHER));
		List<Object> gone = events(PlayerDespawned.class);
		assertEquals(1, gone.size());
		assertSame(other, ((PlayerDespawned) gone.get(0)).getPlayer());
	}

	@Test
	void rejectsAFrameOfTheWrongLengthOrRemovingTheLocalPlayer() {
		PacketBuffer2 buffer = new PacketBuffer2(64);
		// The local player with no update, then 2046 skipped.
		byte[] frame = new Bits().bits(1, 0).bits(2, 0).align().bits(1, 0).bits(2, 3).bits(11, 2045).align().toBytes();
		System.arraycopy(frame, 0, buffer.buffer, 0, frame.length);
		// One byte more announced than the phases use.
		assertThrows(RuntimeException.class, () -> FeatureToggle.handle(FeatureToggle.PLAYER_INFO, buffer, frame.length + 1));
		// The local player (type 0, no block) may not be removed.
		Bits remove = new Bits().bits(1, 1).bits(1, 0).bits(2, 0).bits(1, 0).align();
		assertThrows(RuntimeException.class, () -> dispatch(FeatureToggle.PLAYER_INFO, remove));
		// The refused removal leaves the local player in the view.
		assertTrue(view.players.getChild(LOCAL) != null);
	}
}
