/*
 * Provides two preset mode constants, a 31-multiplier string hash, and a palette pixel blend gated
 * by a depth mask.
 */
package unnamed;

public class BlendMode
{
	public static final int MAX_ALPHA = 15;
	static final int HASH_SEED = 22;
	final int value;
	static final BlendMode NORMAL = new BlendMode(0);
	static final BlendMode ADDITIVE = new BlendMode(1);
	static final int SHIFT_MASK = 79;

	/**
	 * Computes hash*31 plus each char's value from ScriptDefinition.toCp1252Byte, so values a then
	 * b give 31*a + b; empty text returns 0 without checking guard, otherwise any guard but
	 * -636100212 throws, wrapped.
	 */
	public static int stringHash(CharSequence text, int guard) {
		try {
			int length = text.length();
			int hash = 0;

			for(int i = 0; i < length; ++i) {
				if (guard != -636100212) {
					throw new IllegalStateException();
				}

				hash = (hash << 5) - hash + ScriptDefinition.toCp1252Byte(text.charAt(i), -1448128430);
			}

			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ln.al(" + ')');
		}
	}

	// Mixes a palette colour into the pixel, written only where the depth test passes.
	public static void blendPixel(RasterTarget raster, int[] pixels, float[] depths, int[] palette, int index, int destAlpha, int srcAlpha, int packed, float depth) {
		if (raster == null) {
			raster.drawPixel(pixels, depths, index, index, index, depth);
		}

		int colour = palette[(packed & 16256) + (packed >>> 25)];
		// Scales red and blue together under the 0xFF00FF mask and green alone, then shifts down
		// 8: colour 0xFF0000 with srcAlpha 128 gives 0x7F0000.
		int blended = ((colour & 16711935) * srcAlpha & -16711936 | (colour & '\uff00') * srcAlpha & 16711680) >> 8;
		int existing = pixels[index];
		blended += ((existing & 16711935) * destAlpha & -16711936 | (existing & '\uff00') * destAlpha & 16711680) >> 8;
		int mask = raster.depthMask & RasterTarget.depthTest(depths[index], depth);
		pixels[index] = mask & blended | ~mask & existing;
	}

	BlendMode(int value) {
		this.value = value * 719067723;
	}
}
