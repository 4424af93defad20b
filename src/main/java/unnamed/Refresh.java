package unnamed;

/**
 * Runs when the members state of the world changes (ScriptOps.selectWorld), before the new
 * state is stored: item definitions are stripped by that state when loaded (ItemLoader), so the
 * decoded definitions and the item icons made from them are dropped.
 */
public class Refresh {

	static void reset(int guard) {
		// Both caches are cleared together, so no icon built from an old definition outlives it.
		ItemDefinition.cache.clear();
		ItemDefinition.spriteCache.clear();
		ComponentDefinition.resetCaches(0);
	}
}
