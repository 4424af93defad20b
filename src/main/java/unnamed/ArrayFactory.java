package unnamed;

/**
 * The owner of a Hasher's four values. It holds one reference, which CircularArc.clearReference
 * drops.
 */
public class ArrayFactory {

	Object reference;

	/**
	 * Throws IllegalStateException when the reference was dropped or never set.
	 */
	void validate() {
		if (this.reference == null) {
			throw new IllegalStateException();
		}
	}
}
