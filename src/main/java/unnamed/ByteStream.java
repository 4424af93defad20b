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
		if (pixels == null || RenderState.pixels == null) {
			return;
		}
		x += offsetX;
		y += offsetY;
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + width, RenderState.clipRight);
		int bottom = Math.min(y + height, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			int src = (py - y) * width + (left - x);
			int dst = py * RenderState.width + left;
			for (int px = left; px < right; px++) {
				int index = pixels[src++] & 255;
				if (index != 0) {
					RenderState.pixels[dst] = palette[index];
				}
				dst++;
			}
		}
	}
}
