/*
 * Wraps a name as the original string plus a value derived by TextUtils.sanitizeName. The derived
 * value is the identity for equality, hashing and ordering, while toString shows the original. A
 * null value is handled throughout: it hashes to 0, equals only another null value, and sorts
 * after every non-null value. Several equality, hash, accessor and has-value forms repeat the same
 * logic in static or check-taking shapes.
 */
package unnamed;

public class SortKey implements Comparable {

	/**
	 * Holds what sanitizeName returned, possibly null; equals, hashCode and compareNames read only
	 * this field.
	 */
	String value;

	/**
	 * The name as given, which no comparison reads.
	 */
	String original;

	public static Buffer2 nameCodec;

	/**
	 * The one-argument constructor does the same with Category2.NONE.
	 */
	public SortKey(String name, Category2 category) {
		original = name;
		value = TextUtils.sanitizeName(name, category, (byte) -25);
	}

	public boolean hasValue() {
		return value != null;
	}

	/**
	 * Two keys whose names sanitize to the same value are equal even if their originals differ.
	 * Comparing hash codes first rejects most unequal strings before String.equals runs.
	 */
	@Override
	public boolean equals(Object other) {
		try {
			if (!(other instanceof SortKey))
				return false;
			else {
				SortKey key = (SortKey) other;
				if (null == value)
					return key.value == null;
				else if (key.value == null)
					return false;
				else if (hashCode() != key.hashCode())
					return false;
				else
					return value.equals(key.value);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.equals(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			if (null == value)
				return 0;
			else
				return value.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.hashCode(" + ')');
		}
	}

	/**
	 * Returns the original name, not the sanitized value that equality uses.
	 */
	@Override
	public String toString() {
		try {
			return getOriginal(this, (byte) -104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.toString(" + ')');
		}
	}

	public String getValue() {
		return value;
	}

	/**
	 * Null values order last: both null gives 0, null against non-null gives 1, and non-null
	 * against null gives -1; otherwise the order is String.compareTo, by UTF-16 code units. A
	 * check of -465416768 or higher throws on any null path; the callers pass -2006934528,
	 * -648324008 and -592796804, all lower. A null other throws NullPointerException.
	 */
	public int compareNames(SortKey other, int check) {
		try {
			if (null == value)
				if (check >= -465416768)
					throw new IllegalStateException();
				else if (null == other.value)
					if (check >= -465416768)
						throw new IllegalStateException();
					else
						return 0;
				else
					return 1;
			else if (other.value == null)
				if (check >= -465416768)
					throw new IllegalStateException();
				else
					return -1;
			else
				return value.compareTo(other.value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ay(" + ')');
		}
	}

	/**
	 * A null key reaches getValueBytes on null and throws NullPointerException.
	 */
	public static String getOriginal(SortKey key, byte check) {
		if (key == null)
			key.getValueBytes(check);

		try {
			return key.original;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ac(" + ')');
		}
	}

	/**
	 * A non-SortKey argument fails the cast and leaves wrapped.
	 */
	@Override
	public int compareTo(Object other) {
		try {
			return compareNames((SortKey) other, -2006934528);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.compareTo(" + ')');
		}
	}

	/**
	 * Follows the same rule as equals, without the wrapping.
	 */
	public boolean equalsName(Object other) {
		if (!(other instanceof SortKey))
			return false;
		else {
			SortKey key = (SortKey) other;
			if (null == value)
				return key.value == null;
			else if (key.value == null)
				return false;
			else if (hashCode() != key.hashCode())
				return false;
			else
				return value.equals(key.value);
		}
	}

	/**
	 * Follows the same rule as equals, with key as the receiver; a null key throws
	 * NullPointerException.
	 */
	public static boolean namesEqual(SortKey key, Object other) {
		if (key == null)
			key.getValueString();
		if (!(other instanceof SortKey))
			return false;
		else {
			SortKey otherKey = (SortKey) other;
			if (null == key.value)
				return otherKey.value == null;
			else if (otherKey.value == null)
				return false;
			else if (key.hashCode() != otherKey.hashCode())
				return false;
			else
				return key.value.equals(otherKey.value);
		}
	}

	public boolean equalsNameOther(Object other) {
		if (!(other instanceof SortKey))
			return false;
		else {
			SortKey key = (SortKey) other;
			if (null == value)
				return key.value == null;
			else if (key.value == null)
				return false;
			else if (hashCode() != key.hashCode())
				return false;
			else
				return value.equals(key.value);
		}
	}

	public String getOriginalName() {
		return getOriginal(this, (byte) -78);
	}

	public String getOriginalString() {
		return getOriginal(this, (byte) -88);
	}

	/**
	 * Matches hashCode, giving 0 for a null value.
	 */
	public int valueHash() {
		return null == value ? 0 : value.hashCode();
	}

	public String getValueAt(int check) {
		try {
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ax(" + ')');
		}
	}

	public int valueHashCode() {
		return null == value ? 0 : value.hashCode();
	}

	public String getOriginalKey() {
		return original;
	}

	public static boolean namesEqualStatic(SortKey key, Object other) {
		if (key == null)
			key.valueHashCode2();
		if (!(other instanceof SortKey))
			return false;
		else {
			SortKey otherKey = (SortKey) other;
			if (null == key.value)
				return otherKey.value == null;
			else if (otherKey.value == null)
				return false;
			else if (key.hashCode() != otherKey.hashCode())
				return false;
			else
				return key.value.equals(otherKey.value);
		}
	}

	public int compareToName(Object other) {
		return compareNames((SortKey) other, -592796804);
	}

	public int valueHashCode2() {
		return null == value ? 0 : value.hashCode();
	}

	public String getOriginalText() {
		return original;
	}

	/**
	 * A null key throws NullPointerException through hasValueInt.
	 */
	public static boolean hasValueStatic(SortKey key, int check) {
		if (key == null)
			key.hasValueInt(check);
		try {
			return key.value != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ah(" + ')');
		}
	}

	public static boolean hasValueOf(SortKey key) {
		return key.value != null;
	}

	public String getOriginalLabel() {
		return original;
	}

	public String getValueText() {
		return value;
	}

	public String getValueString() {
		return value;
	}

	/**
	 * A null key throws NullPointerException; a null other passes the cast and then fails inside
	 * compareNames.
	 */
	public static int compareNamesStatic(SortKey key, Object other) {
		if (key == null)
			key.hashCode();

		return key.compareNames((SortKey) other, -648324008);
	}

	public SortKey(String name) {
		original = name;
		value = TextUtils.sanitizeName(name, Category2.NONE, (byte) -22);
	}

	public String getValueBytes(byte check) {
		try {
			return value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ac(" + ')');
		}
	}

	public boolean hasValueInt(int check) {
		try {
			return value != null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "xn.ah(" + ')');
		}
	}

	/** True when the name cleaned to a key, the same test as hasValue. */
	public static boolean isStripped(SortKey key, int check) {
		return key.value != null;
	}

	/** The name as it was given, for display. */
	public static String toDisplayName(SortKey key, byte check) {
		return key.original;
	}

	/**
	 * Ignores check and delegates to compareTo, so a non-SortKey argument leaves wrapped.
	 */
	public int compareTo(Object other, int check) {
		return compareTo(other);
	}

	/**
	 * Always throws IllegalStateException.
	 */
	void fail() {
		throw new IllegalStateException();
	}
}
