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

/** Job 20: world map areas with their sections, and the map elements whose categories toggle. */
class WorldMapTest {

	/** Packs a coordinate the usual way: plane << 28 | x << 14 | y. */
	static int pack(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	@Test
	void areaIsReadWithItsSectionsAndShown() throws Exception {
		// Area 3 (geography archive group 0, file 3), as WorldMapArea.readFromBuffer and its two
		// copies lay it out: title and name (0-terminated), the default position (packed int),
		// two ints, a skipped byte, visible (1), scale, the section count, then the sections.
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
		for (int value : new int[] {50, 50, 51, 50, 10, 20, 11, 20}) {
			out.writeShort(value);
		}
		Map<String, List<byte[]>> groups = Map.of("details", List.of(new byte[0], new byte[0], new byte[0], bytes.toByteArray()));
		NodeCollection map = new NodeCollection();
		map.init(null, NamedArchive.of(groups), null, null, null, null, 0);

		WorldMapArea area = map.getAreaAt(3, (byte) 0);
		assertEquals("main", area.title);
		assertEquals("Surface", area.name);
		assertTrue(area.visible);
		assertEquals(pack(0, 3200, 3200), area.regionData.packed());
		// Map tile (10 * 64 + 5, 20 * 64 + 7) shows world tile (50 * 64 + 5, 50 * 64 + 7); the map
		// tile one region east of the section is not in the area.
		assertEquals(pack(0, 3205, 3207), WorldMapArea.findRegion(area, 645, 1287).packed());
		assertNull(WorldMapArea.findRegion(area, 12 * 64, 1287));

		// Shown centred on a position (ArrayType.sendPlayerAction, with the player's tile).
		map.dispatchAction(area, new Coordinate(0, 3205, 3207), null, false, 1064630384);
		assertEquals(area, map.current);
		assertEquals(3205, map.centreX);
		assertEquals(3207, map.centreY);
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
		assertEquals(Set.of(0, 1), map.nodeIds);
		ListToggles.toggle(map, 9, false);
		ListToggles.toggle(map, 7, true);
		assertEquals(Set.of(9), map.groupIds);
		assertEquals(Set.of(2), map.nodeIds);
	}
}
