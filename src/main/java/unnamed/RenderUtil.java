package unnamed;

/**
 * The player appearance kinds looked up by id.
 */
public class RenderUtil {
	/**
	 * guard is unused. Every call returns PlayerAppearance2's values.
	 */
	public static IndexedEnum[] getDefinitions(int guard) {
		return PlayerAppearance2.values();
	}
}
