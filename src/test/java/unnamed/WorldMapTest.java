package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** World map areas with their sections, and the map elements whose categories toggle. */
class WorldMapTest {

	/** Packs a coordinate the usual way: plane << 28 | x << 14 | y. */
	static int pack(int plane, int x, int y) {
		// Plane takes bits 28 and up, x bits 14 to 27 and y bits 0 to 13, so x and y must stay
		// under 16384 or they run into the field above. For example, pack(0, 3200, 3200) is 3200 *
		// 16384 + 3200 = 52432000.
		return plane << 28 | x << 14 | y;
	}

	/**
	 * Area 3 (geography archive group 0, file 3), as WorldMapArea.readFromBuffer and its two
	 * copies lay it out: title and name (0-terminated), the default position (packed int), two
	 * ints, a skipped byte, visible (1), scale, the section count, then the sections.
	 */
	static NamedArchive geography() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("main\0Surface\0".getBytes("ISO-8859-1"));
		out.writeInt(pack(0, 3200, 3200));
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(4);
		out.writeByte(1);
		// One section of type 0 (MapRegion2): planes 0 to 0 (first plane, count 1); world regions
		// x 50..51, y 50..50 shown at map regions x 10..11, y 20..20 (u16 each).
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(1);
		// The order is low x, low y, high x, high y: first the world regions, then the map
		// regions.
		for (int value : new int[] {50, 50, 51, 50, 10, 20, 11, 20}) {
			out.writeShort(value);
		}
		// Files 0 to 2 are empty only so that the area sits at file 3, which getAreaAt(3, ...)
		// reads.
		return NamedArchive.of(Map.of("details", List.of(new byte[0], new byte[0], new byte[0], bytes.toByteArray())));
	}

	@Test
	void areaIsReadWithItsSectionsAndShown() throws Exception {
		NodeCollection map = new NodeCollection();
		map.init(null, geography(), null, null, null, null, 0);

		WorldMapArea area = map.getAreaAt(3, (byte) 0);
		assertEquals("main", area.title);
		assertEquals("Surface", area.name);
		assertTrue(area.visible);
		assertEquals(pack(0, 3200, 3200), area.regionData.packed());
		// Map tile (10 * 64 + 5, 20 * 64 + 7) shows world tile (50 * 64 + 5, 50 * 64 + 7); the map
		// tile one region east of the section is not in the area.
		assertEquals(pack(0, 3205, 3207), WorldMapArea.findRegion(area, 645, 1287).packed());
		assertNull(WorldMapArea.findRegion(area, 12 * 64, 1287));

		// Shown centred on a position (ArrayType.showWorldMapArea, with the player's tile).
		map.showArea(area, new Coordinate(0, 3205, 3207), null, false, 1064630384);
		assertEquals(area, map.current);
		assertEquals(3205, map.centreX);
		assertEquals(3207, map.centreY);
	}

	@Test
	void mapSquareIsDrawnWhereTheViewPutsIt() throws Exception {
		// Map square (10, 20) (ground archive group "10_20"), as MapRegion.decodeHeader and
		// decodeTiles read it: magic 0, version, plane count 1, origin x, y, region x 10, y 20 (u16),
		// two smarts (0x40 = 0); then magic 0, x 10, y 20 and 64 x 64 tiles, x-major. Only tile
		// (5, 7) is set: flags 3 (plane 0 only, with overlay), overlay 1 (id 0), underlay 0 (none).
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {0, 1, 1, 0, 50, 0, 50, 0, 10, 0, 20, 0x40, 0x40, 0, 10, 20});
		for (int tile = 0; tile < 64 * 64; tile++) {
			// The tiles are x-major, so tile (5, 7) is index 5 * 64 + 7 = 327.
			if (tile == 5 * 64 + 7) {
				out.write(new byte[] {3, 0, 1, 0, 0});
			} else {
				out.writeByte(0);
			}
		}
		// These statics are shared with other tests, so they are saved here and put back in the
		// finally block.
		CachedArchive oldConfigs = PrimaryHolder.configArchive;
		int[] oldPixels = RenderState.pixels;
		int oldWidth = RenderState.width;
		int oldHeight = RenderState.height;
		try {
			// Overlay 0 (config group 4): opcode 1, rgb 0xff0000, end.
			Map<String, List<byte[]>> configs = new LinkedHashMap<>();
			// Groups 0 to 3 are blank, so the overlay bytes land in group 4.
			for (int group = 0; group < 4; group++) {
				configs.put("g" + group, List.of(new byte[0]));
			}
			configs.put("g4", List.of(new byte[] {1, (byte) 0xff, 0, 0, 0}));
			PrimaryHolder.configArchive = NamedArchive.of(configs);
			// The caches are cleared before and after, so nothing read from another archive
			// carries over into or out of this test.
			OverlayColor.current.clear();
			WidgetGroup.cache.clear();
			int[] raster = new int[200 * 200];
			RenderState.setTarget(raster, 200, 200, null);

			NodeCollection map = new NodeCollection();
			map.init(null, geography(), NamedArchive.of(Map.of("10_20", List.of(bytes.toByteArray()))), null, null, null, 0);
			// World tile (3205, 3207) is map tile (645, 1287), tile (5, 7) of the square.
			map.showArea(map.getAreaAt(3, (byte) 0), new Coordinate(0, 3205, 3207), null, false, 1064630384);
			NodeCollection.render(map, 10, 20, 100, 80, 0, 0.8);

			// Zoom 4: the centre tile's top-left corner is the component's middle (10 + 50, 20 + 40);
			// its 4 x 4 pixels are red, the tiles east, west, north and south of it stay black.
			int red = raster[60 * 200 + 60];
			// The check asks only for red well above green and blue, not exactly 0xff0000. On
			// failure the message shows the colour in hex.
			assertTrue((red >> 16 & 255) > 2 * (red >> 8 & 255) && (red >> 16 & 255) > 2 * (red & 255), Integer.toHexString(red));
			for (int py = 60; py < 64; py++) {
				for (int px = 60; px < 64; px++) {
					assertEquals(red, raster[py * 200 + px]);
				}
			}
			// Each point is one pixel past one edge of the 60 to 63 square: east, west, north,
			// south. The mask ignores the top byte.
			for (int[] p : new int[][] {{64, 60}, {59, 63}, {60, 59}, {63, 64}}) {
				assertEquals(0, raster[p[1] * 200 + p[0]] & 0xffffff);
			}

			// Centred 14 tiles east, the red tile falls at x 4-7, left of the component (x 10-109):
			// the map is cut at its edges and draws nothing there.
			java.util.Arrays.fill(raster, 0);
			map.showArea(null, new Coordinate(0, 3219, 3207), null, false, 1064630384);
			NodeCollection.render(map, 10, 20, 100, 80, 0, 0.8);
			for (int px = 0; px < 10; px++) {
				assertEquals(0, raster[60 * 200 + px] & 0xffffff, "x " + px);
			}
		} finally {
			PrimaryHolder.configArchive = oldConfigs;
			OverlayColor.current.clear();
			WidgetGroup.cache.clear();
			RenderState.setTarget(oldPixels, oldWidth, oldHeight, null);
		}
	}

	@Test
	void theMouseALittleLeftOfAndAboveTheMiddleHitsTheTileWestAndNorth() {
		// Component at (10, 20), 100 x 80, zoom 4: the centre tile (3205, 3207) covers pixels
		// 60-63 both ways from the middle (60, 60), so (58, 58) is on the tile west and north of it.
		NodeCollection map = new NodeCollection();
		map.setPosition(0, 3205, 3207, false, 0);
		// The point (58, 58) is two pixels left of and above the middle (60, 60), which puts it
		// half a tile into the neighbouring tiles.
		map.updateHover(58, 58, true, 10, 20, 100, 80, 0);
		assertEquals(3204, map.hoverX);
		// Screen y runs down while world y runs north, so the tile above gives y 3208, not 3206.
		assertEquals(3208, map.hoverY);
		map.updateSelection(10, 20, 100, 80, 58, 58, 0);
		assertEquals(3204, map.selectedX);
		assertEquals(3208, map.selectedY);
		// The point (61, 61) is inside the 60 to 63 square, so it hits the centre tile again.
		map.updateHover(61, 61, true, 10, 20, 100, 80, 0);
		assertEquals(3205, map.hoverX);
		assertEquals(3207, map.hoverY);
	}

	@Test
	void elementCategoriesToggle() throws Exception {
		// Map elements (config group 35), as the loading stage reads them (loadDefinitions):
		// opcode 3 name, 7 flags (2: hidden, label shown), 19 category (u16), 0 ends.
		byte[] bank = {3, 'B', 'a', 'n', 'k', 0, 7, 2, 19, 0, 7, 0};
		byte[] shop = {19, 0, 7, 0};
		byte[] altar = {19, 0, 9, 0};
		Map<String, List<byte[]>> groups = new LinkedHashMap<>();
		for (int group = 0; group < 35; group++) {
			groups.put("g" + group, List.of(new byte[0]));
		}
		groups.put("g35", List.of(bank, shop, altar));
		DefinitionLoader4.loadDefinitions(NamedArchive.of(groups), null, -1634997918);

		EntryNode first = EntryNode.obtainById(0);
		assertEquals("Bank", first.name);
		assertFalse(first.visible);
		assertTrue(first.showLabel);

		NodeCollection map = new NodeCollection();
		ListToggles.toggle(map, 7, false);
		assertEquals(Set.of(7), map.groupIds);
		// Hiding category 7 brings in elements 0 and 1, the two with that category.
		assertEquals(Set.of(0, 1), map.nodeIds);
		ListToggles.toggle(map, 9, false);
		// With true, the category leaves the set again and takes its elements with it, so only 9
		// and element 2 are left.
		ListToggles.toggle(map, 7, true);
		assertEquals(Set.of(9), map.groupIds);
		assertEquals(Set.of(2), map.nodeIds);
	}

	@Test
	void scriptsShowAnAreaAndToggleACategory() throws Exception {
		TestHost.gameScreen();
		// The shared map state is put back afterwards, so other tests don't see this one.
		NodeCollection old = ScreenMode.cachedState;
		try {
			NodeCollection map = new NodeCollection();
			map.init(null, geography(), null, null, null, null, 0);
			ScreenMode.cachedState = map;
			// 6601: area 3 centred on (3205, 3207); 6600: category 7 hidden
			ScriptRunTest.store(40, new ScriptRunTest.Script().op(0, 3).op(0, pack(0, 3205, 3207)).op(0, 0).op(6601, 0)
					.op(0, 7).op(0, 0).op(6600, 0).op(21, 0).bytes(0, 0, 0, 0));
			ScriptRunTest.run(40);
			assertEquals(map.getAreaAt(3, (byte) 0), map.current);
			assertEquals(3205, map.centreX);
			assertEquals(3207, map.centreY);
			assertEquals(Set.of(7), map.groupIds);
		} finally {
			ScreenMode.cachedState = old;
		}
	}
}
