package unnamed;

/**
 * Second colour of each recoloured part, picked by the same index as PlayerColors.palettes:
 * a darker shade of the same colour.
 */
public class SecondaryPalettes {
	static final short[][] tables = new short[5][];

	static {
		for (int part = 0; part < 5; part++) {
			short[] palette = PlayerColors.palettes[part];
			short[] shades = new short[palette.length];
			for (int i = 0; i < palette.length; i++) {
				// The low 7 bits are the lightness and the bits above are kept; e.g. 0x1234 has
				// lightness 52, which becomes 32, giving 0x1220.
				int lightness = palette[i] & 127;
				shades[i] = (short) (palette[i] & ~127 | Math.max(0, lightness - 20));
			}
			tables[part] = shades;
		}
	}
}
