package unnamed;

/**
 * The per-draw state of the 3D rasterizer (RenderContext.state): which pass runs, the current
 * face's alpha, face culling and depth modes, the viewport zoom and the stack of colour
 * overrides that animated models push while they draw.
 */
public class RasterTarget {

	/** The pass being drawn: 0 opaque faces only, 1 translucent faces only, -1 every face. */
	int pass = -1;

	/** The current face's transparency, 0 (opaque) to 255. */
	int alpha;

	/** -1 draws faces wound clockwise on screen, 0 skips them. */
	int frontFaceMode = -1;

	/** -1 draws faces wound anticlockwise on screen, 0 skips them. */
	int backFaceMode = -1;

	/** Set while the current face reaches past the clip edges. */
	boolean clipped;

	/** Depth testing against RenderState.depth; off while drawing into targets without depth. */
	boolean enabled = true;

	/** -1 while the depth of drawn pixels is written, 0 while it is kept. */
	int depthMask = -1;

	/** The projection scale: screen offset = view offset * zoom / depth. */
	int zoom = 512;

	/** Colour overrides pushed by models, the top one applies to the faces drawn now. */
	final OverrideStack override = new OverrideStack();

	/** Passes when the new depth is at least the stored one (-1), else 0. */
	static int depthTest(float stored, float depth) {
		// Larger depth is nearer, so a pixel at equal depth also passes; after RenderState.clear
		// every stored depth is 0, which any non-negative depth passes.
		return depth >= stored ? -1 : 0;
	}

	/**
	 * Writes one pixel of the given colour at index when it passes the depth test, and records
	 * its depth when depth writing is on.
	 */
	void drawPixel(int[] pixels, float[] depths, int index, int color, int unused, float depth) {
		// Without a depth buffer, or with testing off, the pixel is always written and no depth is
		// recorded.
		if (depths != null && this.enabled) {
			if (depthTest(depths[index], depth) == 0) {
				return;
			}
			if (this.depthMask != 0) {
				depths[index] = depth;
			}
		}
		pixels[index] = color;
	}

	/** A stack of colour overrides (hue, saturation, lightness and amount). */
	static final class OverrideStack {

		ByteQuad[] entries = new ByteQuad[8];

		int size;

		/** True while any override is on the stack. */
		boolean isActive() {
			return this.size > 0;
		}

		boolean isReady() {
			return this.isActive();
		}

		void push(ByteQuad quad) {
			// Doubles when full; the starting 8 slots keep the new length above zero.
			if (this.size == this.entries.length) {
				ByteQuad[] grown = new ByteQuad[this.size * 2];
				System.arraycopy(this.entries, 0, grown, 0, this.size);
				this.entries = grown;
			}
			this.entries[this.size++] = quad;
		}

		void pop() {
			if (this.size > 0) {
				// Popping an empty stack does nothing; the freed slot is nulled so the stack stops
				// holding the quad.
				this.entries[--this.size] = null;
			}
		}

		ByteQuad top() {
			return this.size > 0 ? this.entries[this.size - 1] : null;
		}
	}
}
