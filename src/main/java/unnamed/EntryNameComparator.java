/*
 * Orders CacheEntry objects by the name references returned from getNameRefChecked, and the
 * ascending flag picks which entry's reference does the comparing. compare and the other
 * Object-taking helpers cast their arguments and pass them to compareEntries, which wraps runtime
 * failures through ErrorWrapper.wrapError. compareOrdered and orderStatic compare the same way
 * without that wrapping.
 */
package unnamed;

import java.util.Comparator;

public class EntryNameComparator implements Comparator {

	/**
	 * False swaps the two entries, which reverses the order.
	 */
	final boolean ascending;
	static ByteStream byteStream;
	/** Dropped by the title-screen teardown (ScreenReset); nothing in the files sets or reads it. */
	static Object lookupHandle;

	public boolean sameAs(Object other) {
		return super.equals(other);
	}

	/**
	 * A null comparator ends in a NullPointerException before any comparison is made.
	 */
	public static int compareStatic(EntryNameComparator comparator, Object first, Object second) {
		if (comparator == null)
			comparator.equals(first);

		return comparator.compareEntries((CacheEntry) first, (CacheEntry) second, (byte) 94);
	}

	/**
	 * The check byte throws only on the ascending path, and only when it is 1 or less; the callers
	 * pass 44, 94, 102 or 110, so none of them trip it.
	 */
	int compareEntries(CacheEntry first, CacheEntry second, byte check) {
		int result;
		try {
			if (ascending) {
				if (check <= 1)
					throw new IllegalStateException();
				result = first.getNameRefChecked(1686660747).compareNames(second.getNameRefChecked(1758676802), -1114474102);
			} else
				result = second.getNameRefChecked(2064496186).compareNames(first.getNameRefChecked(2000946689), -1243211632);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xk.ac(" + ')');
		}

		return result;
	}

	/**
	 * A non-CacheEntry argument fails the cast inside the try, so that exception also leaves
	 * wrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareEntries((CacheEntry) first, (CacheEntry) second, (byte) 102);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xk.compare(" + ')');
		}
	}

	/**
	 * This is identity-based, so two comparators with the same ascending flag are still unequal.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xk.equals(" + ')');
		}
	}

	/**
	 * This takes no check byte and does no wrapping, so failures propagate as thrown.
	 */
	int compareOrdered(CacheEntry first, CacheEntry second) {
		return ascending ?
				first.getNameRefChecked(1681989211).compareNames(second.getNameRefChecked(1859240026), -1878498511) :
				second.getNameRefChecked(1718460106).compareNames(first.getNameRefChecked(1575158190), -474522191);
	}

	public int compareAny(Object first, Object second) {
		return compareEntries((CacheEntry) first, (CacheEntry) second, (byte) 44);
	}

	public static int orderStatic(EntryNameComparator comparator, CacheEntry first, CacheEntry second) {
		return comparator.ascending ?
				first.getNameRefChecked(1779235631).compareNames(second.getNameRefChecked(1722225057), -1148683436) :
				second.getNameRefChecked(2069350398).compareNames(first.getNameRefChecked(2089672937), -1807437372);
	}

	public int compareOther(Object first, Object second) {
		return compareEntries((CacheEntry) first, (CacheEntry) second, (byte) 110);
	}

	public EntryNameComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public boolean isSame(Object other) {
		return super.equals(other);
	}

	public boolean matchesIdentity(Object other) {
		return super.equals(other);
	}

	public boolean identical(Object other) {
		return super.equals(other);
	}

}
