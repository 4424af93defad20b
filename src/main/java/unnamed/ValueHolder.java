package unnamed;

/**
 * Holds what its callers use of ValueHolder.
 */
public class ValueHolder {

	public Object inner;
	public int keyHash;
	public String payload;

	public void keysMatchB(Object p0) {
	}

	public void touch() {
	}
}
