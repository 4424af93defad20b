package unnamed;

/**
 * Holds what its callers use of RadioFrameStore.
 */
public class RadioFrameStore {

	/**
	 * Null until some caller assigns it; nothing in this class loads it.
	 */
	public static Sprite radioButtonFrame2;
}
