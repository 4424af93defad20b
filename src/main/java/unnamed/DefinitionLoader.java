package unnamed;

/**
 * Holds what its callers use of DefinitionLoader.
 */
public class DefinitionLoader {


	public static LocDefinition get(int p0, int p1) {
		return null;
	}

	public static LocDefinition getDefinition(int p0, int p1) {
		return null;
	}

	public static LocDefinition getLoc(int p0, int p1) {
		return null;
	}

	public static LocDefinition getLocDefinition(int p0, int p1) {
		return null;
	}

	public static ObjectDefinition getObjectDefinition(int p0, int p1) {
		return null;
	}

	public static ItemDefinition load(int p0, int p1) {
		return null;
	}

	public static ObjectDefinition loadObject(int p0, int p1) {
		return null;
	}

	public static void of(byte p0) {
	}
}
