package unnamed;

public interface VoiceParams {

	/**
	 * @return the default volume
	 */
	int volume(int mono);

	/**
	 * @return the gain applied to distance-scaled volume
	 */
	int getStereoBalance(byte pan);

	int getSampleRate();

	int getLength();

	int getPosition();

	int getStart();

	int getEnd();

	int getDuration();

	/**
	 * Static helper that resets the given cursors' controller and needs no VoiceParams instance.
	 */
	static void silence(Mover cursors) {
		cursors.animation.clearAnimation(1521427152);
	}

	int getChannelCount();
}
