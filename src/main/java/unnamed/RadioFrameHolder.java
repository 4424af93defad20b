package unnamed;

/**
 * Holds what its callers use of RadioFrameHolder.
 */
public class RadioFrameHolder {

	/**
	 * Null until some caller assigns it; nothing in this class loads it.
	 */
	public static Sprite radioButtonFrame4;
}
