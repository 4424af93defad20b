package unnamed;

/**
 * The 2D raster: one int[] pixel target (RGB, width x height) with an optional float depth
 * buffer, a clip rectangle (left and top inclusive, right and bottom exclusive) and the plain
 * drawing primitives. Everything is static: one target at a time.
 */
public class RenderState {

	public static int[] pixels;

	public static int width;

	public static int height;

	/** Depth per pixel (one slot more than width x height), or null when depth is off. */
	public static float[] depth;

	public static int clipLeft = 0;

	public static int clipTop = 0;

	public static int clipRight = 0;

	public static int clipBottom = 0;

	/** Sets the target and resets the clip to all of it. */
	public static void setTarget(int[] pixels, int width, int height, float[] depth) {
		RenderState.pixels = pixels;
		RenderState.width = width;
		RenderState.height = height;
		RenderState.depth = depth;
		// The clip is reset so no clip left from the previous target reaches outside this one.
		setClip(0, 0, width, height);
	}

	/** Resets the clip to the whole target. */
	public static void pushState() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/** Sets the clip, kept inside the target. */
	public static void setClip(int left, int top, int right, int bottom) {
		// Only the outer bounds are clamped; a right at or below left just leaves nothing
		// drawable, as the fills and drawLine then find no pixel inside.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	public static void clip(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	public static void restoreClip(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/** Narrows the clip to its overlap with the given rectangle. */
	public static void intersectClip(int left, int top, int right, int bottom) {
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/** Writes the clip into state[0..3] as left, top, right, bottom. */
	public static void saveState(int[] state) {
		state[0] = clipLeft;
		state[1] = clipTop;
		state[2] = clipRight;
		state[3] = clipBottom;
	}

	public static void restoreState(int[] state) {
		clipLeft = state[0];
		clipTop = state[1];
		clipRight = state[2];
		clipBottom = state[3];
	}

	/** Clears every pixel to black and the depth buffer to 0. */
	public static void clear() {
		// Only width * height entries are cleared, so a larger pixels array keeps its tail. Depth
		// 0 is the farthest, so any later non-negative depth passes.
		int count = width * height;
		for (int i = 0; i < count; ++i) {
			pixels[i] = 0;
		}
		if (depth != null) {
			java.util.Arrays.fill(depth, 0.0F);
		}
	}

	/** Darkens the clip area by half; the overlay shown over the viewport. */
	public static void drawOverlay() {
		// Colour 0 at alpha 128 halves each channel: 200 becomes 100.
		fillRectAlpha(clipLeft, clipTop, clipRight - clipLeft, clipBottom - clipTop, 0, 128);
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		fill(x, y, w, h, color, 256, false);
	}

	/** Fills with the colour at alpha/256 over what is there. */
	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		fill(x, y, w, h, color, alpha, true);
	}

	/** Fills the clipped rectangle with the colour, blended at alpha/256 when blend is set. */
	private static void fill(int x, int y, int w, int h, int color, int alpha, boolean blend) {
		// Trimming to the clip first means the loops below need no per-pixel bounds checks.
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		if (w <= 0 || h <= 0) {
			return;
		}
		int inverse = 256 - alpha;
		// The colour's weighted channels are computed once per call. Example: white at alpha 128
		// over black gives 255 * 128 >> 8 = 127.
		int red = (color >> 16 & 255) * alpha;
		int green = (color >> 8 & 255) * alpha;
		int blue = (color & 255) * alpha;
		// step jumps from the end of one row's span to the start of the next.
		int step = width - w;
		int index = x + y * width;
		for (int row = 0; row < h; ++row) {
			for (int col = 0; col < w; ++col) {
				if (!blend) {
					pixels[index++] = color;
					continue;
				}
				int old = pixels[index];
				int r = (old >> 16 & 255) * inverse + red >> 8;
				int g = (old >> 8 & 255) * inverse + green >> 8;
				int b = (old & 255) * inverse + blue >> 8;
				pixels[index++] = r << 16 | g << 8 | b;
			}
			index += step;
		}
	}

	/** Fills with a vertical gradient from top to bottom colour. */
	public static void drawGradient(int x, int y, int w, int h, int top, int bottom) {
		drawGradientAlpha(x, y, w, h, top, bottom, 255, 255);
	}

	/** Vertical gradient in colour and in opacity (0 to 255 at top and bottom). */
	public static void drawGradientAlpha(int x, int y, int w, int h, int top, int bottom, int topAlpha, int bottomAlpha) {
		if (h <= 0) {
			return;
		}
		for (int row = 0; row < h; ++row) {
			// t is the row's position in 65536ths: row 2 of 4 gives 32768, an even mix of the two
			// colours.
			int t = row * 65536 / h;
			int r = ((top >> 16 & 255) * (65536 - t) + (bottom >> 16 & 255) * t) >> 16;
			int g = ((top >> 8 & 255) * (65536 - t) + (bottom >> 8 & 255) * t) >> 16;
			int b = ((top & 255) * (65536 - t) + (bottom & 255) * t) >> 16;
			int a = (topAlpha * (65536 - t) + bottomAlpha * t) >> 16;
			int color = r << 16 | g << 8 | b;
			if (a >= 255) {
				drawHorizontalLine(x, y + row, w, color);
			} else {
				// a + 1 maps opacity 0 to 254 onto the 1 to 255 part of the 256 scale that
				// fillRectAlpha uses.
				fillRectAlpha(x, y + row, w, 1, color, a + 1);
			}
		}
	}

	public static void drawHorizontalLine(int x, int y, int w, int color) {
		fillRect(x, y, w, 1, color);
	}

	public static void drawVerticalLine(int x, int y, int h, int color) {
		fillRect(x, y, 1, h, color);
	}

	/** The outline of a rectangle. */
	public static void drawRect(int x, int y, int w, int h, int color) {
		drawHorizontalLine(x, y, w, color);
		drawHorizontalLine(x, y + h - 1, w, color);
		drawVerticalLine(x, y, h, color);
		drawVerticalLine(x + w - 1, y, h, color);
	}

	public static void drawBorder(int x, int y, int w, int h, int color) {
		drawRect(x, y, w, h, color);
	}

	/** The outline of a rectangle at alpha/256. */
	public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, 1, color, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
		// The sides skip the top and bottom rows so no corner is blended twice.
		if (h >= 3) {
			fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
			fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
		}
	}

	/** A line between two points (Bresenham), clipped per pixel. */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			// Clipping per pixel lets a line that leaves the clip still run to its end point.
			if (x1 >= clipLeft && x1 < clipRight && y1 >= clipTop && y1 < clipBottom) {
				pixels[x1 + y1 * width] = color;
			}
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int twice = error * 2;
			if (twice >= dy) {
				error += dy;
				x1 += sx;
			}
			if (twice <= dx) {
				error += dx;
				y1 += sy;
			}
		}
	}

	/** A filled circle at alpha/256 (256 or more is opaque). */
	public static void fillCircle(int x, int y, int radius, int color, int alpha) {
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		int square = radius * radius;
		for (int row = top; row < bottom; ++row) {
			int dy = row - y;
			// Half width of the row: radius 3 at dy 2 gives sqrt(5) = 2, a span of 5 pixels.
			int half = (int) Math.sqrt((double) (square - dy * dy));
			if (alpha >= 256) {
				drawHorizontalLine(x - half, row, half * 2 + 1, color);
			} else {
				fillRectAlpha(x - half, row, half * 2 + 1, 1, color, alpha);
			}
		}
	}

	public static void drawCircle(int x, int y, int radius, int color, int alpha) {
		fillCircle(x, y, radius, color, alpha);
	}

	/**
	 * Fills rows from (x, y) down through a shape mask: row i covers starts[i] to
	 * starts[i] + widths[i] relative to x.
	 */
	public static void clearArea(int x, int y, int color, int[] starts, int[] widths) {
		// widths must have at least as many entries as starts.
		for (int row = 0; row < starts.length; ++row) {
			drawHorizontalLine(x + starts[row], y + row, widths[row], color);
		}
	}
}
