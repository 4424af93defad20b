/*
 * Keeps per-key overrides on top of a ValueSource and also holds a static comparator over
 * FlagHolder records. Reads look up the override map first and fall back to the source's
 * getWithDefault. The four write methods share one rule: create the map on the first write, wrap a
 * new key in a HashKey, and update an existing wrapper's payload in place. The map stays null
 * until something is written, so every reader checks it for null first.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OverlayStore implements IndexedCollection {

	/**
	 * Answers every key that has no override in the map.
	 */
	final ValueSource source;
	/**
	 * Maps an Integer key to a HashKey whose payload is the override. The int getters cast the
	 * payload to Integer, so a non-Integer payload stored under a key they read throws
	 * ClassCastException.
	 */
	Map entries;

	/**
	 * Returns a comparator-style result for the given kind, where negative puts first before
	 * second. Kind 1 compares player counts, 2 locations, 3 activity text, 4 to 7 single flags,
	 * and any other kind ids. A RuntimeException, including the IllegalStateException thrown when
	 * guard is not -903995842, is rethrown through ErrorWrapper.wrapError.
	 */
	static int compareEntries(FlagHolder first, FlagHolder second, int kind, boolean reverse, int guard) {
		try {
			if (kind == 1) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				// Each count is the raw field multiplied by the same constant, so both sides are
				// on one scale before they are subtracted.
				int firstCount = first.playerCount * 1855698949;
				int secondCount = 1855698949 * second.playerCount;
				// an unknown count (-1) is ranked as 2001 unless the order is reversed
				if (!reverse) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					if (firstCount == -1) {
						firstCount = 2001;
					}

					if (secondCount == -1) {
						if (guard != -903995842) {
							throw new IllegalStateException();
						}

						secondCount = 2001;
					}
				}

				// Example without reverse: an unknown first count becomes 2001, and against a
				// second count of 500 the result is 1501, so the unknown entry sorts later.
				return firstCount - secondCount;
			} else if (2 == kind) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				return first.location * 27213729 - 27213729 * second.location;
			} else if (kind == 3) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				// Activity "-" sorts after any real text and flips when reverse is set, and two
				// "-" values tie. Real text uses String.compareTo, which reverse does not change.
				if (first.activity.equals("-")) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					if (second.activity.equals("-")) {
						if (guard != -903995842) {
							throw new IllegalStateException();
						}

						return 0;
					} else {
						return reverse ? -1 : 1;
					}
				} else if (second.activity.equals("-")) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return reverse ? 1 : -1;
				} else {
					return first.activity.compareTo(second.activity);
				}
			} else if (kind == 4) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				// Kinds 4 to 7 put entries with the flag after entries without it, and none of
				// these four branches reads reverse.
				if (FlagHolder.isSpecialWorld(first, (byte) 0)) {
					if (FlagHolder.isSpecialWorld(second, (byte) 0)) {
						if (guard != -903995842) {
							throw new IllegalStateException();
						}

						return 0;
					} else {
						return 1;
					}
				} else if (FlagHolder.isSpecialWorld(second, (byte) 0)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return -1;
				} else {
					return 0;
				}
			} else if (5 == kind) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				if (first.isLootShareWorld((short) 15815)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					if (second.isLootShareWorld((short) -2032)) {
						if (guard != -903995842) {
							throw new IllegalStateException();
						}

						return 0;
					} else {
						return 1;
					}
				} else {
					return second.isLootShareWorld((short) -7800) ? -1 : 0;
				}
			} else if (kind == 6) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				if (first.isSeasonalWorld(772245234)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return second.isSeasonalWorld(772245234) ? 0 : 1;
				} else if (second.isSeasonalWorld(772245234)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return -1;
				} else {
					return 0;
				}
			} else if (7 == kind) {
				if (guard != -903995842) {
					throw new IllegalStateException();
				}

				if (first.isSoonWorld(2091940845)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return second.isSoonWorld(1850530735) ? 0 : 1;
				} else if (second.isSoonWorld(1855569536)) {
					if (guard != -903995842) {
						throw new IllegalStateException();
					}

					return -1;
				} else {
					return 0;
				}
			} else {
				// The fallback for any kind not matched above compares the scaled ids.
				return 672790153 * first.id - 672790153 * second.id;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wx.ay(" + ')');
		}
	}

	/**
	 * Returns the override payload if one exists, else the source value. lengthOf, sizeAt and
	 * compareIndices follow the same lookup and differ only in the constant passed to
	 * getWithDefault.
	 */
	@Override
	public int indexOf(int key) {
		if (entries != null) {
			HashKey entry = (HashKey) entries.get(key);
			if (null != entry) {
				return (Integer) entry.payload;
			}
		}

		return (Integer) source.getWithDefault(key, 1029882224);
	}

	@Override
	public void insertAt(int key, Object value, int guard) {
		try {
			if (entries == null) {
				if (guard == -1967850753) {
					throw new IllegalStateException();
				}

				entries = new HashMap();
				entries.put(key, new HashKey(key, value));
			} else {
				HashKey entry = (HashKey) entries.get(key);
				if (entry == null) {
					entries.put(key, new HashKey(key, value));
				} else {
					entry.payload = value;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wx.ax(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			// Yields the HashKey wrappers, not their payloads, and yields nothing before the first
			// write.
			return entries == null ? Collections.emptyList().iterator() : entries.values().iterator();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wx.iterator(" + ')');
		}
	}

	/**
	 * Same result as iterator(), but exceptions are not passed through ErrorWrapper.
	 */
	public Iterator valueIterator() {
		return entries == null ? Collections.emptyList().iterator() : entries.values().iterator();
	}

	/**
	 * Adds the key or updates it in place, exactly as addItem and setItem do.
	 */
	@Override
	public void replaceItem(int key, Object value) {
		if (entries == null) {
			entries = new HashMap();
			entries.put(key, new HashKey(key, value));
		} else {
			HashKey entry = (HashKey) entries.get(key);
			if (entry == null) {
				entries.put(key, new HashKey(key, value));
			} else {
				entry.payload = value;
			}
		}

	}

	/**
	 * Adds the key or updates it in place, exactly as replaceItem does.
	 */
	@Override
	public void addItem(int key, Object value) {
		if (entries == null) {
			entries = new HashMap();
			entries.put(key, new HashKey(key, value));
		} else {
			HashKey entry = (HashKey) entries.get(key);
			if (entry == null) {
				entries.put(key, new HashKey(key, value));
			} else {
				entry.payload = value;
			}
		}

	}

	/**
	 * Adds the key or updates it in place, exactly as replaceItem does.
	 */
	@Override
	public void setItem(int key, Object value) {
		if (entries == null) {
			entries = new HashMap();
			entries.put(key, new HashKey(key, value));
		} else {
			HashKey entry = (HashKey) entries.get(key);
			if (entry == null) {
				entries.put(key, new HashKey(key, value));
			} else {
				entry.payload = value;
			}
		}

	}

	@Override
	public int lengthOf(int key) {
		if (entries != null) {
			HashKey entry = (HashKey) entries.get(key);
			if (null != entry) {
				return (Integer) entry.payload;
			}
		}

		return (Integer) source.getWithDefault(key, -1906922449);
	}

	@Override
	public int sizeAt(int key) {
		if (entries != null) {
			HashKey entry = (HashKey) entries.get(key);
			if (null != entry) {
				return (Integer) entry.payload;
			}
		}

		return (Integer) source.getWithDefault(key, -141635152);
	}

	@Override
	public int compareIndices(int key, int guard) {
		try {
			if (entries != null) {
				if (guard != 477991478) {
					throw new IllegalStateException();
				}

				HashKey entry = (HashKey) entries.get(key);
				if (null != entry) {
					if (guard != 477991478) {
						throw new IllegalStateException();
					}

					return (Integer) entry.payload;
				}
			}

			return (Integer) source.getWithDefault(key, -1157117969);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "wx.ac(" + ')');
		}
	}

	/**
	 * The override map is left null here and is created by the first write.
	 */
	public OverlayStore(ValueSource source) {
		this.source = source;
	}

}
