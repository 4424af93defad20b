/*
 * Base comparator that forwards comparisons to a chain of other comparators. Each ComparatorChain
 * holds one delegate, and appending walks down nested ComparatorChain delegates to fill the first
 * empty slot, so comparators attach in call order. The compare helpers return 0 while no delegate
 * is set, and otherwise return whatever the delegate returns. The remaining statics do separate
 * jobs: a reference check, a VarCache flag read and an inclusive range test against VarType
 * bounds.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorChain implements Comparator {

    public static final int SORT_NONE = 2;

    Comparator delegate;
    final static int DEFAULT_SIZE = 73;

    /**
     * When the delegate is set but is a plain Comparator rather than a chain, the new comparator
     * is attached nowhere. Example: with chain A set, appending B stores B inside A, and appending
     * C goes into B only if B is itself a chain.
     */
    final void appendComparator(Comparator comparator) {
        if (null == this.delegate) {
            this.delegate = comparator;
        } else if (this.delegate instanceof ComparatorChain) {
            ((ComparatorChain) this.delegate).appendComparatorDeep(comparator, -1490951377);
        }
    }

    /**
     * Returns true only when b is the very object a; equals is not consulted for a non-null a.
     */
    public static boolean identityEquals(ComparatorChain a, Object b) {
        if (a == null) {
            a.objectEquals(b);
        }
        return a == b;
    }

    /**
     * Recursive form of appendComparator that goes down one nested chain per call. A null slot is
     * filled only when key equals -1490951377, and the recursive call passes that same value down.
     */
    final void appendComparatorDeep(Comparator comparator, int key) {
		try {
			if (null == this.delegate) {
				if (key != -1490951377)
					return;
				this.delegate = comparator;
			} else if (this.delegate instanceof ComparatorChain) {
				if (key != -1490951377)
					throw new IllegalStateException();
				((ComparatorChain) this.delegate).appendComparatorDeep(comparator, -1490951377);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "ti.ab(" + ')');
		}
	}

    public boolean baseEquals(Object o) {
        return super.equals(o);
    }

    @Override
	public boolean equals(Object object) {
		try {
			// Object.equals, so two chains are equal only when they are the same instance.
			return super.equals(object);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "ti.equals(" + ')');
		}
	}

    public static boolean identityEqualsStatic(ComparatorChain a, Object b) {
        if (a == null) {
            a.objectEquals(b);
        }
        return a == b;
    }

    protected ComparatorChain() {
    }

    public boolean objectEquals(Object o) {
        return super.equals(o);
    }

    /**
     * With no delegate attached, every pair compares as equal.
     */
    protected final int compareDelegated(CacheEntry a, CacheEntry b, int dummy) {
		try {
			if (this.delegate == null) {
				if (dummy == 793093939)
					throw new IllegalStateException();
				return 0;
			}
			return this.delegate.compare(a, b);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "ti.av(" + ')');
		}
	}

    final void setComparatorChain(Comparator comparator) {
        if (null == this.delegate) {
            this.delegate = comparator;
        } else if (this.delegate instanceof ComparatorChain) {
            ((ComparatorChain) this.delegate).appendComparatorDeep(comparator, -1490951377);
        }
    }

    public static boolean isVisible(VarCache varCache) {
        return varCache.dirty;
    }

    /**
     * Same rule as compareDelegated without the guard argument; compareItems and compareValues
     * repeat it.
     */
    protected final int compareNodes(CacheEntry a, CacheEntry b) {
        if (this.delegate == null) {
            return 0;
        }
        return this.delegate.compare(a, b);
    }

    protected final int compareItems(CacheEntry a, CacheEntry b) {
        if (this.delegate == null) {
            return 0;
        }
        return this.delegate.compare(a, b);
    }

    /**
     * Static form of appendComparator, acting on the given chain.
     */
    public static void appendComparatorTo(ComparatorChain chain, Comparator comparator) {
        if (null == chain.delegate) {
            chain.delegate = comparator;
        } else if (chain.delegate instanceof ComparatorChain) {
            ((ComparatorChain) chain.delegate).appendComparatorDeep(comparator, -1490951377);
        }
    }

    protected final int compareValues(CacheEntry a, CacheEntry b) {
        if (this.delegate == null) {
            return 0;
        }
        return this.delegate.compare(a, b);
    }

    /**
     * True when value lies between VarType.MIN and VarType.MAX, each read through its multiplier.
     * Both bounds count as inside.
     */
    public static boolean inRange(int value, int dummy) {
		try {
			if (value >= 1210136731 * VarType.MIN.value) {
				if (dummy != -1439495704)
					throw new IllegalStateException();
				if (value <= 1210136731 * VarType.MAX.value) {
					if (dummy != -1439495704)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapError(runtimeException, "ti.ah(" + ')');
		}
	}
}
