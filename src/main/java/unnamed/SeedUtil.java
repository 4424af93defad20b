package unnamed;

/**
 * Holds what its callers use of SeedUtil.
 */
public class SeedUtil {


	public static void initSeed(int p0) {
	}
}
