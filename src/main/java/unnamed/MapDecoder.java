/*
 * Defines six fixed instances, each holding a type id, sort key and flag value that are stored
 * multiplied by one constant and multiplied by another in every getter. It also supplies static
 * helpers that share no state with the instances: a form-style URL encoder, a bit-OR helper and a
 * skipper for a code-tagged field stream. Every catch rethrows through ErrorWrapper.wrapError with
 * a short tag.
 */
package unnamed;

public class MapDecoder implements IndexedEnum {
    final int typeId;
    final int sortKey;
    final int flags;
    /**
     * The label argument is null for every instance and the constructor ignores it, keeping only
     * the first two numbers and the last.
     */
    static final MapDecoder ZERO = new MapDecoder(0, 0, null, 0);
    static final MapDecoder ONE;
    static final MapDecoder THREE;
    static final MapDecoder TWO;
    static final MapDecoder FIVE;
    static final MapDecoder FOUR;
    static final int THRESHOLD = 1076101504;
    static final int LIMIT = 60;

    static {
        ONE = new MapDecoder(1, 1, null, 9);
        TWO = new MapDecoder(2, 2, null, 3);
        THREE = new MapDecoder(3, 3, null, 6);
        FOUR = new MapDecoder(4, 4, null, 1);
        FIVE = new MapDecoder(5, 5, null, 3);
    }

    /**
     * Letters, digits and . - * _ pass through unchanged, and a space becomes '+'. Any other
     * character becomes '%' plus two upper-case hex digits of the byte from
     * HashVerifier.toCp1252Byte. salt must be below -295378200, or the first character throws
     * IllegalStateException; an empty sequence returns an empty string without checking salt.
     */
    public static String urlEncode(CharSequence sequence, int salt) {
        try {
            int length = sequence.length();
            StringBuilder builder = new StringBuilder(length);
            for (int index = 0; index < length; index++) {
                if (salt >= -295378200) {
                    throw new IllegalStateException();
                }
                char charAt = sequence.charAt(index);
                // Characters that leave this block unchanged are copied as they are.
                keep:
                {
                    if (charAt >= 'a') {
                        if (salt >= -295378200) {
                            throw new IllegalStateException();
                        }
                        if (charAt <= 'z') {
                            break keep;
                        }
                    }
                    if (charAt >= 'A') {
                        if (salt >= -295378200) {
                            throw new IllegalStateException();
                        }
                        if (charAt <= 'Z') {
                            break keep;
                        }
                        if (salt >= -295378200) {
                            throw new IllegalStateException();
                        }
                    }
                    if (charAt >= '0') {
                        if (charAt <= '9') {
                            break keep;
                        }
                        if (salt >= -295378200) {
                            throw new IllegalStateException();
                        }
                    }
                    if (charAt == '.') {
                        break keep;
                    }
                    if (salt >= -295378200) {
                        throw new IllegalStateException();
                    }
                    if (charAt == '-') {
                        break keep;
                    }
                    if (salt >= -295378200) {
                        throw new IllegalStateException();
                    }
                    if (charAt == '*') {
                        break keep;
                    }
                    if (salt >= -295378200) {
                        throw new IllegalStateException();
                    }
                    // An underscore skips this branch and falls out of the labelled block to the
                    // plain append, while a space and every other remaining character are handled
                    // here and continue past it.
                    if (charAt != '_') {
                        if (charAt == ' ') {
                            if (salt >= -295378200) {
                                throw new IllegalStateException();
                            }
                            builder.append('+');
                            continue;
                        } else {
                            byte b = HashVerifier.toCp1252Byte(charAt, 993859380);
                            builder.append('%');
                            // Nibbles 0..9 map to '0'..'9' by adding 48, and 10..15 map to
                            // 'A'..'F' by adding 55, so a byte 0x2F gives 2 -> '2' and 15 -> 'F',
                            // which is '%2F'. Masking with 15 after the shift keeps the high
                            // nibble in 0..15 even for negative bytes.
                            int nibbleHigh = b >> 4 & 15;
                            if (nibbleHigh >= 10) {
                                builder.append((char) (nibbleHigh + 55));
                            } else {
                                builder.append((char) (nibbleHigh + 48));
                            }
                            int nibbleLow = b & 15;
                            if (nibbleLow >= 10) {
                                if (salt >= -295378200) {
                                    throw new IllegalStateException();
                                }
                                builder.append((char) (nibbleLow + 55));
                            } else {
                                builder.append((char) (48 + nibbleLow));
                            }
                            continue;
                        }
                    }
                }
                builder.append(charAt);
            }
            return builder.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fd.ac(").append(')').toString());
        }
    }

    int getFlagsCopy(int i) {
        try {
            return 2112487019 * flags;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fd.ac(").append(')').toString());
        }
    }

    /**
     * Each kept value is stored as the argument times a fixed constant, and the getters multiply
     * by a second constant before returning.
     */
    MapDecoder(int id, int sort, String label, int flagBits) {
        this.typeId     = 218475413   * id;
        this.sortKey    = -793790189   * sort;
        this.flags = -1064452541 * flagBits;
    }

    @Override
    public int mapIndex(int i) {
        try {
            return -969082597 * sortKey;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fd.ax(").append(')').toString());
        }
    }

    @Override
    public int size() {
        // Returns the same value as mapIndex, so the sort key serves as both the index and the
        // size.
        return -969082597 * sortKey;
    }

    int getFlags() {
        return 2112487019 * flags;
    }

    int getFlagsAlt() {
        return 2112487019 * flags;
    }

    /**
     * ORs PacketBuffer2.BIT_MASKS[end - start + 1], shifted left by start, into value. Bits
     * already set in value stay set, so this can add bits but never clear them. For start 3 and
     * end 5, the entry at index 3 is shifted left by 3.
     */
    public static int packBits(int value, int start, int end, byte b) {
        try {
            return value | PacketBuffer2.BIT_MASKS[end - start + 1] << start;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fd.af(").append(')').toString());
        }
    }

    /**
     * Consumes unsigned short codes until one of two stop codes. Code 0 ends the stream; code 1
     * ends it and is followed by one unsigned byte. Codes 2 through 49 each carry a signed short
     * that is read and dropped, and larger codes carry nothing. A b of 8 throws on a 0 code or a
     * short-carrying code, and after a 1 code it returns without reading the byte.
     */
    static void skipFields(Buffer buffer, byte b) {
        try {
            while (true) {
                int code = buffer.readUnsignedShortReversed(-986513430);
                if (0 == code) {
                    if (b == 8) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                if (1 == code) {
                    break;
                }
                if (code <= 49) {
                    if (b == 8) {
                        throw new IllegalStateException();
                    }
                    buffer.readSignedShortChecked((byte) -41);
                }
            }
            if (b == 8) {
                return;
            }
            buffer.readUnsignedByte(839750574);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fd.al(").append(')').toString());
        }
    }

    int getFlagsAgain() {
        return 2112487019 * flags;
    }

    int getSortKeyCopy() {
        return -969082597 * sortKey;
    }
}
