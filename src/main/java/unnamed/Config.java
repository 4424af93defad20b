package unnamed;

/**
 * Scattered settings: the sample rate, whether the title has loaded, and minimap colour lightness.
 */
public class Config {
	/** The sample rate of the sound output, read through 1442950333. */
	public static int rate;
	/** Whether the title screen has loaded once. */
	public static boolean loaded;

	/** The HSL colour with its lightness scaled by lightness/128, clamped to 2..126. */
	public static int adjustHsl(int hsl, int lightness, byte guard) {
		if (hsl == -1) {
			// -1 gets no lightness applied; the result is the fixed value 12345678.
			return 12345678;
		}
		// Lightness 64 on an hsl lightness of 100 gives 50.
		lightness = lightness * (hsl & 127) / 128;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		// 65408 keeps bits 7 to 15 (hue and saturation); the new lightness fills the low 7 bits.
		return (hsl & 65408) + lightness;
	}
}
