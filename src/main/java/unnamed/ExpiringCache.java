/*
 * A synchronized key-value cache that drops entries not used within a timeout and, when given a
 * capacity, evicts one entry before inserting into a full map. A HashMap finds entries,
 * expiryQueue is ordered by the comparator built from this cache, and the optional evictionQueue
 * chooses which entry to drop when full. The get, put and remove methods first purge expired
 * entries when a timeout is set, then touch the affected entry, which takes it out of the queues,
 * restamps it and puts it back, keeping both queues consistent with the map. The timeout and
 * capacity fields are only read through a fixed multiplier, and a product of -1 turns that feature
 * off.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ExpiringCache {
	/**
	 * Each entry here must also be in expiryQueue, and in evictionQueue when bounded; every
	 * removal path updates all of them together.
	 */
	final Map	entries;

	final CacheConfig	loader;
	/**
	 * When its product is -1 there is no timeout: callers skip purging, and the three purge
	 * methods throw IllegalStateException if called.
	 */
	final long	expiryMillis;
	/**
	 * When its product is -1 the cache is unbounded and evictionQueue is null, so each use of that
	 * queue is guarded by isBounded.
	 */
	final int	capacity;
	final Comparator	comparator	= new TimeStampComparator(this);
	final IndexedPriorityQueue	expiryQueue;
	final IndexedPriorityQueue	evictionQueue;

	/**
	 * When a timeout is set, i must be above 1818602897 or the call throws. It returns null both
	 * for a missing key and for a key that has just expired; a hit refreshes the entry through
	 * touch.
	 */
	public Object get(Object key, int i)
	{
		try {
			synchronized (this) {
				if (-4925219988295609337L * expiryMillis != -1L) {
					if (i <= 1818602897)
						throw new IllegalStateException();
					purgeExpired(-946319042);
				}
				CacheEntry2 entry = (CacheEntry2) entries.get(key);
				if (entry == null)
					return null;
				touch(entry, false, (byte) -60);
				return entry.value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ax(" + ')');
		}
	}

	/**
	 * A bounded cache needs a non-null loader, because touch reads loader.mode to restamp sortKey;
	 * the map and queues are sized to the capacity. An unbounded cache starts at 64 slots.
	 */
	ExpiringCache(long timeout, int maxEntries, CacheConfig loader)
	{
		expiryMillis = -4417859105671702089L * timeout;
		capacity = maxEntries * -839393793;
		this.loader = loader;
		// a capacity of -1 means unbounded: no eviction queue is kept
		if (capacity * -1786502657 == -1) {
			entries = new HashMap(64);
			expiryQueue = new IndexedPriorityQueue(64, comparator);
			evictionQueue = null;
		} else {
			if (null == this.loader)
				throw new IllegalArgumentException("");
			entries = new HashMap(-1786502657 * capacity);
			expiryQueue = new IndexedPriorityQueue(-1786502657 * capacity, comparator);
			evictionQueue = new IndexedPriorityQueue(-1786502657 * capacity);
		}
	}

	/**
	 * Clamps to 128..383: for example 50 gives 128, 200 gives 200 and 1000 gives 383. The flag is
	 * unused.
	 */
	static final int clampSize(int size, int flag)
	{
		try {
			return Math.min(Math.max(size, 128), 383);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.hv(" + ')');
		}
	}

	/**
	 * Cutoff is now minus the timeout. The loop relies on the queue head having the earliest
	 * access time, so it stops at the first entry read as at or after the cutoff: with a timeout
	 * of 1000 and now 5000, an entry read as 3500 is removed and one read as 4200 ends the loop.
	 */
	void expireEntries()
	{
		if (-1L == -4925219988295609337L * expiryMillis)
			throw new IllegalStateException("");
		long expiryCutoff = System.currentTimeMillis() - -4925219988295609337L * expiryMillis;
		while (!expiryQueue.isEmpty()) {
			CacheEntry2 oldest = (CacheEntry2) expiryQueue.peek();
			if (-7969738847877029759L * oldest.lastAccessTime >= expiryCutoff)
				break;
			entries.remove(oldest.key);
			expiryQueue.remove(oldest);
			if (isBounded(this, 185100047))
				evictionQueue.remove(oldest);
		}
	}

	/**
	 * An existing entry must leave both queues before its stamps change, because its queue
	 * positions depend on them. If it is missing from evictionQueue, the call throws. Mode 0 adds
	 * a fixed step to sortKey, mode 1 derives it from the new access time, and any other mode
	 * leaves it unchanged. When bounded, flag 0 throws.
	 */
	void touch(CacheEntry2 entry, boolean isNew, byte flag)
	{
		try {
			if (!isNew) {
				expiryQueue.remove(entry);
				if (isBounded(this, -868954416)) {
					if (flag == 0)
						throw new IllegalStateException();
					if (!evictionQueue.remove(entry)) {
						if (flag == 0)
							throw new IllegalStateException();
						throw new IllegalStateException("");
					}
				}
			}
			entry.lastAccessTime = System.currentTimeMillis() * -6760369425396293759L;
			if (isBounded(this, 970418927)) {
				if (flag == 0)
					throw new IllegalStateException();
				switch (loader.mode * -1298201199) {
					case 0:
						entry.sortKey += 4850179479716852875L;
						break;
					case 1:
						entry.sortKey = -4190398260169238005L * entry.lastAccessTime;
						break;
				}
				evictionQueue.add(entry);
			}
			expiryQueue.add(entry);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.af(" + ')');
		}
	}

	/**
	 * The flag must be above -1137043953, or the loop stops early or throws; each caller in this
	 * class passes a larger value, so the purge runs fully.
	 */
	void purgeExpired(int flag)
	{
		try {
			if (-1L == -4925219988295609337L * expiryMillis) {
				if (flag <= -1137043953)
					throw new IllegalStateException();
				throw new IllegalStateException("");
			}
			long l = System.currentTimeMillis() - -4925219988295609337L * expiryMillis;
			while (!expiryQueue.isEmpty()) {
				if (flag <= -1137043953)
					break;
				CacheEntry2 entry = (CacheEntry2) expiryQueue.peek();
				if (-7969738847877029759L * entry.lastAccessTime >= l)
					break;
				if (flag <= -1137043953)
					throw new IllegalStateException();
				entries.remove(entry.key);
				expiryQueue.remove(entry);
				if (isBounded(this, 653231521)) {
					if (flag <= -1137043953)
						break;
					evictionQueue.remove(entry);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ao(" + ')');
		}
	}

	public void clearAll(byte flag)
	{
		try {
			synchronized (this) {
				entries.clear();
				expiryQueue.clear();
				if (isBounded(this, -1007404029))
					evictionQueue.clear();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ad(" + ')');
		}
	}

	/**
	 * Every branch taken needs flag -1366503685 or the call throws IllegalStateException. It
	 * returns the old value when the key exists, or null after inserting. A full bounded cache
	 * first drops the evictionQueue head from all three structures, which keeps the size at the
	 * capacity.
	 */
	public Object putWithCheck(Object key, Object value, int flag)
	{
		try {
			synchronized (this) {
				if (expiryMillis * -4925219988295609337L != -1L) {
					if (flag != -1366503685)
						throw new IllegalStateException();
					purgeExpired(-965366348);
				}
				CacheEntry2 entry = (CacheEntry2) entries.get(key);
				if (entry != null) {
					if (flag != -1366503685)
						throw new IllegalStateException();
					Object oldValue = entry.value;
					entry.value = value;
					touch(entry, false, (byte) 22);
					return oldValue;
				}
				if (isBounded(this, -640950367)) {
					if (flag != -1366503685)
						throw new IllegalStateException();
					if (entries.size() == -1786502657 * capacity) {
						if (flag != -1366503685)
							throw new IllegalStateException();
						CacheEntry2 oldest = (CacheEntry2) evictionQueue.remove();
						entries.remove(oldest.key);
						expiryQueue.remove(oldest);
					}
				}
				CacheEntry2 newEntry = new CacheEntry2(value, key);
				entries.put(key, newEntry);
				touch(newEntry, true, (byte) -2);
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ah(" + ')');
		}
	}

	/**
	 * When bounded, i at or below -1596816455 throws. Each caller in this class passes a larger
	 * value.
	 */
	public static boolean isBounded(ExpiringCache expiringCache, int i)
	{
		if (expiringCache == null)
			expiringCache.hasCapacityChecked(i);
		try {
			boolean bounded;
			if (-1 != expiringCache.capacity * -1786502657) {
				if (i <= -1596816455)
					throw new IllegalStateException();
				bounded = true;
			} else
				bounded = false;
			return bounded;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ac(" + ')');
		}
	}

	/**
	 * Same steps as putWithCheck without flag checks: for example, with capacity 2 holding a and
	 * b, putting c removes the evictionQueue head, then inserts c.
	 */
	public Object putValue(Object key, Object value)
	{
		synchronized (this) {
			if (expiryMillis * -4925219988295609337L != -1L)
				purgeExpired(1697368901);
			CacheEntry2 entry = (CacheEntry2) entries.get(key);
			if (entry != null) {
				Object oldValue = entry.value;
				entry.value = value;
				touch(entry, false, (byte) 61);
				return oldValue;
			}
			if (isBounded(this, 869533403) && entries.size() == -1786502657 * capacity) {
				CacheEntry2 oldest = (CacheEntry2) evictionQueue.remove();
				entries.remove(oldest.key);
				expiryQueue.remove(oldest);
			}
			CacheEntry2 newEntry = new CacheEntry2(value, key);
			entries.put(key, newEntry);
			touch(newEntry, true, (byte) 32);
			return null;
		}
	}

	/**
	 * Returns the removed value, or null when the key is absent or has just expired.
	 */
	public Object remove(Object key)
	{
		synchronized (this) {
			if (-4925219988295609337L * expiryMillis != -1L)
				purgeExpired(1838236189);
			CacheEntry2 entry = (CacheEntry2) entries.get(key);
			if (entry == null)
				return null;
			entries.remove(key);
			expiryQueue.remove(entry);
			if (hasCapacity())
				evictionQueue.remove(entry);
			return entry.value;
		}
	}

	/**
	 * Behaves exactly like putValue.
	 */
	public Object putOverride(Object key, Object value)
	{
		synchronized (this) {
			if (expiryMillis * -4925219988295609337L != -1L)
				purgeExpired(-663248504);
			CacheEntry2 entry = (CacheEntry2) entries.get(key);
			if (entry != null) {
				Object oldValue = entry.value;
				entry.value = value;
				touch(entry, false, (byte) -38);
				return oldValue;
			}
			if (isBounded(this, -1407120850) && entries.size() == -1786502657 * capacity) {
				CacheEntry2 oldest = (CacheEntry2) evictionQueue.remove();
				entries.remove(oldest.key);
				expiryQueue.remove(oldest);
			}
			CacheEntry2 newEntry = new CacheEntry2(value, key);
			entries.put(key, newEntry);
			touch(newEntry, true, (byte) 104);
			return null;
		}
	}

	/**
	 * Returns the editable field of the given ElementRef.
	 */
	public static boolean isFlagged(ElementRef elementRef)
	{
		return elementRef.editable;
	}

	boolean hasCapacity()
	{
		return -1 != capacity * -1786502657;
	}

	void expireStale()
	{
		if (-1L == -4925219988295609337L * expiryMillis)
			throw new IllegalStateException("");
		long cutoff = System.currentTimeMillis() - -4925219988295609337L * expiryMillis;
		while (!expiryQueue.isEmpty()) {
			CacheEntry2 oldest = (CacheEntry2) expiryQueue.peek();
			if (-7969738847877029759L * oldest.lastAccessTime >= cutoff)
				break;
			entries.remove(oldest.key);
			expiryQueue.remove(oldest);
			if (isBounded(this, 376040625))
				evictionQueue.remove(oldest);
		}
	}

	public void clearEntries()
	{
		synchronized (this) {
			entries.clear();
			expiryQueue.clear();
			if (isBounded(this, 1865029831))
				evictionQueue.clear();
		}
	}

	/**
	 * Passes -1L as the timeout to the main constructor.
	 */
	public ExpiringCache(int maxEntries, CacheConfig loader)
	{
		this(-1L, maxEntries, loader);
	}

	public void clearCache()
	{
		synchronized (this) {
			entries.clear();
			expiryQueue.clear();
			if (isBounded(this, 1939296272))
				evictionQueue.clear();
		}
	}

	public void clearAllEntries()
	{
		synchronized (this) {
			entries.clear();
			expiryQueue.clear();
			if (isBounded(this, -492846370))
				evictionQueue.clear();
		}
	}

	/**
	 * Builds a new five-element array in the same fixed order on each call.
	 */
	static BitMath[] getSupportedModes(int i)
	{
		try {
			return new BitMath[] { BitMath.MID, BitMath.MID_LOW, BitMath.MID_HIGH, BitMath.NONE, BitMath.LOW };
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ac(" + ')');
		}
	}

	/**
	 * Locks the given cache itself, so it excludes concurrent access the same way the instance
	 * methods do.
	 */
	public static void clearStatic(ExpiringCache caches)
	{
		if (caches == null)
			caches.clearLocked();
		synchronized (caches) {
			caches.entries.clear();
			caches.expiryQueue.clear();
			if (isBounded(caches, 230059432))
				caches.evictionQueue.clear();
		}
	}

	/**
	 * Same test as hasCapacity and isBounded, without a flag check.
	 */
	boolean isLimited()
	{
		return -1 != capacity * -1786502657;
	}

	boolean hasCapacityChecked(int i)
	{
		try {
			boolean bounded;
			if (-1 != capacity * -1786502657) {
				if (i <= -1596816455)
					throw new IllegalStateException();
				bounded = true;
			} else
				bounded = false;
			return bounded;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tf.ac(" + ')');
		}
	}

	public void clearLocked()
	{
		synchronized (this) {
			entries.clear();
			expiryQueue.clear();
			if (isBounded(this, 230059432))
				evictionQueue.clear();
		}
	}
}
