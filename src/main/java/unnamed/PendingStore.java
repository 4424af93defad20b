package unnamed;

/**
 * A definition cache that WorldUpdater.flushPending empties, like the caches the other
 * flushPending forms empty.
 */
public class PendingStore {
	/**
	 * Created with 64, the same size as the param caches.
	 */
	public static LinkedCache pending = new LinkedCache(64);
}
