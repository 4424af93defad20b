package unnamed;

/**
 * The hidden test of a component, and a client setting written in the login block (its id is
 * read through 2108117743).
 */
public class ActorUtil {
	/**
	 * The default has id 0.
	 */
	public static ActorUtil defaultStyle = new ActorUtil(0);

	final int id;

	ActorUtil(int id) {
		// Stored scaled; the id is read back through 2108117743.
		this.id = id * -1948247025;
	}

	/** Whether the component is hidden. */
	public static boolean isHidden(SceneEntity entity, byte guard) {
		return entity.hidden;
	}
}
