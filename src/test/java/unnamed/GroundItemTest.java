package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ground items on a tile and the pile the scene shows for them. */
class GroundItemTest {

	Renderer view;

	/** An item definition in the cache: value (cost) and stackable, stored encoded. */
	static void define(int id, int cost, boolean stackable) {
		ItemDefinition def = new ItemDefinition();
		def.cost = cost * 279311551;
		def.stackable = (stackable ? 1 : 0) * -635309193;
		ItemDefinition.cache.put(def, id);
	}

	@BeforeEach
	void setUp() throws Exception {
		TestHost.install();
		// Set as the default handler so item packets reach this renderer's 104 by 104 scene.
		view = new Renderer(-1, 104, 104, 25, ViewMode.DEFAULT);
		LoginState.defaultHandler = view;
		define(9001, 40, false);
		define(9002, 10, true);
		define(9003, 5, false);
	}

	@AfterEach
	void tearDown() {
		LoginState.defaultHandler = null;
		for (int id = 9001; id <= 9003; id++) {
			ItemDefinition.cache.remove(id);
		}
	}

	/** OBJ_ADD (or OBJ_DEL) for tile (20, 30) of plane 0, as the server sends it. */
	static void send(FeatureToggle type, int id, int quantity) {
		PacketBuffer2 buffer = new PacketBuffer2(16);
		byte[] b = buffer.buffer;
		b[1] = 20;
		b[2] = 30;
		b[3] = (byte) (id >> 8);
		b[4] = (byte) id;
		b[5] = (byte) (quantity >> 24);
		b[6] = (byte) (quantity >> 16);
		b[7] = (byte) (quantity >> 8);
		b[8] = (byte) quantity;
		b[13] = 100; // despawn delay
		b[15] = 1; // visible
		// Item packets have a fixed length, taken from the type.
		FeatureToggle.handle(type, buffer, type.length);
	}

	static void drop(int id, int quantity) {
		send(FeatureToggle.OBJ_ADD, id, quantity);
	}

	static int id(Renderable2 item) {
		return ((GroundItem) item).id * -1647683001;
	}

	static int count(EventList list) {
		int n = 0;
		for (Object item = list.first(); item != null; item = EventList.next(list)) {
			n++;
		}
		return n;
	}

	@Test
	void showsTheMostValuableItemOnTopOfThePile() {
		drop(9003, 1);
		drop(9001, 1);
		// A stack is worth value * (quantity + 1): 10 * 6 = 60 beats the single item worth 40.
		drop(9002, 5);
		Geometry.ItemPile pile = view.scene.tiles[0][20][30].itemPile;
		assertEquals(9002, id(pile.first));
		// The pile sits at the tile's centre: 20 * 128 + 64 = 2624.
		assertEquals(20 * 128 + 64, pile.x);
		assertEquals(3, count(view.groundItems[0][20][30]));

		// Taking the stack away (matching id and quantity) puts the next most valuable on top.
		send(FeatureToggle.OBJ_DEL, 9002, 4);
		// Quantity 4 does not match the stack of 5, so nothing is taken.
		assertEquals(9002, id(view.scene.tiles[0][20][30].itemPile.first));
		send(FeatureToggle.OBJ_DEL, 9002, 5);
		pile = view.scene.tiles[0][20][30].itemPile;
		assertEquals(9001, id(pile.first));
		assertEquals(9003, id(pile.second));
		// Only two items remain, so the third place is empty.
		assertNull(pile.third);

		send(FeatureToggle.OBJ_DEL, 9001, 1);
		send(FeatureToggle.OBJ_DEL, 9003, 1);
		// The last item gone removes the pile from the tile.
		assertNull(view.scene.tiles[0][20][30].itemPile);
	}
}
