/*
 * Loads small definition records from group 19 of an archive and keeps them in a shared cache
 * keyed by id, so a lookup that hits the cache skips the archive. Each record is encoded as a
 * stream of single-byte opcodes ended by a zero byte. Opcode 2 is the only one that changes a
 * record, and it sets the loaded flag. The class also holds three standalone helpers: an easing
 * function that maps elapsed time to a curved progress value, a region decoder that marks blocked
 * tiles and then reads 64 by 64 tile data for four planes from one buffer, and a script-stack
 * operation that rewrites the top string.
 */
package unnamed;

public class AnimationDef extends RegionBase {

    static SettingSource sharedConfig;

    /**
     * Shared by lookupRecord and lookupRecordAlt. Records are stored under their id, including
     * empty ones whose archive data was missing, so such an id is not fetched again while it stays
     * cached.
     */
    public static LinkedCache recordCache;

    /**
     * Starts false in the constructor and becomes true only when opcode 2 is decoded.
     */
    public boolean loaded;

    static final int unusedId;

    /**
     * Source of the encoded records: both lookup methods read file id from group 19 of it.
     */
    public static Buffer2 archive;

    static SceneEntity scriptContext;

    public static final int unusedValue = 55;

    static {
        // Built once when the class loads, with 64 passed to the cache constructor, before any
        // lookup can use it.
        recordCache = new LinkedCache(64);
        unusedId = 123;
    }

    /**
     * Consumes opcodes until a zero byte and hands each nonzero one to readOpcode with mode 1, so
     * that opcode 2 takes effect. For example, the bytes 2, 0 set loaded and stop, while the bytes
     * 5, 0 leave the record unchanged.
     */
    void decode(final Buffer buffer, final byte mode) {
        try {
            while (true) {
                final int opcode = buffer.readUnsignedByte(1463482339);
                if (0 == opcode) {
                    // The mode is checked only at the terminator, after all opcodes have already
                    // been applied, and a mode of 95 or less throws here. The callers in this
                    // class pass 119 and 99, so they return normally.
                    if (mode <= 95) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                this.readOpcode(buffer, opcode, (byte) 1);
            }

        } catch (final RuntimeException e) {
            // Any runtime failure while reading is rethrown through ErrorWrapper.wrapError, tagged
            // with a fixed label.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.ax(").append(')').toString());
        }
    }

    AnimationDef() {
        this.loaded = false;
    }

    /**
     * Checks the cache first. On a miss the record is built from archive data and cached before
     * returning, so the caller gets a non-null record either way.
     */
    public static AnimationDef lookupRecord(final int id) {
        AnimationDef record = (AnimationDef) recordCache.get(id);
        if (record != null) {
            return record;
        } else {
            final byte[] data = archive.getFile(19, id, -457694584);
            record = new AnimationDef();
            // Missing data still yields a record, left with loaded false and cached like any
            // other.
            if (null != data) {
                record.decode(new Buffer(data), (byte) 119);
            }

            recordCache.put(record, id);
            return record;
        }
    }

    /**
     * Same steps as lookupRecord, except for the mode passed to decode (99 instead of 119) and the
     * extra argument to getFile. Both modes pass decode's check.
     */
    public static AnimationDef lookupRecordAlt(final int id) {
        AnimationDef record = (AnimationDef) recordCache.get(id);
        if (record != null) {
            return record;
        } else {
            final byte[] data = archive.getFile(19, id, 1017213228);
            record = new AnimationDef();
            if (null != data) {
                record.decode(new Buffer(data), (byte) 99);
            }

            recordCache.put(record, id);
            return record;
        }
    }

    /**
     * Delegates to StringReader.readBoundedString with 32767 as the bound.
     */
    public static String readString(final Buffer buffer, final int id) {
        try {
            return StringReader.readBoundedString(buffer, 32767, -2109800498);
        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.ax(").append(')').toString());
        }
    }

    /**
     * Reads no payload bytes for any opcode, so every byte in the stream is an opcode on its own.
     * Only opcode 2 with mode 1 sets loaded; with another mode it returns without change, and
     * every other opcode is ignored.
     */
    void readOpcode(final Buffer buffer, final int opcode, final byte mode) {
        try {
            if (2 == opcode) {
                if (mode != 1) {
                    return;
                }

                this.loaded = true;
            }

        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.ah(").append(')').toString());
        }
    }

    /**
     * Same loop as decode but without the mode check or error wrapping, so it simply stops at the
     * first zero byte.
     */
    void readAll(final Buffer buffer) {
        while (true) {
            final int opcode = buffer.readUnsignedByte(1237939411);
            if (0 == opcode) {
                return;
            }

            this.readOpcode(buffer, opcode, (byte) 1);
        }
    }

    /**
     * Handles opcode 2 like readOpcode but takes no mode, so opcode 2 always sets loaded.
     */
    void readOpcodeAlt(final Buffer buffer, final int opcode) {
        if (2 == opcode) {
            this.loaded = true;
        }

    }

    public static void decodeInto(final AnimationDef record, final Buffer buffer) {
        if (record == null) {
            record.readAll(buffer);
        }

        // Applies opcodes to the given record until the zero terminator, passing mode 1 so that
        // opcode 2 sets loaded.
        while (true) {
            final int opcode = buffer.readUnsignedByte(884826481);
            if (0 == opcode) {
                return;
            }

            record.readOpcode(buffer, opcode, (byte) 1);
        }
    }

    // Maps the elapsed fraction of the duration through the easing curve selected by easeType.
    public static double computeEase(final long value, final long duration, final EaseType easeType, final int check) {
        double progress;
        try {
            // Progress is value divided by duration, clamped to the range 0 to 1, and a
            // non-positive duration counts as already finished. Example: value 50 and duration 200
            // give 0.25.
            if (duration > 0L) {
                if (check != 132302505) {
                    throw new IllegalStateException();
                }

                progress = Math.max(0.0F, Math.min((float) value / (float) duration, 1.0F));
            } else {
                progress = 1.0F;
            }

            double result = progress;
            // Endpoints skip the curve: progress of 0 or below returns 0.0 and progress of 1
            // returns 1.0, so every easeType starts exactly at 0 and ends exactly at 1.
            if (!(progress <= 0.0)) {
                if (check != 132302505) {
                    throw new IllegalStateException();
                }

                if (!(progress >= 1.0)) {
                    // Each case returns directly. A type with no matching case falls to default
                    // and returns progress unchanged, which is a linear curve.
                    switch (-733975639 * easeType.type) {
                        case 1:
                            return 1.0 - Math.cos(progress * 3.141592653589793 / 2.0);
                        case 2:
                            return Math.sin(progress * 3.141592653589793 / 2.0);
                        case 3:
                            return -(Math.cos(3.141592653589793 * progress) - 1.0) / 2.0;
                        case 4:
                            // At progress 0.25 this gives 0.0625.
                            return progress * progress;
                        case 5:
                            return 1.0 - (1.0 - progress) * (1.0 - progress);
                        case 6:
                            // Split at the midpoint: at 0.25 the first half gives 2 × 0.0625 =
                            // 0.125, and at 0.75 the second half gives 1 − 0.5²/2 = 0.875, so the
                            // two halves meet at 0.5.
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = 2.0 * progress * progress;
                            } else {
                                result = 1.0 - Math.pow(-2.0 * progress + 2.0, 2.0) / 2.0;
                            }

                            return result;
                        case 7:
                            return progress * (progress * progress);
                        case 8:
                            return 1.0 - Math.pow(1.0 - progress, 3.0);
                        case 9:
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = progress * (4.0 * progress * progress);
                            } else {
                                result = 1.0 - Math.pow(-2.0 * progress + 2.0, 3.0) / 2.0;
                            }

                            return result;
                        case 10:
                            return progress * (progress * progress) * progress;
                        case 11:
                            return 1.0 - Math.pow(1.0 - progress, 4.0);
                        case 12:
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = progress * (8.0 * progress * progress * progress);
                            } else {
                                result = 1.0 - Math.pow(-2.0 * progress + 2.0, 4.0) / 2.0;
                            }

                            return result;
                        case 13:
                            return progress * (progress * (progress * progress * progress));
                        case 14:
                            return 1.0 - Math.pow(1.0 - progress, 5.0);
                        case 15:
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = 16.0 * progress * progress * progress * progress * progress;
                            } else {
                                result = 1.0 - Math.pow(-2.0 * progress + 2.0, 5.0) / 2.0;
                            }

                            return result;
                        case 16:
                            // Near progress 0 this is 2 to the power −10, about 0.001 rather than
                            // exactly 0; the endpoint guard above is what yields an exact 0.
                            return Math.pow(2.0, 10.0 * progress - 10.0);
                        case 17:
                            return 1.0 - Math.pow(2.0, -10.0 * progress);
                        case 18:
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = Math.pow(2.0, 20.0 * progress - 10.0) / 2.0;
                            } else {
                                result = (2.0 - Math.pow(2.0, -20.0 * progress + 10.0)) / 2.0;
                            }

                            return result;
                        case 19:
                            return 1.0 - Math.sqrt(1.0 - Math.pow(progress, 2.0));
                        case 20:
                            return Math.sqrt(1.0 - Math.pow(progress - 1.0, 2.0));
                        case 21:
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = (1.0 - Math.sqrt(1.0 - Math.pow(2.0 * progress, 2.0))) / 2.0;
                            } else {
                                result = (Math.sqrt(1.0 - Math.pow(-2.0 * progress + 2.0, 2.0)) + 1.0) / 2.0;
                            }

                            return result;
                        case 22:
                            final double backOvershoot = 1.70158;
                            final double backOvershootPlusOne = backOvershoot + 1.0;
                            // Dips below zero early: at progress 0.25 it gives 2.70158 × 0.015625
                            // − 1.70158 × 0.0625 ≈ 0.042 − 0.106 = −0.064.
                            return progress * (progress * (backOvershootPlusOne * progress)) - progress * (progress * backOvershoot);
                        case 23:
                            final double outOvershoot = 1.70158;
                            final double outOvershootPlusOne = outOvershoot + 1.0;
                            return 1.0 + outOvershootPlusOne * Math.pow(progress - 1.0, 3.0) + outOvershoot * Math.pow(progress - 1.0, 2.0);
                        case 24:
                            final double inOutOvershoot = 1.70158;
                            // The overshoot is scaled by 1.525 for the in-out form, so the first
                            // half dips below 0 and the second half rises above 1 before settling.
                            final double scaledOvershoot = inOutOvershoot * 1.525;
                            if (progress < 0.5) {
                                result = Math.pow(progress * 2.0, 2.0) * ((scaledOvershoot + 1.0) * (progress * 2.0) - scaledOvershoot) / 2.0;
                            } else {
                                result = (Math.pow(2.0 * progress - 2.0, 2.0) * ((scaledOvershoot + 1.0) * (progress * 2.0 - 2.0) + scaledOvershoot) + 2.0) / 2.0;
                            }

                            return result;
                        case 25:
                            final double elasticInPeriod = 2.0943951023931953;
                            return -Math.pow(2.0, 10.0 * progress - 10.0) * Math.sin((progress * 10.0 - 10.75) * 2.0943951023931953);
                        case 26:
                            final double elasticOutPeriod = 2.0943951023931953;
                            return Math.pow(2.0, -10.0 * progress) * Math.sin(2.0943951023931953 * (progress * 10.0 - 0.75)) + 1.0;
                        case 27:
                            final double elasticInOutPeriod = 1.3962634015954636;
                            // Computed once before the branch because both halves multiply the
                            // same sine term, each by its own mirrored exponential envelope.
                            final double wave = Math.sin(1.3962634015954636 * (progress * 20.0 - 11.125));
                            if (progress < 0.5) {
                                if (check != 132302505) {
                                    throw new IllegalStateException();
                                }

                                result = -(Math.pow(2.0, 20.0 * progress - 10.0) * wave) / 2.0;
                            } else {
                                result = Math.pow(2.0, -20.0 * progress + 10.0) * wave / 2.0 + 1.0;
                            }

                            return result;
                        default:
                            return progress;
                    }
                }

                if (check != 132302505) {
                    throw new IllegalStateException();
                }
            }

            // Reached only at the endpoints, because every progress strictly between 0 and 1
            // returns from the switch above.
            return progress <= 0.0 ? 0.0 : 1.0;
        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.ac(").append(')').toString());
        }
    }

    public static void decodeIntoAlt(final AnimationDef record, final Buffer buffer) {
        if (record == null) {
            record.readAll(buffer);
            return;
        }

        while (true) {
            final int opcode = buffer.readUnsignedByte(1800739389);
            if (0 == opcode) {
                return;
            }

            record.readOpcode(buffer, opcode, (byte) 1);
        }
    }

    void readOpcodeB(final Buffer buffer, final int opcode) {
        if (2 == opcode) {
            this.loaded = true;
        }

    }

    public static void decodeIntoB(final AnimationDef record, final Buffer buffer) {
        if (record == null) {
            record.readAll(buffer);
        }

        while (true) {
            final int opcode = buffer.readUnsignedByte(700052293);
            if (0 == opcode) {
                return;
            }

            record.readOpcode(buffer, opcode, (byte) 1);
        }
    }

    void readLoop(final Buffer buffer) {
        while (true) {
            final int opcode = buffer.readUnsignedByte(927630832);
            if (opcode == 0) {
                return;
            }

            this.readOpcode(buffer, opcode, (byte) 1);
        }
    }

    /**
     * Precondition: data must hold tile entries for 4 planes × 64 × 64 tiles in the order the
     * loops below read them. A check equal to −1733872219 makes the method throw inside a loop or
     * return early.
     */
    static final void decodeRegion(final Renderer renderer, final byte[] data, final int baseX, final int baseY, final int offsetX, final int offsetY, final int check) {
        try {
            // Before any tile data is read, every blocked tile in the 64 by 64 area starting at
            // baseX, baseY on each of four planes gets 1073741824 passed to MapTile.setFlagsAt.
            // This pass is skipped when renderer.collisionMaps is null.
            if (null != renderer.collisionMaps) {
                for (int plane = 0; plane < 4; ++plane) {
                    if (check == -1733872219) {
                        throw new IllegalStateException();
                    }

                    // Assumes collisionMaps holds at least four entries.
                    final MapTile tile = renderer.collisionMaps[plane];

                    for (int x = baseX; x < baseX + 64; ++x) {
                        for (int y = baseY; y < baseY + 64; ++y) {
                            if (check == -1733872219) {
                                throw new IllegalStateException();
                            }

                            if (MapTile.isBlockedAt(tile, x, y, (byte) 1)) {
                                if (check == -1733872219) {
                                    throw new IllegalStateException();
                                }

                                MapTile.setFlagsAt(tile, x, y, 1073741824, -135938218);
                            }
                        }
                    }
                }
            }

            final Buffer buffer = new Buffer(data);

            // The buffer is read strictly in order, plane first, then x, then y, so this nesting
            // must match the layout of the data. Each call gets the area coordinate and also that
            // coordinate shifted by offsetX and offsetY.
            for (int plane = 0; plane < 4; ++plane) {
                for (int dx = 0; dx < 64; ++dx) {
                    if (check == -1733872219) {
                        throw new IllegalStateException();
                    }

                    for (int dy = 0; dy < 64; ++dy) {
                        if (check == -1733872219) {
                            throw new IllegalStateException();
                        }

                        int x = dx + baseX;
                        int y = dy + baseY;
                        TileRenderer.decodeMapData(renderer, buffer, plane, x, y, x + offsetX, y + offsetY, 0, -1839887740);
                    }
                }
            }

            // An optional trailing flags byte follows the tile data.
            int flags;
            if (1342780201 * buffer.position < buffer.buffer.length) {
                if (check == -1733872219) {
                    throw new IllegalStateException();
                }

                flags = buffer.readUnsignedByte(1971930019);
            } else {
                flags = 0;
            }

            // Only bit 0 is tested, and when the buffer is already exhausted flags is 0 and
            // nothing more is read. When the bit is set, 64 × 64 = 4096 further entries follow,
            // and each is passed over with MapDecoder.skipFields without being applied.
            int extraFlag = flags & 1;
            boolean hasExtraData = false;
            if (extraFlag != 0) {
                if (check == -1733872219) {
                    return;
                }

                hasExtraData = true;
            }

            if (hasExtraData) {
                if (check == -1733872219) {
                    return;
                }

                for (int x = 0; x < 64; ++x) {
                    if (check == -1733872219) {
                        throw new IllegalStateException();
                    }

                    for (int y = 0; y < 64; ++y) {
                        if (check == -1733872219) {
                            throw new IllegalStateException();
                        }

                        MapDecoder.skipFields(buffer, (byte) 13);
                    }
                }
            }

        } catch (final RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.af(").append(')').toString());
        }
    }

    // The stack size is stored scaled by an obfuscation multiplier.
    static int handleStringCommand(final SceneEntity entity, final int check) {
        try {
            // Both normal branches return 1 and write the same slot, the one just below
            // stringStackSize as scaled by −1312719213. Entity types other than 11 put an empty
            // string there, while type 11 stores entity.transformString of a string read first.
            if (1917044539 * entity.type != 11) {
                if (check == 1748938453) {
                    throw new IllegalStateException();
                } else {
                    Interpreter.stringStack[Interpreter.stringStackSize * -1312719213 - 1] = "";
                    return 1;
                }
            } else {
                // The two adjustments to stringStackSize are equal and opposite, so the size is
                // unchanged once the write on the next line finishes.
                String text = (String) Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
                Interpreter.stringStack[(Interpreter.stringStackSize -= 743223397) * -1312719213 - 1] = entity.transformString(text, (short) -25154);
                return 1;
            }
        } catch (final RuntimeException e) {
            // Runtime failures, such as an index outside stringStack, are rethrown through
            // ErrorWrapper.wrapError with this method's label.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hy.am(").append(')').toString());
        }
    }
}
