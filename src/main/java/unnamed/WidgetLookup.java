package unnamed;

/**
 * Holds what its callers use of WidgetLookup.
 */
public class WidgetLookup {

	public Object objectMap;
	public int source;
	public static LinkedCache spriteCache;

	public void addIcons(java.util.List p0, int p1) {
	}

	public int findRaw(int p0) {
		return 0;
	}

	public ObjectDefinition2 getDefinition(EntryNode p0, int p1) {
		return null;
	}
}
