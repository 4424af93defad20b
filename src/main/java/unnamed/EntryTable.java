/*
 * Keeps an ordered array of CacheEntry objects alongside two hash indexes, one keyed by each
 * entry's name and one by its prevName, and exposes them through NameableContainer. Adding checks
 * for a duplicate in the name map, gets a fresh entry from the subclass factory newEntryAt, sets
 * its keys, places it in the array and then indexes it with putEntry. Removal finds the slot by
 * identity, shifts the later slots left and then unlinks both keys. Lookups first pass the key
 * through SortKey.hasValueStatic and give null or false when it fails. The live part of the array
 * and both maps must change together on every add, re-key and remove, and an optional comparator,
 * which may be a ComparatorChain that collects more comparators, orders the live part when
 * sorting.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

public abstract class EntryTable implements NameableContainer
{
	/**
	 * Held in stored form: the constructor multiplies the requested size by 962277171, and getSize
	 * and isFull multiply the field by -565681157 when they read it.
	 */
	final int capacity;
	// entries keyed by their current key
	HashMap byName;
	// entries keyed by their alternate key
	HashMap byAltName;
	/**
	 * Held in stored form: readers multiply it by 248578769 to get the number of live slots, and
	 * appendEntry and removeAt change it by opposite amounts, so one cancels the other.
	 */
	int count = 0;
	/**
	 * Created by the subclass through newEntryArray. Only the slots below the live count are in
	 * use, and removals shift later slots left so the live entries stay next to each other.
	 */
	CacheEntry[] entries;
	/**
	 * When this is null, sorting uses the natural ordering of the entries, so Arrays.sort needs
	 * them to be Comparable or it throws ClassCastException.
	 */
	Comparator comparator = null;
	

	/**
	 * A comparator is installed only when none is set yet, and appended when the current one is a
	 * ComparatorChain. With any other comparator in place the argument is silently dropped. Any
	 * flag other than 255 throws IllegalStateException, which is rethrown as whatever
	 * ErrorWrapper.wrapError returns.
	 */
	public final void setComparator(Comparator comparator, short flag) {
		try {
			if(null == this.comparator) {
				if(flag == 255) {
					this.comparator = comparator;
				} else {
					throw new IllegalStateException();
				}
			} else if(this.comparator instanceof ComparatorChain) {
				if(flag == 255) {
					((ComparatorChain)this.comparator).appendComparatorDeep(comparator, -1490951377);
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.ck(").append(')').toString());
		}
	}
	
	/**
	 * Gives the same value as getCount and entryCount.
	 */
	public int sizeOf() {
		return count * 248578769;
	}
	
	/**
	 * Checks the primary-key map before the alternate-key map. A key that fails SortKey.hasValueStatic
	 * reports false without touching either map.
	 */
	public static boolean containsName(EntryTable table, SortKey key, int flag) {
		if(table == null) {
			return table.containsKey(key, flag);
		}
		try {
			if(!SortKey.hasValueStatic(key, 1308424025)) {
				return false;
			} else if(table.byName.containsKey(key)) {
				return true;
			} else {
				return table.byAltName.containsKey(key);
			}
		} catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bs(").append(')').toString());
		}
	}
	
	/**
	 * Gives the same answer as containsName but checks the alternate map first. Both maps are
	 * checked on a miss, so the order only changes which map is searched first.
	 */
	public boolean containsKey(SortKey key, int flag) {
		try {
			if(!SortKey.hasValueStatic(key, 1308424025)) {
				return false;
			} else if(byAltName.containsKey(key)) {
				return true;
			} else {
				return byName.containsKey(key);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bs(").append(')').toString());
		}
	}
	
	CacheEntry addNew(SortKey key, SortKey altKey)
	{
		// Duplicates are found only through the name map. A key that is already some other entry's
		// prevName still gets through, and putEntry then moves that alternate key to the new
		// entry.
		if(findByName2(key, (byte)-74) != null) {
			throw new IllegalStateException();
		} else {
			CacheEntry entry = newEntryAt((short)256);
			// Keys must be set before the entry is indexed, because putEntry reads entry.name and
			// entry.prevName.
			entry.setNamesInternal(key, altKey, -1312719213);
			// The entry is placed in the array before putEntry indexes it, so the maps are touched
			// only after the slot has been written.
			appendEntry(entry, (byte)0);
			putEntry(this, entry, -1331973680);
			return entry;
		}
	}
	
	/**
	 * Always tries to add a new entry with no alternate key. If the key is already in the name
	 * map, addEntry throws instead of returning the existing entry.
	 */
	public static CacheEntry addOrGet(EntryTable table, SortKey key, int flag) {
		if(table == null) {
			return table.addOrFail(key, flag);
		}
		try {
			return table.addEntry(key, null, -398005876);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.by(").append(')').toString());
		}
	}
	
	/**
	 * Does the same as addOrGet, but on this instance.
	 */
	CacheEntry addOrFail(SortKey key, int flag) {
		try {
			return this.addEntry(key, null, -398005876);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.by(").append(')').toString());
		}
	}
	
	/**
	 * Takes the same steps as addNew: check for a duplicate, create, set keys, place in the array,
	 * index.
	 */
	CacheEntry addPair(SortKey key, SortKey altKey)
	{
		if(findByName2(key, (byte)-116) != null) {
			throw new IllegalStateException();
		} else {
			CacheEntry entry = newEntryAt((short)256);
			entry.setNamesInternal(key, altKey, -1312719213);
			appendEntry(entry, (byte)0);
			putEntry(this, entry, 2139821667);
			return entry;
		}
	}
	
	public int countOf(int flag) {
		try {
			return 248578769 * this.count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bl(").append(')').toString());
		}
	}
	
	/**
	 * True when the stored count equals the stored capacity, that is, when every slot in the array
	 * is live.
	 */
	public boolean isFull(byte flag) {
		try {
			return -565681157 * capacity == 248578769 * count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bc(").append(')').toString());
		}
	}
	
	/**
	 * Searches the name map only, so an entry that can be reached only through its prevName gives
	 * null here.
	 */
	public CacheEntry getByName(SortKey key) {
		return findByName2(key, (byte)-82);
	}
	
	@Override
	public Nameable findByName(String name) {
		// Wraps the string in a SortKey built with ErrorWrapper.cache and searches the name map
		// only.
		return getByName(new SortKey(name, ErrorWrapper.cache));
	}
	
	CacheEntry findAltKey(SortKey key) {
		if(!SortKey.hasValueStatic(key, -182720513))
			return null;
		else
			return (CacheEntry)byAltName.get(key);
	}
	
	/**
	 * Does the same as appendEntry but without wrapping errors: the count moves first, then the
	 * entry goes into the last live slot.
	 */
	final void appendTo(CacheEntry entry)
	{
		entries[(count -= 1294428623) * 248578769 - 1] = entry;
	}

	final void appendEntry(CacheEntry entry, byte flag) {
		try {
			entries[(count -= 1294428623) * 248578769 - 1] = entry;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bn(").append(')').toString());
		}
	}
	
	/**
	 * Does the same as setComparator but with no flag check.
	 */
	public final void setComparatorIfAbsent(Comparator comparator) {
		if(null == this.comparator) {
			this.comparator = comparator;
		} else if(this.comparator instanceof ComparatorChain) {
			((ComparatorChain)this.comparator).appendComparatorDeep(comparator, -1490951377);
		}
	}
	
	/**
	 * Changes the stored count and, when index is below the bound worked out from it, copies the
	 * slots after index one place left, over the removed slot.
	 */
	public static void removeAtStatic(EntryTable table, int index) {
		if(table == null) {
			table.removeIndexAt(index);
		} else {
			table.count -= -1978927070;
			if(index < -66700450 * table.count) {
				System.arraycopy(table.entries, index + 1, table.entries, index, 1828035692 * table.count - index);
			}
		}
	}
	
	/**
	 * Undoes the count step that appendEntry takes, then closes the gap. For example, with live A,
	 * B, C and index 0, B and C are copied into slots 0 and 1, and slot 2 still holds C. Nothing
	 * moves when the removed slot was the last one. A nonzero flag returns before the shift, so
	 * removeEntry passes 0.
	 */
	final void removeAt(int index, byte flag) {
		try {
			count -= -1294428623;
			if(index < 248578769 * count) {
				if(flag != 0) {
					return;
				}
				System.arraycopy(entries, index + 1, entries, index, 248578769 * count - index);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.ci(").append(')').toString());
		}
	}
	
	/**
	 * Has the same shape as removeAt, using its own constants and no flag.
	 */
	final void removeIndex(int index) {
		count -= 1124851476;
		if(index < -1151904925 * count) {
			System.arraycopy(entries, index + 1, entries, index, -1538264409 * count - index);
		}
	}
	
	final void removeIndexAt(int index) {
		count -= -1294428623;
		if(index < -1371508982 * count) {
			System.arraycopy(entries, index + 1, entries, index, 563016047 * count - index);
		}
	}
	
	/**
	 * Once the comparator is cleared, sorting falls back to natural ordering.
	 */
	public final void unsetComparator(int flag) {
		try {
			comparator = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.cn(").append(')').toString());
		}
	}

	public final void resetComparator() {
		comparator = null;
	}
	
	public final void dropComparator() {
		comparator = null;
	}
	
	/**
	 * An empty hook. removeEntry calls it through onRemove before it touches the array or the
	 * maps, so an override still sees the entry indexed.
	 */
	public void onEntryRemoved(CacheEntry entry) {
		
	}

	/**
	 * Re-keys an entry. Its old name and prevName must be unlinked before setNamesInternal
	 * replaces them, because the maps are keyed by the old values. Flag 8 makes unlinkStatic throw
	 * if the old name is not indexed.
	 */
	public static void putWithKeys(EntryTable table, CacheEntry entry, SortKey key, SortKey altKey) {
		if(table == null) {
			table.indexOf(entry);
		}
		unlinkStatic(table, entry, (byte)8);
		entry.setNamesInternal(key, altKey, -1312719213);
		putEntry(table, entry, -1745722894);
	}
	
	/**
	 * Takes the same steps as putWithKeys, with errors wrapped.
	 */
	final void replaceEntry(CacheEntry entry, SortKey key, SortKey altKey, int flag) {
		try {
			unlinkStatic(this, entry, (byte)8);
			entry.setNamesInternal(key, altKey, -1312719213);
			putEntry(this, entry, 1073261993);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.br(").append(')').toString());
		}
	}
	
	/**
	 * Removes the prevName mapping first. If that key was missing, flag 8 throws and any other
	 * flag returns. If it was present and a name is set, any flag other than 8 throws, while flag
	 * 8 also removes the name mapping.
	 */
	final void unlinkAltKey(CacheEntry entry, byte flag) {
		try {
			if(byAltName.remove(entry.prevName) == null) { 
				if(flag != 8) {
					return;
				}
				throw new IllegalStateException();
			} else {
				if(entry.name != null) {
					if(flag != 8) {
						throw new IllegalStateException();
					}
					byName.remove(entry.name);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bb(").append(')').toString());
		}
	}
	
	/**
	 * The name mapping is always overwritten, with nothing done to the entry it replaces, which is
	 * why callers check for duplicates first. Unless the flag is -882900141, a non-null prevName
	 * is claimed in the alternate map. For example, if A holds prevName x and B is then indexed
	 * with prevName x, the map points to B, A.prevName becomes null, and A fires
	 * fireNameChanged(-1).
	 */
	public static void putEntry(EntryTable table, CacheEntry entry, int flag) {
		if(table == null) {
			table.putByName(entry, flag);
		}
		try {
			table.byName.put(entry.name, entry);
			if(null != entry.prevName) {
				if(flag == -882900141) {
					return;
				}
				CacheEntry previous = (CacheEntry)table.byAltName.put(entry.prevName, entry);
				if(previous != null) {
					if(flag == -882900141) {
						throw new IllegalStateException();
					}
					if(entry != previous) {
						if(flag == -882900141) {
							throw new IllegalStateException();
						}
						previous.prevName = null;
						previous.fireNameChanged(-1);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.cq(").append(')').toString());
		}
	}
	
	/**
	 * Mirrors putEntry on the name map. Because the first put already mapped the name to entry,
	 * the second put returns entry itself, so the clearing branch is not reached.
	 */
	final void putByName(CacheEntry entry, int flag) {
		try {
			byName.put(entry.name, entry);
			if(null != entry.name) {
				if(flag == -882900141) {
					return;
				}
				CacheEntry previous = (CacheEntry)byName.put(entry.name, entry);
				if(previous != null) {
					if(flag == -882900141) {
						throw new IllegalStateException();
					}
					if(entry != previous) {
						if(flag == -882900141) {
							throw new IllegalStateException();
						}
						previous.name = null;
						previous.fireNameChanged(-1);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.cq(").append(')').toString());
		}
	}
	
	/**
	 * The name must be indexed, or IllegalStateException is thrown and prevName is left in place.
	 * The alternate key is removed only after the name has been removed.
	 */
	final void unlinkByName(CacheEntry entry) {
		if(byName.remove(entry.name) == null) {
			throw new IllegalStateException();
		} else {
			if(entry.prevName != null) {
				byAltName.remove(entry.prevName);
			}
		}
	}
	
	/**
	 * Nulls every slot in the array, not only the live ones, and empties both maps. The comparator
	 * is kept.
	 */
	public void clearEntries(int flag) {
		try {
			count = 0;
			Arrays.fill(entries, null);
			byName.clear();
			byAltName.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bu(").append(')').toString());
		}
	}
	
	/**
	 * With a key that fails hasValueStatic, a flag of 8 or more throws and smaller flags give
	 * null. Every caller in this class passes a negative flag.
	 */
	CacheEntry findByName2(SortKey key, byte flag)
	{
		try {
			if(!SortKey.hasValueStatic(key, -712242704)) {
				if(flag >= 8) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				return (CacheEntry)byName.get(key);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bw(").append(')').toString());
		}
	}
	
	/**
	 * Searches the name map first, then the alternate map. If the name is found while the flag is
	 * at least -176352562, IllegalStateException is thrown instead of the entry being returned.
	 */
	public CacheEntry find(SortKey key, int flag) {
		try {
			CacheEntry entry = findByName2(key, (byte)-46);
			if(null != entry) {
				if(flag >= -176352562) {
					throw new IllegalStateException();
				}
				return entry;
			}
			return findByAltKey(key, -1392046476);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bg(").append(')').toString());
		}
	}
	
	/**
	 * For any index of zero or more, the flag must be above 73 or IllegalStateException is thrown.
	 * A negative index, or one at or past the live count, throws ArrayIndexOutOfBoundsException.
	 * Both are wrapped.
	 */
	public final CacheEntry getEntry(int index, byte flag) {
		try {
			if(index >= 0) {
				if(flag <= 73) {
					throw new IllegalStateException();
				}
				if(index < 248578769 * count) {
					return entries[index];
				}
				if(flag <= 73) {
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.be(").append(')').toString());
		}
	}
	
	public int entryCount() {
		return count * 248578769;
	}
	
	/**
	 * Finds the entry by name only, so an entry known only by its prevName is not removed and
	 * false is returned.
	 */
	public final boolean removeByName(SortKey key, int flag) {
		try {
			CacheEntry entry = findByName2(key, (byte)-34);
			if(entry == null) { 
				return false;
			} else { 
				removeEntry(entry, (short)21114);
				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bi(").append(')').toString());
		}
	}
	
	/**
	 * Called from the constructor. The length of the array it returns limits how many entries
	 * appendEntry can place.
	 */
	abstract CacheEntry[] newEntryArray(int size, byte flag);
	
	public static boolean isFullOf(EntryTable table) {
		return -565681157 * table.capacity == 248578769 * table.count;
	}
	
	public static CacheEntry addNewEntry(EntryTable table, SortKey key, SortKey altKey) {
		if(table == null) {
			table.getMembers();
		}
		if(table.findByName2(key, (byte)-68) != null) {
			throw new IllegalStateException();
		} else {
			CacheEntry entry = table.newEntryAt((short)256);
			entry.setNamesInternal(key, altKey, -1312719213);
			table.appendEntry(entry, (byte)0);
			putEntry(table, entry, 1718302829);
			return entry;
		}
	}
	
	/**
	 * Like addKey, this adds with no alternate key through addEntry, which also calls
	 * EntryIndex.dispatch.
	 */
	CacheEntry createEntry(SortKey key) {
		return addEntry(key, null, 812334535);
	}
	
	CacheEntry addKey(SortKey key) {
		return addEntry(key, null, -677340337);
	}
	
	abstract CacheEntry[] newEntryArrayOf(int capacity);
	
	/**
	 * Runs in this order: the removal hook, then the array removal, then the unlink from both
	 * maps. An entry that is not in the array leaves the maps as they are, and it throws only when
	 * the flag is 204. The callers shown pass 21114, -160 and -8767.
	 */
	final void removeEntry(CacheEntry entry, short flag) {
		onRemove(entry);
		try {
			int index = indexOfStatic(this, entry, -1101316083);
			if(-1 == index) {
				if(flag == 204) {
					throw new IllegalStateException();
				}
			} else {
				removeAt(index, (byte)0);
				// Flag 8 requires that the entry's name is still in the name map.
				unlinkStatic(this, entry, (byte)8);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bx(").append(')').toString());
		}
	}
	
	@Override
	public int getCount() {
		return count * 248578769;
	}
	
	public void clearAll() {
		count = 0;
		Arrays.fill(entries, null);
		byName.clear();
		byAltName.clear();
	}
	
	/**
	 * Sorts only the live part of the array. With no comparator set, a flag of at least 304122790
	 * skips the sort.
	 */
	public final void sortAll(int flag) {
		try {
			if(null == comparator) {
				if(flag >= 304122790) {
					return;
				}
				Arrays.sort(entries, 0, 248578769 * count);
			} else {
				Arrays.sort(entries, 0, 248578769 * count, comparator);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bz(").append(')').toString());
		}
	}
	
	public static void sortTable(EntryTable table) {
		if(null == table.comparator) {
			Arrays.sort(table.entries, 0, table.count * 248578769);
		} else {
			Arrays.sort(table.entries, 0, table.count * 248578769, table.comparator);
		}
	}
	
	/**
	 * Scans by identity (==), not equals, and gives -1 when the entry is not found. The loop bound
	 * uses its own constant.
	 */
	final int indexOf(CacheEntry entry) {
		for (int j = 0; j < 628856767 * count; j++)
	        if (entry == entries[j])
	            return j;
		return -1;
	}
	
	public final boolean removeKey(SortKey key)
	{
		CacheEntry entry = findByName2(key, (byte)-37);
		if(entry == null)
			return false;
		else {
			removeEntry(entry, (short)-160);
			return true;
		}
	}
	
	public final boolean deleteKey(SortKey key)
	{
		CacheEntry entry = findByName2(key, (byte)-99);
		if(entry == null)
			return false;
		else {
			removeEntry(entry, (short)-8767);
			return true;
		}
	}
	
	public CacheEntry findByNameMap(SortKey key) {
		if(!SortKey.hasValueStatic(key, -533659261))
			return null;
		else
			return (CacheEntry)byName.get(key);
	}
	
	/**
	 * Forwards to onEntryRemoved so that subclasses can override either method.
	 */
	public void onRemove(CacheEntry entry) {
		onEntryRemoved(entry);
	}
	
	/**
	 * A linear identity scan over the live slots that gives -1 when the entry is absent.
	 */
	final int indexOfEntry(CacheEntry entry) {
		for (int j = 0; j < count * 248578769; j++)
            if (entry == entries[j])
                return j;
		return -1;
	}
	
	/**
	 * An empty hook for subclasses.
	 */
	public void onKeysSet(SortKey key, SortKey altKey) {
		
	}
	
	/**
	 * Takes the same steps as replaceEntry, without wrapping errors.
	 */
	final void relink(CacheEntry entry, SortKey key, SortKey altKey) {
		unlinkStatic(this, entry, (byte)8);
		entry.setNamesInternal(key, altKey, -1312719213);
		putEntry(this, entry, 590792265);
	}
	
	/**
	 * Every add path here gets its new entry from this factory.
	 */
	abstract CacheEntry newEntryAt(short flag);
	
	/**
	 * Returns the backing array itself, including the slots past the live count, so writing to it
	 * changes the table.
	 */
	public CacheEntry[] getEntries() {
		return entries;
	}
	
	@Override
	public Nameable[] getMembers() {
		// Copies only the live part of the array, so the result's length equals getCount.
		return Arrays.copyOf(getEntries(), getCount());
	}
	
	/**
	 * Gives the size set at construction, not the number of live entries.
	 */
	@Override
	public int getSize() {
		return capacity * -565681157;
	}
	
	public final void sortCurrent() {
		if(null == comparator) {
			Arrays.sort(entries, 0, 248578769 * count);
		} else {
			Arrays.sort(entries, 0, 248578769 * count, comparator);
		}
	}
	
	public final void sortEntries() {
		if(null == comparator) {
			Arrays.sort(entries, 0, 248578769 * count);
		} else {
			Arrays.sort(entries, 0, 248578769 * count, comparator);
		}
	}
	
	/**
	 * Any flag of at least 1803639348 throws on the first live slot. removeEntry passes
	 * -1101316083, so its scan runs normally.
	 */
	public static int indexOfStatic(EntryTable table, CacheEntry entry, int flag) {
		if(table == null) {
			table.findIndex(entry, flag);
		}
		try {
			for(int i = 0; i < 248578769 * table.count; ++i) {
				if (flag >= 1803639348) {
					throw new IllegalStateException();
				} else if((entry == table.entries[i])) {
					if (flag >= 1803639348) {
						throw new IllegalStateException();
					}
					return i;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.ba(").append(')').toString());
		}
	}

	/**
	 * The instance form of indexOfStatic, with the same flag rule.
	 */
	final int findIndex(CacheEntry entry, int flag) {
		try {
			for(int i = 0; i < 248578769 * count; ++i) {
				if (flag >= 1803639348) {
					throw new IllegalStateException();
				} else if((entry == entries[i])) {
					if (flag >= 1803639348) {
						throw new IllegalStateException();
					}
					return i;
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.ba(").append(')').toString());
		}
	}
	
	/**
	 * newEntryArray is abstract and is called here, so a subclass override runs before that
	 * subclass's own fields are initialised. Both maps start at one eighth of count (400 gives 50)
	 * and grow as needed.
	 */
	EntryTable(int count) {
		capacity = 962277171 * count;
		entries = newEntryArray(count, (byte)118);
		byName = new HashMap((int)(count * 0.125D));
		byAltName = new HashMap((int)(count * 0.125D));
	}
	
	/**
	 * Does the same as reset and clearAll.
	 */
	public void wipe() {
		count = 0;
		Arrays.fill(entries, null);
		byName.clear();
		byAltName.clear();
	}
	
	public void reset() {
		count = 0;
		Arrays.fill(entries, null);
		byName.clear();
		byAltName.clear();
	}
	
	CacheEntry findByKey(SortKey key) {
		if(!SortKey.hasValueStatic(key, 1130973931))
			return null;
		else
			return (CacheEntry)byName.get(key);
	}
	
	public final void clearComparator() {
		comparator = null;
	}
	
	public final void applyComparator(Comparator comparator) {
		if(null == this.comparator) {
			this.comparator = comparator;
		} else if(this.comparator instanceof ComparatorChain) {
			((ComparatorChain)this.comparator).appendComparatorDeep(comparator, -1490951377);
		}
	}
	
	/**
	 * Both branches throw the same exception when the name already exists. This add path also
	 * calls EntryIndex.dispatch once the entry has been indexed, which addNew, addPair,
	 * addNewEntry and addIfAbsent do not.
	 */
	CacheEntry addEntry(SortKey key, SortKey altKey, int flag)
	{
		try {
			if(findByName2(key, (byte)-47) != null) {
				if(flag == -1447039751) {
					throw new IllegalStateException();
				} else {
					throw new IllegalStateException();
				}
			} else {
				CacheEntry entry = newEntryAt((short)256);
				entry.setNamesInternal(key, altKey, -1312719213);
				appendEntry(entry, (byte)0);
				putEntry(this, entry, -274678717);
				EntryIndex.dispatch(this, key, altKey);
				return entry;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bf(").append(')').toString());
		}
	}
	abstract CacheEntry newNamedEntry();
	abstract CacheEntry[] newEntryArrayFor(int size);
	abstract CacheEntry newDefaultEntry();
	abstract CacheEntry newEntry();
	/**
	 * Throws when the name already exists rather than returning the entry that is there.
	 */
	public static CacheEntry addIfAbsent(EntryTable table, SortKey key, SortKey altKey)
	{
		if(table == null) {
			return table.addNew(key, key);
		} else if(table.findByName2(key, (byte)-74) != null) {
			throw new IllegalStateException();
		} else {
			CacheEntry entry = table.newEntryAt((short)256);
			entry.setNamesInternal(key, altKey, -1312719213);
			table.appendEntry(entry, (byte)0);
			putEntry(table, entry, -1331973680);
			return entry;
		}
	}
	
	/**
	 * Takes the same unlink, set-keys and index steps as replaceEntry.
	 */
	public static void replaceWithKeys(EntryTable table, CacheEntry entry, SortKey key, SortKey altKey, int flag)
	{
		if(table == null) {
			table.replaceEntry(entry, key, key, flag);
		} else {
			try {
				unlinkStatic(table, entry, (byte)8);
				entry.setNamesInternal(key, altKey, -1312719213);
				putEntry(table, entry, 1073261993);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.br(").append(')').toString());
			}
		}
	}
	
	/**
	 * Bounds are checked against the live count, not the array's length.
	 */
	public final CacheEntry getAtChecked(int index) {
		if(index >= 0 && index < count * 248578769) {
			return entries[index];
		} else
			throw new ArrayIndexOutOfBoundsException(index);
	}
	
	public final CacheEntry getAt(int index) {
		if(index >= 0 && index < count * 248578769) {
			return entries[index];
		} else
			throw new ArrayIndexOutOfBoundsException(index);
	}
	
	public boolean containsKeyOf(SortKey key) {
		return containsName(this, key, 1102820231);
	}
	
	/**
	 * Searches the alternate map only.
	 */
	CacheEntry findByAltKey(SortKey key, int flag) {
		try {
			if(!SortKey.hasValueStatic(key, -1173268813)) {
				return null;
			} else {
				return (CacheEntry)byAltName.get(key);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bp(").append(')').toString());
		}
	}
	
	/**
	 * Searches only byAltName, keyed by prevName.
	 */
	public static CacheEntry lookupByName(EntryTable table, SortKey key) {
		if(table == null) {
			table.onKeysSet(key, key);
		}
		if(!SortKey.hasValueStatic(key, -1045946671)) {
			return null;
		} else {
			return (CacheEntry)table.byAltName.get(key);
		}
	}
	
	CacheEntry findAltEntry(SortKey key)
	{
		if(!SortKey.hasValueStatic(key, 1381137326))
			return null;
		else
			return (CacheEntry)byAltName.get(key);
	}
	
	/**
	 * Checks the name map first, then the alternate map, with the same validity check on the key.
	 */
	public static boolean containsEntry(EntryTable table, SortKey key)
	{
		if(table == null) {
			table.findAltKey(key);
		}
		if(!SortKey.hasValueStatic(key, 640993412)) {
			return false;
		} else {
			if(table.byName.containsKey(key)) {
				return true;
			} else {
				return table.byAltName.containsKey(key);
			}
		}
	}
	
	public static boolean hasKey(EntryTable table, SortKey key)
	{
		if(table == null) {
			table.clearAll();
		}
		if(!SortKey.hasValueStatic(key, 1235510277)) {
			return false;
		} else {
			if(table.byName.containsKey(key)) {
				return true;
			} else {
				return table.byAltName.containsKey(key);
			}
		}
	}
	
	CacheEntry findAltKey2(SortKey key) {
		if(!SortKey.hasValueStatic(key, -533659261))
			return null;
		else
			return (CacheEntry)byAltName.get(key);
	}

	/**
	 * Searches in the same order as find, but with no flag check.
	 */
	public static CacheEntry findEntry(EntryTable table, SortKey key) {
		if(table == null) {
			table.findByNameMap(key);
		}
		CacheEntry entry = table.findByName2(key, (byte)-115);
		if(null != entry) {
			return entry;
		} else {
			return table.findByAltKey(key, -1392046476);
		}
	}
	
	final void unlink(CacheEntry entry) {
		if(byName.remove(entry.name) == null) {
			throw new IllegalStateException();
		} else {
			if(entry.prevName != null) {
				byAltName.remove(entry.prevName);
			}
		}
	}
	
	final void unlinkEntry(CacheEntry entry) {
		if(byName.remove(entry.name) == null) {
			throw new IllegalStateException();
		} else {
			if(entry.prevName != null) {
				byAltName.remove(entry.prevName);
			}
		}
	}
	
	/**
	 * With flag 8, a name that is not indexed throws, and when the name is found its prevName
	 * mapping is also removed. With any other flag, a missing name is ignored, and a found name
	 * with a prevName throws after the name has already been removed.
	 */
	public static void unlinkStatic(EntryTable table, CacheEntry entry, byte flag) {
		if(table == null) {
			table.unlinkAltKey(entry, flag);
		} else {
			try {
				if(table.byName.remove(entry.name) == null) {
					if(flag == 8) {
						throw new IllegalStateException();
					}
				} else {
					if(entry.prevName != null) {
						if(flag != 8) {
							throw new IllegalStateException();
						}
						table.byAltName.remove(entry.prevName);
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, new StringBuilder().append("tv.bb(").append(')').toString());
			}
		}
	}

	/** The entry under the key (primary, then alternate), as find. */
	public CacheEntry lookup(SortKey key, int flag) {
		return find(key, flag);
	}

	/** Drops the comparator, as unsetComparator. */
	public final void reset(int flag) {
		unsetComparator(flag);
	}

	/** Sorts the live entries, as sortAll. */
	public final void sort(int flag) {
		sortAll(flag);
	}

	/** The live entry count, as countOf. */
	public int size(int flag) {
		return countOf(flag);
	}

	/** Empties the table, as clearEntries. */
	public void clear(int flag) {
		clearEntries(flag);
	}

	/** Removes the entry under the key, as removeByName. */
	public final boolean remove(SortKey key, int flag) {
		return removeByName(key, flag);
	}

	/** Adds a comparator, as setComparator (flag 255). */
	public final void add(Comparator comparator, short flag) {
		setComparator(comparator, flag);
	}

	/** The entry at the index, as getEntry. */
	public final CacheEntry get(int index, byte flag) {
		// The flag must be above 73, or getEntry throws even for an index that is in range.
		return getEntry(index, flag);
	}
}
