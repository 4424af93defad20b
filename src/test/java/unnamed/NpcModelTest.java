package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Job 8: the scene gets an NPC's model from its definition, and a turned model keeps its pick bounds;
 * a started spot animation is drawn with it.
 */
class NpcModelTest {

	@Test
	void npcGivesTheSceneItsDefinitionsModel() throws Exception {
		// Model 0: one triangle (ModelData's layout: counts, flags, vertices, faces with colour).
		byte[] triangle = {0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 0, 0, 0, 0, 0, 0, 64, 0, 0, 0, 1, 0, 2, 0, 50};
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
		assertEquals(model.vertexY[0] - 100, model.vertexY[3]);
	}
}
