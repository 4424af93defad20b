package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Find a path on the collision map, and the move packet that a click on the view or the minimap sends. */
class WalkTest {

	MapTile map;
	PathFinder finder;
	/**
	 * Room for 25 waypoints.
	 */
	int[] outX = new int[25];
	int[] outY = new int[25];

	@BeforeEach
	void setUp() {
		// A loaded 104x104 area, as the landscape loader leaves it: the "not loaded" bit cleared.
		map = new MapTile(104, 104, true);
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				MapTile.setFlagsAt(map, x, y, 1073741824, -135938218);
			}
		}
		finder = new PathFinder();
		finder.initGrids((byte) 0);
	}

	static StringDecoder tile(int x, int y) {
		CounterHolder target = new CounterHolder();
		target.x = x * -766324565;
		target.y = y * -383014883;
		// A one-tile target area.
		target.width = 884935809;
		target.height = 514241961;
		return target;
	}

	int find(int fromX, int fromY, StringDecoder target, boolean nearest) {
		// The 1 is the mover's size in tiles.
		return finder.findPath(fromX, fromY, 1, target, map, nearest, outX, outY, (byte) 0);
	}

	/** Walks the waypoints tile by tile (one step toward each); returns the steps, or -1 on a blocked tile. */
	int walk(int x, int y, int count) {
		int steps = 0;
		for (int i = 0; i < count; i++) {
			while (x != outX[i] || y != outY[i]) {
				// Both axes step together, so a diagonal covers one step and the count is the
				// larger of the two distances.
				x += Integer.signum(outX[i] - x);
				y += Integer.signum(outY[i] - y);
				steps++;
				// The flag array is read at x + 1, y + 1. A set 0x40000 bit counts as blocked.
				if ((map.getFlags()[x + 1][y + 1] & 0x40000) != 0) {
					return -1;
				}
			}
		}
		return steps;
	}

	@Test
	void findsTheShortestWayRoundAWall() {
		// A wall at x = 12 from y = 5 to 15 between (10, 10) and (14, 10).
		for (int y = 5; y <= 15; y++) {
			// An 11-tile wall, y 5 to 15, that the straight line from (10, 10) to (14, 10)
			// crosses.
			MapTile.setObjectBlocked(map, 12, y, 1638001779);
		}
		int count = find(10, 10, tile(14, 10), false);
		assertTrue(count > 0);
		// Waypoints run from the start, the last one is the target.
		assertEquals(14, outX[count - 1]);
		assertEquals(10, outY[count - 1]);
		// Round the south end: 5 steps to y = 5 (x = 10 or 11), then (11, 4), as the wall's
		// corner at (12, 5) forbids the diagonal, (12, 4), (13, 4) for the same reason, then 6
		// back up to (14, 10): 5 + 1 + 2 + 6 = 14 steps at best.
		assertEquals(14, walk(10, 10, count));
		// Already there: no steps.
		assertEquals(0, find(14, 10, tile(14, 10), false));
	}

	@Test
	void aWalledInTargetIsUnreachableUnlessTheNearestTileWillDo() {
		// A ring of 8 blocked tiles round (19, 20): x 18..20 at y 19 and 21, y 19..21 at x 18 and
		// 20; the corners are set twice.
		for (int d = -1; d <= 1; d++) {
			MapTile.setObjectBlocked(map, 19 + d, 19, 1638001779);
			MapTile.setObjectBlocked(map, 19 + d, 21, 1638001779);
			MapTile.setObjectBlocked(map, 18, 20 + d, 1638001779);
			MapTile.setObjectBlocked(map, 20, 20 + d, 1638001779);
		}
		// With nearest false, an unreachable target gives -1.
		assertEquals(-1, find(15, 20, tile(19, 20), false));
		int count = find(15, 20, tile(19, 20), true);
		assertTrue(count > 0);
		// The nearest free tile to the target within reach is west of the ring, at (17, 20).
		assertEquals(17, outX[count - 1]);
		assertEquals(20, outY[count - 1]);
		assertFalse(walk(15, 20, count) < 0);
	}

	/**
	 * The minimap: a root component of content type 1338, 50 x 30 at (100, 100), its sprite's
	 * outline all opaque, with a listener so that the input pass looks at it; the camera on the
	 * player's tile (30, 40) facing north (yaw 0). A click 8 pixels right of its centre and 4 above
	 * (4 pixels a tile, 32 units a pixel) is 256 units east and 128 north of (3904, 5184): tile
	 * (4160 >> 7, 5312 >> 7) = (32, 41).
	 */
	@Test
	void aClickOnTheMinimapSendsTheMovePacket() throws Exception {
		TestHost.gameScreen();
		ArchiveIndex oldLoader = EntityRenderer2.spriteLoader;
		boolean[] oldLoaded = KeyboardBuffer.suppressedKeys;
		SceneEntity minimap = new SceneEntity();
		MenuTest.showAsRoot(minimap);
		minimap.contentType = 1338 * -1790739029;
		minimap.spriteId = 77;
		minimap.hasScripts = true;
		Sprite outline = new Sprite(50, 30);
		java.util.Arrays.fill(outline.pixels, 1);
		StringReader.spriteCache.put(outline, 77);
		// Tile centres: 30 * 128 + 64 = 3904, 40 * 128 + 64 = 5184.
		client.cameraX = (30 * 128 + 64) * -771966363;
		client.cameraY = (40 * 128 + 64) * 858048439;
		client.cameraYaw = 0;
		try {
			// The minimap's centre is (100 + 25, 100 + 15) = (125, 115), so (133, 111) is 8 right
			// and 4 above.
			TestHost.click(MouseEvent.BUTTON1, 133, 111);
			byte[] bytes = TestHost.nextPacket().buffer.buffer;
			// Byte-sized packet: its length byte counts the 18 bytes written after it.
			assertEquals(18, bytes[1]);
			// Coordinates are two bytes each, high byte first.
			assertEquals(41, (bytes[2] & 255) << 8 | bytes[3] & 255);   // tile y, then x (view base 0)
			assertEquals(32, (bytes[4] & 255) << 8 | bytes[5] & 255);
			assertEquals(8, bytes[7]);                                    // the click on the map: x, y
			assertEquals(-4, bytes[8]);
			// Bytes 15 and 16 carry the camera's x, 3904.
			assertEquals(30 * 128 + 64, (bytes[15] & 255) << 8 | bytes[16] & 255);
			assertEquals(63, bytes[19]);
			// The flag is drawn on the destination the packet named.
			assertEquals(32, client.destinationX * 1381533635);
			assertEquals(41, client.destinationY * -483562085);
		} finally {
			EntityRenderer2.spriteLoader = oldLoader;
			KeyboardBuffer.suppressedKeys = oldLoaded;
			StringReader.spriteCache.remove(77);
			client.rootGroupId = 1752048033;
		}
	}

	@Test
	void aLeftClickOnTheViewWalksToTheTileUnderTheMouse() throws Exception {
		Renderer view = TestHost.gameScreen();
		// The tile under the mouse is (33, 44).
		view.scene.selectedX = 33;
		view.scene.selectedY = 44;
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		// The only row, "Walk here" (type 23) to the tile, was the top one.
		assertEquals(1, client.menu.count * -1440796611);
		assertEquals(LabelConstants.defaultLabel, client.menu.options[0]);
		assertEquals(23, client.menu.types[0]);
		byte[] bytes = TestHost.nextPacket().buffer.buffer;
		assertEquals(44, (bytes[2] & 255) << 8 | bytes[3] & 255);
		assertEquals(33, (bytes[4] & 255) << 8 | bytes[5] & 255);
		assertEquals(33, client.destinationX * 1381533635);
		// One click sends one packet.
		assertNull(TestHost.nextPacket());

		// A blocked tile: the move goes to the reachable tile next to it that is fewest steps
		// away: (33, 43), 3 diagonal steps, before (32, 44) and (34, 44) at 4 and (33, 45) at 5.
		MapTile.setObjectBlocked(view.collisionMaps[0], 33, 44, 1638001779);
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		bytes = TestHost.nextPacket().buffer.buffer;
		assertEquals(43, (bytes[2] & 255) << 8 | bytes[3] & 255);
		assertEquals(33, (bytes[4] & 255) << 8 | bytes[5] & 255);

		// The player's own tile, and no tile under the mouse: nothing is sent.
		view.scene.selectedX = 30;
		view.scene.selectedY = 40;
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		view.scene.selectedX = -1;
		TestHost.click(MouseEvent.BUTTON1, 300, 200);
		assertNull(TestHost.nextPacket());
	}
	@Test
	void aPlayerStepsAlongItsPathAndComesToRest() throws Exception {
		TestHost.install();
		Player player = new Player(3);
		// A step is complete when pathLength reaches 0, after at most 200 cycles.
		player.placeAt(50, 50, (byte) 0);
		// A move two tiles east, as the player update gives it; then the cycles of client.doCycle.
		player.moveTo(52, 50, false, 0);
		for (int cycle = 0; cycle < 200 && player.pathLength != 0; cycle++) {
			SoundChannel.updateMover(player, 0);
		}
		// The rest position is the tile centre, 52 * 128 + 64 = 6720.
		assertEquals(52 * 128 + 64, player.x * -57431313);
		assertEquals(50 * 128 + 64, player.y * -1226890569);
		// At rest it stays on its tile.
		SoundChannel.updateMover(player, 0);
		assertEquals(52 * 128 + 64, player.x * -57431313);
	}
}
