package unnamed;

/**
 * Holds what its callers use of OptionSpriteHolder.
 */
public class OptionSpriteHolder {

	/**
	 * This is null until set, so drawing code must allow for that.
	 */
	public static Sprite radioButtonFrame6;
}
