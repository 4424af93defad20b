/*
 * Holds one shared LinkedCache created with 64; clear, clearAll and flush each empty it, and the
 * constructor always throws Error, so only the static members are of use.
 */
package unnamed;

public class CacheFacade extends RegionBase {
	static LinkedCache cache = new LinkedCache(64);
	static final int FLAG_READ = 1;
	static final int FLAG_WRITE = 2;
	static final int FLAG_LOCKED = 8;
	static final int SIZE_BITS = 15;
	static final int TIMEOUT_MS = 600;

	public static void clear() {
		cache.clear();
	}

	CacheFacade() throws Throwable {
		throw new Error();
	}

	public static void clearAll() {
		cache.clear();
	}

	public static void flush() {
		cache.clear();
	}
}
