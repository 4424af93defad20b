package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** World views and world entities: WORLDENTITY_INFO and REBUILD_WORLDVIEW through the dispatcher. */
class WorldViewTest {

	Renderer root;

	@BeforeEach
	void setUp() throws Exception {
		root = TestHost.gameScreen();
		// Config group 72 (groups 0-71 blank), file 0: world entity 0, named "Raft" (12), map element 3 (25).
		Map<String, List<byte[]>> configs = new LinkedHashMap<>();
		for (int group = 0; group < 72; group++) {
			configs.put("g" + group, List.of(new byte[1]));
		}
		configs.put("g72", List.of(new Bits().bytes(12).string("Raft").bytes(25).shorts(3).bytes(0).toBytes()));
		PrimaryHolder.configArchive = NamedArchive.of(configs);
		// The cache is cleared so that entity 0 is read from the Raft bytes above and not taken
		// from an earlier test.
		WorldEntityDefinition.definitionCache.clear();
		AccountState.settings = new ClientSettings();
		RenderContext.install(new TextureManager(NamedArchive.of(Map.of("t", List.of())), null, 0, 1.0, 0));
		RenderState.setTarget(new int[200 * 200], 200, 200, new float[200 * 200 + 1]);
		client.destinationX = 0;
	}

	static void dispatch(FeatureToggle type, Bits payload) {
		byte[] bytes = payload.toBytes();
		PacketBuffer2 buffer = new PacketBuffer2(512);
		// The buffer holds 512 bytes, so a longer payload fails in arraycopy.
		System.arraycopy(bytes, 0, buffer.buffer, 0, bytes.length);
		client.packetWriter.packetLength = bytes.length * FeatureToggle.LENGTH_ENCODE;
		FeatureToggle.handle(type, buffer, bytes.length);
	}

	/** WORLDENTITY_INFO adding entity 5 (a 16 x 16 view) at fine (x, y), facing 0. */
	static Bits add(int x, int y) {
		// The fine coordinates go as two u16 halves: 1280 is sent as 0, 1280.
		return new Bits().bytes(0, 5, 0, 0x22, 1, 1, 0, 128, 15).shorts(x >> 16, x, y >> 16, y).bytes(0);
	}

	@Test
	void worldEntityIsAddedMovedTurnedAndRemovedAndTheFrameFindsIt() {
		dispatch(FeatureToggle.WORLDENTITY_INFO, add(1280, 2560));
		Actor entity = (Actor) root.worldEntities.get(5L);
		Renderer view = client.entityLookup.getViewAt(5);
		assertSame(view, entity.renderer);
		assertEquals(16, view.sizeX * 690289157);

		// The frame's loop over the world entities clears what their views' scenes held for it.
		view.scene.addEntity(0, 640, 640, 0, 60, new Renderable2(), 0, -1L, false);
		LandscapeBuilder.drawScene(0, 0, 200, 200, (byte) 1);
		assertTrue(view.scene.temporary.isEmpty());

		// Kind 3: placed at (1408, 2688) at once; then turned to 64 (a quarter turn: 512 of 2048).
		dispatch(FeatureToggle.WORLDENTITY_INFO, new Bits().bytes(1, 3, 15).shorts(0, 1408, 0, 2688).bytes(0));
		dispatch(FeatureToggle.WORLDENTITY_INFO, new Bits().bytes(1, 1, 1, 64));
		assertEquals(1408, entity.getX(0));
		assertEquals(2688, entity.getY((byte) 0));
		// The 64 that was sent reads back as 512, eight times as large, which is a quarter of
		// 2048.
		assertEquals(512, entity.getAngle(0));

		// Kind 0: removed, with its view.
		dispatch(FeatureToggle.WORLDENTITY_INFO, new Bits().bytes(1, 0));
		assertEquals(0, root.worldEntities.size((short) 0));
		assertNull(root.worldEntities.get(5L));
		assertNull(client.entityLookup.getViewAt(5));
	}

	@Test
	void worldEntityTakesItsDefinitionFromConfigGroup72() {
		dispatch(FeatureToggle.WORLDENTITY_INFO, add(1280, 2560));
		WorldEntityDefinition definition = ((Actor) root.worldEntities.get(5L)).settings;
		assertEquals("Raft", definition.name);
		assertEquals(3, definition.getMapIconId(0));
	}

	@Test
	void theViewHoldingTheLocalPlayerIsTheCurrentOne() {
		client.playerIndexList = new PlayerManager();
		// LOCAL_PLAYER_INIT: the local player (index 1) at plane 0 (52, 53), every other index at region 0.
		Bits init = new Bits().bits(30, 52 << 14 | 53);
		for (int i = 1; i < 2047; i++) {
			init.bits(18, 0);
		}
		PlayerUpdateTest.dispatch(FeatureToggle.LOCAL_PLAYER_INIT, init.align());
		// A frame in which the local player stays and the others stay skipped.
		Bits frame = new Bits().bits(1, 0).bits(2, 0).align().bits(1, 0).bits(2, 3).bits(11, 2045).align();
		PlayerUpdateTest.dispatch(FeatureToggle.PLAYER_INFO, frame);
		assertSame(root, client.entityLookup.getActiveView((byte) 0));

		// View 5's area, from (48, 48) as REBUILD_WORLDVIEW sets it, holds the player's tile.
		dispatch(FeatureToggle.WORLDENTITY_INFO, add(1280, 2560));
		Renderer view = client.entityLookup.getViewAt(5);
		view.baseX = 48 * 1980892315;
		view.baseY = 48 * -227665751;
		PlayerUpdateTest.dispatch(FeatureToggle.PLAYER_INFO, frame);
		// The view's 16 tiles from 48 cover 48 to 63, so the player at (52, 53) now counts as
		// inside view 5.
		assertSame(view, client.entityLookup.getActiveView((byte) 0));
		assertSame(root.worldEntities.get(5L), client.entityLookup.getActiveWorldEntity(0));

		// Without the entity and its view, the player is in the top-level view again.
		dispatch(FeatureToggle.WORLDENTITY_INFO, new Bits().bytes(1, 0));
		PlayerUpdateTest.dispatch(FeatureToggle.PLAYER_INFO, frame);
		assertSame(root, client.entityLookup.getActiveView((byte) 0));
		assertNull(client.entityLookup.getActiveWorldEntity(0));
	}

	@Test
	void worldViewRebuildLoadsTheViewItNames() throws Exception {
		// Region 50_50: flat ground of height 10 on plane 0, no locs.
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(terrain);
		for (int plane = 0; plane < 4; plane++) {
			for (int tile = 0; tile < 64 * 64; tile++) {
				t.writeShort(plane == 0 ? 1 : 0);
				if (plane == 0) {
					t.writeByte(10);
				}
			}
		}
		Map<String, List<byte[]>> maps = new LinkedHashMap<>();
		maps.put("m50_50", List.of(terrain.toByteArray()));
		maps.put("l50_50", List.of(new byte[1]));
		ModelUtils2.cache = NamedArchive.of(maps);
		client.mapLoader = new ChunkLoader();
		client.loadingState = null;
		client.loadingFlag = false;
		// The value is 30 times the inverse of 258007965 modulo 2^32, so the field times 258007965
		// wraps to 30.
		client.gameState = 30 * java.math.BigInteger.valueOf(258007965).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
		dispatch(FeatureToggle.WORLDENTITY_INFO, add(1280, 2560));
		Renderer view = client.entityLookup.getViewAt(5);

		// View 5 shows the 16 x 16 tiles from (3240, 3240): chunks 405 and 406 each way, plane 0 only.
		Bits rebuild = new Bits().shorts(5, 3240, 3240, 1);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 2; x++) {
				for (int y = 0; y < 2; y++) {
					rebuild.bits(1, plane == 0 ? 1 : 0);
					if (plane == 0) {
						rebuild.bits(26, (405 + x) << 14 | (405 + y) << 3);
					}
				}
			}
		}
		dispatch(FeatureToggle.REBUILD_WORLDVIEW, rebuild.align().bytes(new byte[16]));
		assertEquals(3240, view.baseX * -1556856429);
		assertEquals(0, root.baseX * -1556856429);

		// The cycles of game state 25 run the load; its end builds the view.
		client.instance.doCycle();
		// The wait is capped at 3 seconds, so a loader that never ends fails the assertions
		// instead of hanging the run.
		client.loadingState.thread.join(3000);
		client.instance.doCycle();
		// The height byte 10 comes out as -80, that is 10 * -8.
		assertEquals(-80, view.tileHeights[0][5][5]);
		// The top-level view's own heights stay untouched by the rebuild.
		assertEquals(0, root.tileHeights[0][5][5]);
	}
}
