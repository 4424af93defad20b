package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The minimap's markers, drawn by the minimap component (content type 1338) over its map image. */
class MinimapTest {

	static final int GREEN = 0x408040, NPC_DOT = 0xffff00, WHITE = 0xffffff;

	/** A sprite of width x height pixels of one colour. */
	static Sprite square(int width, int height, int rgb) {
		Sprite sprite = new Sprite(width, height);
		Arrays.fill(sprite.pixels, rgb);
		return sprite;
	}

	/**
	 * The local player on tile (30, 40), the camera on it facing north, and an NPC on (28, 41):
	 * at 4 pixels a tile the NPC's dot (marker image 1) is centred 8 pixels left of the player's
	 * white dot and 4 above it, the white dot in the middle of the 100 x 100 map at (20, 10).
	 */
	@Test
	void theMinimapDrawsThePlayersDotAndAnNpcsDot() throws Exception {
		Renderer view = TestHost.gameScreen();
		LocalPlayer.localPlayer.appearance = new PlayerAppearance();
		view.players.put(LocalPlayer.localPlayer, 1);
		client.playerIndexList = new PlayerManager();
		client.playerIndexList.activeIndices[0] = 1;
		client.playerIndexList.activeCount = 1 * -2061145533;
		Npc npc = new Npc(7);
		npc.setDefinition(new Helpers());
		npc.placeAt(28, 41, (byte) 0);
		view.npcs.put(npc, 7);
		view.npcs.add(7, 0);
		// Tile 30's centre at 128 units a tile: 30 * 128 + 64 = 3904.
		client.cameraX = (30 * 128 + 64) * -771966363;
		client.cameraY = (40 * 128 + 64) * 858048439;
		client.cameraYaw = 0;
		CameraOffset.minimapImage = square(512, 512, GREEN);
		DateInput.cachedWidgets = new Sprite[7];
		for (int i = 0; i < 7; i++) {
			// Only marker 1 is yellow, so if any other marker were drawn for the NPC it would show
			// red.
			DateInput.cachedWidgets[i] = square(3, 3, i == 1 ? NPC_DOT : 0xff0000);
		}
		GameUtil.textures = new Sprite[] {square(5, 5, 0xff00ff), null, null, null};
		SceneEntity minimap = new SceneEntity();
		minimap.spriteId = 77;
		// The map component's sprite uses colour 1, which matches no marker and no expected
		// colour.
		StringReader.spriteCache.put(square(100, 100, 1), 77);
		int[] pixels = new int[200 * 200];
		RenderState.setTarget(pixels, 200, 200, new float[200 * 200 + 1]);
		try {
			ScriptOps2.drawMinimapIcon(minimap, 20, 10, 0, (byte) 0);
		} finally {
			// Sprite 77 is taken out of the shared cache so other tests don't find it.
			StringReader.spriteCache.remove(77);
		}

		for (int dx = -1; dx <= 1; dx++) {
			for (int dy = -1; dy <= 1; dy++) {
				// The player sits at the map's centre, (20 + 50, 10 + 50) = (70, 60). The NPC is 2
				// tiles west and 1 north at 4 pixels a tile, giving (70 - 8, 60 - 4) = (62, 56).
				assertEquals(WHITE, pixels[70 + dx + (60 + dy) * 200], "the player's dot");
				assertEquals(NPC_DOT, pixels[62 + dx + (56 + dy) * 200], "the NPC's dot");
			}
		}
		// Two pixels right of the centre is outside the 3x3 dot.
		assertEquals(GREEN, pixels[70 + 2 + 60 * 200], "the map beside the player's dot");
		assertEquals(GREEN, pixels[62 + 56 * 200 + 2 * 200], "the map below the NPC's dot");
	}
}
