/*
 * Holds the index, offset, count and capacity of a range and returns them through many getters,
 * several of which read the same field. Some of these getters wrap failures through ErrorWrapper
 * with a tag. Two static helpers sit alongside: one reads a scaled value from a Packet2, and the
 * other swaps two elements of a TypedArray.
 */
package unnamed;

public class ItemRange {
    // Values are stored scaled by multiplier constants and decoded in the getters.
    int offset;
    int capacity;
    int index;
    int count;

    /**
     * Arguments come in the order index, offset, count, capacity, which differs from the field
     * order, so callers must follow the parameter list.
     */
    ItemRange(int index, int offset, int count, int capacity) {
        this.index = 1127432227 * index;
        this.offset = 1541297071 * offset;
        this.count = -101345153 * count;
        this.capacity = capacity * -1548880933;
    }

    public static int getIndexStatic(ItemRange range, int dummy) {
        if (range == null)
            return range.getCountRaw(dummy);
        try {
            return -1283494005 * range.index;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.ac(" + ')');
        }
    }

    int getOffset(int dummy) {
        try {
            return this.offset * -1127161009;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.ax(" + ')');
        }
    }

    int getCapacityFor(int dummy) {
        try {
            return this.capacity * -286732205;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.af(" + ')');
        }
    }

    int getIndex() {
        // getIndex, getIndexAlt and getIndexStatic return the same value. getCount, getCountFor
        // and getCountRaw do likewise, and five getters return capacity.
        return -1283494005 * this.index;
    }

    int getOffsetRaw() {
        return -1127161009 * this.offset;
    }

    public static int readValue(Packet2 packet) {
        // Uses no ItemRange state and only multiplies Packet2.value by its constant.
        return packet.value * -1895484341;
    }

    int getCapacity() {
        return this.capacity * -286732205;
    }

    int getIndexAlt() {
        return -1283494005 * this.index;
    }

    int getCount() {
        return 605169535 * this.count;
    }

    int getCapacityRaw() {
        return -286732205 * this.capacity;
    }

    int getCountFor(int dummy) {
        try {
            return 605169535 * this.count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.ah(" + ')');
        }
    }

    int getCapacityAlt() {
        return -286732205 * this.capacity;
    }

    int getCapacityAlt2() {
        return -286732205 * this.capacity;
    }

    /**
     * Swaps two elements of a typed array in place. The kind of the array picks the backing
     * storage: int, long or Object. Any runtime failure is rethrown through
     * ErrorWrapper.wrapError with this method's tag.
     */
    public static void swapElements(TypedArray array, int first, int second, int guard) {
        try {
            // This call runs before any index check, so it runs even when the indices are later
            // rejected.
            MaskRange.dispatchUpdate(array, 1040591370);
            // A negative index, or either index at or past TypedArray.sizeOf, throws a
            // RuntimeException that the catch wraps. For size 4, indices 3 and 1 swap, while 4 and
            // 1 throw.
            if (first < 0)
                throw new RuntimeException();
            // Once the first index passes, a guard at or above -1244580036 throws, so only smaller
            // guards reach the swap.
            if (guard >= -1244580036)
                throw new IllegalStateException();
            if (second < 0 || first >= TypedArray.sizeOf(array, -226974897) || second >= TypedArray.sizeOf(array, -226974897))
                throw new RuntimeException();
            // Equal indices leave the array untouched.
            if (first != second) {
                if (guard >= -1244580036)
                    throw new IllegalStateException();
                if (ArrayType.INTEGER == array.kind) {
                    if (guard >= -1244580036)
                        throw new IllegalStateException();
                    int[] ints = array.getInts(-321694453);
                    int swappedInt = ints[first];
                    ints[first] = ints[second];
                    ints[second] = swappedInt;
                } else if (ArrayType.LONG == array.kind) {
                    if (guard >= -1244580036)
                        return;
                    long[] longs = array.getLongs(-2121181462);
                    long swappedLong = longs[first];
                    longs[first] = longs[second];
                    longs[second] = swappedLong;
                } else {
                    // Any kind other than INTEGER or LONG uses the Object storage.
                    Object[] objects = array.getObjects(1336470458);
                    Object swappedObject = objects[first];
                    objects[first] = objects[second];
                    objects[second] = swappedObject;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.ab(" + ')');
        }
    }

    int getCountRaw(int dummy) {
        try {
            return 605169535 * this.count;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dj.ac(" + ')');
        }
    }
}
