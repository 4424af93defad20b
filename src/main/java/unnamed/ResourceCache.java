package unnamed;

/**
 * A shared cache of loaded resources by id, which ActionType.clearCaches empties.
 */
public class ResourceCache {

	/**
	 * A single cache shared by every user, created with size 64.
	 */
	static final LinkedCache shared = new LinkedCache(64);
}
