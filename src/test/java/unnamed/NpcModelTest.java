package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Job 8: the scene gets an NPC's model from its definition, and a turned model keeps its pick bounds. */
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
}
