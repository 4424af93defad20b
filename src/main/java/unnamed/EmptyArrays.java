/*
 * Static helpers for TypedArray, a container that holds its elements in an int, long or Object
 * backing array chosen by its kind field. The helpers compare, search, count, fill, reverse,
 * rotate, swap, insert, remove, copy and sort (optionally carrying a parallel key array along),
 * and they split or join strings. Each operation branches on arr.kind and then works directly on
 * the matching backing array, using TypedArray.sizeOf or arr.count as the live length rather than
 * the array's own length. Many operations first hand the array to MaskRange.dispatchUpdate,
 * Tags.applyAuth, BufferPool.runTask or AccentNormalizer.validateSlot before touching data.
 * Several methods appear as identical copies under different names, and a few helpers for
 * containers and key state sit near the end.
 */
package unnamed;

import java.util.Arrays;

/**
 * Holds only static members; the constructor throws, so the class is never instantiated and every
 * method is called through the class name.
 */
public class EmptyArrays {

    /**
     * Shared 5000-slot buffer passed to ObjectArraySorter.sortPairs as the companion array when an
     * INTEGER array is sorted without keys. Being static, the same buffer is handed to every such
     * call made through sortWith or sortWithAlt.
     */
    static final int[] scratchInts = new int[5000];
    static final int INITIAL_SIZE = 9;
    static final int STEP = 1;

    /**
     * Orders two arrays lexicographically: element by element over the common prefix, then by
     * length. It returns only -1, 0 or 1, and it accepts only two arrays of the same kind among
     * INTEGER, LONG and STRING.
     */
    public static int compareLists(TypedArray arr, TypedArray other) {
        // The reference check comes first, so the same array, or two nulls, compares equal before
        // either null test runs.
        if (other == arr) {
            return 0;
        }

        // A null array orders before any non-null one; the next test gives the mirror result when
        // only the other is null.
        if (arr == null) {
            return -1;
        }

        if (other == null) {
            return 1;
        }

        final int size = TypedArray.sizeOf(arr, -226974897);
        final int otherSize = TypedArray.sizeOf(other, -226974897);
        // min bounds the element scan so that neither backing array is read past its own live
        // length.
        final int min = Math.min(size, otherSize);

        // Both kinds must match exactly; an INTEGER array compared with a LONG array falls through
        // to the throw at the end of the chain rather than being widened.
        if (ArrayType.INTEGER == arr.kind && other.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int[] otherInts = other.getInts(-321694453);

            for (int i = 0; i < min; ++i) {
                if (ints[i] < otherInts[i]) {
                    return -1;
                }

                if (ints[i] > otherInts[i]) {
                    return 1;
                }
            }

        } else if (arr.kind == ArrayType.LONG && other.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1137980246);
            final long[] otherLongs = other.getLongs(-1424549905);

            for (int i = 0; i < min; ++i) {
                if (longs[i] < otherLongs[i]) {
                    return -1;
                }

                if (longs[i] > otherLongs[i]) {
                    return 1;
                }
            }
        } else if (arr.kind == ArrayType.STRING && ArrayType.STRING == other.kind) {
            final Object[] objects = arr.getObjects(1336470458);
            final Object[] otherObjects = other.getObjects(1336470458);

            for (int i = 0; i < min; ++i) {
                // The sign of String.compareTo is collapsed to -1 or 1, so the caller never sees
                // the raw character difference.
                final int cmp = ((String) objects[i]).compareTo((String) otherObjects[i]);

                if (cmp < 0) {
                    return -1;
                }

                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        // This is reached only when the common prefix is equal, so the shorter array orders first.
        // For example, [1,2] against [1,2,3] scans two equal pairs, then 2 < 3 gives -1.
        return size < otherSize ? -1 : (size == otherSize ? 0 : 1);
    }

    /**
     * Same algorithm and results as compareLists: identity, then nulls, then the common prefix by
     * kind, then length.
     */
    public static int compareListsAlt(TypedArray arr, TypedArray other) {
        if (other == arr) {
            return 0;
        }

        if (arr == null) {
            return -1;
        }

        if (other == null) {
            return 1;
        }

        final int size = TypedArray.sizeOf(arr, -226974897);
        final int otherSize = TypedArray.sizeOf(other, -226974897);
        final int min = Math.min(size, otherSize);

        if (ArrayType.INTEGER == arr.kind && other.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int[] otherInts = other.getInts(-321694453);

            for (int i = 0; i < min; ++i) {
                if (ints[i] < otherInts[i]) {
                    return -1;
                }

                if (ints[i] > otherInts[i]) {
                    return 1;
                }
            }

        } else if (arr.kind == ArrayType.LONG && other.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1543979028);
            final long[] otherLongs = other.getLongs(-1509088743);

            for (int i = 0; i < min; ++i) {
                if (longs[i] < otherLongs[i]) {
                    return -1;
                }

                if (longs[i] > otherLongs[i]) {
                    return 1;
                }
            }
        } else if (arr.kind == ArrayType.STRING && ArrayType.STRING == other.kind) {
            final Object[] objects = arr.getObjects(1336470458);
            final Object[] otherObjects = other.getObjects(1336470458);

            for (int i = 0; i < min; ++i) {
                final int cmp = ((String) objects[i]).compareTo((String) otherObjects[i]);

                if (cmp < 0) {
                    return -1;
                }

                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        return size < otherSize ? -1 : (size == otherSize ? 0 : 1);
    }

    /**
     * Reverses the live elements in place by handing the inclusive range 0..size-1 to a per-kind
     * helper.
     */
    public static void reverse(TypedArray arr) {
        MaskRange.dispatchUpdate(arr, 74365515);

        final int size = TypedArray.sizeOf(arr, -226974897);
        // An empty or single-element array is already its own reverse; returning here also keeps
        // an end index of -1 away from the helpers.
        if (size <= 1) {
            return;
        }

        if (arr.kind == ArrayType.INTEGER) {
            PrefTables.reverseInts(arr.getInts(-321694453), 0, size - 1, -1132521862);
        } else if (arr.kind == ArrayType.LONG) {
            TileTable.reverseLongs(arr.getLongs(-1804632351), 0, size - 1, (byte) 108);
        } else {
            // Any kind other than INTEGER or LONG is treated as object-backed, so STRING arrays
            // take this branch.
            TileEntry.reverseRange(arr.getObjects(1336470458), 0, size - 1, 292029473);
        }
    }

    /**
     * Inserts one element at index and moves later elements up by one slot. The order is to check
     * bounds, grow, shift and then write.
     */
    public static void insertAt(TypedArray arr, int index, Object value) {
        MaskRange.dispatchUpdate(arr, 265246701);

        // index may equal the current length read from arr.count, which appends. Anything below
        // zero or beyond that length throws.
        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        // Capacity for one more element is secured before the shift, because the shift writes one
        // slot past the current last element.
        arr.ensureCapacity(arr.count * 1338593105 + 1, (byte) 111);

        // The tail is moved only when inserting before the end. For example, with length 3 and
        // index 1, two elements are copied from slot 1 to slot 2, which frees slot 1.
        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1, 1338593105 * arr.count - index, (byte) 123);
        }

        // The value is written after the shift; writing it first would let the copy overwrite it.
        // arr.count is advanced only once the slot is filled.
        arr.putElement(index, value, (byte) -68);
        arr.count += 1747802545;
    }

    /**
     * Returns the first index in the half-open range [start, end) whose element equals value, or
     * -1 if none does.
     */
    public static int indexOfRange(TypedArray arr, Object value, int start, int end) {
        // A negative start is raised to 0 instead of rejected; a start at or past end simply makes
        // the loop run zero times.
        if (start < 0) {
            start = 0;
        }

        // A negative or oversized end means "to the live end". For example, end = -1 on a
        // 4-element array searches indices start..3.
        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            // Unboxing by cast requires value to be an Integer for INTEGER arrays; a Long or null
            // here throws ClassCastException or NullPointerException.
            final int intValue = (Integer) value;

            for (int i = start; i < end; ++i) {
                if (intValue == ints[i]) {
                    return i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1622301582);
            final long longValue = (Long) value;

            for (int i = start; i < end; ++i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < end; ++i) {
                // The identity test lets a null value match a null slot; otherwise the slot's
                // equals decides, and null slots never match a non-null value.
                if (value == objects[i] || objects[i] != null && objects[i].equals(value)) {
                    return i;
                }
            }
        }

        // -1 covers both a missing value and an empty or inverted range.
        return -1;
    }

    /**
     * Splits str on every occurrence of sep into a new STRING TypedArray, keeping empty pieces. It
     * makes two passes: the first counts the pieces and the second fills an array of exactly that
     * size.
     */
    public static TypedArray splitString(String str, String sep) {
        // An empty sep is rejected because indexOf with an empty pattern returns the search
        // position itself, so advancing by sepLength (0) would never end the counting loop.
        if (sep == null || sep.isEmpty()) {
            throw new RuntimeException();
        }

        final int sepLength = sep.length();

        int parts = 1;

        int found;
        // Each match adds one piece and the scan resumes just past the match, so matches never
        // overlap. For example, "a,,b" with "," matches at 1 and 2, which gives 3 pieces.
        for (int from = 0; (found = str.indexOf(sep, from)) != -1; from = found + sepLength) {
            parts++;
        }

        // The piece count computed above is passed for both sizing arguments, so the fill loop's
        // indices 0..parts-1 all land in the array.
        final TypedArray result = new TypedArray(ArrayType.STRING, null, parts, parts);
        int begin = 0;

        int search = 0;
        int partIndex = 0;

        // The second pass finds the same matches as the counting pass. Each piece runs from the
        // end of the previous match up to the start of the current one, so "a,,b" yields "a", ""
        // and then the tail.
        while ((found = str.indexOf(sep, search)) != -1) {
            result.getObjects(1336470458)[partIndex++] = str.substring(begin, found);
            search = found + sepLength;
            begin = search;
        }

        // The text after the last match is always stored, even when it is empty. "a," therefore
        // gives "a" and "", and an empty str gives a single "" piece.
        result.getObjects(1336470458)[partIndex] = str.substring(begin);

        return result;
    }

    /**
     * Same clamping and matching as indexOfRange: the first match in [start, end), or -1.
     */
    public static int indexOfFrom(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            for (int i = start; i < end; ++i) {
                if (intValue == ints[i]) {
                    return i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1650139252);
            final long longValue = (Long) value;

            for (int i = start; i < end; ++i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < end; ++i) {
                if (value == objects[i] || objects[i] != null && objects[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Same clamping and matching as indexOfRange: the first match in [start, end), or -1.
     */
    public static int indexOfWithin(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            for (int i = start; i < end; ++i) {
                if (intValue == ints[i]) {
                    return i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-842886260);
            final long longValue = (Long) value;

            for (int i = start; i < end; ++i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < end; ++i) {
                if (value == objects[i] || objects[i] != null && objects[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Returns the last index in [start, end) whose element equals value, by scanning backward from
     * end-1, or -1 if none matches.
     */
    public static int lastIndexOfRange(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            // Starting at end-1 and stopping at start keeps the scan inside the clamped half-open
            // range. A start of 0 and an end of 0 give no iterations.
            for (int i = end - 1; i >= start; --i) {
                if (ints[i] == intValue) {
                    return i;
                }
            }
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-1324163488);
            final long longValue = (Long) value;

            for (int i = end - 1; i >= start; --i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = end - 1; i >= start; --i) {
                if (objects[i] == value || objects[i] != null && objects[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Writes an arithmetic sequence into an INTEGER array: seed, seed+step, seed+2*step and so on,
     * starting at slot start.
     */
    public static void fillSequence(TypedArray arr, int seed, int step, int start, int count) {
        Tags.applyAuth(arr, ArrayType.INTEGER, (byte) 64);

        if (start < 0) {
            start = 0;
        }

        // start + count can overflow int, so a negative end is caught below together with a
        // negative count.
        int end = start + count;

        // Any out-of-range request fills through to the live end. For example, with size 5, start
        // 3 and count 10, end becomes 5.
        if (count < 0 || end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        final int[] ints = arr.getInts(-321694453);
        int value = seed;

        // With seed 5, step 2, start 1 and count 3, slots 1, 2 and 3 receive 5, 7 and 9. value
        // wraps silently on int overflow.
        for (int i = start; i < end; ++i) {
            ints[i] = value;
            value += step;
        }
    }

    /**
     * Counts the elements in [start, end) equal to value, with the same clamping, unboxing and
     * null-matching rules as indexOfRange.
     */
    public static int countOccurrences(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        // The count starts at zero, so an empty or inverted range returns 0.
        int total = 0;

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            for (int i = start; i < end; ++i) {
                if (ints[i] == intValue) {
                    ++total;
                }
            }
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-1890117979);
            final long longValue = (Long) value;

            for (int i = start; i < end; ++i) {
                if (longs[i] == longValue) {
                    ++total;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < end; ++i) {
                if (value == objects[i] || objects[i] != null && objects[i].equals(value)) {
                    ++total;
                }
            }
        }

        return total;
    }

    /**
     * Returns the index of the smallest live element, or -1 for an empty array or a kind other
     * than INTEGER, LONG or STRING.
     */
    public static int indexOfMin(TypedArray arr) {
        BufferPool.runTask(arr, -2124395297);

        int start = 0;
        final int size = TypedArray.sizeOf(arr, -226974897);
        int best = -1;

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);

            for (int i = start; i < size; ++i) {
                // The strict comparison keeps the earliest index on ties. For example, [3,1,1]
                // gives 1, not 2.
                if (-1 == best || ints[i] < ints[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1948899428);

            for (int i = start; i < size; ++i) {
                if (best == -1 || longs[i] < longs[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.STRING) {
            String bestStr = null;
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < size; ++i) {
                final String str = (String) objects[i];

                // The first element is always taken, even when null. A later non-null string
                // replaces a null best, and later nulls are skipped. For example, ["b", null, "a"]
                // gives 2, and [null, "c"] gives 1.
                if (-1 == best || str != null && (bestStr == null || str.compareTo(bestStr) < 0)) {
                    best = i;
                    bestStr = str;
                }
            }
        }

        return best;
    }

    /**
     * Identical to indexOfMin: the earliest smallest element, with the same null rules for
     * strings.
     */
    public static int indexOfMinValue(TypedArray arr) {
        BufferPool.runTask(arr, 2029565314);

        int start = 0;
        final int size = TypedArray.sizeOf(arr, -226974897);
        int best = -1;

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);

            for (int i = start; i < size; ++i) {
                if (-1 == best || ints[i] < ints[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-814262671);

            for (int i = start; i < size; ++i) {
                if (best == -1 || longs[i] < longs[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.STRING) {
            String bestStr = null;
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < size; ++i) {
                final String str = (String) objects[i];

                if (-1 == best || str != null && (bestStr == null || str.compareTo(bestStr) < 0)) {
                    best = i;
                    bestStr = str;
                }
            }
        }

        return best;
    }

    /**
     * Identical to indexOfMin: the earliest smallest element, with the same null rules for
     * strings.
     */
    public static int indexOfMinItem(TypedArray arr) {
        BufferPool.runTask(arr, 1535831451);

        int start = 0;
        final int size = TypedArray.sizeOf(arr, -226974897);
        int best = -1;

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);

            for (int i = start; i < size; ++i) {
                if (-1 == best || ints[i] < ints[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-908608644);

            for (int i = start; i < size; ++i) {
                if (best == -1 || longs[i] < longs[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.STRING) {
            String bestStr = null;
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < size; ++i) {
                final String str = (String) objects[i];

                if (-1 == best || str != null && (bestStr == null || str.compareTo(bestStr) < 0)) {
                    best = i;
                    bestStr = str;
                }
            }
        }

        return best;
    }

    /**
     * Rejects a null array, a kind mismatch when a type is given, and a write request on an array
     * whose writable flag is false. The tests run in that order, so null is reported before kind.
     */
    static void checkKind(TypedArray arr, ArrayType type, boolean writable) {
        if (null == arr) {
            throw new RuntimeException();
        } else if (type != null && arr.kind != type) {
            throw new RuntimeException();
        } else if (writable && !arr.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Sets every slot in [start, start+count) to value, clamping the range to the live end.
     */
    public static void fillRange(TypedArray arr, Object value, int start, int count) {
        MaskRange.dispatchUpdate(arr, 677122292);

        if (start < 0) {
            start = 0;
        }

        final int end = count + start;

        // An out-of-range count is replaced so the fill runs to the live end. For example, with
        // size 5, start 2 and count -1, count becomes 3. If start exceeds size, count turns
        // negative and Arrays.fill throws because its from index passes its to index.
        if (count < 0 || end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            count = TypedArray.sizeOf(arr, -226974897) - start;
        }

        if (ArrayType.INTEGER == arr.kind) {
            // value must be an Integer for INTEGER arrays and a Long for LONG arrays; the casts
            // throw otherwise. The object branch stores value as given, including null.
            Arrays.fill(arr.getInts(-321694453), start, start + count, ((Integer) value).intValue());
        } else if (arr.kind == ArrayType.LONG) {
            Arrays.fill(arr.getLongs(-892644617), start, start + count, ((Long) value).longValue());
        } else {
            Arrays.fill(arr.getObjects(1336470458), start, start + count, value);
        }
    }

    /**
     * Same as fillRange: the same clamping, the same casts and the same fill.
     */
    public static void fillRangeAlt(TypedArray arr, Object value, int start, int count) {
        MaskRange.dispatchUpdate(arr, 338997085);

        if (start < 0) {
            start = 0;
        }

        final int end = count + start;

        if (count < 0 || end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            count = TypedArray.sizeOf(arr, -226974897) - start;
        }

        if (ArrayType.INTEGER == arr.kind) {
            Arrays.fill(arr.getInts(-321694453), start, start + count, ((Integer) value).intValue());
        } else if (arr.kind == ArrayType.LONG) {
            Arrays.fill(arr.getLongs(-722945825), start, start + count, ((Long) value).longValue());
        } else {
            Arrays.fill(arr.getObjects(1336470458), start, start + count, value);
        }
    }

    /**
     * Same sequence as fillSequence, but an out-of-range request is clamped by recomputing count
     * as size - start, and the loop bound is start + count.
     */
    public static void fillSequenceAlt(TypedArray arr, int seed, int step, int start, int count) {
        Tags.applyAuth(arr, ArrayType.INTEGER, (byte) 64);

        if (start < 0) {
            start = 0;
        }

        final int end = start + count;

        if (count < 0 || (end < 0 || end > TypedArray.sizeOf(arr, -226974897))) {
            count = TypedArray.sizeOf(arr, -226974897) - start;
        }

        final int[] ints = arr.getInts(-321694453);
        int value = seed;

        for (int i = start; i < start + count; ++i) {
            ints[i] = value;
            value += step;
        }
    }

    /**
     * Identical to fillSequenceAlt: it fills seed, seed+step and so on from start, clamping count
     * to the live end.
     */
    public static void fillSequenceB(TypedArray arr, int seed, int step, int start, int count) {
        Tags.applyAuth(arr, ArrayType.INTEGER, (byte) 64);

        if (start < 0) {
            start = 0;
        }

        final int end = start + count;

        if (count < 0 || end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            count = TypedArray.sizeOf(arr, -226974897) - start;
        }

        final int[] ints = arr.getInts(-321694453);
        int value = seed;

        for (int i = start; i < start + count; ++i) {
            ints[i] = value;
            value += step;
        }
    }

    /**
     * Identical to insertAt: check bounds, ensure capacity for one more, shift the tail right,
     * write, then advance arr.count.
     */
    public static void insertAtAlt(TypedArray arr, int index, Object value) {
        MaskRange.dispatchUpdate(arr, -1032096370);

        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        arr.ensureCapacity(arr.count * 1338593105 + 1, (byte) 114);

        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1, 1338593105 * arr.count - index, (byte) 51);
        }

        arr.putElement(index, value, (byte) -53);
        arr.count += 1747802545;
    }

    /**
     * Identical to lastIndexOfRange: a backward scan over the clamped [start, end).
     */
    public static int lastIndexOfWithin(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            for (int i = end - 1; i >= start; --i) {
                if (ints[i] == intValue) {
                    return i;
                }
            }
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-1307679007);
            final long longValue = (Long) value;

            for (int i = end - 1; i >= start; --i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = end - 1; i >= start; --i) {
                if (objects[i] == value || objects[i] != null && objects[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Validation with no required kind: it passes null where joinStrings passes STRING.
     */
    static void validateList(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, null, false, -1433610698);
    }

    /**
     * Rotates the live elements right by shift positions in place. A negative shift rotates left.
     */
    public static void rotate(TypedArray arr, int shift) {
        MaskRange.dispatchUpdate(arr, -1750560988);

        final int size = TypedArray.sizeOf(arr, -226974897);

        if (size <= 1) {
            return;
        }

        // Java's % keeps the sign of the dividend, so -7 % 5 is -2; the next step makes that
        // positive.
        shift %= size;

        if (shift == 0) {
            return;
        }

        // A negative remainder becomes the equivalent right shift. For example, -1 with size 5
        // becomes 4, which rotates left by one.
        if (shift < 0) {
            shift += size;
        }

        // rotation by three reversals: whole range, then each part
        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);

            // For [1,2,3,4,5] with shift 2, reversing the whole array gives [5,4,3,2,1], reversing
            // 0..1 gives [4,5,3,2,1], and reversing 2..4 gives [4,5,1,2,3].
            PrefTables.reverseInts(ints, 0, size - 1, 669421211);
            PrefTables.reverseInts(ints, 0, shift - 1, -122676513);
            PrefTables.reverseInts(ints, shift, size - 1, 1734318147);
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-667527356);

            TileTable.reverseLongs(longs, 0, size - 1, (byte) 121);
            TileTable.reverseLongs(longs, 0, shift - 1, (byte) 33);
            TileTable.reverseLongs(longs, shift, size - 1, (byte) 10);
        } else {
            final Object[] objects = arr.getObjects(1336470458);

            TileEntry.reverseRange(objects, 0, size - 1, 292029473);
            TileEntry.reverseRange(objects, 0, shift - 1, 292029473);
            TileEntry.reverseRange(objects, shift, size - 1, 292029473);
        }
    }

    /**
     * Exchanges the elements at a and b after checking both against the live size.
     */
    public static void swapAt(TypedArray arr, int a, int b) {
        MaskRange.dispatchUpdate(arr, -1291457208);

        // Both indices are checked against the live size, not the backing array's length, so slots
        // past the live end cannot be swapped in.
        if (a < 0 || b < 0 || a >= TypedArray.sizeOf(arr, -226974897) || b >= TypedArray.sizeOf(arr, -226974897)) {
            throw new RuntimeException();
        }

        // Equal indices return early, after the bounds check, so an out-of-range a == b still
        // throws.
        if (a == b) {
            return;
        }

        if (ArrayType.INTEGER == arr.kind) {
            final int[] ints = arr.getInts(-321694453);
            final int tmpInt = ints[a];
            ints[a] = ints[b];
            ints[b] = tmpInt;
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-2092390822);
            final long tmpLong = longs[a];
            longs[a] = longs[b];
            longs[b] = tmpLong;
        } else {
            final Object[] objects = arr.getObjects(1336470458);
            final Object tmp = objects[a];
            objects[a] = objects[b];
            objects[b] = tmp;
        }
    }

    public static void fillSequenceC(TypedArray arr, int seed, int step, int start, int count) {
        Tags.applyAuth(arr, ArrayType.INTEGER, (byte) 64);

        if (start < 0) {
            start = 0;
        }

        final int end = start + count;

        if (count < 0 || end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            count = TypedArray.sizeOf(arr, -226974897) - start;
        }

        final int[] ints = arr.getInts(-321694453);
        int value = seed;

        for (int i = start; i < start + count; ++i) {
            ints[i] = value;
            value += step;
        }
    }

    /**
     * Reverses longs[from..to] inclusive by swapping the outer pair and moving inward. A range
     * with from >= to is left unchanged.
     */
    static void reverseLongs(long[] longs, int from, int to) {
        while (from < to) {
            final long tmp = longs[from];
            longs[from] = longs[to];
            longs[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Identical to swapAt: bounds-checked against the live size, with an early return for equal
     * indices.
     */
    public static void swapAtAlt(TypedArray arr, int a, int b) {
        MaskRange.dispatchUpdate(arr, 676865448);

        if (a < 0 || b < 0 || a >= TypedArray.sizeOf(arr, -226974897) || b >= TypedArray.sizeOf(arr, -226974897)) {
            throw new RuntimeException();
        }

        if (a == b) {
            return;
        }

        if (ArrayType.INTEGER == arr.kind) {
            final int[] ints = arr.getInts(-321694453);
            final int tmpInt = ints[a];
            ints[a] = ints[b];
            ints[b] = tmpInt;
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-1445558998);
            final long tmpLong = longs[a];
            longs[a] = longs[b];
            longs[b] = tmpLong;
        } else {
            final Object[] objects = arr.getObjects(1336470458);
            final Object tmp = objects[a];
            objects[a] = objects[b];
            objects[b] = tmp;
        }
    }

    /**
     * Joins the live strings of a STRING array with sep between neighbours. The method sizes one
     * char buffer exactly and copies each part once.
     */
    public static String joinStrings(TypedArray arr, String sep) {
        AccentNormalizer.validateSlot(arr, ArrayType.STRING, false, -1433610698);

        final int size = TypedArray.sizeOf(arr, -226974897);
        // The cast requires the backing array to be a String[] at runtime; an Object[] that only
        // holds strings would throw ClassCastException.
        final String[] parts = (String[]) arr.getObjects(1336470458);

        if (0 == size) {
            return "";
        }

        // A single element is returned as the stored string itself, without copying, and sep is
        // never read. A null sep therefore only matters from two elements upward.
        if (size == 1) {
            return parts[0];
        }

        final int sepLength = sep.length();

        // The total length is the separators plus all parts. For ["ab","c"] with "-", that is 1*1
        // + 2 + 1 = 4, giving "ab-c". A null part throws here.
        int total = (size - 1) * sepLength;

        for (int i = 0; i < size; ++i) {
            total += parts[i].length();
        }

        final char[] chars = new char[total];

        int pos = 0;

        for (int i = 0; i < size; ++i) {
            // The separator is written before every part except the first, so it never leads or
            // trails.
            if (i > 0) {
                sep.getChars(0, sepLength, chars, pos);
                pos += sepLength;
            }

            parts[i].getChars(0, parts[i].length(), chars, pos);
            pos += parts[i].length();
        }

        return new String(chars);
    }

    /**
     * Copies count elements from arr[from..] into other[to..]. other must have arr's kind, and
     * both ranges must lie within their live sizes.
     */
    public static void copyRange(TypedArray arr, TypedArray other, int from, int to, int count) {
        BufferPool.runTask(arr, -2105613746);
        Tags.applyAuth(other, arr.kind, (byte) 64);

        final int size = TypedArray.sizeOf(arr, -226974897);
        final int otherSize = TypedArray.sizeOf(other, -226974897);

        // A count of -1 means "everything from from to arr's live end".
        if (-1 == count) {
            count = TypedArray.sizeOf(arr, -226974897) - from;
        }

        // Nothing to copy, or a copy onto itself at the same offset, returns before the bounds
        // check, so such calls never throw.
        if (0 == count || other == arr && to == from) {
            return;
        }

        // Both the source and destination ranges must fit inside the live sizes. Copying past
        // other's live end is rejected rather than growing it.
        if (from < 0 || from + count > size || to < 0 || to + count > otherSize) {
            throw new RuntimeException();
        }

        CurveKind.copyArray(arr, from, other, to, count, (byte) 34);
    }

    // sorts arr; when keys is given, its elements are moved along with arr's
    public static void sortWith(TypedArray arr, TypedArray keys) {
        // A null or tiny arr returns before any update call, so keys is not validated in that
        // case.
        if (arr == null || TypedArray.sizeOf(arr, -226974897) <= 1) {
            return;
        }

        MaskRange.dispatchUpdate(arr, 205449349);

        if (keys != null) {
            MaskRange.dispatchUpdate(keys, -2066649216);
        }

        final int size = TypedArray.sizeOf(arr, -226974897);

        // keys may be longer than arr but not shorter, because every sort branch reads keys at
        // indices 0..size-1.
        if (keys != null && TypedArray.sizeOf(keys, -226974897) < size) {
            throw new RuntimeException();
        }

        if (arr.kind == ArrayType.INTEGER) {
            if (null == keys) {
                // With no keys, the shared scratchInts buffer stands in as the companion array, so
                // the call uses the same pairwise sort as the INTEGER-keys case.
                ObjectArraySorter.sortPairs(arr.getInts(-321694453), scratchInts, 0, size - 1, 1560903346);
            } else if (ArrayType.INTEGER == keys.kind) {
                ObjectArraySorter.sortPairs(arr.getInts(-321694453), keys.getInts(-321694453), 0, size - 1, 2011707010);
            } else if (keys.kind == ArrayType.LONG) {
                PrimitiveSorter.sortByKeys(arr.getInts(-321694453), keys.getLongs(-2124278738), 0, size - 1, 1856751291);
            } else {
                ByteArraySorter.sortByKeys(arr.getInts(-321694453), keys.getObjects(1336470458), 0, size - 1, -1423305125);
            }
        } else if (arr.kind == ArrayType.LONG) {
            if (null == keys) {
                // Unkeyed LONG and STRING arrays use Arrays.sort on the half-open range [0, size),
                // while the helpers take the inclusive end size-1.
                Arrays.sort(arr.getLongs(-2079553433), 0, size);
            } else if (ArrayType.INTEGER == keys.kind) {
                IntArraySorter.quickSortPairs(arr.getLongs(-1827062672), keys.getInts(-321694453), 0, size - 1, 2085722116);
            } else if (keys.kind == ArrayType.LONG) {
                ScriptCommandBase.sortPairs(arr.getLongs(-1198532937), keys.getLongs(-600376683), 0, size - 1, -340294771);
            } else {
                CharArraySorter.sortPairs(arr.getLongs(-1864744412), keys.getObjects(1336470458), 0, size - 1, (byte) -37);
            }
        } else {
            // Only STRING is accepted for object-backed arrays; any other kind throws before
            // sorting.
            if (ArrayType.STRING != arr.kind) {
                throw new RuntimeException();
            }

            if (keys == null) {
                // Arrays.sort on objects uses natural ordering, so a null element in the live
                // range throws NullPointerException.
                Arrays.sort(arr.getObjects(1336470458), 0, size);
            } else if (ArrayType.INTEGER == keys.kind) {
                LoginState.sortPairs((String[]) arr.getObjects(1336470458), keys.getInts(-321694453), 0, size - 1, (byte) 18);
            } else if (keys.kind == ArrayType.LONG) {
                StringArraySorterB.quickSortByKey((String[]) arr.getObjects(1336470458), keys.getLongs(-593807482), 0, size - 1, -1405342851);
            } else {
                StringArraySorterC.sortPairs((String[]) arr.getObjects(1336470458), keys.getObjects(1336470458), 0, size - 1, -807946932);
            }
        }
    }

    /**
     * Same branching as sortWith: the same size and key-length checks and the same helper chosen
     * for each pair of kinds.
     */
    public static void sortWithAlt(TypedArray arr, TypedArray keys) {
        if (arr == null || TypedArray.sizeOf(arr, -226974897) <= 1) {
            return;
        }

        MaskRange.dispatchUpdate(arr, 778091195);

        if (keys != null) {
            MaskRange.dispatchUpdate(keys, 289537828);
        }

        final int size = TypedArray.sizeOf(arr, -226974897);

        if (keys != null && TypedArray.sizeOf(keys, -226974897) < size) {
            throw new RuntimeException();
        }

        if (arr.kind == ArrayType.INTEGER) {
            if (null == keys) {
                ObjectArraySorter.sortPairs(arr.getInts(-321694453), scratchInts, 0, size - 1, 1988481362);
            } else if (ArrayType.INTEGER == keys.kind) {
                ObjectArraySorter.sortPairs(arr.getInts(-321694453), keys.getInts(-321694453), 0, size - 1, 1818144624);
            } else if (keys.kind == ArrayType.LONG) {
                PrimitiveSorter.sortByKeys(arr.getInts(-321694453), keys.getLongs(-1080546386), 0, size - 1, 1732885446);
            } else {
                ByteArraySorter.sortByKeys(arr.getInts(-321694453), keys.getObjects(1336470458), 0, size - 1, -187769244);
            }
        } else if (arr.kind == ArrayType.LONG) {
            if (null == keys) {
                Arrays.sort(arr.getLongs(-1403796440), 0, size);
            } else if (ArrayType.INTEGER == keys.kind) {
                IntArraySorter.quickSortPairs(arr.getLongs(-1253708257), keys.getInts(-321694453), 0, size - 1, 2078653955);
            } else if (keys.kind == ArrayType.LONG) {
                ScriptCommandBase.sortPairs(arr.getLongs(-985069348), keys.getLongs(-695018588), 0, size - 1, 1899736785);
            } else {
                CharArraySorter.sortPairs(arr.getLongs(-1146490440), keys.getObjects(1336470458), 0, size - 1, (byte) -18);
            }
        } else {
            if (ArrayType.STRING != arr.kind) {
                throw new RuntimeException();
            }

            if (keys == null) {
                Arrays.sort(arr.getObjects(1336470458), 0, size);
            } else if (ArrayType.INTEGER == keys.kind) {
                LoginState.sortPairs((String[]) arr.getObjects(1336470458), keys.getInts(-321694453), 0, size - 1, (byte) -108);
            } else if (keys.kind == ArrayType.LONG) {
                StringArraySorterB.quickSortByKey((String[]) arr.getObjects(1336470458), keys.getLongs(-1647250061), 0, size - 1, -1196185193);
            } else {
                StringArraySorterC.sortPairs((String[]) arr.getObjects(1336470458), keys.getObjects(1336470458), 0, size - 1, -807946932);
            }
        }
    }

    /**
     * A null array or one with at most one element returns without the update call. Otherwise, the
     * live size and the caller's start and end go to the per-kind Arrays2 helper.
     */
    public static void reverseRange(TypedArray arr, int start, int end) {
        if (null == arr || TypedArray.sizeOf(arr, -226974897) <= 1) {
            return;
        }

        MaskRange.dispatchUpdate(arr, 1103558541);

        if (arr.kind == ArrayType.INTEGER) {
            Arrays2.reverseIntRange(arr.getInts(-321694453), TypedArray.sizeOf(arr, -226974897), start, end);
        } else if (ArrayType.LONG == arr.kind) {
            Arrays2.reverseLongRange(arr.getLongs(-1366301096), TypedArray.sizeOf(arr, -226974897), start, end);
        } else {
            Arrays2.reverseObjectRange(arr.getObjects(1336470458), TypedArray.sizeOf(arr, -226974897), start, end);
        }
    }

    /**
     * Same clamping and matching as indexOfRange: the first match in [start, end), or -1.
     */
    public static int indexOfIn(TypedArray arr, Object value, int start, int end) {
        if (start < 0) {
            start = 0;
        }

        if (end < 0 || end > TypedArray.sizeOf(arr, -226974897)) {
            end = TypedArray.sizeOf(arr, -226974897);
        }

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int intValue = (Integer) value;

            for (int i = start; i < end; ++i) {
                if (intValue == ints[i]) {
                    return i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-750476838);
            final long longValue = (Long) value;

            for (int i = start; i < end; ++i) {
                if (longValue == longs[i]) {
                    return i;
                }
            }
        } else {
            final Object[] navigator = arr.getObjects(1336470458);

            for (int i = start; i < end; ++i) {
                if (value == navigator[i] || navigator[i] != null && navigator[i].equals(value)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Adds the live ints into a long, so the total does not wrap at int range. For example, two
     * Integer.MAX_VALUE elements sum to 4294967294.
     */
    public static long sumLongs(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, ArrayType.INTEGER, false, -1433610698);

        final int[] ints = arr.getInts(-321694453);
        final int size = TypedArray.sizeOf(arr, -226974897);

        long sum = 0L;

        for (int i = 0; i < size; ++i) {
            sum += ints[i];
        }

        return sum;
    }

    /**
     * Identical to sumLongs: a long-accumulated total of an INTEGER array's live elements.
     */
    public static long sumLongsAlt(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, ArrayType.INTEGER, false, -1433610698);

        final int[] ints = arr.getInts(-321694453);
        final int size = TypedArray.sizeOf(arr, -226974897);

        long sum = 0L;

        for (int i = 0; i < size; ++i) {
            sum += ints[i];
        }

        return sum;
    }

    // finds the slot whose running total of sizes covers index
    public static int slotForIndex(TypedArray arr, int index) {
        // For example, with slot sizes [3,2,4] and index 4, slot 0 fails because 4 >= 3 and index
        // drops to 1, then slot 1 matches because 1 < 2, so the result is 1.
        AccentNormalizer.validateSlot(arr, ArrayType.INTEGER, false, -1433610698);

        // A negative index skips the scan and returns -1.
        if (index >= 0) {
            final int[] sizes = arr.getInts(-321694453);
            final int size = TypedArray.sizeOf(arr, -226974897);

            for (int slot = 0; slot < size; ++slot) {
                if (index < sizes[slot]) {
                    return slot;
                }

                // Subtracting each slot's size makes index relative to the next slot. Zero-size
                // slots are passed over, and an index at or beyond the grand total returns -1.
                index -= sizes[slot];
            }
        }

        return -1;
    }

    /**
     * Identical to splitString: one counting pass, then a fill that keeps empty pieces.
     */
    public static TypedArray splitStringAlt(String str, String sep) {
        if (sep == null || sep.isEmpty()) {
            throw new RuntimeException();
        }

        final int sepLength = sep.length();

        int parts = 1;

        int found;
        for (int from = 0; (found = str.indexOf(sep, from)) != -1; from = found + sepLength) {
            parts++;
        }

        final TypedArray result = new TypedArray(ArrayType.STRING, null, parts, parts);
        int begin = 0;

        int search = 0;
        int partIndex = 0;

        while ((found = str.indexOf(sep, search)) != -1) {
            result.getObjects(1336470458)[partIndex++] = str.substring(begin, found);
            search = found + sepLength;
            begin = search;
        }

        result.getObjects(1336470458)[partIndex] = str.substring(begin);

        return result;
    }

    /**
     * Identical to swapAt: bounds-checked against the live size, with an early return for equal
     * indices.
     */
    public static void swapAtB(TypedArray arr, int a, int b) {
        MaskRange.dispatchUpdate(arr, 176611086);

        if (a < 0 || b < 0 || a >= TypedArray.sizeOf(arr, -226974897) || b >= TypedArray.sizeOf(arr, -226974897)) {
            throw new RuntimeException();
        }

        if (a == b) {
            return;
        }

        if (ArrayType.INTEGER == arr.kind) {
            final int[] ints = arr.getInts(-321694453);
            final int tmpInt = ints[a];
            ints[a] = ints[b];
            ints[b] = tmpInt;
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-2137854552);
            final long tmpLong = longs[a];
            longs[a] = longs[b];
            longs[b] = tmpLong;
        } else {
            final Object[] objects = arr.getObjects(1336470458);
            final Object tmp = objects[a];
            objects[a] = objects[b];
            objects[b] = tmp;
        }
    }

    /**
     * Identical to checkKind: null, then kind, then writability, each failing with
     * RuntimeException.
     */
    static void checkKindAlt(TypedArray arr, ArrayType type, boolean writable) {
        if (null == arr) {
            throw new RuntimeException();
        } else if (type != null && arr.kind != type) {
            throw new RuntimeException();
        } else if (writable && !arr.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Identical to splitString: one counting pass, then a fill that keeps empty pieces.
     */
    public static TypedArray splitStringB(String str, String sep) {
        if (sep == null || sep.isEmpty()) {
            throw new RuntimeException();
        }

        final int sepLength = sep.length();

        int parts = 1;

        int found;
        for (int from = 0; (found = str.indexOf(sep, from)) != -1; from = found + sepLength) {
            parts++;
        }

        final TypedArray result = new TypedArray(ArrayType.STRING, null, parts, parts);
        int begin = 0;

        int search = 0;
        int partIndex = 0;

        while ((found = str.indexOf(sep, search)) != -1) {
            result.getObjects(1336470458)[partIndex++] = str.substring(begin, found);
            search = found + sepLength;
            begin = search;
        }

        result.getObjects(1336470458)[partIndex] = str.substring(begin);

        return result;
    }

    /**
     * Identical to joinStrings: exact-length buffer, separator only between parts.
     */
    public static String joinStringsAlt(TypedArray arr, String sep) {
        AccentNormalizer.validateSlot(arr, ArrayType.STRING, false, -1433610698);

        final int size = TypedArray.sizeOf(arr, -226974897);
        final String[] parts = (String[]) arr.getObjects(1336470458);

        if (0 == size) {
            return "";
        }

        if (size == 1) {
            return parts[0];
        }

        final int sepLength = sep.length();

        int total = (size - 1) * sepLength;

        for (int i = 0; i < size; ++i) {
            total += parts[i].length();
        }

        final char[] chars = new char[total];

        int pos = 0;

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sep.getChars(0, sepLength, chars, pos);
                pos += sepLength;
            }

            parts[i].getChars(0, parts[i].length(), chars, pos);
            pos += parts[i].length();
        }

        return new String(chars);
    }

    /**
     * Identical to joinStrings: exact-length buffer, separator only between parts.
     */
    public static String joinStringsB(TypedArray arr, String sep) {
        AccentNormalizer.validateSlot(arr, ArrayType.STRING, false, -1433610698);

        final int size = TypedArray.sizeOf(arr, -226974897);
        final String[] parts = (String[]) arr.getObjects(1336470458);

        if (0 == size) {
            return "";
        }

        if (size == 1) {
            return parts[0];
        }

        final int sepLength = sep.length();

        int total = (size - 1) * sepLength;

        for (int i = 0; i < size; ++i) {
            total += parts[i].length();
        }

        final char[] chars = new char[total];

        int pos = 0;

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sep.getChars(0, sepLength, chars, pos);
                pos += sepLength;
            }

            parts[i].getChars(0, parts[i].length(), chars, pos);
            pos += parts[i].length();
        }

        return new String(chars);
    }

    /**
     * Removes and returns the element at index, moves later elements down by one, and shrinks the
     * live size.
     */
    public static Object removeAt(TypedArray arr, int index) {
        MaskRange.dispatchUpdate(arr, -1262632199);

        // Unlike insertAt, index must be strictly below the current length, since an element must
        // exist to be removed.
        if (index < 0 || index >= 1338593105 * arr.count) {
            throw new RuntimeException();
        }

        // The element is read before the shift, because the shift overwrites that slot.
        final Object removed = arr.getAt(index, 169806498);

        // Removing the last element needs no copy. For example, with length 4 and index 1, two
        // elements move from slots 2..3 down to 1..2.
        if (index < 1338593105 * arr.count - 1) {
            CurveKind.copyArray(arr, 1 + index, arr, index, 1338593105 * arr.count - (1 + index), (byte) 4);
        }

        // The size is lowered through setSize rather than by changing arr.count here.
        arr.setSize(arr.count * 1338593105 - 1, (byte) 8);
        return removed;
    }

    /**
     * Identical to insertAt: check bounds, ensure capacity for one more, shift the tail right,
     * write, then advance arr.count.
     */
    public static void insertAtB(TypedArray arr, int index, Object value) {
        MaskRange.dispatchUpdate(arr, 1226525039);

        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        arr.ensureCapacity(arr.count * 1338593105 + 1, (byte) 109);

        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1, 1338593105 * arr.count - index, (byte) 65);
        }

        arr.putElement(index, value, (byte) 12);
        arr.count += 1747802545;
    }

    /**
     * Identical to joinStrings: exact-length buffer, separator only between parts.
     */
    public static String joinStringsC(TypedArray arr, String sep) {
        AccentNormalizer.validateSlot(arr, ArrayType.STRING, false, -1433610698);

        final int size = TypedArray.sizeOf(arr, -226974897);
        final String[] parts = (String[]) arr.getObjects(1336470458);

        if (0 == size) {
            return "";
        }

        if (size == 1) {
            return parts[0];
        }

        final int sepLength = sep.length();

        int total = (size - 1) * sepLength;

        for (int i = 0; i < size; ++i) {
            total += parts[i].length();
        }

        final char[] chars = new char[total];

        int pos = 0;

        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sep.getChars(0, sepLength, chars, pos);
                pos += sepLength;
            }

            parts[i].getChars(0, parts[i].length(), chars, pos);
            pos += parts[i].length();
        }

        return new String(chars);
    }

    /**
     * Identical to insertAt: check bounds, ensure capacity for one more, shift the tail right,
     * write, then advance arr.count.
     */
    public static void insertAtC(TypedArray arr, int index, Object value) {
        MaskRange.dispatchUpdate(arr, 424449309);

        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        arr.ensureCapacity(arr.count * 1338593105 + 1, (byte) 104);

        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1, 1338593105 * arr.count - index, (byte) 30);
        }

        arr.putElement(index, value, (byte) -33);
        arr.count += 1747802545;
    }

    /**
     * Same algorithm as compareLists: identity, nulls, the common prefix of same-kind arrays, then
     * length.
     */
    public static int compareListsB(TypedArray arr, TypedArray other) {
        if (other == arr) {
            return 0;
        }

        if (arr == null) {
            return -1;
        }

        if (other == null) {
            return 1;
        }

        final int size = TypedArray.sizeOf(arr, -226974897);
        final int otherSize = TypedArray.sizeOf(other, -226974897);
        final int min = Math.min(size, otherSize);

        if (ArrayType.INTEGER == arr.kind && other.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);
            final int[] otherInts = other.getInts(-321694453);

            for (int i = 0; i < min; ++i) {
                if (ints[i] < otherInts[i]) {
                    return -1;
                }

                if (ints[i] > otherInts[i]) {
                    return 1;
                }
            }

        } else if (arr.kind == ArrayType.LONG && other.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1137675869);
            final long[] otherLongs = other.getLongs(-1306220217);

            for (int i = 0; i < min; ++i) {
                if (longs[i] < otherLongs[i]) {
                    return -1;
                }

                if (longs[i] > otherLongs[i]) {
                    return 1;
                }
            }
        } else if (arr.kind == ArrayType.STRING && ArrayType.STRING == other.kind) {
            final Object[] objects = arr.getObjects(1336470458);
            final Object[] otherObjects = other.getObjects(1336470458);

            for (int i = 0; i < min; ++i) {
                final int cmp = ((String) objects[i]).compareTo((String) otherObjects[i]);

                if (cmp < 0) {
                    return -1;
                }

                if (cmp > 0) {
                    return 1;
                }
            }
        } else {
            throw new RuntimeException();
        }

        return size < otherSize ? -1 : (size == otherSize ? 0 : 1);
    }

    /**
     * Copies raw backing elements, choosing the array pair by arr's kind, so other must hold the
     * same kind of backing array. System.arraycopy handles an overlapping copy within one array as
     * if through a temporary copy.
     */
    static void copyElements(TypedArray arr, int from, TypedArray other, int to, int count) {
        if (ArrayType.INTEGER == arr.kind) {
            System.arraycopy(arr.ints, from, other.ints, to, count);
        } else if (arr.kind == ArrayType.LONG) {
            System.arraycopy(arr.longs, from, other.longs, to, count);
        } else {
            System.arraycopy(arr.objects, from, other.objects, to, count);
        }
    }

    /**
     * Identical to removeAt: the element is read first, the tail is shifted down, and the size is
     * reduced by one.
     */
    public static Object removeAtAlt(TypedArray arr, int index) {
        MaskRange.dispatchUpdate(arr, -835592885);

        if (index < 0 || index >= 1338593105 * arr.count) {
            throw new RuntimeException();
        }

        final Object removed = arr.getAt(index, 1023023033);

        if (index < 1338593105 * arr.count - 1) {
            CurveKind.copyArray(arr, 1 + index, arr, index, 1338593105 * arr.count - (1 + index), (byte) 96);
        }

        arr.setSize(arr.count * 1338593105 - 1, (byte) 8);
        return removed;
    }

    /**
     * Inserts all of other's elements at index in arr. The method grows arr, opens a gap by
     * shifting the tail and then copies other into the gap.
     */
    public static void insertAll(TypedArray arr, TypedArray other, int index) {
        MaskRange.dispatchUpdate(arr, -1888353798);
        // other must share arr's kind, because the copy moves raw backing elements between them.
        AccentNormalizer.validateSlot(other, arr.kind, false, -1433610698);

        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        if (-2010651509 * other.count == 0) {
            return;
        }

        // Capacity is raised to the combined length before any copying, since the shifted tail
        // ends that far out.
        arr.ensureCapacity(other.count * 1338593105 + arr.count * 1338593105, (byte) 110);

        // For arr [a,b,c], other [x,y] and index 1, b and c move to slots 3 and 4, leaving slots
        // 1..2 free.
        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1338593105 * other.count, arr.count * 1338593105 - index, (byte) 34);
        }

        // The copy of other comes after the shift; in the other order, the shift would overwrite
        // the inserted elements.
        CurveKind.copyArray(other, 0, arr, index, other.count * 1338593105, (byte) 16);
        arr.count += other.count * 1;
    }

    /**
     * Same steps as insertAll: validate the kind, check bounds, grow, shift the tail, then copy
     * other into the gap.
     */
    public static void insertAllAlt(TypedArray arr, TypedArray other, int index) {
        MaskRange.dispatchUpdate(arr, -1000425243);
        AccentNormalizer.validateSlot(other, arr.kind, false, -1433610698);

        if (index < 0 || index > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        if (1338593105 * other.count == 0) {
            return;
        }

        arr.ensureCapacity(other.count * 1338593105 + arr.count * 1338593105, (byte) 116);

        if (index < 1338593105 * arr.count) {
            CurveKind.copyArray(arr, index, arr, index + 1338593105 * other.count, arr.count * 1338593105 - index, (byte) 13);
        }

        CurveKind.copyArray(other, 0, arr, index, other.count * 1338593105, (byte) 59);
        arr.count += other.count * 1;
    }

    /**
     * Removes count elements starting at start; note that the parameters come in the order count,
     * then start.
     */
    public static void removeRange(TypedArray arr, int count, int start) {
        MaskRange.dispatchUpdate(arr, 1354529562);

        // A zero count returns before the bounds check, so any start is accepted when nothing is
        // removed.
        if (count == 0) {
            return;
        }

        if (start < 0 || start >= arr.count * 1338593105 || count < 0 || start + count > arr.count * 1338593105) {
            throw new RuntimeException();
        }

        // For length 6, start 1 and count 2, three elements move from slots 3..5 down to 1..3.
        // When the range reaches the end, no copy is needed.
        if (start < 1338593105 * arr.count - count) {
            CurveKind.copyArray(arr, start + count, arr, start, arr.count * 1338593105 - (count + start), (byte) 57);
        }

        // The live size shrinks by exactly count once the tail is in place.
        arr.setSize(1338593105 * arr.count - count, (byte) 8);
    }

    /**
     * Identical to swapAt: bounds-checked against the live size, with an early return for equal
     * indices.
     */
    public static void swapAtC(TypedArray arr, int a, int b) {
        MaskRange.dispatchUpdate(arr, -1153137838);

        if (a < 0 || b < 0 || a >= TypedArray.sizeOf(arr, -226974897) || b >= TypedArray.sizeOf(arr, -226974897)) {
            throw new RuntimeException();
        }

        if (a == b) {
            return;
        }

        if (ArrayType.INTEGER == arr.kind) {
            final int[] ints = arr.getInts(-321694453);
            final int tmpInt = ints[a];
            ints[a] = ints[b];
            ints[b] = tmpInt;
        } else if (ArrayType.LONG == arr.kind) {
            final long[] longs = arr.getLongs(-1047602727);
            final long tmpLong = longs[a];
            longs[a] = longs[b];
            longs[b] = tmpLong;
        } else {
            final Object[] objects = arr.getObjects(1336470458);
            final Object tmp = objects[a];
            objects[a] = objects[b];
            objects[b] = tmp;
        }
    }

    /**
     * Identical to checkKind: null, then kind, then writability, each failing with
     * RuntimeException.
     */
    static void checkKindOnly(TypedArray arr, ArrayType type, boolean writable) {
        if (null == arr) {
            throw new RuntimeException();
        } else if (type != null && arr.kind != type) {
            throw new RuntimeException();
        } else if (writable && !arr.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Identical to copyElements: the backing array is chosen by arr's kind, and overlap within one
     * array is handled by System.arraycopy.
     */
    static void copyElementsAlt(TypedArray arr, int from, TypedArray other, int to, int count) {
        if (ArrayType.INTEGER == arr.kind) {
            System.arraycopy(arr.ints, from, other.ints, to, count);
        } else if (arr.kind == ArrayType.LONG) {
            System.arraycopy(arr.longs, from, other.longs, to, count);
        } else {
            System.arraycopy(arr.objects, from, other.objects, to, count);
        }
    }

    /**
     * Identical to checkKind: null, then kind, then writability, each failing with
     * RuntimeException.
     */
    static void checkKindStrict(TypedArray arr, ArrayType type, boolean writable) {
        if (null == arr) {
            throw new RuntimeException();
        } else if (type != null && arr.kind != type) {
            throw new RuntimeException();
        } else if (writable && !arr.writable) {
            throw new RuntimeException();
        }
    }

    /**
     * Same as validateList: validation with no required kind.
     */
    static void validateListAlt(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, null, false, -1433610698);
    }

    /**
     * Same as validateList: validation with no required kind.
     */
    static void validateListB(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, null, false, -1433610698);
    }

    /**
     * Mirror of indexOfMin that returns the earliest largest element, or -1 for an empty array or
     * an unsupported kind.
     */
    public static int indexOfMax(TypedArray arr) {
        BufferPool.runTask(arr, -1622241673);

        int start = 0;
        final int size = TypedArray.sizeOf(arr, -226974897);
        int best = -1;

        if (arr.kind == ArrayType.INTEGER) {
            final int[] ints = arr.getInts(-321694453);

            for (int i = start; i < size; ++i) {
                if (-1 == best || ints[i] > ints[best]) {
                    best = i;
                }
            }
        } else if (arr.kind == ArrayType.LONG) {
            final long[] longs = arr.getLongs(-1330623577);

            for (int i = start; i < size; ++i) {
                if (-1 == best || longs[i] > longs[best]) {
                    best = i;
                }
            }
        } else if (ArrayType.STRING == arr.kind) {
            String bestStr = null;
            final Object[] objects = arr.getObjects(1336470458);

            for (int i = start; i < size; ++i) {
                final String str = (String) objects[i];

                // Strings follow the same null rules as indexOfMin: the first element is taken
                // even if null, a later non-null string replaces a null best, and ties keep the
                // earlier index.
                if (best == -1 || str != null && (bestStr == null || str.compareTo(bestStr) > 0)) {
                    best = i;
                    bestStr = str;
                }
            }
        }

        return best;
    }

    /**
     * Reverses ints[from..to] inclusive in place; a range with from >= to is left unchanged.
     */
    static void reverseInts(int[] ints, int from, int to) {
        while (from < to) {
            final int tmp = ints[from];
            ints[from] = ints[to];
            ints[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Identical to reverseInts: inclusive swap toward the middle.
     */
    static void reverseIntsAlt(int[] ints, int from, int to) {
        while (from < to) {
            final int tmp = ints[from];
            ints[from] = ints[to];
            ints[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Identical to reverseInts: inclusive swap toward the middle.
     */
    static void reverseIntsB(int[] ints, int from, int to) {
        while (from < to) {
            final int tmp = ints[from];
            ints[from] = ints[to];
            ints[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Looks up the container registered under key and unlinks it. When no container is found, type
     * decides between a quiet return and an error.
     */
    static void releaseEntry(int key, short type) {
        try {
            final ItemContainerStore container = (ItemContainerStore) ItemContainerStore.containers.get(key);
            if (container == null) {
                // A missing container is ignored for type below 128; from 128 upward it throws
                // IllegalStateException, which the catch below then wraps.
                if (type < 128) {
                    return;
                }

                throw new IllegalStateException();
            }

            container.unlink();
        } catch (RuntimeException exception) {
            // Any RuntimeException, including the one thrown above, is rethrown through
            // ErrorWrapper.wrapError with a fixed label string attached.
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("uy.ad(").append(')').toString());
        }
    }

    /**
     * Identical to reverseLongs: inclusive swap toward the middle.
     */
    static void reverseLongsAlt(long[] longs, int from, int to) {
        while (from < to) {
            final long tmp = longs[from];
            longs[from] = longs[to];
            longs[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Reverses objects[from..to] inclusive by swapping references; the objects themselves are not
     * copied.
     */
    static void reverseObjects(Object[] objects, int from, int to) {
        while (from < to) {
            final Object tmp = objects[from];
            objects[from] = objects[to];
            objects[to] = tmp;
            ++from;
            --to;
        }
    }

    public static boolean testFlag(KeyboardBuffer keys, int code) {
        if (keys == null) {
            return keys.isKeyHeld(code);
        } else if (code >= 0 && code < 112) {
            return keys.keyHeld[code];
        } else {
            return false;
        }
    }

    /**
     * Identical to reverseObjects: inclusive reference swap toward the middle.
     */
    static void reverseObjectsAlt(Object[] objects, int from, int to) {
        while (from < to) {
            final Object tmp = objects[from];
            objects[from] = objects[to];
            objects[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Identical to reverseObjects: inclusive reference swap toward the middle.
     */
    static void reverseObjectsB(Object[] objects, int from, int to) {
        while (from < to) {
            final Object tmp = objects[from];
            objects[from] = objects[to];
            objects[to] = tmp;
            ++from;
            --to;
        }
    }

    /**
     * Identical to sumLongs: a long-accumulated total of an INTEGER array's live elements.
     */
    public static long sumLongsB(TypedArray arr) {
        AccentNormalizer.validateSlot(arr, ArrayType.INTEGER, false, -1433610698);

        final int[] ints = arr.getInts(-321694453);
        final int size = TypedArray.sizeOf(arr, -226974897);

        long sum = 0L;

        for (int i = 0; i < size; ++i) {
            sum += ints[i];
        }

        return sum;
    }

    /**
     * Same as copyRange: a count of -1 copies to the end, a no-op copy returns early, and both
     * ranges must fit their live sizes.
     */
    public static void copyRangeAlt(TypedArray arr, TypedArray other, int from, int to, int count) {
        BufferPool.runTask(arr, -1517730019);
        Tags.applyAuth(other, arr.kind, (byte) 64);

        final int size = TypedArray.sizeOf(arr, -226974897);
        final int otherSize = TypedArray.sizeOf(other, -226974897);

        if (-1 == count) {
            count = TypedArray.sizeOf(arr, -226974897) - from;
        }

        if (0 == count || other == arr && to == from) {
            return;
        }

        if (from < 0 || from + count > size || to < 0 || to + count > otherSize) {
            throw new RuntimeException();
        }

        CurveKind.copyArray(arr, from, other, to, count, (byte) 101);
    }

    /**
     * Throwing here makes any attempt to construct the class fail.
     */
    EmptyArrays() throws Throwable {
        throw new Error();
    }
}
