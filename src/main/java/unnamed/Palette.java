package unnamed;

/**
 * The HSL to RGB table.
 */
public class Palette {
	public static int[] hslToRgb;
}
