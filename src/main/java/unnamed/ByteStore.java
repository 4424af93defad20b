package unnamed;

/**
 * A byte array the packet writer keeps for large writes.
 */
public class ByteStore {
	public final byte[] data;

	public ByteStore(int size) {
		// The array's length is fixed here, and the final field is never replaced.
		this.data = new byte[size];
	}
}
