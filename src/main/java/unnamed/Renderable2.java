package unnamed;

/**
 * Something the scene draws: a model, an actor, a ground item pile. Subclasses that are not
 * models themselves build the model to draw in buildModelRaw; render draws it.
 */
public class Renderable2 extends Node {

	/** The height of the last model drawn for this renderable (used to stack overheads). */
	public int height = 1000;

	/** The model to draw now, or null; models return themselves. */
	protected Model2 buildModelRaw(int guard) {
		return null;
	}

	/**
	 * Draws this renderable at (x, y, z) relative to the camera (x east, y height, z north), turned
	 * by orientation, with the camera's pitch and yaw in 2048ths of a turn. tag identifies it to
	 * mouse picking.
	 */
	void render(int orientation, int pitch, int yaw, int x, int y, int z, long tag) {
		Model2 model = this.buildModelRaw(-1);
		if (model != null) {
			this.height = model.height;
			model.render(orientation, pitch, yaw, x, y, z, tag);
		}
	}

	/** Draws this renderable with a transform matrix (for models drawn through a matrix camera). */
	void drawWith(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		Model2 model = this.buildModelRaw(-1);
		if (model != null) {
			this.height = model.height;
			model.drawModel(orientation, camera, x, y, z, tag);
		}
	}

	void drawWithCamera(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawWith(orientation, camera, x, y, z, tag);
	}
}
