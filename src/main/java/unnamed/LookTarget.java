package unnamed;

/**
 * The tile the camera looks at, read through -88559899.
 */
public class LookTarget {
	/**
	 * Stored scaled; callers multiply by the class's factor before use.
	 */
	public static int tileY;
}
