package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of values by long key that holds at most capacity entries: putting one more drops the
 * entry that was used least recently. get counts as a use.
 */
public class LinkedCache {

	final int capacity;

	/** The entries, from least to most recently used. */
	final LinkedHashMap cache;

	/** The walk that first and next share. */
	Iterator cursor;

	public LinkedCache(int capacity) {
		this.capacity = capacity;
		// Access order (true) makes get move an entry to the end, so the eldest entry is the least
		// recently used one.
		this.cache = new LinkedHashMap(16, 0.75F, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				// Checked after each put, so at most capacity entries remain; with capacity 0 or
				// less a put keeps nothing.
				return size() > LinkedCache.this.capacity;
			}
		};
	}

	public Object get(long key) {
		// The key is boxed to Long; a miss and a stored null both return null.
		return this.cache.get(key);
	}

	public void put(Object value, long key) {
		this.cache.put(key, value);
	}

	public void store(Object value, long key) {
		this.put(value, key);
	}

	/** Puts value in cache; the size the callers give is not counted. */
	public static void store(LinkedCache cache, Object value, long key, int size) {
		cache.put(value, key);
	}

	public Object get(long key, int guard) {
		return this.get(key);
	}

	public void put(long key, Object value, int guard) {
		this.put(value, key);
	}

	public void clear(byte guard) {
		this.clear();
	}

	public Object getRaw(long key) {
		return this.get(key);
	}

	public Object findNode(long key) {
		return this.get(key);
	}

	public void remove(long key) {
		this.cache.remove(key);
	}

	public void clear() {
		this.cache.clear();
		// This also ends any walk started by first, so next returns null until first is called
		// again.
		this.cursor = null;
	}

	public void purgeCache() {
		this.clear();
	}

	public void reset() {
		this.clear();
	}

	public void release() {
		this.clear();
	}

	public void release(long key) {
		this.remove(key);
	}

	public void flush() {
		this.clear();
	}

	public int size() {
		return this.cache.size();
	}

	/**
	 * Starts a walk over a copy of the values, least recently used first, so the cache may change
	 * during the walk. Null when there are none.
	 */
	public Object first() {
		// The copy is taken now, so later puts and removes do not reach the walk, and walking does
		// not change the use order.
		this.cursor = new ArrayList(this.cache.values()).iterator();
		return this.next();
	}

	public Object next() {
		return this.cursor != null && this.cursor.hasNext() ? this.cursor.next() : null;
	}
}
