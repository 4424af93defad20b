package unnamed;

/** A shared mask that VoiceMixer.maskedHighBits applies, read as shiftMask * -709742667. */
public class BitMasks {
	/**
	 * Zero until written; it is read through -709742667.
	 */
	static int shiftMask;
}
