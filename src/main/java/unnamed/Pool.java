package unnamed;

/**
 * Holds what its callers use of Pool.
 */
public class Pool {

	/** A client setting of the login block (LabelSetting.setupDefaults), as the other ConfigGroup defaults. */
	static ConfigGroup defaultPool = new ConfigGroup(0);
	/**
	 * A shared static that is null until assigned.
	 */
	public static Sprite titleBackground;
}
