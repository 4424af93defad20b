package unnamed;

/**
 * The model colours that SecondaryPalettes replaces, one per recoloured part; placeholders that
 * follow PlayerAppearance.colorKeys.
 */
public class SecondaryColorKeys {
	/**
	 * Five keys, one per recoloured part, matching the five tables of SecondaryPalettes.
	 */
	static final short[] shortBuffer = {(short) 1100, (short) 2100, (short) 3100, (short) 4100, (short) 5100};
}
