package unnamed;

/**
 * A Pair of possibly dissimilar objects.
 *
 * This class is similar to an array of 2 REFERENCE (non-primitive) items except that it does not rely on Object arrays
 * or the like.
 */
public class Span {
    public final Object first;

    public final Object second;

    public Span(final Object a, final Object b) {
        first = a;
        second = b;
    }

    /**
     * Computes a hash code based on the two objects.
     *
     * @return An integer hash code based on the two objects.
     */
    @Override
    public int hashCode() {
        // The hash adds the first element's hash to 31 times the second's, and a null element adds
        // 0. For hashes 2 and 3 that gives 2 + 93 = 95, while the swapped pair gives 3 + 62 = 65,
        // so order counts. Overflow wraps silently in int arithmetic.
        try {
            int hash = 0;
            if (first != null) {
                hash += first.hashCode();
            }
            if (null != second) {
                hash += 31 * second.hashCode();
            }
            return hash;
        } catch (RuntimeException __e) {
            // A runtime failure from an element's own hashCode is passed to ErrorWrapper with this
            // method's label, and the result is thrown.
            throw ErrorWrapper.wrapError(__e, "vb.hashCode(" + ')');
        }
    }

    /**
     * Tests for equality between this Span and another Object.
     *
     * Two pairs are equal if and only all of reference-equality or value-equality Objects.
     *
     * @param oth - the other object, which may be null, a non-Span, or a Span.
     * @return True if and only if the other object is non-null and is a Span, and both the first and
     *   second items match each other.
     */
    public boolean isEqualTo(final Object oth) {
        // Elements are compared with their own equals. Equal elements have equal hashes, so pairs
        // that are equal here also agree in hashCode.
        if ((null != oth) && (oth instanceof Span)) {
            final Span p = (Span)oth;
            // A null element matches only a null element, and no call is made on null.
            if (null == first) {
                if (null != p.first) {
                    return false;
                }
            } else if (!first.equals(p.first)) {
                return false;
            }
            if (null == second) {
                if (null != p.second) {
                    return false;
                }
            } else if (!second.equals(p.second)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes a possibly-degenerate hash code based on the two objects.
     *
     * @return An integer hash code based on the two objects.
     */
    public int computeHash() {
        // Same formula as hashCode, but runtime failures from the elements propagate unwrapped.
        int hash = 0;
        if (first != null) {
            hash += first.hashCode();
        }
        if (null != second) {
            hash += 31 * second.hashCode();
        }
        return hash;
    }

    /**
     * Tests for equality between this Span and another Object.
     *
     * Two pairs are equal if and only all of reference-equality or value-equality Objects.
     *
     * @param oth The other object, which may be null, a non-Span, or a Span.
     * @return True if and only if the other object is non-null and is a Span, and both the first and
     *   second items match each other.
     */
    public boolean matchesPair(final Object oth) {
        if ((null != oth) && (oth instanceof Span)) {
            final Span p = (Span)oth;
            if (null == first) {
                if (null != p.first) {
                    return false;
                }
            } else if (!first.equals(p.first)) {
                return false;
            }
            if (null == second) {
                if (null != p.second) {
                    return false;
                }
            } else if (!second.equals(p.second)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String describe() {
        return first + ", " + second;
    }

    public boolean sameContents(final Object oth) {
        if ((null != oth) && (oth instanceof Span)) {
            final Span p = (Span)oth;
            if (null == first) {
                if (null != p.first) {
                    return false;
                }
            } else if (!first.equals(p.first)) {
                return false;
            }
            if (null == second) {
                if (null != p.second) {
                    return false;
                }
            } else if (!second.equals(p.second)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Tests for equality between this Span and another Object.
     *
     * Two pairs are equal if and only all of reference-equality or value-equality Objects.
     *
     * @param oth The other object, which may be null, a non-Span, or a Span.
     * @return True if and only if the other object is non-null and is a Span, and both the first and
     *   second items match each other.
     */
    public boolean equalsValue(final Object oth) {
        if ((null != oth) && (oth instanceof Span)) {
            final Span p = (Span)oth;
            if (null == first) {
                if (null != p.first) {
                    return false;
                }
            } else if (!first.equals(p.first)) {
                return false;
            }
            // Same result as isEqualTo, with the second comparison returned directly.
            if (null == second) {
                return null == p.second;
            } else {
                return second.equals(p.second);
            }
        }
        return false;
    }

    /**
     * Returns a String representation of this Span.
     *
     * @return A String representation of this Span.
     */
    @Override
    public String toString() {
        try {
            // String concatenation prints a null element as "null", so ("a", 1) gives "a, 1" and
            // (null, null) gives "null, null".
            return first + ", " + second;
        } catch (RuntimeException __e) {
            throw ErrorWrapper.wrapError(__e, "vb.toString(" + ')');
        }
    }

    public String format() {
        return first + ", " + second;
    }

    /**
     * Returns a String representation of this Span.
     *
     * @return A String representation of this Span.
     */
    public String asText() {
        return first + ", " + second;
    }

    /**
     * First element's hash plus 31 times the second's, as in hashCode.
     */
    public int hashFirstFirst() {
        int hash2 = 0;
        if (first != null) {
            hash2 += first.hashCode();
        }
        if (null != second) {
            hash2 += 31 * second.hashCode();
        }
        return hash2;
    }

    /**
     * Adds the first element's hash, then 31 times the second's, the same formula as hashCode.
     */
    public int hashSecondFirst() {
        int hash2 = 0;
        if (first != null) {
            hash2 += first.hashCode();
        }
        if (null != second) {
            hash2 += 31 * second.hashCode();
        }
        return hash2;
    }

    static final int LIMIT = 25;

    /**
     * Tests for equality between this Span and another Object.
     *
     * Two pairs are equal if and only all of reference-equality or value-equality Objects.
     *
     * @param oth The other object, which may be null, a non-Span, or a Span.
     * @return True if and only if the other object is non-null and is a Span, and both the first and
     *   second items match each other.
     */
    @Override
    public boolean equals(final Object oth) {
        try {
            // Element failures are wrapped below, so callers get the wrapped error rather than the
            // raw exception.
            if ((null != oth) && (oth instanceof Span)) {
                final Span p = (Span)oth;
                if (null == first) {
                    if (null != p.first) {
                        return false;
                    }
                } else if (!first.equals(p.first)) {
                    return false;
                }
                if (null == second) {
                    if (null != p.second) {
                        return false;
                    }
                } else if (!second.equals(p.second)) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (RuntimeException __e) {
            throw ErrorWrapper.wrapError(__e, "vb.equals(" + ')');
        }
    }
}
