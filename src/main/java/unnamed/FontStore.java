package unnamed;

/** Holds a scene table that StatBlock.clearCaches drops when the map is unloaded. */
public class FontStore {
	/**
	 * One static table for the whole client; it is null until assigned.
	 */
	static int[] fontCache;
}
