package unnamed;

/**
 * A matrix kept under a string key (payload, with its hash in keyHash).
 */
public class ValueHolder {

	public Matrix42 inner;
	public int keyHash;
	public String payload;

	/** True when other holds the same key (MenuEntry.equalsKey). */
	public boolean keysMatchB(Object other) {
		return MenuEntry.equalsKey(this, other);
	}

	/** Makes the matrix on first use. */
	public void touch() {
		// Only a null matrix is replaced, so repeated calls keep the one already made.
		if (inner == null) {
			inner = new Matrix42();
		}
	}
}
