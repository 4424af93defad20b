package unnamed;

import java.util.HashMap;

/**
 * The friends chat channel the player is in (Calc.sharedState): its name, the owner's
 * description, the kick rank (kickRank), the player's own rank, and its members (PrimitiveSorter)
 * kept in the order that the sort comparators of the scripts give. Also the tables that
 * VarCache.reset empties (primary, secondary and count).
 */
public class SharedState extends EntryTable {

	/**
	 * These tables are static and shared, so emptying them affects every channel, not just one.
	 */
	static final HashMap primary = new HashMap();
	static final SharedState secondary = new SharedState();
	static int count;

	String name;
	String description;
	/** The lowest rank that may kick. */
	byte kickRank;
	/** The player's own rank, read as rank * 1940830267. */
	int rank;

	SharedState() {
		super(100);
	}

	/** Makes every member look its friend state up again (after the friends list changed). */
	public void invalidate(int guard) {
		for (int i = 0; i < this.getCount(); ++i) {
			((PrimitiveSorter) this.getEntry(i, (byte) 127)).friendState = ProtocolConstants.DEFAULT;
		}
	}

	@Override
	CacheEntry[] newEntryArray(int size, byte flag) {
		// Every factory makes PrimitiveSorter entries, so the casts in invalidate hold for every
		// member.
		return new PrimitiveSorter[size];
	}

	@Override
	CacheEntry[] newEntryArrayOf(int capacity) {
		return new PrimitiveSorter[capacity];
	}

	@Override
	CacheEntry[] newEntryArrayFor(int size) {
		return new PrimitiveSorter[size];
	}

	@Override
	CacheEntry newEntryAt(short flag) {
		return new PrimitiveSorter();
	}

	@Override
	CacheEntry newNamedEntry() {
		return new PrimitiveSorter();
	}

	@Override
	CacheEntry newDefaultEntry() {
		return new PrimitiveSorter();
	}

	@Override
	CacheEntry newEntry() {
		return new PrimitiveSorter();
	}
}
