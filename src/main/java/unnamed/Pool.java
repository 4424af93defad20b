package unnamed;

/**
 * Holds what its callers use of Pool.
 */
public class Pool {

	public static Object defaultPool;
	public static Sprite titleBackground;
}
