package unnamed;

/**
 * Small drawing helpers on the 2D raster (RenderState) and the triangle filler (RenderContext).
 */
public class Graphics {
	/** Clears the whole raster. */
	public static void clearScreen() {
		RenderState.clear();
	}

	/** A filled dot of the given radius, colour and alpha (256 opaque) centred on x, y. */
	public static void drawPoint(int x, int y, int radius, int color, int alpha) {
		RenderState.fillCircle(x, y, radius, color, alpha);
	}

	/**
	 * Fills a width x height box at x, y from a square mask of side size (row-major, -1 set and
	 * 0 clear), scaled to the box: set cells take secondColor, clear ones color. A colour of 0 or
	 * below is not drawn (MapUtils.drawTiles passes 0 to leave the tile's clear part as it is).
	 * Returns the count of pixels written.
	 */
	public static int drawMask(int x, int y, int width, int height, int color, int secondColor, byte[] mask, int size, boolean scaled) {
		int written = 0;
		for (int row = 0; row < height; ++row) {
			int py = y + row;
			// Clipped rows and columns are skipped and not counted in written.
			if (py < RenderState.clipTop || py >= RenderState.clipBottom) {
				continue;
			}
			// Scaled, each box row picks a mask row: height 32 with size 16 reads mask row row/2.
			int my = scaled ? row * size / height : row;
			for (int col = 0; col < width; ++col) {
				int px = x + col;
				if (px < RenderState.clipLeft || px >= RenderState.clipRight) {
					continue;
				}
				int mx = scaled ? col * size / width : col;
				// Unscaled, width and height must not exceed size, or the index runs past the mask
				// row or array.
				int rgb = mask[my * size + mx] != 0 ? secondColor : color;
				if (rgb > 0) {
					RenderState.pixels[py * RenderState.width + px] = rgb;
					++written;
				}
			}
		}
		return written;
	}

	/** A triangle in one colour; the rasterizer clips it to the target. */
	public static void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, float z0, float z1, float z2, int rgb) {
		RenderContext.drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
	}

	/**
	 * Called with a triangle's x corners before fillTriangle. RenderContext.fill clips every
	 * triangle row by row, so there is no edge-clipping flag to set here.
	 */
	public static void setVertices(int x0, int x1, int x2) {
	}
}
