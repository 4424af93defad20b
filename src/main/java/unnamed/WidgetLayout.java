package unnamed;

/**
 * Work done before a long draw of an interface part.
 */
public class WidgetLayout {

	/** Feeds the sound channels of the mixer, so the output keeps playing through the draw. */
	public static void revalidate(int guard) {
		SoundEngine mixer = Buffer3.mixerTask;
		if (mixer != null) {
			// Only channels 0 and 1 are fed; a missing mixer or channel is skipped.
			for (int i = 0; i < 2; i++) {
				SoundChannel channel = mixer.channels[i];
				if (channel != null) {
					channel.flush((short) 240);
				}
			}
		}
	}
}
