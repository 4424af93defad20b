/*
 * Static helpers for map tiles and text: drawing one tile's overlay squares, testing single bits,
 * adding an offset to a MoveState, capitalizing sentences, scanning a packed loc list for
 * definitions that are not loaded yet, and checking a value against a VarType range. Each method
 * works on its own arguments plus the client and definition data it reads; no call order is
 * needed. Several methods take a check argument that throws IllegalStateException on some values,
 * and they rethrow any RuntimeException through ErrorWrapper.wrapError.
 */
package unnamed;

public class MapUtils {

    static final int MAX_DEPTH = 8;
    public static final int FLAG_LIMIT = 128;

    /**
     * The constructor always throws Error, so the class cannot be instantiated and its static
     * members are used directly.
     */
    MapUtils() throws Throwable {
        throw new Error();
    }

    /**
     * Paints every overlaid level of tile (x, y) as a square sized from group.scale, filled with
     * the colour Rectangle.getItemColour gives for the overlay id.
     */
    public static void drawTiles(WidgetGroup group, int x, int y, MapBase data, ShapeMaskTable maskTable) {
        if(group == null) {
            group.setBounds(x, x, x, x);
            return;
        }
        // Level 0 is never drawn because the loop starts at 1.
        for (int level = 1; level < -1458552655 * data.regionCount; level++) {
            // Stored ids are one higher than the overlay id, so a stored 0 becomes -1 and is
            // skipped, and a stored 5 draws overlay 4.
            final int id = data.overlayIds[level][x][y] - 1;
            if (id > -1) {
                final int color = Rectangle.getItemColour(id, 277158727 * group.tileSize, -980853444);
                // Zero flags give a plain square; other values are passed with the tile's
                // attributes to drawMasked, which uses them to shape the fill.
                if (0 == data.flags[level][x][y]) {
                    // The row is 63 - y, which flips the vertical axis: y = 0 is drawn on row 63
                    // and y = 63 on row 0.
                    RenderState.fillRect(1426857859 * group.scale * x, (63 - y) * (1426857859 * group.scale),
                            1426857859 * group.scale, 1426857859 * group.scale, color);
                } else {
                    maskTable.drawMasked(x * (1426857859 * group.scale), group.scale * (63 - y) * 1426857859, 0, color, 1426857859 * group.scale,
                            1426857859 * group.scale, data.flags[level][x][y], data.attributes[level][x][y], 406293988);
                }
            }
        }
    }

    /**
     * True for odd values, negative ones included: 5 and -3 give true, and 4 gives false.
     */
    public static boolean isLowBitSet(int i) {
        return 0 != (i & 1);
    }

    public static boolean isLowBitSetCopy(int i) {
        return 0 != (i & 1);
    }

    /**
     * Adds ix and iy to three coordinate pairs: offset and pos, each with its own multiplier and
     * int wrap-around on overflow, and the smooth doubles through MathUtils.scaleOffset.
     */
    public static void addOffset(MoveState state, int ix, int iy) {
        if (state == null) {
            state.reset();
        }
        state.offsetX += -402164207 * ix;
        state.offsetY += iy * -1996011618;
        state.posX += ix * 1633632769;
        state.posY += 826475789 * iy;
        state.smoothX += (double) MathUtils.scaleOffset(ix, (byte) -21);
        state.smoothY += (double) MathUtils.scaleOffset(iy, (byte) -22);
    }

    /**
     * Tests bit 20: 1048576 (1 << 20) gives true and 1048575 gives false. The two methods below
     * test the same bit.
     */
    public static boolean hasFlag20(int i) {
        return 0 != (i >> 20 & 1);
    }

    public static boolean hasFlag20Alt(int i) {
        return 0 != (i >> 20 & 1);
    }
    public static boolean hasFlag20Other(int i) {
        return 0 != (i >> 20 & 1);
    }

    /**
     * Tests bit 21: 2097152 gives true and 2097151 gives false. The two methods below test the
     * same bit.
     */
    public static boolean hasFlag21(int i) {
        return 0 != (i >> 21 & 1);
    }

    public static boolean hasFlag21Alt(int i) {
        return 0 != (i >> 21 & 1);
    }

    public static boolean hasFlag21Other(int i) {
        return 0 != (i >> 21 & 1);
    }

    // state: 2 = start of a sentence (title-cased), 1 = after a separator (capitals kept), 0 = inside a word (lower-cased)
    public static String capitalizeSentences(String s, int check) {
        // The result has the same length as s. For example, "hi. THERE you" becomes "Hi. There
        // you": the space after '.' keeps state 2, so 'T' stays capital and "HERE" is lower-cased.
        // The 'y' after the later space is in state 1 and is not uppercase, so it is unchanged.
        try{
        final int length = s.length();
        final char[] chars = new char[length];
        int state = 2;
        for (int j = 0; j < length; j++) {
            // Any check other than 627778459 throws on the first character, but an empty string
            // never reaches this guard and returns "".
            if (check != 627778459) {
                throw new IllegalStateException();
            }
            char c = s.charAt(j);
            if (state == 0) {
                if (check != 627778459) {
                    throw new IllegalStateException();
                }
                c = Character.toLowerCase(c);
            } else {
                if (2 != state) {
                    if (check != 627778459) {
                        throw new IllegalStateException();
                    }
                }
                if (2 == state || Character.isUpperCase(c)) {
                    // These two characters are never passed to toTitleCase.
                    if ('\u0192' == c) {
                        if (check != 627778459) {
                            throw new IllegalStateException();
                        }
                    } else if ('\u00b5' != c) {
                        c = Character.toTitleCase(c);
                    }
                }
            }
            if (Character.isLetter(c)) {
                if (check != 627778459) {
                    throw new IllegalStateException();
                }
                state = 0;
            } else if ('.' == c || '?' == c) {
                state = 2;
            } else if ('!' == c) {
                if (check != 627778459) {
                    throw new IllegalStateException();
                }
                state = 2;
            } else if (Character.isSpaceChar(c)) {
                if (check != 627778459) {
                    throw new IllegalStateException();
                }
                if (2 != state) {
                    state = 1;
                }
            } else {
                state = 1;
            }
            chars[j] = c;
        }
        return new String(chars);
        } catch (RuntimeException e) {
            // The tag ends with "()", so wrapError adds nothing to the message. A null s fails
            // here too, through the NullPointerException from s.length().
            throw ErrorWrapper.wrapError(e, "oa.ai(" + ')');
        }
    }

    // Returns false if any object referenced in the data is not ready yet.
    static final boolean readMapFlags(byte[] data, int baseX, int baseY, int check) {
        // Ids are sent as increments starting from -1, so a first increment of 1 gives id 0. An
        // increment of 0 ends the data. Each id is followed by packed positions, which are also
        // sent as increments and ended by 0.
        try {
            boolean success = true;
            final Buffer reader = new Buffer(data);
            int id = -1;
            while (true) {
                final int increment = reader.readIncrement(979458806);
                if (0 == increment) {
                    return success;
                }
                id += increment;
                int flags = 0;
                boolean readingFlags = false;
                while (true) {
                    if (!readingFlags) {
                        final int incAgain = reader.readBits(1464066893);
                        if (0 == incAgain) {
                            // A check at or above -2039290064 throws at the first guard reached.
                            // If the data ends at once, no guard runs.
                            if (check >= -2039290064) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        flags += incAgain - 1;
                        // The low 6 bits are added to baseY and bits 6 to 11 to baseX. For
                        // example, 70 gives x = baseX + 1 and y = baseY + 6.
                        final int localX = flags & 63;
                        final int localY = flags >> 6 & 63;
                        final int height = reader.readValue(1789352018) >> 2;
                        final int x = baseX + localY;
                        final int y = localX + baseY;
                        // Only positions from 1 to 102 on both axes are checked, so edge values
                        // such as 0 or 103 are read and skipped.
                        if (x > 0 && y > 0 && x < 103 && y < 103) {
                            if (check >= -2039290064) {
                                throw new IllegalStateException();
                            }
                            final LocDefinition loc = DefinitionLoader.getLocDefinition(id, 0);
                            boolean isBridge;
                            if (height == VarType.GROUND_DECORATION.value * 1210136731) {
                                if (check >= -2039290064) {
                                    throw new IllegalStateException();
                                }
                                isBridge = true;
                            } else {
                                isBridge = false;
                            }
                            // In low detail, a loc at this height with interactType 0, clipType
                            // other than 1 and no keepInLowDetail is skipped. readingFlags stays
                            // false, so the next position is still checked.
                            if (isBridge) {
                                if (check >= -2039290064) {
                                    throw new IllegalStateException();
                                }
                                if (client.lowDetail) {
                                    if (check >= -2039290064) {
                                        throw new IllegalStateException();
                                    }
                                    if (1243669917 * loc.interactType == 0) {
                                        if (check >= -2039290064) {
                                            throw new IllegalStateException();
                                        }
                                        if (loc.clipType * 2058695473 != 1) {
                                            if (check >= -2039290064) {
                                                throw new IllegalStateException();
                                            }
                                            if (!loc.keepInLowDetail) {
                                                if (check >= -2039290064) {
                                                    throw new IllegalStateException();
                                                }
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            // A missing definition counts a failure and sets the result to false.
                            // The scan goes on, so the rest of the data is still consumed.
                            if (!loc.isLoaded((byte) -28)) {
                                if (check >= -2039290064) {
                                    throw new IllegalStateException();
                                }
                                client.failures += 621327013;
                                success = false;
                            }
                            // Once one position of this id has been checked, the remaining
                            // positions are read below without being checked.
                            readingFlags = true;
                        }
                    } else {
                        if (check >= -2039290064) {
                            throw new IllegalStateException();
                        }
                        final int incrementation = reader.readBits(2096739507);
                        if (0 == incrementation) {
                            if (check >= -2039290064) {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        // This value is read only to advance the reader past the entry.
                        reader.readValue(562257283);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "oa.as(" + ')');
        }
    }

    /**
     * True when level lies between the TYPE_18 and TYPE_21 values, both ends included. A check
     * equal to -1922007067 throws, but only for levels that pass the lower bound.
     */
    public static boolean isInRange(int level, int check) {
        try {
            if (level >= VarType.TYPE_18.value * 1210136731) {
                if (check == -1922007067) {
                    throw new IllegalStateException();
                }
                if (level <= VarType.TYPE_21.value * 1210136731) {
                    if (check == -1922007067) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "oa.af(" + ')');
        }
    }

    /** True for the roof edge loc shapes, 18 to 21 (the roofs proper are 12 to 17). */
    static boolean isRoofEdgeType(int type, int guard) {
        return type >= VarType.TYPE_18.value * 1210136731 && type <= VarType.TYPE_21.value * 1210136731;
    }

    /**
     * This method calls isRoofEdgeType with the same arguments, so it accepts exactly the same
     * types.
     */
    static boolean isRoofType(int type, int guard) {
        return isRoofEdgeType(type, guard);
    }
}
