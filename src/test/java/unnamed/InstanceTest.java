package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** REBUILD_REGION builds the scene from its chunk layout, each chunk copied from its source and turned. */
class InstanceTest {

	@Test
	void rebuildRegionPlacesTheSourceChunkTurned() throws Exception {
		// Region 50_50: flat terrain, and loc 0 (1 x 1, type 10) at 52, 52: in chunk 406 406 at 4, 4.
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(terrain);
		// 4 planes of 64 by 64 tiles, each with underlay opcode 82 and then 0 to end the tile, so
		// the terrain is flat.
		for (int tile = 0; tile < 4 * 64 * 64; tile++) {
			t.writeShort(82);
			t.writeShort(0);
		}
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		MapLoadTest.loc(locs, 1, 0, 52, 52, 10, 0);
		locs.write(0);
		Map<String, List<byte[]>> maps = new LinkedHashMap<>();
		maps.put("m50_50", List.of(terrain.toByteArray()));
		maps.put("l50_50", List.of(locs.toByteArray()));
		Renderer view = MapLoadTest.inGame(NamedArchive.of(maps), new byte[] {0});

		// REBUILD_REGION (FeatureToggle): centre chunk 406 406, byte 1 negated, one region, then
		// the 4 x 13 x 13 grid: only chunk 5, 6 of plane 0 is there, chunk 406 406 of plane 0
		// turned once; the region's 4 keys.
		Bits bits = new Bits();
		bits.bytes(406 >> 8, 406, (406 & 255) + 128, 406 >> 8, 255, 0, 1);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 13; x++) {
				for (int y = 0; y < 13; y++) {
					boolean there = plane == 0 && x == 5 && y == 6;
					// One presence bit per grid chunk, plane by plane, x then y: 4 x 13 x 13 = 676
					// bits.
					bits.bits(1, there ? 1 : 0);
					if (there) {
						// Of the 26 bits, the source chunk x sits from bit 14, its y from bit 3,
						// and the turn count 1 at bit 1.
						bits.bits(26, 406 << 14 | 406 << 3 | 1 << 1);
					}
				}
			}
		}
		// Pad to a byte boundary, then 16 bytes: the 4 key ints of the one region.
		bits.align().bytes(new byte[16]);
		PacketBuffer2 buffer = new PacketBuffer2(1);
		buffer.buffer = bits.toBytes();
		FeatureToggle.handle(FeatureToggle.REBUILD_REGION, buffer, buffer.buffer.length);

		finish();

		assertEquals(3200, view.baseX * -1556856429);
		// Turned once, chunk tile 4, 4 lands on 4, 7 - 4 of grid chunk 5, 6: scene tile 44, 51.
		int[][] flags = view.collisionMaps[0].flags;
		assertEquals(0x100 | 0x20000, flags[44 + 1][51 + 1]);
		// The loc only appears where its chunk was copied to. Its source position 52, 52 stays
		// free.
		assertEquals(0, flags[52 + 1][52 + 1] & 0x100);
		assertNotNull(view.scene.tiles[0][44][51], "tile face built");

		// REBUILD_NORMAL at the same chunk afterwards loads the map as it is: the tree at 52, 52.
		buffer.buffer = new Bits().shorts(406).bytes((406 & 255) + 128, 406 >> 8).shorts(0, 4).bytes(new byte[4 * 16]).toBytes();
		buffer.position = 0;
		FeatureToggle.handle(FeatureToggle.REBUILD_NORMAL, buffer, buffer.buffer.length);
		finish();
		assertEquals(0x100 | 0x20000, view.collisionMaps[0].flags[52 + 1][52 + 1]);
	}

	/** What WorldComparator.beginLoad does once the load thread is done. */
	static void finish() throws InterruptedException {
		LoadingState loading = client.loadingState;
		assertNotNull(loading);
		// The wait is bounded at 3 s. isDone then fails the test if the join only timed out.
		loading.thread.join(3000);
		assertTrue(loading.isDone());
		client.loadingState = null;
		// The state is cleared before finishLoad, in the same order beginLoad uses.
		client.finishLoad(loading);
		client.loadingFlag = false;
	}
}
