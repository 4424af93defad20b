/*
 * Orders CacheEntry objects through CacheEntry.compareNameTo, and the final ascending flag decides
 * which entry is the receiver, so false gives the reverse order. Every compare helper casts its
 * arguments and passes them to the static compareEntries, which wraps runtime failures through
 * ErrorWrapper.wrapError. compareEntriesShort repeats the same logic as an instance method.
 * Equality is Object identity.
 */
package unnamed;

import java.util.Comparator;

public class EntryOrderComparator implements Comparator {

	static final int LIMIT = 8;

	final boolean ascending;

	/**
	 * A null comparator ends in a NullPointerException; otherwise the result is true only when
	 * other is this same instance.
	 */
	public static boolean isIdentical(EntryOrderComparator comparator, Object other) {
		if (comparator == null)
			comparator.matchesSelf(other);

		return comparator.identityEquals(other);
	}

	public int compareWith(Object first, Object second) {
		return compareEntries(this, (CacheEntry) first, (CacheEntry) second, (short) -29460);
	}

	public EntryOrderComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * The casts happen inside the try, so a non-CacheEntry argument also comes out wrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareEntries(this, (CacheEntry) first, (CacheEntry) second, (short) 3034);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xl.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xl.equals(" + ')');
		}
	}

	public int compareAlt(Object first, Object second) {
		return compareEntries(this, (CacheEntry) first, (CacheEntry) second, (short) -1342);
	}

	public int compareSecondary(Object first, Object second) {
		return compareEntries(this, (CacheEntry) first, (CacheEntry) second, (short) 5930);
	}

	public boolean matchesSelf(Object other) {
		return super.equals(other);
	}

	/**
	 * The check short throws only on the ascending path, and only when it equals 2047; the callers
	 * pass -29460, -1342, 3034 and 5930, so none of them do. A null comparator reaches
	 * compareEntriesShort on null, which throws NullPointerException.
	 */
	public static int compareEntries(EntryOrderComparator comparator, CacheEntry first, CacheEntry second, short check) {
		if (comparator == null)
			return comparator.compareEntriesShort(first, first, check);

		int result;
		try {
			if (comparator.ascending) {
				if (check == 2047)
					throw new IllegalStateException();

				result = first.compareNameTo(second, -1537700816);
			} else
				result = second.compareNameTo(first, -1537700816);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xl.ac(" + ')');
		}

		return result;
	}

	public boolean isSelf(Object other) {
		return super.equals(other);
	}

	public boolean sameIdentity(Object other) {
		return super.equals(other);
	}

	/**
	 * Has the same body as the static compareEntries, with this as the comparator.
	 */
	int compareEntriesShort(CacheEntry first, CacheEntry second, short check) {
		int result;
		try {
			if (ascending) {
				if (check == 2047)
					throw new IllegalStateException();

				result = first.compareNameTo(second, -1537700816);
			} else
				result = second.compareNameTo(first, -1537700816);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xl.ac(" + ')');
		}

		return result;
	}

	// Identity comparison from Object, bypassing the overridden equals
	private boolean identityEquals(Object other) {
		return super.equals(other);
	}

}
