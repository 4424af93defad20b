/*
 * Lookups through lookupDescriptor or findDescriptor return a cached ScriptComponent on a hit; on
 * a miss they build one with loadEntry from the bytes store holds for this group and entry, then
 * cache it, all while holding the cache monitor. The run, reset and setState hooks and the several
 * clear methods only empty the cache, so the next lookup reloads from store. copyConfig and
 * getLoader are static helpers that do not touch the cache.
 */
package unnamed;

import java.util.Iterator;

/**
 * Caches the ScriptComponent entries of one group of store, keyed by entry id, in a 64-entry
 * LinkedCache. Every cache access holds the cache's own monitor.
 */
public class IndexCache extends AbstractValueDecoder implements BufferUtil {

	final LinkedCache cache = new LinkedCache(64);
	final Buffer2 store;
	final int groupId;

	public void clearCache() {
		synchronized (this.cache) {
			this.cache.clear();
		}

	}

	public static void clearCacheOf(IndexCache cache) {
		synchronized (cache.cache) {
			cache.cache.clear();
		}

	}

	public IndexCache(Level backend, int groupId, WidgetTables tables, Buffer2 store) {
		// The superclass receives the group's file count, or 0 when store is null.
		super(backend, tables, store != null ? store.countFiles(groupId, (byte) -20) : 0);
		this.store = store;
		// Kept multiplied by a constant; every read multiplies it by 852486595 before passing it
		// to store.
		this.groupId = groupId * 1555648235;
	}

	public void resetCache() {
		synchronized (this.cache) {
			this.cache.clear();
		}
	}

	public static Iterator iteratorOf(IndexCache cache) {
		if (cache == null) {
			cache.purgeCache();
		}

		// Builds a new NodeIterator2 over the given cache, as iterator does.
		return new NodeIterator2(cache);
	}

	@Override
	public Iterator iterator() {
		try {
			return new NodeIterator2(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wj.iterator(" + ')');
		}
	}

	@Override
	protected CacheNode lookupDescriptor(int id, int mode) {
		try {
			ScriptComponent asset;
			synchronized (this.cache) {
				asset = (ScriptComponent) this.cache.get(id);
				if (null == asset) {
					// A mode at or below -1229610958 turns a miss into an IllegalStateException
					// instead of a load.
					if (mode <= -1229610958) {
						throw new IllegalStateException();
					}
					// Loading and putting inside the lock means a second lookup of the same id
					// waits, then finds the entry already cached.
					asset = this.loadEntry(id, -1983499014);
					this.cache.put(asset, id);
				}
			}

			// Entries with no stored bytes are still returned and cached, as components holding
			// only their id.
			return asset;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wj.ac(" + ')');
		}
	}

	@Override
	protected CacheNode findDescriptor(int id) {
		ScriptComponent component;
		// Same hit-or-load path as lookupDescriptor, without the mode check.
		synchronized (this.cache) {
			component = (ScriptComponent) this.cache.get(id);
			if (null == component) {
				component = this.loadEntry(id, -1116732882);
				this.cache.put(component, id);
			}
		}

		return component;
	}

	ScriptComponent loadEntry(int entryId, int mode) {
		try {
			// When loadBytes gives null, the component is returned with only its id set.
			byte[] data = this.store.loadBytes(this.groupId * 852486595, entryId, -1650033165);
			ScriptComponent component = new ScriptComponent(entryId);
			if (data != null) {
				// A mode at or above -432656607 throws before decoding; both callers in this class
				// pass lower values.
				if (mode >= -432656607) {
					throw new IllegalStateException();
				}
				component.load(new Buffer(data), (byte) 85);
			}
			return component;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wj.ag(" + ')');
		}
	}

	/**
	 * Same load as loadEntry without the mode check, and it leaves the cache untouched.
	 */
	ScriptComponent loadRaw(int entryId) {
		byte[] data = this.store.loadBytes(this.groupId * 852486595, entryId, 1682444464);
		ScriptComponent component = new ScriptComponent(entryId);
		if (data != null) {
            component.load(new Buffer(data), (byte) 45);
        }

		return component;
	}

	// The three Renderable hooks each empty the cache, as the clear forms above and below do.
	@Override
	public void run() {
		this.clearCache();
	}

	@Override
	public void reset() {
		this.purgeCache();
	}

	@Override
	public void setState(int state) {
		this.clearAll(state);
	}

	public void purgeCache() {
		synchronized (this.cache) {
			this.cache.clear();
		}

	}

	public void clearAll(int check) {
		try {
			synchronized (this.cache) {
				this.cache.clear();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wj.au(" + ')');
		}
	}

	static void copyConfig(LayoutConfig target, int check) {
		try {
			// Each of the seventeen fields is copied from target.source, multiplied by its own
			// constant.
			target.width = 1774449489 * target.source.width;
			target.height = 1437088683 * target.source.height;
			target.depth = -1253474529 * target.source.depth;
			target.offsetX = 1204173323 * target.source.offsetX;
			target.offsetY = -1122490735 * target.source.offsetY;
			target.stride = -353070203 * target.source.stride;
			target.limit = -1102064059 * target.source.limit;
			target.mode = 1343352121 * target.source.mode;
			target.flags = 1387064125 * target.source.flags;
			target.count = -1007879177 * target.source.count;
			target.start = 505227865 * target.source.start;
			target.end = 1650386109 * target.source.end;
			target.step = -421866157 * target.source.step;
			target.baseline = 1035655813 * target.source.baseline;
			target.pitch = 1638240943 * target.source.pitch;
			target.weight = 2057112929 * target.source.weight;
			target.scale = 1013561953 * target.source.scale;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wj.ks(" + ')');
		}
	}

	public static EventList getLoader(Renderer renderer) {
		return renderer.queue;
	}

	/** Number of entries in the group. */
	int size(int guard) {
		// Asks store for the count on every call rather than keeping it.
		return this.store != null ? this.store.countFiles(this.groupId * 852486595, (byte) -20) : 0;
	}
}
