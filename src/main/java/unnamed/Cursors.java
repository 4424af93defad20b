package unnamed;

/** Statics of the actor update, the noise blend and the hit tests of the scene. */
public class Cursors {

	/** A cache dropped with the other statics when the client resets. */
	static LinkedCache cache;
	/** Sprite drawn at the mouse while a target is picked. */
	static Sprite cursorSprite;

	/**
	 * Blends a and b by frac out of scale along a cosine curve: frac 0 gives a, frac scale gives
	 * b (16.16 fixed-point weights).
	 */
	static int interpolate(int a, int b, int frac, int scale, byte guard) {
		// frac must lie in 0 to scale, with scale not 0. 1024 * frac overflows once frac passes
		// 2097151.
		int weight = 65536 - RenderContext.cosTable[1024 * frac / scale] >> 1;
		// a * 65536 overflows int when a is beyond plus or minus 32767.
		return (a * (65536 - weight) >> 16) + (weight * b >> 16);
	}

	/**
	 * True when the segment (x1, y1)-(x2, y2) crosses one of the four edges of the quad given by
	 * its corners in order.
	 */
	static boolean quadIntersectsSegment(int x0, int y0, int qx1, int qy1, int qx2, int qy2, int qx3, int qy3, int x1, int y1, int x2, int y2, int guard) {
		// The edges run in corner order, the last closing back to (x0, y0). A segment wholly
		// inside touches no edge and gives false.
		return ActionHandler.segmentsIntersect(x0, y0, qx1, qy1, x1, y1, x2, y2, (byte) 2)
				|| ActionHandler.segmentsIntersect(qx1, qy1, qx2, qy2, x1, y1, x2, y2, (byte) 2)
				|| ActionHandler.segmentsIntersect(qx2, qy2, qx3, qy3, x1, y1, x2, y2, (byte) 2)
				|| ActionHandler.segmentsIntersect(qx3, qy3, x0, y0, x1, y1, x2, y2, (byte) 2);
	}

	/** The spot animations of an actor. */
	static NodeHashTable collectNodes(Mover actor, int guard) {
		return actor.spotAnimations;
	}

	/** Stops the main sequence of an actor, as a step that the sequence does not allow does. */
	static void interrupt(Mover actor, int guard) {
		AnimationState.setAnimationSafe(actor.animation, -1, (byte) 1);
	}

	/** Runs before an actor's facing update: the host's events are held until commit. */
	static void prepare(Renderer view, Mover actor, int cycle) {
		// Each prepare must be matched by a commit, or deferEvents stays true.
		Mover.deferEvents = true;
	}

	/** Runs after an actor's facing update, on every way out of it: posts what was held. */
	static void commit(Renderer view, Mover actor, int cycle) {
		Mover.deferEvents = false;
		// Cleared first, so events raised while posting are not held again.
		actor.processPending();
	}
}
