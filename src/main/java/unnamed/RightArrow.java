package unnamed;

/**
 * The world-select page arrow to the right.
 */
public class RightArrow {
	/**
	 * Shared and static, and null until something assigns it.
	 */
	public static Sprite sprite;
}
