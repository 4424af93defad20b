/*
 * Static helpers that pull small bit fields out of a packed int by shifting right and masking,
 * plus a lookup of an actor's settings id. The class also holds a few shared static references and
 * cannot be instantiated.
 */
package unnamed;

import java.io.File;

public class BitFields {
    static final int FLAG_WIDTH = 1;
    static final int SHIFT_X = 14;
    static final int SHIFT_Y = 3;
    static final int SHIFT_PLANE = 24;
    static final int PLANE_WIDTH = 3;
    static final int MASK_Y = 2047;

    static File cacheDir;
    static SoundChannel sharedSource;
    static boolean initialized;

    /**
     * Keeps the two bits at positions 24 and 25, so the result is 0 to 3; for bits 0x02000000 the
     * result is 2.
     */
    public static int extractPlane(int bits) {
        return bits >> SHIFT_PLANE & 3;
    }

    public static int extractX(int bits) {
        // Ten bits starting at position 14, so the range is 0 to 1023.
        return bits >> SHIFT_X & 1023;
    }

    public static int extractMaskedY(int bits) {
        return bits >> 14 & 0xf2f4293e;
    }

    public static int extractY(int bits) {
        return bits >> 14 & 1023;
    }

    public static int getSettingsId(Actor actor) {
        return actor.settings.getUid(565573494);
    }

    public static int extractSlotA(int bits) {
        // Eleven bits starting at position 3, so the range is 0 to 2047; for bits 0x48 the result
        // is 9.
        return bits >> 3 & 2047;
    }

    public static int extractSlotB(int bits) {
        return bits >> 3 & 2047;
    }

    public static int extractSlotC(int bits) {
        return bits >> 3 & 2047;
    }

    public static int extractFlagA(int bits) {
        // Two bits at positions 1 and 2, so the range is 0 to 3.
        return bits >> 1 & 3;
    }

    public static int extractFlagB(int bits) {
        return bits >> 1 & 3;
    }

    public static int extractFlagC(int bits) {
        return bits >> 1 & 3;
    }

    /**
     * Throwing here means the class is used only through its static members.
     */
    BitFields() throws Throwable {
        throw new Error();
    }
}
