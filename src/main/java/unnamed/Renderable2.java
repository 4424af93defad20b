package unnamed;

/**
 * Something the scene draws: a model, an actor, a ground item pile. Subclasses that are not
 * models themselves build the model to draw in buildModelRaw; render draws it.
 */
public class Renderable2 extends Node {

	/**
	 * The height above the base of the last model drawn for this renderable (used to stack
	 * overheads and item piles); read as height * -1631679313, written as value * -336049585.
	 */
	public int height = 1000 * -336049585;

	/** The height (see height). */
	int getHeight() {
		// height is stored encoded, and this getter multiplies it back.
		return this.height * -1631679313;
	}

	/** The model to draw now, or null; models return themselves. */
	protected Model2 buildModelRaw(int guard) {
		// The base class returns null, so render and drawModel draw nothing unless a subclass
		// overrides this.
		return null;
	}

	/**
	 * Draws this renderable at (x, y, z) relative to the camera (x east, y height, z north), turned
	 * by orientation, with the camera's pitch and yaw in 2048ths of a turn. tag identifies it to
	 * mouse picking.
	 */
	void render(int orientation, int pitch, int yaw, int x, int y, int z, long tag) {
		// The model is built again on every draw. Its height is kept so overheads and item piles
		// can stack on it.
		Model2 model = this.buildModelRaw(-1);
		if (model != null) {
			this.height = model.height;
			model.render(orientation, pitch, yaw, x, y, z, tag);
		}
	}

	/**
	 * Draws with the orientation and camera angles in the first three values, at the point
	 * (x2, y2, z2) less the offset (ox, oy, oz). The trailing values are not used here.
	 */
	void queueFace(int orientation, int pitch, int yaw, int x2, int y2, int z2, int ox, int oy, int oz, long tag, int flagA, int flagB, boolean flag) {
		// Example: point (500, 200, 300) less offset (100, 0, 50) draws at (400, 200, 250). flagA,
		// flagB and flag are dropped.
		this.render(orientation, pitch, yaw, x2 - ox, y2 - oy, z2 - oz, tag);
	}

	/**
	 * Same as queueFace, as are the next two methods. Their trailing flags are ignored as well.
	 */
	void queueFaceAlt(int orientation, int pitch, int yaw, int x2, int y2, int z2, int ox, int oy, int oz, long tag, int flagA, int flagB, boolean flag) {
		this.queueFace(orientation, pitch, yaw, x2, y2, z2, ox, oy, oz, tag, flagA, flagB, flag);
	}

	void translateAndAdd(int orientation, int pitch, int yaw, int x2, int y2, int z2, int ox, int oy, int oz, long tag, int flagA, int flagB, boolean flag) {
		this.queueFace(orientation, pitch, yaw, x2, y2, z2, ox, oy, oz, tag, flagA, flagB, flag);
	}

	void translateAndAddB(int orientation, int pitch, int yaw, int x2, int y2, int z2, int ox, int oy, int oz, long tag, int flagA, int flagB, boolean flag) {
		this.queueFace(orientation, pitch, yaw, x2, y2, z2, ox, oy, oz, tag, flagA, flagB, flag);
	}

	/** Draws this renderable through a transform matrix (a camera given as a matrix). */
	void drawModel(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		// Same as render, but through a matrix. A null model draws nothing and leaves height as it
		// was.
		Model2 model = this.buildModelRaw(-1);
		if (model != null) {
			this.height = model.height;
			model.drawModel(orientation, camera, x, y, z, tag);
		}
	}

	/**
	 * Plain alias of drawModel, as are the next four methods.
	 */
	void drawAnimated(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawModel(orientation, camera, x, y, z, tag);
	}

	void drawInterpolated(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawModel(orientation, camera, x, y, z, tag);
	}

	void renderModel(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawModel(orientation, camera, x, y, z, tag);
	}

	void drawWith(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawModel(orientation, camera, x, y, z, tag);
	}

	void drawWithCamera(int orientation, Matrix42 camera, int x, int y, int z, long tag) {
		this.drawModel(orientation, camera, x, y, z, tag);
	}
}
