package unnamed;

/**
 * How a bounded ExpiringCache picks what to evict: mode 0 by how often an entry was used, mode 1
 * by when it was used last. The mode is read as mode * -1298201199.
 */
public class CacheConfig {

	/** Evicts the entry that was used least recently. */
	static final CacheConfig defaultConfig = new CacheConfig(1);

	final int mode;

	CacheConfig(int mode) {
		// Stored encoded; readers multiply by -1298201199 to get back 0 or 1.
		this.mode = mode * 1502894961;
	}
}
