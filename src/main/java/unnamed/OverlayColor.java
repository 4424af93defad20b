package unnamed;

/**
 * A floor overlay definition (config group 4): its colour or texture, a secondary colour for the
 * minimap, and the HSL forms of both. Int fields are stored through the multipliers the files read
 * them with (rgb * 721459261, texture * -541401965, hue * -1378587473, saturation * -837465901,
 * lightness * 2033870063, secondaryRgb * 1797664903 and so on).
 * <p>
 * Layout: opcodes until 0; 1 rgb (u24), 2 texture (u8), 5 not hidden, 7 secondary rgb (u24),
 * 8 unused, 9 texture scale (u16), 10 unused, 11 unused (u8), 12 unused, 13 unused (u24),
 * 14 unused (u8).
 */
public class OverlayColor {

	/** The overlays decoded so far, by id. */
	static LinkedCache current = new LinkedCache(64);

	/** The colour that marks "no colour". */
	static final int TRANSPARENT_COLOR = 16711935;

	int rgb;

	/**
	 * The defaults are kept in stored form, like decoded values, so the getters read them through
	 * the same multiplier.
	 */
	int texture = 1060331109;

	/**
	 * Stays hidden unless opcode 5 appears.
	 */
	boolean hidden = true;

	int secondaryRgb = -1867224375;

	int hue;

	int saturation;

	int lightness;

	int secondaryHue;

	int secondarySaturation;

	int secondaryLightness;

	int getColor() {
		return this.rgb * 721459261;
	}

	int getTextureId() {
		return this.texture * -541401965;
	}

	void decode(Buffer buffer, int id, int guard) {
		buffer.decodeOpcodes(opcode -> {
			if (opcode == 1) {
				this.rgb = buffer.readMedium() * -1128874219;
			} else if (opcode == 2) {
				this.texture = buffer.readUnsignedByte(1866830181) * -1060331109;
			} else if (opcode == 5) {
				this.hidden = false;
			} else if (opcode == 7) {
				this.secondaryRgb = buffer.readMedium() * 1867224375;
			} else if (opcode == 9 || opcode == 11 || opcode == 14) {
				if (opcode == 9) {
					buffer.readUnsignedShortReversed(-986513430);
				} else {
					buffer.readUnsignedByte(1866830181);
				}
			} else if (opcode == 13) {
				buffer.readMedium();
			}
		});
	}

	/** Works out the HSL forms of the colours. */
	void postDecode(byte guard) {
		int[] hsl = toHsl(this.rgb * 721459261);
		this.hue = hsl[0] * -785487281;
		this.saturation = hsl[1] * -445493413;
		this.lightness = hsl[2] * 134826511;
		// The secondary HSL is filled only when a secondary colour is set, and stays 0 otherwise.
		if (this.secondaryRgb * 1797664903 != -1) {
			hsl = toHsl(this.secondaryRgb * 1797664903);
			this.secondaryHue = hsl[0] * 257244043;
			this.secondarySaturation = hsl[1] * 737351055;
			this.secondaryLightness = hsl[2] * -147648641;
		}
	}

	/** Hue, saturation and lightness of an RGB colour, each 0 to 255. */
	static int[] toHsl(int rgb) {
		// Dividing by 256 keeps the channels below 1. For example, pure red 0xFF0000 gives {0,
		// 255, 127}.
		double r = (double) (rgb >> 16 & 255) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = Math.min(r, Math.min(g, b));
		double max = Math.max(r, Math.max(g, b));
		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (min != max) {
			s = l < 0.5D ? (max - min) / (max + min) : (max - min) / (2.0D - max - min);
			if (r == max) {
				h = (g - b) / (max - min);
			} else if (g == max) {
				h = 2.0D + (b - r) / (max - min);
			} else {
				h = 4.0D + (r - g) / (max - min);
			}
		}
		h /= 6.0D;
		// A negative hue, which happens when red is largest and blue beats green, wraps into 0 to
		// 1.
		if (h < 0.0D) {
			h += 1.0D;
		}
		// & 255 wraps a hue of 1.0 to 0, and min caps a saturation or lightness that would reach
		// 256.
		return new int[] {(int) (h * 256.0D) & 255, Math.min(255, (int) (s * 256.0D)), Math.min(255, (int) (l * 256.0D))};
	}
}
