// Stand-in for a machine's audio output device (this machine has none): a Java Sound mixer
// provider whose one mixer plays the client's PCM into a WAV file.
package wavdevice;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Registered through META-INF/services. It offers its mixer only while Java Sound's own setting
 * {@code javax.sound.sampled.SourceDataLine} names this class (as {@code wavdevice.WavMixerProvider}
 * or {@code wavdevice.WavMixerProvider#WAV file}), so that a machine with a device keeps its own
 * unless this one is chosen. The file is named by {@code -Dwavdevice.file} (default sound.wav in
 * the temporary folder).
 */
public class WavMixerProvider extends MixerProvider {
	static final WavMixer MIXER = new WavMixer();

	@Override
	public Mixer.Info[] getMixerInfo() {
		// Lists nothing unless the property names this class, unlike JDK providers.
		String selected = System.getProperty("javax.sound.sampled.SourceDataLine", "");
		if (selected.equals(getClass().getName()) || selected.startsWith(getClass().getName() + "#")) {
			return new Mixer.Info[] {MIXER.getMixerInfo()};
		}
		return new Mixer.Info[0];
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == MIXER.getMixerInfo()) {
			return MIXER;
		}
		throw new IllegalArgumentException("not this provider's mixer: " + info);
	}
}
