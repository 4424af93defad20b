package unnamed;

/** Unpacks the 32-bit float format of a Vorbis codebook header. */
public class FloatUnpacker {

	/** 21-bit mantissa, 10-bit exponent biased by 788, sign in the top bit. */
	static float unpack(int packed) {
		int mantissa = packed & 0x1fffff;
		// The mask leaves the sign bit out, so the shift gives only 0..1023.
		int exponent = (packed & 0x7fe00000) >> 21;
		if (packed < 0) {
			mantissa = -mantissa;
		}

		// Mantissa 1 with exponent 788 gives 1.0, and exponent 789 gives 2.0.
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}
}
