package unnamed;

public class Tints {

	/** Stores a colour tint in an actor's tint: hue, saturation, lightness and amount. */
	static void apply(ByteQuad tint, byte hue, byte saturation, byte lightness, byte amount) {
		// The four bytes are stored as given; no ranges are checked here.
		tint.set(hue, saturation, lightness, amount);
	}
}
