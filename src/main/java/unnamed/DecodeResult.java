package unnamed;

/**
 * A font decoded from the cache: its metrics bytes (advances, then the ascent) and the glyph
 * images of one sprite group. The palette is unused, as glyphs are drawn in the text colour.
 */
public final class DecodeResult extends Font {

	public DecodeResult(byte[] metrics, int[] yOffsets, int[] xOffsets, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		// Font takes xOffsets before yOffsets; this constructor takes them the other way round.
		// palette is dropped.
		super(metrics, xOffsets, yOffsets, widths, heights, pixels);
	}
}
