package unnamed;

/** An array of fixed size; only its size (size * 1375937245) is read. */
public class SealedArray {
	/**
	 * Scaled; the real size is size * 1375937245.
	 */
	int size;
}
