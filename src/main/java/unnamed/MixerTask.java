package unnamed;

/**
 * The 10 ms sound task: runs each open sound channel's tick.
 */
public class MixerTask implements Runnable {
	/** The sound channels it drives. */
	public volatile SoundChannel[] channels = new SoundChannel[2];

	@Override
	public void run() {
		// Each slot is read once into a local, so the null check and tick see the same channel.
		for (int i = 0; i < 2; ++i) {
			SoundChannel channel = this.channels[i];
			if (channel != null) {
				channel.tick();
			}
		}
	}
}
