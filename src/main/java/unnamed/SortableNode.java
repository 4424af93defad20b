package unnamed;

/**
 * Base of the name entries that carry a world (PlayerData and the friend, ignore and channel
 * member entries built on it); the name and previous name come from CacheEntry.
 */
public abstract class SortableNode extends CacheEntry {
}
