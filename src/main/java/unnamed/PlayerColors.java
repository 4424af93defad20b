package unnamed;

/**
 * The colours a player can pick for each of the five recoloured parts (hair, torso, legs, feet,
 * skin), as packed HSL values (hue << 10 | saturation << 7 | lightness). The cache of this
 * client holds no such table, so these are placeholders spread over the hue circle.
 */
public class PlayerColors {
	static final short[][] palettes = new short[5][];

	static {
		for (int part = 0; part < 5; part++) {
			short[] palette = new short[16];
			for (int i = 0; i < palette.length; i++) {
				// Hues step by 4, and each part starts 7 further on, wrapping at 64; part 1 with i
				// 2 gives 15.
				int hue = (i * 4 + part * 7) & 63;
				int saturation = part == 4 ? 2 : 4;
				// Lightness cycles through 40, 56, 72 and 88, every four entries.
				int lightness = 40 + (i & 3) * 16;
				palette[i] = (short) (hue << 10 | saturation << 7 | lightness);
			}
			palettes[part] = palette;
		}
	}
}
