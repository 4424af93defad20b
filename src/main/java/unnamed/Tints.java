package unnamed;

public class Tints {

	/** Stores a colour tint in an actor's tint values: hue, saturation, lightness and amount. */
	static void apply(byte[] tint, byte hue, byte saturation, byte lightness, byte amount) {
		tint[0] = hue;
		tint[1] = saturation;
		tint[2] = lightness;
		tint[3] = amount;
	}
}
