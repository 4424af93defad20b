package unnamed;

/**
 * The 3D rasterizer. It draws triangles into RenderState's target, in coordinates relative to the
 * clip rectangle's top left corner, with the projection centre at (centerX, centerY) and the
 * scale in state.zoom. Colours of shaded faces are packed HSL values (hue 6 bits, saturation 3,
 * lightness 7) looked up in colorPalette. Depth values are larger for nearer points.
 */
public class RenderContext extends RenderState {

	/** Sine and cosine of 2048ths of a turn, scaled by 65536. */
	public static final int[] sinTable = new int[2048];

	public static final int[] cosTable = new int[2048];

	public static final float[] sinTableF = new float[2048];

	public static final float[] cosTableF = new float[2048];

	/** 65536 / i, used to interpolate clipped edges. */
	public static final int[] typeTable = new int[4096];

	/** Packed HSL to RGB. */
	public static int[] colorPalette = ColorUtil2.RGB24_PALETTE;

	/** The state of the draw in progress. */
	public static final RasterTarget state = new RasterTarget();

	/** Where texture pixels come from. */
	public static TextureStore textureLoader;

	static boolean highDetail = true;

	static boolean multiPass = false;

	static int centerX;

	static int centerY;

	static int clipWidth;

	static int clipHeight;

	static {
		for (int i = 0; i < 2048; ++i) {
			// The step is 2π/2048, so i = 512 is a quarter turn: sinTable holds 65536 there and
			// cosTable 0.
			double angle = (double) i * 0.0030679615D;
			sinTable[i] = (int) (65536.0D * Math.sin(angle));
			cosTable[i] = (int) (65536.0D * Math.cos(angle));
			sinTableF[i] = (float) Math.sin(angle);
			cosTableF[i] = (float) Math.cos(angle);
		}
		// Starts at 1, so entry 0 stays 0 instead of dividing by zero.
		for (int i = 1; i < 4096; ++i) {
			typeTable[i] = 65536 / i;
		}
	}

	/**
	 * Rebuilds colorPalette for a brightness (the gamma exponent, 0.6 to 0.9 in the settings)
	 * from ColorUtil2's table, which is built at gamma 0.95.
	 */
	public static void setBrightness(double brightness) {
		int[] base = ColorUtil2.RGB24_PALETTE;
		int[] palette = new int[base.length];
		// The exponent is relative to the base table's gamma: brightness 0.95 gives exponent 1 and
		// the same colours.
		double exponent = brightness / 0.95D;
		for (int i = 0; i < base.length; ++i) {
			int rgb = base[i];
			// Dividing by 256, not 255, keeps every result below 256, so no channel spills into
			// its neighbour. At brightness 0.6 a channel of 128 becomes 165.
			int r = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, exponent) * 256.0D);
			int g = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, exponent) * 256.0D);
			int b = (int) (Math.pow((double) (rgb & 255) / 256.0D, exponent) * 256.0D);
			palette[i] = r << 16 | g << 8 | b;
		}
		// Assigned only once built, so colorPalette never refers to a partly filled table.
		colorPalette = palette;
	}

	public static void install(TextureManager textures) {
		textureLoader = textures;
	}

	/** Textured faces are drawn with their texture only in high detail. */
	public static void setHighDetail(boolean high) {
		highDetail = high;
	}

	public static void setAlphaEnabled(boolean enabled) {
		multiPass = enabled;
	}

	/** True while the scene is drawn as separate opaque and translucent passes. */
	public static boolean isEnabled() {
		return multiPass;
	}

	public static boolean isMultiPass() {
		return multiPass;
	}

	/** Takes the clip rectangle as the 3D view and centres the projection in it. */
	public static void prepare() {
		clipWidth = clipRight - clipLeft;
		clipHeight = clipBottom - clipTop;
		// Example: a clip 512 wide and 334 high centres the projection at (256, 167).
		centerX = clipWidth / 2;
		centerY = clipHeight / 2;
	}

	public static void reset() {
		prepare();
	}

	public static void resetOrigin() {
		prepare();
	}

	public static void syncClip() {
		prepare();
	}

	/** Moves the projection centre to (x, y) inside the clip rectangle. */
	public static void setOffset(int x, int y) {
		centerX = x;
		centerY = y;
	}

	/** Moves the projection centre to the screen point (x, y). */
	public static void setOrigin(int x, int y) {
		// The clip origin is subtracted because centerX and centerY are relative to the clip's top
		// left corner.
		centerX = x - clipLeft;
		centerY = y - clipTop;
	}

	public static int centerX() {
		return centerX;
	}

	public static int centerY() {
		return centerY;
	}

	public static int getCenterX() {
		return centerX;
	}

	public static int getCenterY() {
		return centerY;
	}

	public static int originX() {
		return centerX;
	}

	public static int originY() {
		return centerY;
	}

	public static int zoom() {
		return state.zoom;
	}

	public static int getZoom() {
		return state.zoom;
	}

	public static int focalLength() {
		return state.zoom;
	}

	public static int getProjectionScale() {
		return state.zoom;
	}

	public static int getClipHalfWidth() {
		return centerX;
	}

	public static int getClipHalfHeight() {
		return centerY;
	}

	/** The width of the view; x beyond it is off the view. */
	public static int viewWidth() {
		return clipWidth;
	}

	public static int maxX() {
		return clipWidth;
	}

	public static int getClipMax() {
		return clipWidth;
	}

	public static int getMaxScreenCoord() {
		return clipWidth;
	}

	public static int screenSize() {
		return clipWidth;
	}

	public static int viewportLeft() {
		return -centerX;
	}

	public static int viewportRight() {
		return clipWidth - centerX;
	}

	public static int viewportTop() {
		return -centerY;
	}

	public static int viewportBottom() {
		return clipHeight - centerY;
	}

	/** The top colour override applied to a packed HSL colour. */
	static int applyOverride(int hsl) {
		ByteQuad quad = state.override.top();
		// No override, or one whose amount is not positive, leaves the colour unchanged.
		if (quad == null || quad.valueW <= 0) {
			return hsl;
		}
		int amount = quad.valueW & 255;
		int hue = hsl >> 10 & 63;
		int saturation = hsl >> 7 & 7;
		int lightness = hsl & 127;
		if (quad.valueX != -1) {
			// The amount is in 128ths: amount 64 moves hue 10 toward 42 by 64 * 32 >> 7 = 16, to
			// 26. A target of -1 leaves that part alone.
			hue += amount * (quad.valueX - hue) >> 7;
		}
		if (quad.valueY != -1) {
			saturation += amount * (quad.valueY - saturation) >> 7;
		}
		if (quad.valueZ != -1) {
			lightness += amount * (quad.valueZ - lightness) >> 7;
		}
		// Each part is masked back to its width so an out-of-range result cannot disturb its
		// neighbours.
		return (hue & 63) << 10 | (saturation & 7) << 7 | lightness & 127;
	}

	/** A triangle in one RGB colour. */
	public static void drawFlatTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int rgb) {
		fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, 0, rgb, 0, 0, 0, null, null);
	}

	public static void drawFlatTriangleFlagged(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int rgb) {
		drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
	}

	public static void drawFlatTriangleAlt(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int rgb) {
		drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
	}

	public static void drawFlatTriangleShaded(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int rgb) {
		drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
	}

	public static void drawFlatTriangleAlpha(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int rgb) {
		drawFlatTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rgb);
	}

	/** A triangle whose packed HSL colour is interpolated between the corners. */
	public static void drawGouraudTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, 1, 0, hsl0, hsl1, hsl2, null, null);
	}

	public static void drawGouraudTriangleAlpha(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	public static void drawSmoothTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	public static void drawSmoothTriangleFast(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	public static void drawShadedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	public static void drawShadedTriangleFlagged(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	public static void drawShadedTriangleAlt(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2) {
		drawGouraudTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2);
	}

	/**
	 * A textured triangle. The texture's space is given by three points in view space, (tx0,
	 * ty0, tz0) at texture corner (0, 0), the second along u and the third along v; the texel is
	 * shaded by the lightness of the interpolated colour. In low detail, or while the texture is
	 * not loaded, the face is drawn in the texture's average colour instead.
	 */
	public static void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, float tx0, float tx1, float tx2, float ty0, float ty1, float ty2, float tz0, float tz1, float tz2, short texture) {
		int[] texels = highDetail && textureLoader != null ? textureLoader.getTextureColors(texture, (byte) 0) : null;
		if (texels == null) {
			// Masking with 0xff80 keeps the average's hue and saturation; each corner's own
			// lightness goes into the low 7 bits.
			int average = textureLoader == null ? 0 : textureLoader.getColor(texture, -739028011) & 0xff80;
			fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, 1, 0, average | hsl0 & 127, average | hsl1 & 127, average | hsl2 & 127, null, null);
			return;
		}
		// u = d . cu / d . cd and v = d . cv / d . cd for the view ray d = (sx, sy, zoom).
		float ax = tx1 - tx0;
		float ay = ty1 - ty0;
		float az = tz1 - tz0;
		float bx = tx2 - tx0;
		float by = ty2 - ty0;
		float bz = tz2 - tz0;
		// Entries 0 to 2 are -(t0 × b) for u, 3 to 5 are t0 × a for v, and 6 to 8 are the plane
		// normal a × b for the shared denominator.
		float[] plane = new float[9];
		plane[0] = -(ty0 * bz - tz0 * by);
		plane[1] = -(tz0 * bx - tx0 * bz);
		plane[2] = -(tx0 * by - ty0 * bx);
		plane[3] = ty0 * az - tz0 * ay;
		plane[4] = tz0 * ax - tx0 * az;
		plane[5] = tx0 * ay - ty0 * ax;
		plane[6] = ay * bz - az * by;
		plane[7] = az * bx - ax * bz;
		plane[8] = ax * by - ay * bx;
		fill(y0, y1, y2, x0, x1, x2, z0, z1, z2, 2, 0, hsl0, hsl1, hsl2, texels, plane);
	}

	/**
	 * Fills a triangle, row by row, with its depth and colour interpolated over the screen.
	 * kind 0 is flat (rgb), 1 is shaded (HSL per corner) and 2 is textured.
	 */
	static void fill(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int kind, int rgb, int c0, int c1, int c2, int[] texels, float[] plane) {
		float area = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);
		// A zero-area triangle draws nothing, which also keeps the gradients below from dividing
		// by zero; the same holds without a target.
		if (area == 0.0F || pixels == null) {
			return;
		}
		// The sign of the area gives the screen winding; a mode of 0 culls that side.
		if ((area > 0.0F ? state.frontFaceMode : state.backFaceMode) == 0) {
			return;
		}
		float dzdx = ((z1 - z0) * (y2 - y0) - (z2 - z0) * (y1 - y0)) / area;
		float dzdy = ((z2 - z0) * (x1 - x0) - (z1 - z0) * (x2 - x0)) / area;
		float dcdx = 0.0F;
		float dcdy = 0.0F;
		if (kind != 0) {
			// Overrides change the corner colours before interpolation, never the flat rgb.
			c0 = applyOverride(c0);
			c1 = applyOverride(c1);
			c2 = applyOverride(c2);
			dcdx = ((float) (c1 - c0) * (y2 - y0) - (float) (c2 - c0) * (y1 - y0)) / area;
			dcdy = ((float) (c2 - c0) * (x1 - x0) - (float) (c1 - c0) * (x2 - x0)) / area;
		}
		float top = Math.min(y0, Math.min(y1, y2));
		float bottom = Math.max(y0, Math.max(y1, y2));
		// Rows and columns start at the ceiling of an edge, so a pixel is drawn when it lies at or
		// after the start and before the end; two triangles sharing an edge never both draw it.
		int rowStart = Math.max(0, (int) Math.ceil(top));
		int rowEnd = Math.min(clipHeight, (int) Math.ceil(bottom));
		int alpha = state.alpha;
		int inverse = 256 - alpha;
		boolean depthOn = depth != null && state.enabled;
		int size = 0;
		int mask = 0;
		if (texels != null) {
			// The texture must be square with a power-of-two side so masking wraps u and v; 4096
			// texels give size 64 and mask 63.
			size = (int) Math.sqrt((double) texels.length);
			mask = size - 1;
		}
		for (int y = rowStart; y < rowEnd; ++y) {
			float fy = (float) y;
			float left = Float.MAX_VALUE;
			float right = -Float.MAX_VALUE;
			// The span of this row is where it crosses the three edges.
			for (int edge = 0; edge < 3; ++edge) {
				float ax = edge == 0 ? x0 : edge == 1 ? x1 : x2;
				float ay = edge == 0 ? y0 : edge == 1 ? y1 : y2;
				float bx = edge == 0 ? x1 : edge == 1 ? x2 : x0;
				float by = edge == 0 ? y1 : edge == 1 ? y2 : y0;
				// The half-open test skips horizontal edges, where by - ay would be zero.
				if ((fy >= ay && fy < by) || (fy >= by && fy < ay)) {
					float x = ax + (fy - ay) * (bx - ax) / (by - ay);
					if (x < left) {
						left = x;
					}
					if (x > right) {
						right = x;
					}
				}
			}
			int xStart = Math.max(0, (int) Math.ceil(left));
			int xEnd = Math.min(clipWidth, (int) Math.ceil(right));
			if (xStart >= xEnd) {
				continue;
			}
			// Triangle coordinates are relative to the clip, so the clip's corner is added to
			// reach the target index.
			int index = (y + clipTop) * width + xStart + clipLeft;
			// Depth and colour at the span's first pixel follow from corner 0 and the gradients.
			float z = z0 + ((float) xStart - x0) * dzdx + (fy - y0) * dzdy;
			float c = (float) c0 + ((float) xStart - x0) * dcdx + (fy - y0) * dcdy;
			for (int x = xStart; x < xEnd; ++x, ++index, z += dzdx, c += dcdx) {
				// Same rule as RasterTarget.depthTest: a farther pixel is skipped.
				if (depthOn && z < depth[index]) {
					continue;
				}
				int color;
				if (kind == 0) {
					color = rgb;
				} else if (kind == 1) {
					// The packed HSL value itself is interpolated, then looked up.
					color = colorPalette[(int) c & 0xffff];
				} else {
					float sx = (float) (x - centerX);
					float sy = (float) (y - centerY);
					float zoom = (float) state.zoom;
					float d = sx * plane[6] + sy * plane[7] + zoom * plane[8];
					// A view ray parallel to the texture plane hits no texel.
					if (d == 0.0F) {
						continue;
					}
					int u = (int) ((sx * plane[0] + sy * plane[1] + zoom * plane[2]) * (float) size / d);
					int v = (int) ((sx * plane[3] + sy * plane[4] + zoom * plane[5]) * (float) size / d);
					int texel = texels[(v & mask) * size + (u & mask)];
					// A texel of 0 is a hole and leaves the pixel as it was.
					if (texel == 0) {
						continue;
					}
					// Lightness 64 keeps the texel's colour and higher values brighten it, capped
					// at 255: a channel of 200 at lightness 96 gives 300, drawn as 255.
					int light = (int) c & 127;
					int r = Math.min(255, (texel >> 16 & 255) * light >> 6);
					int g = Math.min(255, (texel >> 8 & 255) * light >> 6);
					int b = Math.min(255, (texel & 255) * light >> 6);
					color = r << 16 | g << 8 | b;
				}
				// alpha is transparency: at 64 the pixel becomes 192/256 new and 64/256 old.
				// Blended pixels leave the depth buffer unchanged.
				if (alpha != 0) {
					int old = pixels[index];
					color = ((color & 0xff00ff) * inverse + (old & 0xff00ff) * alpha & 0xff00ff00 | (color & 0xff00) * inverse + (old & 0xff00) * alpha & 0xff0000) >>> 8;
				} else if (depthOn && state.depthMask != 0) {
					depth[index] = z;
				}
				pixels[index] = color;
			}
		}
	}
}
