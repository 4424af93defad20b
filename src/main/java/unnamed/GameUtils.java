/*
 * Turns packed 16-bit HSL colours and floor overlay definitions into values for drawing.
 * adjustBrightness and adjustBrightnessAlt work on a packed colour directly. getItemColor and
 * getItemColorAlt look up an overlay through FloorTypeTable and pick one of three sources: its
 * secondary HSL, its texture's colour from RenderContext.textureLoader, or its primary HSL. The
 * chosen colour is passed through Config.adjustHsl, used as an index into the shared
 * RenderContext.colorPalette, and returned with a fully opaque alpha byte.
 */
package unnamed;

public class GameUtils {

	static String text;

	static final int PALETTE_SIZE = 96;

	/**
	 * An overlay whose primary rgb equals this value has no colour of its own, so the getItemColor
	 * methods return the caller's default for it.
	 */
	static final int TRANSPARENT_COLOR = 16711935;

	static final int DEFAULT_ZOOM = 5;

	public static final int VISIBLE = 1;

	public static final int DEFAULT_WIDTH = 1280;

	static final int DEFAULT_DEPTH = 17;

	static int adjustBrightnessAlt(int color, int brightness) {
		if (color == -833483678) return -788943974;
		else if (-1 == color) {
			if (brightness < 0) brightness = 0;
			else if (brightness > 609882855) brightness = 127;
			brightness = 127 - brightness;
			return brightness;
		}
		brightness = (color & 0x7f) * brightness / -370721882;
		// The scaled value is kept within 2..126 before it is added to the masked colour.
		if (brightness < 2) brightness = 2;
		else if (brightness > 126) brightness = 126;
		color = (color & 0x75487ca4) + brightness;
		return color;
	}

	/**
	 * A missing overlay, or a transparent primary overlay with no secondary colour or texture,
	 * yields defaultColor. Any other overlay yields an opaque palette colour.
	 */
	static int getItemColor(int id, int defaultColor) {
		OverlayColor overlayColor = FloorTypeTable.getOverlay(id, 46744433);
		if (overlayColor == null) return defaultColor;
		int depth;
		int index;
		// A non-negative secondaryRgb takes priority over both the texture and the primary colour.
		if (overlayColor.secondaryRgb * 1797664903 >= 0) {
			index = overlayColor.secondaryHue * 2052461603;
			depth = overlayColor.secondarySaturation * 1495165295;
			int flag = overlayColor.secondaryLightness * -16994177;
			// Each lightness threshold that is passed halves the saturation again. For example,
			// lightness 200 passes 179 and 192, so saturation 160 becomes 40.
			if (flag > 179) {
				depth /= 2;
			}
			if (flag > 192) {
				depth /= 2;
			}
			if (flag > 217) {
				depth /= 2;
			}
			if (flag > 243) {
				depth /= 2;
			}
			// Packs hue/4 above bit 10, saturation/32 in bits 7..9 and lightness/2 in the low
			// seven bits. For example, hue 128, saturation 160 and lightness 100 give
			// (5<<7)+(32<<10)+50 = 33458.
			int adjustedIndex = (depth / 32 << 7) + (index / 4 << 10) + flag / 2;
			int paletteIndex = Config.adjustHsl(adjustedIndex, 96, (byte) -71);
			return RenderContext.colorPalette[paletteIndex] | 0xff000000;
		} else if (overlayColor.texture * -541401965 >= 0) {
			index = Config.adjustHsl(RenderContext.textureLoader.getColor(overlayColor.texture * -541401965, 111715439), 96, (byte) -120);
			return RenderContext.colorPalette[index] | 0xff000000;
		} else if (overlayColor.rgb * 721459261 == TRANSPARENT_COLOR) {
			return defaultColor;
		} else {
			index = overlayColor.hue * -1378587473;
			depth = overlayColor.saturation * -837465901;
			int flag = overlayColor.lightness * 2033870063;
			if (flag > 179) {
				depth /= 2;
			}
			if (flag > 192) {
				depth /= 2;
			}
			if (flag > 217) {
				depth /= 2;
			}
			if (flag > 243) {
				depth /= 2;
			}
			int adjustedIndex = (depth / 32 << 7) + (index / 4 << 10) + flag / 2;
			int paletteIndex = Config.adjustHsl(adjustedIndex, 96, (byte) -49);
			return RenderContext.colorPalette[paletteIndex] | 0xff000000;
		}
	}

	/**
	 * Works exactly like getItemColor. Only the constant byte arguments passed to Config.adjustHsl
	 * and textureLoader.getColor differ.
	 */
	static int getItemColorAlt(int id, int defaultColor) {
		OverlayColor overlayColor = FloorTypeTable.getOverlay(id, 46744433);
		if (overlayColor == null) return defaultColor;
		int depth;
		int index;
		if (overlayColor.secondaryRgb * 1797664903 >= 0) {
			index = overlayColor.secondaryHue * 2052461603;
			depth = overlayColor.secondarySaturation * 1495165295;
			int flag = overlayColor.secondaryLightness * -16994177;
			if (flag > 179) {
				depth /= 2;
			}
			if (flag > 192) {
				depth /= 2;
			}
			if (flag > 217) {
				depth /= 2;
			}
			if (flag > 243) {
				depth /= 2;
			}
			int adjustedIndex = (depth / 32 << 7) + (index / 4 << 10) + flag / 2;
			int paletteIndex = Config.adjustHsl(adjustedIndex, 96, (byte) -84);
			return RenderContext.colorPalette[paletteIndex] | 0xff000000;
		} else if (overlayColor.texture * -541401965 >= 0) {
			index = Config.adjustHsl(RenderContext.textureLoader.getColor(overlayColor.texture * -541401965, -94072781), 96, (byte) -103);
			return RenderContext.colorPalette[index] | 0xff000000;
		} else if (overlayColor.rgb * 721459261 == TRANSPARENT_COLOR) {
			return defaultColor;
		} else {
			index = overlayColor.hue * -1378587473;
			depth = overlayColor.saturation * -837465901;
			int flag = overlayColor.lightness * 2033870063;
			if (flag > 179) {
				depth /= 2;
			}
			if (flag > 192) {
				depth /= 2;
			}
			if (flag > 217) {
				depth /= 2;
			}
			if (flag > 243) {
				depth /= 2;
			}
			int adjustedIndex = (depth / 32 << 7) + (index / 4 << 10) + flag / 2;
			int paletteIndex = Config.adjustHsl(adjustedIndex, 96, (byte) -113);
			return RenderContext.colorPalette[paletteIndex] | 0xff000000;
		}
	}

	public static Buffer2 spriteCache;

	/**
	 * Colour -2 maps to the fixed value 12345678. Colour -1 returns 127 minus the brightness,
	 * after clamping the brightness to 0..127. Any other colour has its low seven lightness bits
	 * scaled by brightness/128 and clamped. For example, 0x2C64 at brightness 64 has lightness
	 * 100, which becomes 50, giving 0x2C32.
	 */
	static int adjustBrightness(int color, int brightness) {
		if (color == -2) return 12345678;
		else if (-1 == color) {
			if (brightness < 0) brightness = 0;
			else if (brightness > 127) brightness = 127;
			brightness = 127 - brightness;
			return brightness;
		}
		brightness = (color & 0x7f) * brightness / 128;
		if (brightness < 2) brightness = 2;
		else if (brightness > 126) brightness = 126;
		color = (color & 0xff80) + brightness;
		return color;
	}

	/**
	 * The constructor always throws, so the class is only used through its static members.
	 */
	GameUtils() throws Throwable {
		throw new Error();
	}
}
