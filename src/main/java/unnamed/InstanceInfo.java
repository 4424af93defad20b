package unnamed;

/**
 * The cache instance number (the world's cache id).
 */
public class InstanceInfo {
	/**
	 * Zero until it is assigned; it is read and written as a plain int.
	 */
	public static int instanceCount;
}
