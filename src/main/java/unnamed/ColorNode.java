package unnamed;

/**
 * Looks up world entity definitions by id.
 */
public class ColorNode {
	/**
	 * get and fromId perform the same lookup; guard is not used.
	 */
	public static WorldEntityDefinition get(int id, int guard) {
		return WorldEntityDefinition.loadShared(id);
	}

	public static WorldEntityDefinition fromId(int id, int guard) {
		return WorldEntityDefinition.loadShared(id);
	}
}
