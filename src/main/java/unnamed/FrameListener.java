package unnamed;

/**
 * Told of each frame that an animation steps onto (Rectangle.advanceFrame), for example to play
 * the sound of that frame.
 */
public interface FrameListener {

	/**
	 * frame is the index the sequence has just stepped onto.
	 */
	void onFrame(AnimSequence sequence, int frame, byte guard);
}
