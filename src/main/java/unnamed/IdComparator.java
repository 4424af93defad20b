/*
 * Orders exchange records by the product offer.unitPrice * 396150755, returning -1, 0 or 1, and
 * forwards chat messages to StreamWriter. compare and the four compareOrder variants all call
 * compareLevels with a check below -30026139. So its throwing branches are never taken from these
 * callers.
 */
package unnamed;

import java.util.Comparator;

final class IdComparator implements Comparator {
    static short[][][] tiles;
    static final int sizeLimit = 32;
    static final int maxLevel = 109;
    static ChunkLoader pending;

    public int compareOrderA(Object first, Object second) {
        return this.compareLevels((ExchangeRecord) first, (ExchangeRecord) second, -459136651);
    }

    public int compareOrderB(Object first, Object second) {
        return this.compareLevels((ExchangeRecord) first, (ExchangeRecord) second, -1048951281);
    }

    /**
     * For a non-null comparator this is identity equality from Object.
     */
    public static boolean equalsViaBase(IdComparator comparator, Object other) {
        return comparator == null ? comparator.equalsBaseC(other) : comparator.superEquals(other);
    }

    public int compareOrderC(Object first, Object second) {
        return this.compareLevels((ExchangeRecord) first, (ExchangeRecord) second, -1111092142);
    }

    int compareLevelAlt(ExchangeRecord first, ExchangeRecord second) {
        // Uses different multipliers on each side and in the < and == tests, so its result need
        // not match compareLevel's for the same pair.
        return first.offer.unitPrice * -850917721 < 1370843525 * second.offer.unitPrice ? -1 : (396150755 * second.offer.unitPrice == 1309578443 * first.offer.unitPrice ? 0 : 1);
    }

    /**
     * Forwards to StreamWriter.addChatMessage, with null for its fourth argument. The byte
     * argument is ignored.
     */
    static void addChatMessage(int type, String sender, String message, byte unused) {
        try {
            StreamWriter.addChatMessage(type, sender, message, null, -2134891887);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qd.ac(" + ')');
        }
    }

    public int compareOrderD(Object first, Object second) {
        return this.compareLevels((ExchangeRecord) first, (ExchangeRecord) second, -724548442);
    }

    /**
     * A check of -30026139 or more throws on less-or-equal, and only a higher first price returns
     * without meeting it. compare passes -1749929269, which is below the threshold, and so gets
     * plain -1/0/1.
     */
    int compareLevels(ExchangeRecord first, ExchangeRecord second, int check) {
        try {
            int result;
            if (396150755 * first.offer.unitPrice < 396150755 * second.offer.unitPrice) {
                if (check >= -30026139) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (396150755 * second.offer.unitPrice == 396150755 * first.offer.unitPrice) {
                if (check >= -30026139) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                result = 1;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qd.ac(" + ')');
        }
    }

    /**
     * This and the next two methods all return Object's identity equality.
     */
    public boolean equalsBaseB(Object other) {
        return super.equals(other);
    }

    public boolean equalsBaseC(Object other) {
        return super.equals(other);
    }

    public boolean equalsBase(Object other) {
        return super.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qd.equals(" + ')');
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // -1749929269 is below -30026139, so compareLevels does not throw on less-or-equal
            // here.
            return this.compareLevels((ExchangeRecord) first, (ExchangeRecord) second, -1749929269);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qd.compare(" + ')');
        }
    }

    /**
     * Gives the same ordering as compareLevels, without a check argument.
     */
    int compareLevel(ExchangeRecord first, ExchangeRecord second) {
        return 396150755 * first.offer.unitPrice < 396150755 * second.offer.unitPrice ? -1 : (396150755 * second.offer.unitPrice == 396150755 * first.offer.unitPrice ? 0 : 1);
    }

    /**
     * Identical to compareLevel.
     */
    int compareLevelAlt2(ExchangeRecord first, ExchangeRecord second) {
        return 396150755 * first.offer.unitPrice < 396150755 * second.offer.unitPrice ? -1 : (396150755 * second.offer.unitPrice == 396150755 * first.offer.unitPrice ? 0 : 1);
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }
}
