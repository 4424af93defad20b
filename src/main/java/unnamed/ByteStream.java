package unnamed;

/**
 * A palette image: one byte per pixel indexes palette, and index 0 is transparent. The pixel
 * array covers width x height; offsetX and offsetY place it inside a frame of baseX x baseY.
 */
public class ByteStream {

	public byte[] pixels;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int baseX;
	public int baseY;
	int base;
	int offset;

	/** Draws the image with its frame's top-left corner at (x, y) onto the 2D raster. */
	public void setPosition(int x, int y) {
		// Nothing is drawn without an image or a raster to draw on.
		if (pixels == null || RenderState.pixels == null) {
			return;
		}
		x += offsetX;
		y += offsetY;
		// If the image lies wholly outside the clip, left >= right or top >= bottom and the loops
		// draw nothing.
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + width, RenderState.clipRight);
		int bottom = Math.min(y + height, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			// Starts at the first visible column of the row, skipping pixels clipped off on the
			// left.
			int src = (py - y) * width + (left - x);
			int dst = py * RenderState.width + left;
			for (int px = left; px < right; px++) {
				int index = pixels[src++] & 255;
				// Index 0 leaves the raster pixel as it was.
				if (index != 0) {
					RenderState.pixels[dst] = palette[index];
				}
				dst++;
			}
		}
	}

	/**
	 * Shifts every palette colour (but the transparent index 0) by red, green and blue, each
	 * channel kept within 0..255.
	 */
	public void setPosition(int red, int green, int blue) {
		// Starting at 1 keeps the transparent index unchanged.
		for (int i = 1; i < palette.length; i++) {
			int r = Math.max(0, Math.min(255, (palette[i] >> 16 & 255) + red));
			int g = Math.max(0, Math.min(255, (palette[i] >> 8 & 255) + green));
			int b = Math.max(0, Math.min(255, (palette[i] & 255) + blue));
			palette[i] = r << 16 | g << 8 | b;
		}
	}
}
