package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The scene gets an NPC's model from its definition, and a turned model keeps its pick bounds;
 * a started spot animation is drawn with it, and its tint while it lasts.
 */
class NpcModelTest {

	@Test
	void npcGivesTheSceneItsDefinitionsModel() throws Exception {
		// Model 0: one triangle (ModelData's layout: counts, flags, vertices, faces with colour).
		byte[] triangle = {0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 1, 0, 2, 0, 50};
		// A model archive with one group, 0, holding a single file.
		IndexUtil.modelStore = new MemoryArchive(Map.of(0, List.of(triangle)));
		Helpers definition = new Helpers();
		definition.models = new int[] {0};
		Npc npc = new Npc(1);
		npc.setDefinition(definition);
		Model2 model = npc.buildModelRaw(0);
		assertNotNull(model);
		assertEquals(1, model.faceCount);
		// Drawn facing 256, the model's bounds for that angle are found again for the mouse pick.
		model.computeBounds(256);
		assertNotNull(model.findBoundingBox(256));
	}

	@Test
	void npcIsDrawnWithItsStartedSpotAnimation() throws Exception {
		byte[] triangle = {0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 1, 0, 2, 0, 50};
		IndexUtil.modelStore = new MemoryArchive(Map.of(0, List.of(triangle)));
		// The cache is cleared so model 0 is built from this archive and not reused from another
		// test.
		LocDef.modelCache.clear();
		// Spot animation 7: model 0 at full size, no animation.
		LocDef.objectCache.put(new LocDef(), 7);
		Helpers definition = new Helpers();
		definition.models = new int[] {0};
		Npc npc = new Npc(1);
		npc.setDefinition(definition);
		npc.addGraphic(0, 7, 100, 0, 0);
		Model2 model = npc.buildModelRaw(0);
		// The body's triangle and the spot animation's, raised by its height (up is -y).
		assertEquals(2, model.faceCount);
		// Up is -y, so the raised copy is 100 lower in y.
		assertEquals(model.vertexY[0] - 100, model.vertexY[3]);
	}

	@Test
	void npcIsDrawnWithItsTintWhileItLasts() throws Exception {
		byte[] triangle = {0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 1, 0, 2, 0, 50};
		IndexUtil.modelStore = new MemoryArchive(Map.of(0, List.of(triangle)));
		Helpers definition = new Helpers();
		definition.models = new int[] {0};
		Npc npc = new Npc(1);
		npc.setDefinition(definition);
		// As the tint block (32768) stores it: from now for 10 cycles, hue 20, amount 100.
		int cycle = client.cycle;
		npc.tintStart = client.cycle * 1224452417 * -59940015;
		// The end is 10 cycles after the start, so it matches the 10-cycle advance below.
		npc.tintEnd = (client.cycle * 1224452417 + 10) * 179802195;
		Tints.apply(npc.tint, (byte) 20, (byte) 5, (byte) 30, (byte) 100);
		// The drawn model carries it as its colour override, over all its faces.
		Model2 model = npc.buildModelRaw(0);
		assertEquals(20, model.animation.valueX);
		assertEquals(100, model.animation.valueW);
		assertEquals(1, model.animationFlags);
		// Once the cycle reaches the tint's end, the model is built with no override.
		client.cycle += 10 * -1510611263;
		assertNull(npc.buildModelRaw(0).animation);
		// The cycle is put back so later tests start from the same value.
		client.cycle = cycle;
	}
}
