package unnamed;

/**
 * The world-select page arrow to the left.
 */
public class LeftArrow {
	/**
	 * Nothing is assigned here, so it is null until it is set.
	 */
	public static Sprite sprite;
}
