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

/** A region rebuild packet loads the map and loc files and builds the scene and collision. */
class MapLoadTest {

	/** XTEA encipherment (Needham and Wheeler, 32 rounds) of the whole 8-byte blocks from start. */
	static void xteaEncrypt(byte[] data, int start, int end, int[] key) {
		java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(data);
		// A tail shorter than 8 bytes is left as it is.
		for (int pos = start; pos + 8 <= end; pos += 8) {
			// ByteBuffer reads big-endian, so each block is two big-endian ints.
			int v0 = buf.getInt(pos);
			int v1 = buf.getInt(pos + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += 0x9E3779B9;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			buf.putInt(pos, v0);
			buf.putInt(pos + 4, v1);
		}
	}

	/**
	 * Only region 0 of the rebuild packet gets these keys.
	 */
	static final int[] KEYS = {0x11223344, 0x55667788, 0x99aabbcc, 0xddeeff00};

	/**
	 * Loads region 50_50 through the rebuild packet and returns the root view. Terrain: 4 planes x
	 * 64 x 64 tiles of u16 opcodes. Every tile gets underlay 1 (opcode 82 = 81 + 1); plane 0 tiles
	 * get height 10 (opcode 1, byte 10: -80), tile (5, 7) setting 1 (opcode 50 = 49 + 1: blocked
	 * floor) and height 20; plane 1 tile (40, 40) gets setting 2 (a bridge); upper planes end with
	 * opcode 0 (the plane below minus 240). locs: the loc file (XTEA-enciphered here); defs: loc
	 * definitions by id (config group 6).
	 */
	static Renderer load(byte[] locs, byte[]... defs) throws Exception {
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		DataOutputStream t = new DataOutputStream(terrain);
		for (int plane = 0; plane < 4; plane++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					t.writeShort(82);
					if (plane == 1 && x == 40 && y == 40) {
						// Opcode 51 = 49 + 2: setting 2 on the bridge tile.
						t.writeShort(51);
					}
					if (plane > 0) {
						// Upper planes end after the underlay, so each one's height is the plane
						// below minus 240. Plane 0's -80 gives -320 on plane 1.
						t.writeShort(0);
						continue;
					}
					if (x == 5 && y == 7) {
						// The setting opcode comes before the height opcode on this tile.
						t.writeShort(50);
					}
					t.writeShort(1);
					// The height is -8 times this byte: 10 gives -80 and 20 gives -160.
					t.writeByte(x == 5 && y == 7 ? 20 : 10);
				}
			}
		}
		Map<String, List<byte[]>> maps = new LinkedHashMap<>();
		maps.put("m50_50", List.of(terrain.toByteArray()));
		maps.put("l50_50", List.of(locs));
		NamedArchive archive = NamedArchive.of(maps);
		// The loc file was added second, so it is packed entry 1. Byte 5 is the first byte after
		// the container header.
		xteaEncrypt(archive.packed.get(1), 5, archive.packed.get(1).length, KEYS); // after the container header
		Renderer view = inGame(archive, defs);

		// REBUILD_NORMAL: u16 chunk y, chunk x as a little-endian short with its low byte + 128,
		// a short, u16 key count, 4 ints a region. Chunk 406 lists regions 50 and 51 each way.
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		DataOutputStream p = new DataOutputStream(packet);
		p.writeShort(406);
		p.writeByte((406 & 255) + 128);
		p.writeByte(406 >> 8);
		p.writeShort(0);
		p.writeShort(4);
		for (int region = 0; region < 4; region++) {
			// Only the first of the 4 regions gets KEYS.
			for (int k : region == 0 ? KEYS : new int[4]) {
				p.writeInt(k);
			}
		}
		PacketBuffer2 buffer = new PacketBuffer2(1);
		buffer.buffer = packet.toByteArray();
		MapSceneRenderer.loadMapRegions(false, buffer, -700000000);

		// What WorldComparator.beginLoad does once the load thread is done.
		LoadingState loading = client.loadingState;
		assertNotNull(loading);
		// The wait is bounded at 3 s. isDone then fails the test if the join only timed out.
		loading.thread.join(3000);
		assertTrue(loading.isDone());
		client.loadingState = null;
		client.finishLoad(loading);
		client.loadingFlag = false;
		return view;
	}

	/** A loc file entry list for one loc id: each position delta (+1) over (plane << 12 | x << 6 | y), then info = type << 2 | rotation. */
	/**
	 * The client in game (state 30) with no map loaded, the maps archive given, and config groups
	 * 0..6: underlay 0 (group 1) ends at once (u16 opcode 0), group 6 the loc definitions; returns
	 * the new top-level view.
	 */
	static Renderer inGame(NamedArchive maps, byte[]... defs) throws Exception {
		ModelUtils2.cache = maps;
		Map<String, List<byte[]>> configs = new LinkedHashMap<>();
		// Groups 0..5 each hold one 2-byte file, read as u16 opcode 0, so each entry ends at once.
		for (int group = 0; group < 6; group++) {
			configs.put("g" + group, List.of(new byte[2]));
		}
		configs.put("g6", List.of(defs));
		PrimaryHolder.configArchive = NamedArchive.of(configs);
		// A new loc cache, so definitions from an earlier test are not served.
		DefinitionLoader.locCache = new LinkedCache(4096);
		client.mapLoader = new ChunkLoader();
		client.loadingState = null;
		client.loadingFlag = false;
		client.pendingMapState = null;
		// 30 times the inverse of 258007965 modulo 2^32, so client.gameState * 258007965 reads
		// back 30.
		client.gameState = 30 * java.math.BigInteger.valueOf(258007965).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
		FloatTolerance.sequence = 0;
		PlaybackState.instanceCount = 0;
		return LoginState.defaultHandler = client.entityLookup.createRootView(104, 104, 25, 0);
	}

	/**
	 * Placements come in fives: plane, x, y, type, rotation. The id delta counts from -1, so a
	 * first delta of 1 means loc 0.
	 */
	static void loc(ByteArrayOutputStream out, int idDelta, int... placements) {
		out.write(idDelta);
		int previous = 0;
		for (int i = 0; i < placements.length; i += 5) {
			// For example, plane 0, x 10, y 12 packs to 10 << 6 | 12 = 652, sent as delta 653:
			// bytes 0x82 0x8D. The delta must stay below 0x8000.
			int packed = placements[i] << 12 | placements[i + 1] << 6 | placements[i + 2];
			int delta = packed - previous + 1; // big smart: 0x8000 + value
			previous = packed;
			out.write(delta >> 8 | 0x80);
			out.write(delta);
			out.write(placements[i + 3] << 2 | placements[i + 4]);
		}
		// A zero delta ends this id's placements. The caller's extra 0 ends the file.
		out.write(0);
	}

	@Test
	void rebuildPacketLoadsTheRegionIntoSceneAndCollision() throws Exception {
		// Loc 0 (opcode 14: sizeX 2), type 10 rotation 0 at (10, 12) on plane 0.
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		loc(locs, 1, 0, 10, 12, 10, 0);
		locs.write(0);
		Renderer view = load(locs.toByteArray(), new byte[] {14, 2, 0});

		assertEquals(3200, view.baseX * -1556856429); // 8 * (406 - 6)
		assertEquals(-160, view.tileHeights[0][5][7]);
		assertEquals(-80, view.tileHeights[0][6][6]);
		assertEquals(-320, view.tileHeights[1][6][6]);
		assertEquals(1, view.tileSettings[0][5][7]);
		assertNotNull(view.scene.tiles[0][6][6], "tile face built");
		// Collision (padded map, origin -1: absolute (x, y) is flags[x + 1][y + 1]), in the usual
		// flag layout: a solid loc sets object 0x100 and blocks projectiles 0x20000 on both tiles
		// of its 2x1 footprint; the blocked floor tile gets 0x200000; a free loaded tile holds 0.
		int[][] flags = view.collisionMaps[0].flags;
		assertEquals(0x100 | 0x20000, flags[10 + 1][12 + 1]);
		assertEquals(0x100 | 0x20000, flags[11 + 1][12 + 1]);
		assertEquals(0, flags[12 + 1][12 + 1]);
		assertEquals(0x200000, flags[5 + 1][7 + 1]);
		assertEquals(0, flags[30 + 1][30 + 1]);
	}

	@Test
	void locPlacementRules() throws Exception {
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		// Loc 0 (2x1): rotation 1 turns its footprint to 1x2 at (30, 30); on plane 1 over the
		// bridge tile (40, 40) it blocks plane 0's collision. Loc 1: a wall (type 0) on the west
		// side (rotation 0) of (20, 20). Loc 2 (opcode 17: clip type 0) at (50, 50) blocks nothing.
		// Loc 3 as type 12 (a roof edge) at (60, 60) blocks projectiles when solid (opcode 22).
		loc(locs, 1, 0, 30, 30, 10, 1, 1, 40, 40, 10, 0);
		// Each call adds 1 to the id, so the four calls place locs 0, 1, 2 and 3.
		loc(locs, 1, 0, 20, 20, 0, 0);
		loc(locs, 1, 0, 50, 50, 10, 0);
		loc(locs, 1, 0, 60, 60, 12, 0);
		locs.write(0);
		Renderer view = load(locs.toByteArray(), new byte[] {14, 2, 0}, new byte[] {0}, new byte[] {17, 0}, new byte[] {22, 0});

		int[][] flags = view.collisionMaps[0].flags;
		assertEquals(0x100 | 0x20000, flags[30 + 1][30 + 1]);
		assertEquals(0x100 | 0x20000, flags[30 + 1][31 + 1]);
		// Rotated, the 2x1 footprint runs along y, so the tile east of it stays free.
		assertEquals(0, flags[31 + 1][30 + 1]);
		// The loc on plane 1 over the bridge tile is flagged in plane 0's map, and plane 1's map
		// stays 0.
		assertEquals(0x100 | 0x20000, flags[40 + 1][40 + 1]);
		assertEquals(0x100 | 0x20000, flags[41 + 1][40 + 1]);
		assertEquals(0, view.collisionMaps[1].flags[40 + 1][40 + 1]);
		// West wall: 0x80 here and east wall 0x8 on the tile to the west, with their projectile
		// bits 0x10000 and 0x1000.
		assertEquals(0x80 | 0x10000, flags[20 + 1][20 + 1]);
		assertEquals(0x8 | 0x1000, flags[19 + 1][20 + 1]);
		assertEquals(0, flags[50 + 1][50 + 1]);
		assertEquals(0x100 | 0x20000, flags[60 + 1][60 + 1]);
	}
}
