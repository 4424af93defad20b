package unnamed;

/**
 * The table that the MIDI player keeps its instruments in, nodes by program id in an IntHashMap,
 * so that an instrument's unlink takes it out (ChannelTable's unloads), and the statics that the
 * timeout and counter helpers read beside it.
 */
public class LongCache {

	/** The cache that SceneTileUtil.resetCounter resets the counter for. */
	static LongCache defaultInstance;
	/** The cache that TableRowConfig.refreshTimeout gives a deadline to. */
	static LongCache TARGET;
	static boolean enabled;
	static boolean available;
	static long cachedValue;
	/** Stored times -1907393044688389193L; the time is deadline * 3899820201377829383L. */
	static long deadline;

	/** Set when the entries changed since the last flush. */
	boolean dirty;

	/**
	 * Entries are keyed by long ids; first and next share this one table's walk position.
	 */
	final IntHashMap table;

	/** size: the table's bucket count, a power of two. */
	public LongCache(int size) {
		this.table = new IntHashMap(size);
	}

	public Object get(long key) {
		return this.table.get(key);
	}

	public void put(Node node, long key) {
		this.table.put(node, key);
	}

	/** The walk over the nodes; a node may be unlinked while the walk is at it. */
	public Object first() {
		return this.table.first();
	}

	public Object next() {
		return this.table.advance();
	}

	public int size() {
		return this.table.size();
	}

	public void clear() {
		// Each node is unlinked while the walk is on it, which relies on the walk tolerating that.
		for (Node node = this.table.first(); node != null; node = this.table.advance()) {
			node.unlink();
		}
	}

	public void reset() {
		this.clear();
	}

	public void flush() {
		// Only the flag is cleared; the entries stay in the table.
		this.dirty = false;
	}
}
