package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The scene is drawn from the camera into the pixel buffer, as LandscapeBuilder.drawScene
 * sets it up (clip, RenderContext.prepare, zoom) and calls Geometry.drawScene.
 */
class SceneDrawTest {

	/**
	 * A model of two triangles (ModelData's file layout): one upright across x (seen from the
	 * south), one upright across z (seen from the east), both 200 wide at 200 up (y negative is
	 * up) with their point at the ground.
	 */
	static Model2 model() throws Exception {
		return new ModelData(bytes(model0())).light();
	}

	static ByteArrayOutputStream model0() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Counts first: five vertices, then two faces.
		out.writeShort(5);
		out.writeShort(2);
		out.writeByte(0);
		// Vertices 0, 1, 2 make the triangle across x, and 3, 4, 2 the one across z. Both share
		// the ground point 2.
		int[][] vertices = {{-100, -200, 0}, {100, -200, 0}, {0, 0, 0}, {0, -200, -100}, {0, -200, 100}};
		for (int[] v : vertices) {
			out.writeShort(v[0]);
			out.writeShort(v[1]);
			out.writeShort(v[2]);
		}
		// Wound so that each faces its camera below (the rasterizer culls the other side).
		int[][] faces = {{1, 0, 2}, {4, 3, 2}};
		for (int[] f : faces) {
			out.writeShort(f[0]);
			out.writeShort(f[1]);
			out.writeShort(f[2]);
			out.writeShort(100); // HSL: grey, lightness 100
		}
		return bytes;
	}

	static byte[] bytes(ByteArrayOutputStream out) {
		return out.toByteArray();
	}

	/** Draws the scene at 200 x 200, zoom 512, from the camera; returns the pixels. */
	static int[] draw(Geometry scene, int cameraX, int cameraZ, int cameraY, int pitch, int yaw) {
		int[] pixels = new int[200 * 200];
		RenderState.setTarget(pixels, 200, 200, new float[200 * 200 + 1]);
		RenderContext.prepare();
		RenderContext.state.zoom = 512;
		// The centre of tile (10, 20) in fine units: 10 * 128 + 64 = 1344 and 20 * 128 + 64 =
		// 2624.
		Geometry.drawScene(scene, cameraX, cameraZ, cameraY, pitch, yaw, 3, 10 * 128 + 64, 20 * 128 + 64, false);
		return pixels;
	}

	@Test
	void modelLandsWhereTheCameraProjectsIt() throws Exception {
		// Heights are per tile corner, so each side has 105 for 104 tiles.
		Geometry scene = new Geometry(4, 104, 104, 25, new int[4][105][105]);
		// On tile (10, 20): fine (1344, 2624), ground height 0.
		Geometry.addObject(scene, 0, 10, 20, 0, 1, 1, model(), 0, 0L, 0);

		// From 1024 south, 100 up, looking north level (pitch 0, yaw 0): a point (dx, dy up) of
		// the model projects to (100 + dx * 512 / 1024, 100 + (100 + dy) * 512 / 1024), so the
		// triangle's corners land on (50, 50), (150, 50) and (100, 150).
		int[] south = draw(scene, 1344, -100, 2624 - 1024, 0, 0);
		// From 1024 east looking west (yaw 512, a quarter turn): the other triangle, same place.
		int[] east = draw(scene, 1344 + 1024, -100, 2624, 0, 512);
		for (int[] pixels : new int[][] {south, east}) {
			assertNotEquals(0, pixels[100 + 80 * 200], "inside, centre");
			assertNotEquals(0, pixels[90 + 120 * 200], "inside, near the left edge (x 85 at row 120)");
			assertNotEquals(0, pixels[140 + 55 * 200], "inside, near the top right corner");
			assertEquals(0, pixels[80 + 120 * 200], "outside, left of the slanted edge");
			assertEquals(0, pixels[100 + 45 * 200], "outside, above the top edge");
			assertEquals(0, pixels[100 + 155 * 200], "outside, below the point");
			assertEquals(0, pixels[155 + 60 * 200], "outside, right of the corner");
		}
		// Turned away (yaw 1024, looking south), nothing of it is drawn.
		int[] away = draw(scene, 1344, -100, 2624 - 1024, 0, 1024);
		for (int pixel : away) {
			assertEquals(0, pixel);
		}
	}

	/** A loc's model size (LocDefinition; 128 is the model's own size) scales its model. */
	@Test
	void aLocsModelSizeScalesItsModel() throws Exception {
		Model2 model = model();
		// Each axis is scaled by n / 128: x -100 * 256 / 128 = -200, y -200 * 64 / 128 = -100, and
		// z is unchanged.
		model.scale2(256, 64, 128);
		assertEquals(-200, (int) model.vertexX[0]);
		assertEquals(-100, (int) model.vertexY[0]);
		assertEquals(0, (int) model.vertexZ[0]);
	}

	/** A channel of a minimap wall colour: 238 give or take 10. */
	static boolean wallChannel(int rgb, int shift) {
		int channel = rgb >> shift & 255;
		// 228..247 takes 238 - 10 through 238 + 9.
		return channel >= 228 && channel <= 247;
	}

	@Test
	void minimapShowsTheLoadedWalls() throws Exception {
		// Loc 1, model 0 for type 0 (opcode 1: one model id and its type), as a wall (type 0) on the west side (rotation 0)
		// of tile (20, 20). Walls are drawn from the scene, which holds only locs with models.
		IndexUtil.modelStore = new MemoryArchive(java.util.Map.of(0, java.util.List.of(bytes(model0()))));
		ByteArrayOutputStream locs = new ByteArrayOutputStream();
		MapLoadTest.loc(locs, 2, 0, 20, 20, 0, 0);
		locs.write(0);
		MapLoadTest.load(locs.toByteArray(), new byte[] {0}, new byte[] {1, 1, 0, 0, 0, 0});
		CameraOffset.minimapImage = new Sprite(512, 512);
		Interpolation.spriteCache = new CanvasRaster(16, 16, null); // the frame buffer client.init sets
		AmbientSoundSource.redrawMinimap((short) 0); // as client.drawFrame does in state 30

		// Tile (x, y) is the 4x4 block at (48 + 4x, 460 - 4y); a west wall is its left column.
		int[] pixels = CameraOffset.minimapImage.pixels;
		for (int row = 0; row < 4; row++) {
			// Tile (20, 20) starts at x 48 + 80 = 128, rows 380..383. The wall is its left column.
			int wall = pixels[48 + 4 * 20 + (460 - 4 * 20 + row) * 512];
			assertTrue(wallChannel(wall, 16) && wallChannel(wall, 8) && wallChannel(wall, 0), "wall pixel " + row);
			// Two pixels right of the wall is the tile's ground.
			assertFalse(wallChannel(pixels[48 + 4 * 20 + 2 + (460 - 4 * 20 + row) * 512], 16), "ground beside it");
		}
		assertEquals(1, pixels[48 + (460 - 4 * 50) * 512], "the outer ring of tiles is not drawn");
	}
}
