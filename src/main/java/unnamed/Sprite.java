package unnamed;

/**
 * A 32-bit image drawn onto the 2D raster (RenderState). The pixel array covers the trimmed
 * image (subWidth x subHeight when set, else width x height); xOffset/yOffset place it inside the
 * full frame. Colour 0 is transparent.
 */
public class Sprite implements net.runelite.api.SpritePixels {

	/**
	 * Row-major, index y * pixelWidth() + x.
	 */
	public int[] pixels;
	public int width;
	public int height;
	public int subWidth;
	public int subHeight;
	public int xOffset;
	public int yOffset;
	public int offsetX;
	public int offsetY;
	public int baseX;
	public int baseY;
	public int maxWidth;
	public int maxHeight;
	public int displayHeight;
	public int originX;
	public int originY;
	public int pivotX;
	public int pivotY;
	public int size;

	public Sprite() {
	}

	/** A sprite over the given pixels, width x height. */
	public Sprite(int[] pixels, int width, int height) {
		// The given array replaces the zeroed one that this(width, height) makes; drawing needs at
		// least width * height entries.
		this(width, height);
		this.pixels = pixels;
	}

	public Sprite(int width, int height) {
		this.width = width;
		this.height = height;
		// A new sprite is untrimmed: every size field equals the frame and both offsets stay 0.
		this.pivotX = this.originX = this.maxWidth = width;
		this.pivotY = this.originY = this.maxHeight = this.displayHeight = height;
		this.pixels = new int[width * height];
	}

	int pixelWidth() {
		// 0 or less means untrimmed, so the frame width is used.
		return subWidth > 0 ? subWidth : width;
	}

	int pixelHeight() {
		return subHeight > 0 ? subHeight : height;
	}

	/** A deep copy: its own pixel array, same sizes and offsets. */
	public Sprite copy() {
		Sprite s = new Sprite();
		// A null array stays null; clone gives the copy its own pixels.
		s.pixels = pixels == null ? null : pixels.clone();
		s.width = width;
		s.height = height;
		s.subWidth = subWidth;
		s.subHeight = subHeight;
		s.xOffset = xOffset;
		s.yOffset = yOffset;
		s.offsetX = offsetX;
		s.offsetY = offsetY;
		s.baseX = baseX;
		s.baseY = baseY;
		s.maxWidth = maxWidth;
		s.maxHeight = maxHeight;
		s.displayHeight = displayHeight;
		s.originX = originX;
		s.originY = originY;
		s.pivotX = pivotX;
		s.pivotY = pivotY;
		s.size = size;
		return s;
	}

	/** Draws the sprite with its top-left frame corner at (x, y); colour 0 is skipped. */
	public void draw(int x, int y) {
		drawAt(x, y);
	}

	/** Draws the sprite with its top-left frame corner at (x, y); colour 0 is skipped. */
	public void drawAt(int x, int y) {
		if (pixels == null || RenderState.pixels == null) {
			return;
		}
		int w = pixelWidth();
		int h = pixelHeight();
		// The offsets place the trimmed pixels inside the frame.
		x += xOffset;
		y += yOffset;
		// Clipped to the raster's clip box; a sprite wholly outside gives right <= left or bottom
		// <= top and draws nothing.
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		int stride = RenderState.width;
		for (int py = top; py < bottom; py++) {
			// First visible source pixel of this row. Example: w 10, x -3, clipLeft 0, row 2: 2 *
			// 10 + 3 = 23.
			int src = (py - y) * w + (left - x);
			int dst = py * stride + left;
			for (int px = left; px < right; px++) {
				int c = pixels[src++];
				if (c != 0) {
					RenderState.pixels[dst] = c;
				}
				dst++;
			}
		}
	}

	/** Sets every transparent pixel that touches an opaque one to colour: a 1-pixel outline. */
	public void fill(int colour) {
		int w = pixelWidth();
		int h = pixelHeight();
		// Tests read the old pixels and writes go to a copy, so new outline pixels never trigger
		// further ones and the outline stays one pixel wide.
		int[] out = pixels.clone();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				if (pixels[i] != 0) {
					continue;
				}
				// Only the four edge neighbours count. Neighbours that already have the colour are
				// ignored, so a second call does not thicken the outline.
				if (x > 0 && pixels[i - 1] != 0 && pixels[i - 1] != colour
						|| x < w - 1 && pixels[i + 1] != 0 && pixels[i + 1] != colour
						|| y > 0 && pixels[i - w] != 0 && pixels[i - w] != colour
						|| y < h - 1 && pixels[i + w] != 0 && pixels[i + w] != colour) {
					out[i] = colour;
				}
			}
		}
		pixels = out;
	}

	/** Paints colour below and right of every opaque pixel, where transparent: a drop shadow. */
	public void tint(int colour) {
		int w = pixelWidth();
		int h = pixelHeight();
		// Going backwards from the bottom-right means the up-left pixel read has not been changed
		// yet, so shadow pixels never cast further shadow. Row 0 and column 0 have no up-left
		// neighbour and are skipped.
		for (int y = h - 1; y > 0; y--) {
			for (int x = w - 1; x > 0; x--) {
				int i = y * w + x;
				if (pixels[i] == 0 && pixels[i - 1 - w] != 0) {
					pixels[i] = colour;
				}
			}
		}
	}

	/** Clears the pixels to transparent. */
	public void reset() {
		if (pixels != null) {
			java.util.Arrays.fill(pixels, 0);
		}
	}

	/** Expands the trimmed pixels to the full frame, so offsets become 0. */
	public void refresh() {
		int w = pixelWidth();
		int h = pixelHeight();
		// Already full-frame: the array is kept as is.
		if (w == width && h == height && xOffset == 0 && yOffset == 0) {
			return;
		}
		int[] full = new int[width * height];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int fx = x + xOffset;
				int fy = y + yOffset;
				// Pixels that land outside the frame are dropped.
				if (fx >= 0 && fy >= 0 && fx < width && fy < height) {
					full[fy * width + fx] = pixels[y * w + x];
				}
			}
		}
		pixels = full;
		// Sub sizes now equal the frame, so pixelWidth and pixelHeight match the new array.
		subWidth = width;
		subHeight = height;
		xOffset = 0;
		yOffset = 0;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Draws the frame turned by angle (radians) and scaled by scale into the box dstX, dstY,
	 * dstW x dstH: the frame point (srcX, srcY) lands on the box point (anchorX, anchorY). alpha
	 * is 0..256 (256 opaque); colour 0 is skipped.
	 */
	void drawTransformed(int dstX, int dstY, int dstW, int dstH, double anchorX, double anchorY, double srcX, double srcY, double angle, double scale, int alpha) {
		drawTransformed(dstX, dstY, dstW, dstH, anchorX, anchorY, srcX, srcY, angle, scale, alpha, 0, 0, null, null);
	}

	/**
	 * drawTransformed limited to a shape: row r of the shape (from maskY) covers the columns
	 * starts[r] to starts[r] + widths[r] - 1 (from maskX); no shape when starts is null.
	 */
	void drawTransformed(int dstX, int dstY, int dstW, int dstH, double anchorX, double anchorY, double srcX, double srcY, double angle, double scale, int alpha, int maskX, int maskY, int[] starts, int[] widths) {
		if (pixels == null || RenderState.pixels == null || scale <= 0) {
			return;
		}
		int w = pixelWidth();
		int h = pixelHeight();
		// Inverse mapping: each screen step is 1/scale frame steps, so at scale 2 two screen
		// pixels cover one frame pixel.
		double sin = Math.sin(angle) / scale;
		double cos = Math.cos(angle) / scale;
		int left = Math.max(dstX, RenderState.clipLeft);
		int top = Math.max(dstY, RenderState.clipTop);
		int right = Math.min(dstX + dstW, RenderState.clipRight);
		int bottom = Math.min(dstY + dstH, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			double dy = py - dstY - anchorY;
			int row = py - maskY;
			// With a shape, rows outside starts are skipped; widths must be at least as long as
			// starts.
			if (starts != null && (row < 0 || row >= starts.length)) {
				continue;
			}
			for (int px = left; px < right; px++) {
				if (starts != null && (px - maskX < starts[row] || px - maskX >= starts[row] + widths[row])) {
					continue;
				}
				double dx = px - dstX - anchorX;
				// floor rather than a cast turns -0.5 into -1, so points just left of or above the
				// frame are rejected below. Subtracting the offsets indexes the trimmed array.
				int sx = (int) Math.floor(srcX + dx * cos + dy * sin) - xOffset;
				int sy = (int) Math.floor(srcY - dx * sin + dy * cos) - yOffset;
				if (sx < 0 || sy < 0 || sx >= w || sy >= h) {
					continue;
				}
				int c = pixels[sy * w + sx];
				if (c == 0) {
					continue;
				}
				plot(py * RenderState.width + px, c, alpha);
			}
		}
	}

	/**
	 * Draws into the box x, y, w x h, turned by angle radians about the box point (anchorX,
	 * anchorY), which shows the frame centre; zoom 256 is full size.
	 */
	public void drawRotated(int x, int y, int w, int h, int anchorX, int anchorY, double angle, int zoom) {
		// zoom 256 gives scale 1; zoom 0 or less draws nothing.
		drawTransformed(x, y, w, h, anchorX, anchorY, width / 2.0, height / 2.0, angle, zoom / 256.0, 256);
	}

	/** The same draw as drawRotated(int, int, int, int, int, int, double, int). */
	public void drawRotatedAt(int x, int y, int w, int h, int anchorX, int anchorY, double angle, int zoom) {
		drawRotated(x, y, w, h, anchorX, anchorY, angle, zoom);
	}

	/**
	 * Draws the frame centred on (centerX, centerY), turned by rotation (2048 to a turn) and
	 * scaled by zoom (4096 is full size).
	 */
	public void drawRotated(int centerX, int centerY, int rotation, int zoom) {
		double scale = zoom / 4096.0;
		// The box must hold the frame at any angle, so its half side is half the scaled diagonal
		// plus 1. Example: 30 x 40 at zoom 4096 gives diagonal 50, half 26, a 52 x 52 box.
		int half = (int) Math.ceil(Math.hypot(width, height) * scale / 2) + 1;
		// 2048 units make 2 pi radians, so 512 is a quarter turn.
		drawTransformed(centerX - half, centerY - half, half * 2, half * 2, half, half, width / 2.0, height / 2.0, rotation * Math.PI / 1024.0, scale, 256);
	}

	/** Draws the frame stretched to w x h at x, y with alpha (0..256). */
	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int w0 = pixelWidth();
		int h0 = pixelHeight();
		int left = Math.max(x, RenderState.clipLeft);
		int top = Math.max(y, RenderState.clipTop);
		int right = Math.min(x + w, RenderState.clipRight);
		int bottom = Math.min(y + h, RenderState.clipBottom);
		for (int py = top; py < bottom; py++) {
			// The box row is scaled back to a frame row, rounded down, less the trim. Example:
			// height 20 drawn 40 tall, offset 0: row 10 reads frame row 5.
			int fy = (py - y) * height / h - yOffset;
			if (fy < 0 || fy >= h0) {
				continue;
			}
			for (int px = left; px < right; px++) {
				int fx = (px - x) * width / w - xOffset;
				if (fx < 0 || fx >= w0) {
					continue;
				}
				int c = pixels[fy * w0 + fx];
				if (c == 0) {
					continue;
				}
				plot(py * RenderState.width + px, c, alpha);
			}
		}
	}

	/** Puts colour c at pixel i of the 2D raster, at alpha/256 over what is there (256 or more: opaque). */
	static void plot(int i, int c, int alpha) {
		// Opaque writes c unchanged, its top byte included.
		if (alpha >= 256) {
			RenderState.pixels[i] = c;
		} else {
			int d = RenderState.pixels[i];
			int inv = 256 - alpha;
			// Red and blue blend in one multiply and green in another. Each channel times 256
			// stays below the next channel, and >>> 8 divides by 256. Example: red 0xff0000 over 0
			// at alpha 128 gives 0x7f0000. The top byte of the result is 0.
			RenderState.pixels[i] = ((c & 0xff00ff) * alpha + (d & 0xff00ff) * inv & 0xff00ff00) + ((c & 0xff00) * alpha + (d & 0xff00) * inv & 0xff0000) >>> 8;
		}
	}

	/** Makes the sprite the 2D raster's target: drawing then goes into its pixels. */
	public void activate() {
		RenderState.setTarget(pixels, width, height, null);
	}

	/** A copy of the sprite flipped left to right. */
	public Sprite mirrored() {
		Sprite s = copy();
		// Without pixels the copy keeps the same offsets.
		if (pixels != null) {
			int w = pixelWidth();
			int h = pixelHeight();
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					s.pixels[y * w + x] = pixels[y * w + w - 1 - x];
				}
			}
			// The trim moves to the other side. Example: width 20, xOffset 3, w 10 gives 20 - 3 -
			// 10 = 7.
			s.xOffset = width - xOffset - w;
		}
		return s;
	}

	/**
	 * Draws sprite into the box x, y, w x h within a shape (rows starts/widths from maskX, maskY,
	 * as drawTransformed): the frame point (srcX, srcY) lands on the box centre, turned by angle
	 * (2048 to a turn) and scaled by zoom (256 is full size).
	 */
	public static void drawRotated(Sprite sprite, int x, int y, int w, int h, int srcX, int srcY, int angle, int zoom, int maskX, int maskY, int[] starts, int[] widths) {
		sprite.drawTransformed(x, y, w, h, w / 2.0, h / 2.0, srcX, srcY, angle * Math.PI / 1024.0, zoom / 256.0, 256, maskX, maskY, starts, widths);
	}

	/** The instance form of drawRotated(Sprite, ...) (the minimap, ScriptOps2). */
	public void drawRotatedMasked(int x, int y, int w, int h, int srcX, int srcY, int angle, int zoom, int maskX, int maskY, int[] starts, int[] widths) {
		drawRotated(this, x, y, w, h, srcX, srcY, angle, zoom, maskX, maskY, starts, widths);
	}

	/**
	 * Draws sprite at its full size at (originX + x, originY + y), only where it falls within the
	 * shape of the w x h area at originX, originY (rows starts/widths, as drawTransformed).
	 */
	public static void drawScaled(Sprite sprite, int x, int y, int originX, int originY, int w, int h, int[] starts, int[] widths) {
		int left = Math.max(RenderState.clipLeft, originX);
		int top = Math.max(RenderState.clipTop, originY);
		int right = Math.min(RenderState.clipRight, originX + w);
		int bottom = Math.min(RenderState.clipBottom, originY + h);
		// Saves the clip, narrows it to the area for the draw, then restores it, so later draws
		// keep the old clip.
		int cl = RenderState.clipLeft;
		int ct = RenderState.clipTop;
		int cr = RenderState.clipRight;
		int cb = RenderState.clipBottom;
		RenderState.clipLeft = left;
		RenderState.clipTop = top;
		RenderState.clipRight = right;
		RenderState.clipBottom = bottom;
		// Angle 0, scale 1 and zero anchors make this a plain copy, masked by the shape from
		// originX, originY.
		sprite.drawTransformed(originX + x, originY + y, sprite.width, sprite.height, 0, 0, 0, 0, 0, 1, 256, originX, originY, starts, widths);
		RenderState.clipLeft = cl;
		RenderState.clipTop = ct;
		RenderState.clipRight = cr;
		RenderState.clipBottom = cb;
	}

	/** Draws sprite stretched to w x h at x, y. */
	public static void drawScaled(Sprite sprite, int x, int y, int w, int h) {
		sprite.drawScaledAlpha(x, y, w, h, 256);
	}
}
