package unnamed;

/**
 * Looks up the value kept for an id (WrappedCollection.lookup forwards to it).
 */
public interface Accessor {

	/**
	 * Returns the value kept for id; the second argument is passed on with every call.
	 */
	int compareIndices(int id, int guard);
}
