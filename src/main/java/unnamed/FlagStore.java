package unnamed;

/** Per plane and tile, the occluder bits of the region being built (walls and floors that hide what is behind). */
public class FlagStore {

	/**
	 * Null until a region build assigns it. Each int is a set of occluder bits.
	 */
	static int[][][] flags;
}
