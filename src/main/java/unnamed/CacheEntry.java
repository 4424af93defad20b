/*
 * Holds a current name and an optional previous name as SortKey values, turns them into text with
 * empty-string or null fallbacks, and orders entries by their current names. Text comes from
 * SortKey.getOriginal or getOriginalKey, and every comparison method ends in SortKey.compareNames
 * on the two name fields. Names are set either by the static setNames, which only assigns, or by
 * setNamesInternal, which also posts a NameableNameChanged event through the client callbacks.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class CacheEntry implements Comparable, Nameable {

	/**
	 * Required for ordering: every compare method dereferences it without a null check, and both
	 * setters reject a null name.
	 */
	SortKey	name;
	/**
	 * May be null; the text getters map that to an empty string, while getPrevName maps it to
	 * null.
	 */
	SortKey	prevName;

	static final int DEFAULT_FLAG = 130;



	public SortKey getNameRef()
	{
		return name;
	}

	public String getPrevNameText()
	{
		return prevName == null ? "" : SortKey.getOriginal(prevName, (byte) -54);
	}

	public SortKey getNameRefChecked(int i)
	{
		try {
			return name;
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are passed to ErrorWrapper.wrapError with a short label, and its
			// result is thrown.
			throw ErrorWrapper.wrapError(runtimeexception, "tc.bm(" + ')');
		}
	}

	public String getNameText(int i)
	{
		try {
			if (name == null)
				return "";
			return SortKey.getOriginal(name, (byte) -30);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.bk(" + ')');
		}
	}

	public int compareName(Object object)
	{
		return compareNameTo((CacheEntry) object, -1537700816);
	}

	/**
	 * Fires a NameableNameChanged event to callbacks
	 */
	public void fireNameChanged(int flag)
	{
		NameableNameChanged nameableNameChanged = new NameableNameChanged(this);
		client.instance.getCallbacks().post(nameableNameChanged);
	}

	/**
	 * With no previous name, b below 3 yields an empty string and any other b throws
	 * IllegalStateException, which is then wrapped; for example b = 5 throws.
	 */
	public String getPrevNameOrEmpty(byte b)
	{
		try {
			if (prevName == null) {
				if (b < 3)
					return "";
				throw new IllegalStateException();
			}
			return SortKey.getOriginal(prevName, (byte) -44);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.bd(" + ')');
		}
	}

	public int compareNameTo(CacheEntry entryWithName, int i)
	{
		try {
			// The int argument is unused; this entry's name must be non-null.
			return name.compareNames(entryWithName.name, -1164730529);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.ax(" + ')');
		}
	}

	/**
	 * A non-CacheEntry argument fails the cast with a ClassCastException, which is wrapped like
	 * any other runtime failure.
	 */
	@Override
	public int compareTo(Object object)
	{
		try {
			return compareNameTo((CacheEntry) object, -1537700816);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.compareTo(" + ')');
		}
	}


	public int compareNameEntry(Object object)
	{
		return compareNameTo((CacheEntry) object, -1537700816);
	}

	/**
	 * A null name throws NullPointerException before either field changes; prevName may be null.
	 * No change event is posted.
	 */
	public static void setNames(CacheEntry entry, SortKey name, SortKey prevName)
	{
		if(entry == null)
			entry.getNameTrimmed();
		if (null == name)
			throw new NullPointerException();

		entry.name = name;
		entry.prevName = prevName;
	}


	public String getNameString()
	{
		if (name == null)
			return "";
		return SortKey.getOriginal(name, (byte) -49);
	}

	public int compareNameValue(CacheEntry entry)
	{
		return name.compareNames(entry.name, -1472934300);
	}


	public int compareByName(CacheEntry entry)
	{
		return name.compareNames(entry.name, -1095886267);
	}


	/**
	 * Unlike the string getters, this does not handle a null name and uses getOriginalKey rather
	 * than SortKey.getOriginal.
	 */
	@Override
	public String getName()
	{
		return getNameRef().getOriginalKey();
	}

	public SortKey getNameObject()
	{
		return name;
	}


	public SortKey getNameHandle()
	{
		return name;
	}

	/**
	 * A null name with flag -1312719213 throws; with any other flag the call returns and leaves
	 * both fields unchanged. Both fields are assigned before the event is posted, so listeners
	 * read the new names.
	 */
	void setNamesInternal(SortKey name, SortKey prevName, int flag)
	{
		try {
			if (null == name) {
				if (flag != -1312719213)
					return;
				throw new NullPointerException();
			}
			this.name = name;
			this.prevName = prevName;
			fireNameChanged(-1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.bt(" + ')');
		}
	}


	public String getNameLabel()
	{
		if (name == null)
			return "";
		return SortKey.getOriginal(name, (byte) -111);
	}

	public SortKey getPrevNameRef()
	{
		return prevName;
	}

	public String getNameDisplay()
	{
		if (name == null)
			return "";
		return SortKey.getOriginal(name, (byte) -74);
	}


	public String getNameTrimmed()
	{
		if (name == null)
			return "";
		return SortKey.getOriginal(name, (byte) -73);
	}

	CacheEntry()
	{
	}

	public SortKey getNameHandleCopy()
	{
		return name;
	}


	public int compareEntry(Object object)
	{
		return compareNameTo((CacheEntry) object, -1537700816);
	}

	/**
	 * Returns null, not an empty string, when there is no previous name.
	 */
	@Override
	public String getPrevName()
 {
		SortKey prevNameKey = getPrevNameRef();
		return prevNameKey == null ? null : prevNameKey.getOriginalKey();
	}

	/**
	 * Does nothing while LoginState.defaultHandler is null; otherwise b = 25 throws, and any other
	 * b updates the handler's scene with the music index from AccountState.settings.
	 */
	static void syncSelfName(byte b)
	{
		try {
			if (null != LoginState.defaultHandler) {
				if (b == 25)
					throw new IllegalStateException();
				LoginState.defaultHandler.scene.update(AccountState.settings.getMusicIndex((byte) 21));

			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "tc.gu(" + ')');
		}
	}
}
