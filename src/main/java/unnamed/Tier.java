/*
 * Defines thirteen fixed tiers, each holding a scaled id and a set of Flag values, and exposes
 * them through IndexedEnum. mapIndex and size both return the id times 1889924013 and ignore their
 * argument. The static initializer builds every tier before it calls copyValues. values,
 * valuesCopy and copyValues each return a new array in the same fixed order.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Tier implements IndexedEnum {
    static final Tier LEVEL_1;
    static final Tier LEVEL_12;
    final Set flags = new HashSet();
    static final Tier LEVEL_2;
    static final Tier LEVEL_10;
    static int instanceCount;
    final int id;
    static final Tier LEVEL_0;
    static final Tier LEVEL_3;
    static final Tier LEVEL_11;
    static final Tier LEVEL_5;
    static final Tier LEVEL_8;
    static final Tier LEVEL_6;
    static final Tier LEVEL_4;
    static final Tier LEVEL_9;
    static final Tier LEVEL_13;
    static final int sentinelId = 41;

    Tier(String name, int value) {
        // The name argument is not stored. This form leaves flags empty, which is how LEVEL_4 is
        // built.
        this.id = value * -1647581147;
    }

    @Override
    public int mapIndex(int key) {
        try {
            // The key is not read, so every argument gives the same result.
            return this.id * 1889924013;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qh.ax(" + ')');
        }
    }

    Tier(String name, int value, Flag[] flagArray) {
        this.id = -1647581147 * value;

        // Flags go into a HashSet, so duplicates collapse and their order is not kept.
        for (int index = 0; index < flagArray.length; ++index) {
            Flag flag = flagArray[index];
            this.flags.add(flag);
        }

    }

    static Tier[] copyValues(int unused) {
        try {
            // The order is fixed and not by id. A fresh array is built on each call, so a caller
            // may change it without affecting the tiers.
            return new Tier[]{LEVEL_3, LEVEL_8, LEVEL_12, LEVEL_6, LEVEL_13, LEVEL_11, LEVEL_5, LEVEL_1, LEVEL_4, LEVEL_2, LEVEL_10, LEVEL_0, LEVEL_9};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qh.ac(" + ')');
        }
    }

    @Override
    public int size() {
        return this.id * 1889924013;
    }

    static Tier[] values() {
        return new Tier[]{LEVEL_3, LEVEL_8, LEVEL_12, LEVEL_6, LEVEL_13, LEVEL_11, LEVEL_5, LEVEL_1, LEVEL_4, LEVEL_2, LEVEL_10, LEVEL_0, LEVEL_9};
    }

    static Tier[] valuesCopy() {
        return new Tier[]{LEVEL_3, LEVEL_8, LEVEL_12, LEVEL_6, LEVEL_13, LEVEL_11, LEVEL_5, LEVEL_1, LEVEL_4, LEVEL_2, LEVEL_10, LEVEL_0, LEVEL_9};
    }

    static {
        LEVEL_0 = new Tier("", 0, new Flag[]{Flag.FLAG_A, Flag.FLAG_B});
        LEVEL_1 = new Tier("", 1, new Flag[]{Flag.FLAG_C, Flag.FLAG_A, Flag.FLAG_B});
        LEVEL_2 = new Tier("", 2, new Flag[]{Flag.FLAG_C, Flag.FLAG_D, Flag.FLAG_A});
        LEVEL_3 = new Tier("", 3, new Flag[]{Flag.FLAG_C});
        LEVEL_4 = new Tier("", 4);
        LEVEL_5 = new Tier("", 5, new Flag[]{Flag.FLAG_C, Flag.FLAG_A});
        LEVEL_6 = new Tier("", 6, new Flag[]{Flag.FLAG_A});
        LEVEL_8 = new Tier("", 8, new Flag[]{Flag.FLAG_C, Flag.FLAG_A});
        LEVEL_9 = new Tier("", 9, new Flag[]{Flag.FLAG_C, Flag.FLAG_D});
        LEVEL_10 = new Tier("", 10, new Flag[]{Flag.FLAG_C});
        LEVEL_11 = new Tier("", 11, new Flag[]{Flag.FLAG_C});
        LEVEL_12 = new Tier("", 12, new Flag[]{Flag.FLAG_C, Flag.FLAG_A});
        LEVEL_13 = new Tier("", 13, new Flag[]{Flag.FLAG_C});
        // The returned array is discarded.
        copyValues(-147106479);
    }
}
