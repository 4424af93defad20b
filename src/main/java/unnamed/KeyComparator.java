package unnamed;

/**
 * A comparator whose typed forms all come to compare(Object, Object).
 */
public class KeyComparator implements java.util.Comparator {
	@Override
	public int compare(Object a, Object b) {
		// Throws ClassCastException unless a is Comparable; b goes to a.compareTo as it is.
		return ((Comparable) a).compareTo(b);
	}

	public int compareObjects(Object a, Object b) {
		return this.compare(a, b);
	}

	public int checkKeys(Object a, Object b) {
		return this.compare(a, b);
	}

	/**
	 * The typed forms ignore guard and compare exactly as compare(Object, Object).
	 */
	public int compare(ZoneSize a, ZoneSize b, int guard) {
		return this.compare((Object) a, (Object) b);
	}

	public int compare(PlayerData a, PlayerData b, byte guard) {
		return this.compare((Object) a, (Object) b);
	}
}
