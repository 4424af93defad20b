package unnamed;

/** Holds a per-plane tile grid that StatBlock.clearCaches drops when the map is unloaded. */
public class NodeUtil {
	/**
	 * This is static and starts null, so readers must allow for null.
	 */
	static byte[][][] nodeGrid;
}
