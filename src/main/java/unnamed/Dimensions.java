package unnamed;

/** Converts script viewport sizes to the client's. */
public class Dimensions {

	/** The client zoom (256 = 100%) of a script zoom value: the inverse of Vector32.toScriptSize. */
	static int toClientSize(int scriptSize, int guard) {
		// Scales by 256/334 and truncates toward zero: script 334 gives 256, and 100 gives 76.
		return (scriptSize << 8) / 334;
	}
}
