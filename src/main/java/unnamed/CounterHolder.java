/*
 * Bundles a script instruction handler, map-slot matching overrides, a two-key comparison helper
 * and a padded Base64 encoder. These share no state. Most methods catch any RuntimeException and
 * rethrow what ErrorWrapper.wrapError returns, with a short tag. Methods that take a guard
 * argument throw IllegalStateException when it hits a fixed value or range.
 */
package unnamed;

public class CounterHolder extends StringDecoder {

    static final int PRIMARY_CODE = 82;

    static final int SECONDARY_CODE = 73;

    static int sequence;

    static Buffer2 lastSource;

    CounterHolder() {
    }

    /**
     * Always returns 1. It writes one int result into Interpreter.intStack at the slot given by
     * ItemContainerStore.lastContainerId, which is advanced first and then scaled, minus one. When
     * the scaled entity type is 11, the result is entity.findIndex of the string read from the
     * string stack. Otherwise the result is -1.
     */
    static int executeScriptOp(SceneEntity entity, byte guard) {
        try {
            if (entity.type * 1917044539 != 11) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                // The string stack size is still adjusted on this path, so the stack moves the
                // same way whichever branch runs.
                Interpreter.stringStackSize -= -743223397;
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                return 1;
            } else {
                // The size is adjusted before the read, so the string comes from the slot at the
                // new size, scaled.
                String value = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = entity.findIndex(value, -860233371);
                return 1;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bw.at(").append(')').toString());
        }
    }

    @Override
    protected boolean matchesSlot(int size, int x, int y, MapTile tile, int guard) {
        try {
            if (x == -77420029 * this.x) {
                if (guard == 1152921105) {
                    throw new IllegalStateException();
                }
                if (this.y * 1703696949 == y) {
                    if (guard == 1152921105) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bw.ac(").append(')').toString());
        }
    }

    @Override
    protected boolean matchesSlotAdd(int size, int x, int y, MapTile tile) {
        // Same coordinate-only test as matchesSlot, without the guard check. The add, remove and
        // swap variants all give identical answers.
        return x == -77420029 * this.x && this.y * 1703696949 == y;
    }

    @Override
    protected boolean matchesSlotRemove(int size, int x, int y, MapTile tile) {
        return x == -77420029 * this.x && this.y * 1703696949 == y;
    }

    @Override
    protected boolean matchesSlotSwap(int size, int x, int y, MapTile tile) {
        return x == -77420029 * this.x && this.y * 1703696949 == y;
    }

    /**
     * Breaks ties on the first key with the second key. Whichever key decides is negated when its
     * own descending flag is set.
     */
    static int compareRanges(FlagHolder first, FlagHolder second, int column, boolean descending, int secondaryColumn, boolean secondaryDescending, byte guard) {
        try {
            int result = FlagHolder.compareByKey(first, second, column, descending);

            if (result != 0) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                // For example, compareByKey returning 3 with descending set gives -3.
                if (descending) {
                    if (guard >= 8) {
                        throw new IllegalStateException();
                    }
                    return -result;
                }
                return result;
            }
            // A secondary column of -1 means there is no tie-breaker
            if (secondaryColumn == -1) {
                return 0;
            }
            // Reached only when the primary key returns 0 and a tie-breaker column is given.
            int secondaryResult = FlagHolder.compareByKey(first, second, secondaryColumn, secondaryDescending);
            if (secondaryDescending) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                return -secondaryResult;
            }
            return secondaryResult;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bw.ad(").append(')').toString());
        }
    }

    /**
     * Packs each group of three bytes into four 6-bit indices into Base64Alphabet.chars. A
     * trailing group of one or two bytes is padded with "==" or "=". Empty input gives an empty
     * string.
     */
    public static String encodeBase64(byte[] data, byte guard) {
        try {
            int length = data.length;
            int end = 0 + length;
            StringBuilder builder = new StringBuilder();

            // Example: bytes 77, 97, 110 give the indices 19, (1<<4)|6 = 22, (1<<2)|1 = 5 and 46.
            for (int index = 0; index < end; index += 3) {
                if (guard == 16) {
                    throw new IllegalStateException();
                }
                int firstByte = data[index] & 255;
                builder.append(Base64Alphabet.chars[firstByte >>> 2]);

                if (index < length - 1) {
                    int secondByte = data[index + 1] & 255;
                    builder.append(Base64Alphabet.chars[(firstByte & 3) << 4 | secondByte >>> 4]);

                    if (index < length - 2) {
                        if (guard == 16) {
                            throw new IllegalStateException();
                        }
                        int thirdByte = data[index + 2] & 255;
                        builder.append(Base64Alphabet.chars[(secondByte & 15) << 2 | thirdByte >>> 6]).append(Base64Alphabet.chars[thirdByte & 63]);
                    } else {
                        builder.append(Base64Alphabet.chars[(secondByte & 15) << 2]).append("=");
                    }
                } else {
                    // A lone last byte gives two characters: its top six bits, then its low two
                    // bits shifted left by four.
                    builder.append(Base64Alphabet.chars[(firstByte & 3) << 4]).append("==");
                }
            }

            return builder.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bw.ac(").append(')').toString());
        }
    }
}
