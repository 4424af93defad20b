package unnamed;

public class ColorRules {

	/** Whether the colour index may be picked for the part: any index of its palette may. */
	static boolean isAllowed(int part, int color, int guard) {
		// Negative indices are refused. part must index palettes, or this throws.
		return color >= 0 && color < PlayerColors.palettes[part].length;
	}
}
