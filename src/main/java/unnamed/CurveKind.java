/*
 * Defines 101 fixed CurveKind constants, kind0 to kind100, each with an id and a rank, and names
 * some of them by purpose as single aliases and per-option arrays. Java initializes static members
 * in textual order, so the static block fills every constant before the alias fields declared
 * after it copy them. Two static helpers stand apart from the constants. copyArray copies a range
 * between two TypedArray values by element type. evaluateCurve samples a SampledCurve at a
 * position, choosing between clamping, looping, step and flat keys, and a cubic segment whose
 * coefficients are cached on the curve.
 */
package unnamed;

public class CurveKind implements Tagged {

    public static final CurveKind kind4;
    public static final CurveKind kind80;
    public static final CurveKind kind52;
    public static final CurveKind kind3;
    public static final CurveKind kind11;
    public static final CurveKind kind5;
    public static final CurveKind kind6;
    public static final CurveKind kind15;
    public static final CurveKind kind8;
    public static final CurveKind kind42;
    public static final CurveKind kind47;
    public static final CurveKind kind77;
    static final CurveKind kind12;
    public static final CurveKind kind13;
    public static final CurveKind kind14;
    public static final CurveKind kind100;
    static final CurveKind kind9;
    public static final CurveKind kind60;
    public static final CurveKind kind18;
    static final CurveKind kind19;
    public static final CurveKind kind20;
    public static final CurveKind kind83;
    public static final CurveKind kind22;
    public static final CurveKind kind36;
    public static final CurveKind kind21;
    public static final CurveKind kind7;
    public static final CurveKind kind76;
    public static final CurveKind kind16;
    public static final CurveKind kind28;
    public static final CurveKind kind29;
    public static final CurveKind kind30;
    public static final CurveKind kind31;
    public static final CurveKind kind32;
    public static final CurveKind kind33;
    public static final CurveKind kind34;
    public static final CurveKind kind38;
    public static final CurveKind kind49;
    public static final CurveKind kind53;
    public static final CurveKind kind27;
    public static final CurveKind kind39;
    public static final CurveKind kind40;
    public static final CurveKind kind41;
    public static final CurveKind kind2;
    public static final CurveKind kind43;
    public static final CurveKind kind44;
    public static final CurveKind kind72;
    final int rank;
    public static final CurveKind kind0;
    public static final CurveKind kind48;
    public static final CurveKind kind51;
    public static final CurveKind kind24;
    static final CurveKind kind89;
    public static final CurveKind kind10;
    public static final CurveKind kind58;
    public static final CurveKind kind54;
    public static final CurveKind kind55;
    public static final CurveKind kind56;
    public static final CurveKind kind57;
    public static final CurveKind kind96;
    public static final CurveKind kind59;
    public static final CurveKind kind26;
    public static final CurveKind kind61;
    public static final CurveKind kind67;
    public static final CurveKind kind63;
    public static final CurveKind kind64;
    public static final CurveKind kind62;
    public static final CurveKind kind66;
    public static final CurveKind kind17;
    public static final CurveKind kind68;
    public static final CurveKind kind69;
    public static final CurveKind kind70;
    public static final CurveKind kind71;
    public static final CurveKind kind25;
    public static final CurveKind kind73;
    public static final CurveKind kind74;
    public static final CurveKind kind75;
    public static final CurveKind kind94;
    public static final CurveKind kind65;
    public static final CurveKind kind78;
    public static final CurveKind kind79;
    static final CurveKind kind86;
    public static final CurveKind kind81;
    public static final CurveKind kind82;
    public static final CurveKind kind45;
    public static final CurveKind kind84;
    public static final CurveKind kind85;
    public static final CurveKind kind46;
    public static final CurveKind kind87;
    public static final CurveKind kind88;
    public static final CurveKind kind1;
    public static final CurveKind kind90;
    public static final CurveKind kind91;
    public static final CurveKind kind92;
    public static final CurveKind kind93;
    public static final CurveKind kind35;
    public static final CurveKind kind95;
    public static final CurveKind kind37;
    static final CurveKind kind97;
    public static final CurveKind kind98;
    public static final CurveKind kind99;
    public static final CurveKind kind50;
    final int id;
    public static final CurveKind kind23;
    static int instanceCount;

    static {
        // Each constant gets an id equal to its name's number, plus a rank; ranks repeat freely,
        // so a rank does not identify a constant.
        kind0 = new CurveKind(0, 11);
        kind1 = new CurveKind(1, -1);
        kind2 = new CurveKind(2, -1);
        kind3 = new CurveKind(3, 3);
        kind4 = new CurveKind(4, 1);
        kind5 = new CurveKind(5, 5);
        kind6 = new CurveKind(6, 26);
        kind7 = new CurveKind(7, 10);
        kind8 = new CurveKind(8, -1);
        kind9 = new CurveKind(9, -1);
        kind10 = new CurveKind(10, -1);
        kind11 = new CurveKind(11, 3);
        kind12 = new CurveKind(12, -1);
        kind13 = new CurveKind(13, -1);
        kind14 = new CurveKind(14, -1);
        kind15 = new CurveKind(15, 1);
        kind16 = new CurveKind(16, 15);
        kind17 = new CurveKind(17, 2);
        kind18 = new CurveKind(18, 2);
        kind19 = new CurveKind(19, 6);
        kind20 = new CurveKind(20, -2);
        kind21 = new CurveKind(21, 15);
        kind22 = new CurveKind(22, 3);
        kind23 = new CurveKind(23, 7);
        kind24 = new CurveKind(24, -2);
        kind25 = new CurveKind(25, 7);
        kind26 = new CurveKind(26, 15);
        kind27 = new CurveKind(27, 3);
        kind28 = new CurveKind(28, 6);
        kind29 = new CurveKind(29, -1);
        kind30 = new CurveKind(30, 7);
        kind31 = new CurveKind(31, -2);
        kind32 = new CurveKind(32, 3);
        kind33 = new CurveKind(33, -1);
        kind34 = new CurveKind(34, -1);
        kind35 = new CurveKind(35, -1);
        kind36 = new CurveKind(36, 3);
        kind37 = new CurveKind(37, -1);
        kind38 = new CurveKind(38, 4);
        kind39 = new CurveKind(39, 7);
        kind40 = new CurveKind(40, 7);
        kind41 = new CurveKind(41, 11);
        kind42 = new CurveKind(42, -1);
        kind43 = new CurveKind(43, 0);
        kind44 = new CurveKind(44, 7);
        kind45 = new CurveKind(45, 7);
        kind46 = new CurveKind(46, 4);
        kind47 = new CurveKind(47, 0);
        kind48 = new CurveKind(48, -1);
        kind49 = new CurveKind(49, 3);
        kind50 = new CurveKind(50, 15);
        kind51 = new CurveKind(51, 9);
        kind52 = new CurveKind(52, 11);
        kind53 = new CurveKind(53, 11);
        kind54 = new CurveKind(54, -1);
        kind55 = new CurveKind(55, 16);
        kind56 = new CurveKind(56, 2);
        kind57 = new CurveKind(57, 4);
        kind58 = new CurveKind(58, 11);
        kind59 = new CurveKind(59, 0);
        kind60 = new CurveKind(60, 16);
        kind61 = new CurveKind(61, -1);
        kind62 = new CurveKind(62, -1);
        kind63 = new CurveKind(63, 3);
        kind64 = new CurveKind(64, 3);
        kind65 = new CurveKind(65, 7);
        kind66 = new CurveKind(66, 3);
        kind67 = new CurveKind(67, 3);
        kind68 = new CurveKind(68, -1);
        kind69 = new CurveKind(69, -1);
        kind70 = new CurveKind(70, 3);
        kind71 = new CurveKind(71, 3);
        kind72 = new CurveKind(72, 1);
        kind73 = new CurveKind(73, 3);
        kind74 = new CurveKind(74, 0);
        kind75 = new CurveKind(75, 3);
        kind76 = new CurveKind(76, 4);
        kind77 = new CurveKind(77, 7);
        kind78 = new CurveKind(78, -2);
        kind79 = new CurveKind(79, 11);
        kind80 = new CurveKind(80, 22);
        kind81 = new CurveKind(81, 1);
        kind82 = new CurveKind(82, 4);
        kind83 = new CurveKind(83, 3);
        kind84 = new CurveKind(84, 2);
        kind85 = new CurveKind(85, 7);
        kind86 = new CurveKind(86, 2);
        kind87 = new CurveKind(87, 4);
        kind88 = new CurveKind(88, 7);
        kind89 = new CurveKind(89, 1);
        kind90 = new CurveKind(90, 6);
        kind91 = new CurveKind(91, 9);
        kind92 = new CurveKind(92, 3);
        kind93 = new CurveKind(93, 2);
        kind94 = new CurveKind(94, -1);
        kind95 = new CurveKind(95, 10);
        kind96 = new CurveKind(96, 3);
        kind97 = new CurveKind(97, 7);
        kind98 = new CurveKind(98, 3);
        kind99 = new CurveKind(99, 0);
        kind100 = new CurveKind(100, -1);
    }

    /** The client packets that other code names by purpose, each one of the kinds above. */
    public static final CurveKind memberFlagAction = kind8;
    public static final CurveKind memberAction = kind9;
    public static final CurveKind moveRequest = kind10;
    public static final CurveKind REPORT_PLAYER = kind12;
    public static final CurveKind SET_CHAT_FILTERS = kind22;
    public static final CurveKind PRIVATE_MESSAGE = kind24;
    public static final CurveKind widgetAction = kind51;
    public static final CurveKind WIDGET_ACTION = kind57;
    public static final CurveKind widgetSubAction = kind95;

    /**
     * The menu's interactions that the first commit names no packet for (MenuAction.act), kinds of
     * this project's choosing that nothing else sends, each of the size its fields take: options 1
     * to 5 of an NPC (short index, byte 0, as the player options write them), of a loc and of a
     * ground item (short tile x, short tile y, short loc or item id, byte 0); player options 2, 3, 5
     * and 8 (as the NPC's); examine of an NPC, a loc and a ground item (short definition id); the
     * selected component's target on an NPC or a player (short index, byte 0, then int component,
     * short slot, short item id), on a loc or a ground item (the option's fields, then the same
     * three) and on a component (int component, short slot, short item id: the selected one's,
     * then the target's).
     */
    public static final CurveKind[] NPC_OPS = {kind63, kind64, kind66, kind67, kind70};
    public static final CurveKind[] LOC_OPS = {kind23, kind25, kind30, kind39, kind40};
    public static final CurveKind[] OBJ_OPS = {kind44, kind45, kind65, kind77, kind85};
    /**
     * Indexed from zero by option, so slots 0, 3, 5 and 6 hold null, and reading one of them gives
     * null rather than a kind.
     */
    public static final CurveKind[] PLAYER_OPS = {null, kind3, kind11, null, kind32, null, null, kind49};
    public static final CurveKind EXAMINE_NPC = kind17;
    public static final CurveKind EXAMINE_LOC = kind18;
    public static final CurveKind EXAMINE_OBJ = kind56;
    public static final CurveKind TARGET_NPC = kind41;
    public static final CurveKind TARGET_PLAYER = kind52;
    public static final CurveKind TARGET_LOC = kind16;
    public static final CurveKind TARGET_OBJ = kind21;
    public static final CurveKind TARGET_COMPONENT = kind55;


    /**
     * Copies l elements from source index sI to target index tI. arraycopy handles overlap within
     * one array as if through a temporary copy, and a negative l or a range past either end throws
     * IndexOutOfBoundsException.
     */
    static void copyArray(TypedArray source, int sI, TypedArray target, int tI, int l, byte p) {
        try {
            // The source's kind alone picks which backing array is used on both sides, so the
            // target must have that same array populated or System.arraycopy throws
            // NullPointerException.
            if (ArrayType.INTEGER == source.kind) {
                System.arraycopy(source.ints, sI, target.ints, tI, l);
            } else if (source.kind == ArrayType.LONG) {
                if (p <= 0) {
                    throw new IllegalStateException();
                }

                System.arraycopy(source.longs, sI, target.longs, tI, l);
            } else {
                // Every kind other than INTEGER and LONG falls through to the object arrays, where
                // System.arraycopy can also throw ArrayStoreException if the element types clash.
                System.arraycopy(source.objects, sI, target.objects, tI, l);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "mu.bt(" + ')');
        }
    }

    /**
     * Returns 0 for a null curve, an empty curve, or a position findEntry cannot place; otherwise
     * the result comes from the first branch below whose condition holds.
     */
    static float evaluateCurve(SampledCurve c, float y, byte s) {
        try {
            if (c != null) {
                if (s >= 1) {
                    throw new IllegalStateException();
                }

                if (c.getEntryCount(1438793331) != 0) {
                    // Key times are stored scaled and multiplied by -1040369201 at each read.
                    // Before the first key, the curve either holds the first value or defers to
                    // ScreenMode.interpolateCurve with true, depending on rightBound.
                    if (y < -1040369201 * c.entries[0].time) {
                        if (s >= 1) {
                            throw new IllegalStateException();
                        }

                        if (c.rightBound == StringArraySorterC.NONE) {
                            return c.entries[0].value;
                        } else {
                            return ScreenMode.interpolateCurve(c, y, true, -2143541067);
                        }
                    } else if (y > c.entries[c.getEntryCount(1164389190) - 1].time * -1040369201) {
                        if (c.leftBound == StringArraySorterC.NONE) {
                            if (s >= 1) {
                                throw new IllegalStateException();
                            }

                            return c.entries[c.getEntryCount(404629485) - 1].value;
                        } else {
                            return ScreenMode.interpolateCurve(c, y, false, -2143541067);
                        }
                    } else if (c.looping) {
                        if (s >= 1) {
                            throw new IllegalStateException();
                        }

                        return c.entries[0].value;
                    } else {
                        // findEntry picks the key that governs position y; a null result means no
                        // key applies, and the method returns 0.
                        CurveKey ce = c.findEntry(y, -2079847670);
                        if (ce == null) {
                            return 0.0F;
                        } else {
                            if (s >= 1) {
                                throw new IllegalStateException();
                            }

                            boolean isFlat = false;
                            boolean isVertical = false;

                            classify: {
                                // A key whose in-tangent is (0, 0) is treated as flat and yields
                                // its own value.
                                if (ce.inX == 0.0F) {
                                    if (s >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (ce.inY == 0.0F) {
                                        if (s >= 1) {
                                            throw new IllegalStateException();
                                        }

                                        isFlat = true;
                                        break classify;
                                    }
                                }

                                // Both tangent components at Float.MAX_VALUE mark a step key; if
                                // only one of them is MAX_VALUE, the key falls through to the
                                // cubic handling.
                                if (ce.inX == Float.MAX_VALUE) {
                                    if (s >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (ce.inY == Float.MAX_VALUE) {
                                        isVertical = true;
                                        break classify;
                                    }
                                }

                                // The last key has no next key to interpolate toward, so it is
                                // treated as flat.
                                if (ce.next != null) {
                                    if (s >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    // control points are rebuilt only while the curve is marked dirty
                                    if (c.dirty) {
                                        if (s >= 1) {
                                            throw new IllegalStateException();
                                        }

                                        // Turns the two keys and their tangents into control
                                        // points a third of the way along each tangent: p0 = (0,
                                        // 0) with inX = 3, inY = 6 gives c1 = (1, 2), and p3 = (3,
                                        // 9) with next outX = 3, outY = 3 gives c2 = (2, 8).
                                        float p0x = -1040369201 * ce.time;
                                        float p0y = ce.value;
                                        float c1x = p0x + 0.33333334F * ce.inX;
                                        float c1y = p0y + 0.33333334F * ce.inY;
                                        float p3x = -1040369201 * ce.next.time;
                                        float p3y = ce.next.value;
                                        float c2x = p3x - 0.33333334F * ce.next.outX;
                                        float c2y = p3y - 0.33333334F * ce.next.outY;
                                        // The repeating flag selects
                                        // RegionLoader.computeBezierCurve, otherwise
                                        // Utf8Encoder.computeCubicCoefficients; both receive the
                                        // curve and the same eight coordinates, x values before y
                                        // values.
                                        if (c.repeating) {
                                            if (s >= 1) {
                                                throw new IllegalStateException();
                                            }

                                            RegionLoader.computeBezierCurve(c, p0x, c1x, c2x, p3x, p0y, c1y, c2y, p3y, -1938073947);
                                        } else {
                                            Utf8Encoder.computeCubicCoefficients(c, p0x, c1x, c2x, p3x, p0y, c1y, c2y, p3y, (byte) 83);
                                        }

                                        // Clearing the flag makes later calls reuse the stored
                                        // coefficients until dirty is set again.
                                        c.dirty = false;
                                    }
                                } else {
                                    isFlat = true;
                                }
                            }

                            if (isFlat) {
                                return ce.value;
                            } else if (isVertical) {
                                if (s >= 1) {
                                    throw new IllegalStateException();
                                }

                                // A step key returns its own value only at exactly its own time.
                                // At any other position the next key's value applies, and with no
                                // next key it falls back to its own value.
                                if (-1040369201 * ce.time != y) {
                                    if (s >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    if (ce.next != null) {
                                        return ce.next.value;
                                    } else if (s >= 1) {
                                        throw new IllegalStateException();
                                    }
                                }

                                return ce.value;
                            } else if (c.repeating) {
                                if (s >= 1) {
                                    throw new IllegalStateException();
                                }

                                return InterpolationType.evaluateCurve(c, y, -2093765356);
                            } else {
                                float result;

                                if (c == null) {
                                    if (s >= 1) {
                                        throw new IllegalStateException();
                                    }

                                    result = 0.0F;
                                } else {
                                    // cubic polynomial evaluated in Horner form
                                    float dx = y - c.sampleRate;
                                    // Expands to offset*dx^3 + weight*dx^2 + slope*dx + bias, with
                                    // dx measured from sampleRate: offset 0, weight 0, slope 2,
                                    // bias 1, sampleRate 10 and y = 12 give dx = 2 and a result of
                                    // 5.
                                    result = ((dx * (c.offset * dx + c.weight) + c.slope) * dx + c.bias);
                                }

                                return result;
                            }
                        }
                    }
                } else if (s >= 1) {
                    throw new IllegalStateException();
                }
            }

            return 0.0F;
        } catch (RuntimeException exception) {
            // Runtime failures, such as an index past the end of the entries array, are rethrown
            // wrapped with a fixed label.
            throw ErrorWrapper.wrapError(exception, "mu.ac(" + ')');
        }
    }


    /**
     * Stores id and rank multiplied by fixed constants rather than as passed, so anything reading
     * either field sees the scaled form.
     */
    CurveKind(int id, int rank) {
        this.id = id * 394033075;
        this.rank = rank * -684307355;
    }
}
