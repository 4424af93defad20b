package unnamed;

/**
 * A loc that is drawn with an animation or that changes with a variable: it builds its model each
 * time it is drawn, from the loc's current transform and the frame its animation has reached.
 */
public class DynamicLoc extends Renderable2 {

	final Renderer view;
	final int id;
	final int type;
	final int orientation;
	final int plane;
	final int x;
	final int y;
	/** The scene the loc stands in. */
	Geometry geometry;
	/** The animation and the cycle of its last update. */
	final AnimationState animation = new AnimationState();
	int lastCycle;

	DynamicLoc(Renderer view, int id, int type, int orientation, int plane, int x, int y, int animationId, boolean randomizeStart, Object parent) {
		this.view = view;
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.plane = plane;
		this.x = x;
		this.y = y;
		if (animationId != -1) {
			AnimationState.setAnimationSafe(this.animation, animationId, (byte) 1);
			if (randomizeStart) {
				this.animation.randomizeFrames();
			}
		}
		// Starts the clock at construction, so the first draw advances the animation by the cycles
		// since the loc was made.
		this.lastCycle = client.cycle * 1224452417;
	}

	/** The model of the loc's current transform in its current frame, or null. */
	@Override
	protected Model2 buildModelRaw(int guard) {
		LocDefinition definition = DefinitionLoader.getLocDefinition(this.id, 0);
		// transform may give null. Then the loc draws nothing this frame.
		definition = definition.transform(0);
		if (definition == null) {
			return null;
		}
		int[][] heights = this.view.tileHeights[this.plane];
		// Tile centre in fine units: tile 3 gives 3 * 128 + 64 = 448.
		int fineX = this.x * 128 + 64;
		int fineY = this.y * 128 + 64;
		// The ground height comes from the tile's x, y corner only, not an average of the four.
		Renderable2 built = definition.getModel(this.type, this.orientation, heights, fineX, heights[this.x][this.y], fineY, (byte) 0);
		if (!(built instanceof Model2)) {
			return null;
		}
		Model2 model = (Model2) built;
		AnimSequence sequence = this.animation.getSequence(0);
		if (sequence != null) {
			int cycle = client.cycle * 1224452417;
			// Moves the animation on by the cycles since the last draw.
			PlayerAppearance.decodeAppearance(this.animation, cycle - this.lastCycle, null, (byte) 21);
			this.lastCycle = cycle;
			// The frame index is read after the advance, so the model shows the current frame.
			model = AnimSequence.animateStatic(sequence, model, this.animation.getFrameIndex(0), (byte) -1);
		}
		return model;
	}

	/** Puts the title screen on its first step. */
	static void applyFixedMode(boolean stretched, int guard) {
		Message.setScreen(0, guard);
	}
}
