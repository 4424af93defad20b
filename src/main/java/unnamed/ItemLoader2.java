package unnamed;

/**
 * Has the title screen drawn in full again when it starts.
 */
public class ItemLoader2 {

	static void refresh(byte guard) {
		// This only raises the flag; guard is ignored.
		client.redrawAll = true;
	}
}
