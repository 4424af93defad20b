package unnamed;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Statics that the window, script and scene code keep here: the window size limit, a value
 * that script opcode 6222 reads, and a scene grid that StatBlock.clearCaches drops.
 */
public class ClipboardProvider {

	/** Read by script opcode 6222 as state * 1005783733. No file sets it yet. */
	static int state;

	static int[][][] intGrid;

	/**
	 * Limits the component to width x height: 765 x 503 in the fixed login mode, 7680 x 2160
	 * otherwise.
	 */
	static void applySize(Component component, int width, int height, int guard) {
		// Only the maximum size is set; the current and minimum sizes are left alone.
		component.setMaximumSize(new Dimension(width, height));
	}

	/** Called when the window sends an event; the provider holds nothing to let go of. */
	void release() {
	}
}
