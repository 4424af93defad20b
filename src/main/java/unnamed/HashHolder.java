package unnamed;

/**
 * The pixel-buffer hash seed.
 */
public class HashHolder {
	public static int hashValue;
}
