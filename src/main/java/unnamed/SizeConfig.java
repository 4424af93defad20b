package unnamed;

/**
 * The array sizes of BufferPool's configured tiers, set by BufferPool.configureSizes.
 */
public class SizeConfig {

	/**
	 * Null until BufferPool.configureSizes runs; one size per tier.
	 */
	static int[] sizes;
}
