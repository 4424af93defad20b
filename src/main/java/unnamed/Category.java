/*
 * A fixed set of seventeen category constants, each built once in the static initializer from an
 * index, a shift value and two public flags. The constructor stores the index and the shift
 * multiplied by fixed constants. mapIndex and size both return the stored id times another
 * constant. values, valuesCopy and valuesClone each return a new array holding every constant in
 * the same order, which is not index order.
 */
package unnamed;

public class Category implements IndexedEnum {
    public final int shift;
    public final boolean buffered;
    public final boolean persistent;

    static final Category NONE;
    static final Category ONE;
    static final Category TWO;
    static final Category THREE;
    static final Category FOUR;
    static final Category FIVE;
    static final Category SIX;
    static final Category SEVEN;
    static final Category EIGHT;
    static final Category NINE;
    static final Category TEN;
    static final Category ELEVEN;
    static final Category TWELVE;
    static final Category THIRTEEN;
    static final Category FOURTEEN;
    static final Category FIFTEEN;
    static final Category SIXTEEN;

    static {
        // Indexes run from 0 to 16, but shifts do not follow them: NONE has -1, FIVE has 10 and
        // SIXTEEN has 52.
        NONE = new Category(0, -1, true, false, true);
        ONE = new Category(1, 0, true, true, true);
        TWO = new Category(2, 1, true, true, false);
        THREE = new Category(3, 2, false, false, true);
        FOUR = new Category(4, 3, false, false, true);
        FIVE = new Category(5, 10, false, false, true);
        SIX = new Category(6, 22, false, false, true);
        SEVEN = new Category(7, 41, false, false, true);
        EIGHT = new Category(8, 42, false, false, true);
        NINE = new Category(9, 43, false, false, true);
        TEN = new Category(10, 44, false, false, true);
        ELEVEN = new Category(11, 45, false, false, true);
        TWELVE = new Category(12, 46, false, false, true);
        THIRTEEN = new Category(13, 47, false, false, true);
        FOURTEEN = new Category(14, 48, false, false, true);
        FIFTEEN = new Category(15, 49, false, false, true);
        SIXTEEN = new Category(16, 52, false, false, true);
    }

    public static Category[] values() {
        // A new array is built on each call, so a caller can reorder or overwrite the result
        // without affecting other callers.
        return new Category[]{SIX, TWO, NONE, SIXTEEN, FIVE, THIRTEEN, ONE, ELEVEN, FOURTEEN, FOUR, SEVEN, TWELVE, EIGHT, NINE, TEN, THREE, FIFTEEN};
    }

    final int id;
    static Buffer sharedCache;

    /**
     * The index and shift are stored multiplied by fixed constants, so code that reads id or shift
     * directly sees the scaled value, not the argument.
     */
    Category(int i, int shiftValue, boolean flag, boolean buffered, boolean persistent) {
        this.id = 1606579189 * i;
        this.shift = shiftValue * -2096703897;
        this.buffered = buffered;
        this.persistent = persistent;
    }

    @Override
    public int mapIndex(int i) {
        try {
            return 861954141 * this.id;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pe.ax(").append(')').toString());
        }
    }

    @Override
    public int size() {
        return 861954141 * this.id;
    }

    public static Category[] valuesCopy() {
        return new Category[]{SIX, TWO, NONE, SIXTEEN, FIVE, THIRTEEN, ONE, ELEVEN, FOURTEEN, FOUR, SEVEN, TWELVE, EIGHT, NINE, TEN, THREE, FIFTEEN};
    }

    public static Category[] valuesClone() {
        return new Category[]{SIX, TWO, NONE, SIXTEEN, FIVE, THIRTEEN, ONE, ELEVEN, FOURTEEN, FOUR, SEVEN, TWELVE, EIGHT, NINE, TEN, THREE, FIFTEEN};
    }
}
