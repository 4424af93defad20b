package unnamed;

/**
 * A FrameListener (told of each animation frame reached) with the further frame hooks that
 * ScratchBuffer, the frame-sound player, implements.
 */
public interface SpriteListener extends FrameListener {

	/**
	 * Each hook gets the sequence and the index of the frame reached.
	 */
	void onFrameLabelQuiet(AnimSequence sequence, int frame);

	void onFrameLabelAlt(AnimSequence sequence, int frame);

	void onFrame(AnimSequence sequence, int frame);
}
