package unnamed;

/**
 * Holds what its callers use of SpriteCache.
 */
public class SpriteCache {

	public int[] ctrlA;
	public int[] ctrlB;
	public static int lengthA;
	public int lengthB;
	public int lengthC;
	public static Object spriteCache;
	public static int startA;
	public int startB;
	public int startC;
	public int startD;
}
