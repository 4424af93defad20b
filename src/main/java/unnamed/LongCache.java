package unnamed;

/**
 * The least-recently-used cache that the MIDI player keeps its instruments in, and the statics
 * that the timeout and counter helpers read beside it.
 */
public class LongCache extends LinkedCache {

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

	public LongCache(int capacity) {
		super(capacity);
	}

	public void flush() {
		this.dirty = false;
	}
}
