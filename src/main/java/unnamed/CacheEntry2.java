/*
 * A cache record that pairs a key with its value and carries two long stamps that ExpiringCache
 * sets: lastAccessTime for expiry and sortKey for eviction order. Equality and hashing depend on
 * the key alone, while every ordering method compares sortKey after multiplying both sides by the
 * same constant.
 */
package unnamed;

import java.awt.Font;

public final class CacheEntry2 implements Comparable {
	static final int DEFAULT_CAPACITY = 512;
    static Font defaultFont;
	/**
	 * Decides equals and hashCode, so it must be non-null for either to work.
	 */
	Object	key;
	long	lastAccessTime;
	Object	value;
	/**
	 * Never compared raw: both sides are multiplied by the same constant first, and 64-bit
	 * multiplication wraps, so the order follows the products.
	 */
	long	sortKey;


	public int compareTo2(Object object)
	{
		return compareSortKey((CacheEntry2) object, (byte) -66);
	}

	/**
	 * Returns -1, 1 or 0 from the multiplied keys. When the keys differ and b is 25 or more, it
	 * throws IllegalStateException instead; equal keys return 0 for any b. compareTo passes -126,
	 * so it always gets an ordinary result.
	 */
	int compareSortKey(CacheEntry2 entry, byte b)
	{
		try {
			if (sortKey * -1064532521319640285L < entry.sortKey * -1064532521319640285L) {
				if (b >= 25)
					throw new IllegalStateException();
				return -1;
			}
			if (-1064532521319640285L * sortKey > -1064532521319640285L * entry.sortKey) {
				if (b >= 25)
					throw new IllegalStateException();
				return 1;
			}
			return 0;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "td.ac(" + ')');
		}
	}


	/**
	 * A non-CacheEntry2 argument, null included, throws a wrapped IllegalArgumentException instead
	 * of returning false.
	 */
	@Override
	public boolean equals(Object object)
	{
		try {
			if (object instanceof CacheEntry2)
				return key.equals(((CacheEntry2) object).key);
			throw new IllegalArgumentException();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "td.equals(" + ')');
		}
	}


	@Override
	public int hashCode()
	{
		try {
			return key.hashCode();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "td.hashCode(" + ')');
		}
	}


	@Override
	public int compareTo(Object object)
	{
		try {
			return compareSortKey((CacheEntry2) object, (byte) -126);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapError(runtimeexception, "td.compareTo(" + ')');
		}
	}

	/**
	 * Same key test as equals, but the IllegalArgumentException is not wrapped.
	 */
	public boolean matchesKey(Object object)
	{
		if (object instanceof CacheEntry2)
			return key.equals(((CacheEntry2) object).key);
		throw new IllegalArgumentException();
	}

	/**
	 * Value comes before key. Both stamps stay zero until ExpiringCache.touch sets them.
	 */
	CacheEntry2(Object value, Object key)
	{
		this.value = value;
		this.key = key;
	}


	/**
	 * Same ordering as compareSortKey, with no flag check and no wrapping.
	 */
	public static int compareSortKeys(CacheEntry2 entry1, CacheEntry2 entry2)
	{

		if (entry1.sortKey * -1064532521319640285L < entry2.sortKey * -1064532521319640285L)
			return -1;
		if (-1064532521319640285L * entry1.sortKey > -1064532521319640285L * entry2.sortKey)
			return 1;
		return 0;
	}

	public int compareToKey(Object object)
	{
		return compareSortKey((CacheEntry2) object, (byte) 6);
	}

	public boolean matchesKey2(Object object)
	{
		if (object instanceof CacheEntry2)
			return key.equals(((CacheEntry2) object).key);
		throw new IllegalArgumentException();
	}

	public int keyHash()
	{
		return key.hashCode();
	}

	public int keyHash2()
	{
		return key.hashCode();
	}

	public boolean matchesKey3(Object object)
	{
		if (object instanceof CacheEntry2)
			return key.equals(((CacheEntry2) object).key);
		throw new IllegalArgumentException();
	}

	int compareSortKeyTo(CacheEntry2 entry)
	{
		if (sortKey * -1064532521319640285L < entry.sortKey * -1064532521319640285L)
			return -1;
		if (-1064532521319640285L * sortKey > -1064532521319640285L * entry.sortKey)
			return 1;
		return 0;
	}

	public int compareToKey2(Object object)
	{
		return compareSortKey((CacheEntry2) object, (byte) -5);
	}

	public boolean matchesKey4(Object object)
	{
		if (object instanceof CacheEntry2)
			return key.equals(((CacheEntry2) object).key);
		throw new IllegalArgumentException();
	}
}
