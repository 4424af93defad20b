package unnamed;

/**
 * What a tile holds on one level: its model and the level and slot it stands on.
 */
public class LevelInfo {
	/**
	 * Held as a plain Object, so its type is whatever the setter stores.
	 */
	public Object model;
	/** The level, read through -729859349. */
	public int level;
	/** The slot, read through -729859349. */
	public int slot;
}
