/*
 * Converts a packed 24-bit RGB colour into hue, saturation, lightness and chroma, and reads that
 * colour from a Buffer. The read loops (readFields, readAll) take opcodes until a 0 terminator,
 * and field 1 stores its value in pendingState. refresh or resetState then runs setFromRgbInto on
 * pendingState, so a read must come before a refresh for the derived fields to reflect it. The
 * class also holds unrelated static helpers: a cached sprite lookup, a script opcode handler that
 * moves values between Interpreter.intStack and client viewport and zoom settings, a flush of the
 * cache stores, and setters for PrefTables.activeBuffer. Most methods rethrow runtime failures
 * through ErrorWrapper.wrapError with a short tag string.
 */
package unnamed;

/**
 * Colour definition converted from packed RGB into hue, saturation, lightness and chroma.
 * Fields hold values multiplied by a key; getters multiply by the matching inverse.
 */
public class ColorState extends Node {

    /**
     * Static, so one cache is shared by every ColorState and is built once with argument 0x40 when
     * the class loads.
     */
    public static LinkedCache cache = new LinkedCache(0x40);
    /**
     * Stored chroma, kept so that getChroma returns at least 1 after any setFromRgb-style
     * conversion; the stored hue is scaled by this value.
     */
    public int chroma;
    /**
     * Value read for opcode 1, used by refresh as the packed RGB input. It starts at 0, so a
     * refresh before any read converts black: every channel is 0, saturation and hue stay 0,
     * lightness is 0, and chroma takes its floor of 1.
     */
    int pendingState = 0;
    public static final int defaultSize = 9;
    /**
     * After conversion, getLightness lies in 0..255, from the midpoint of the largest and smallest
     * channel times 256.
     */
    public int lightness;
    /**
     * After conversion, getSaturation lies in 0..255; a full saturation of 1.0 gives 256 and is
     * clamped.
     */
    public int saturation;
    /**
     * Fraction of a full turn multiplied by the chroma, so its scale changes with chroma and it
     * can be negative.
     */
    public int hue;

    /**
     * Static form of the field-1 read: when field is 1, one value is taken with buffer.readValue
     * and stored, scaled, in pendingState. Any other field reads nothing from the buffer.
     */
    public static void readIntoNullable(ColorState state, Buffer buffer, int field, int unused) {
        if (state == null) {
            state.readFieldsAlt(buffer, field, field);
        }
        if (1 == field) {
            state.pendingState = buffer.readValue((byte) 47) * 90510773;
        }
    }

    /**
     * Replaces the static PrefTables.activeBuffer, which changes it for every reader of that
     * field; setRendererAlt does the same assignment.
     */
    public static void setRenderer(Buffer2 renderer) {
        PrefTables.activeBuffer = renderer;
    }

    /**
     * Recomputes the four derived fields from pendingState; call this after a read loop has filled
     * pendingState.
     */
    public void refresh() {
        refreshInternal((byte) -93);
    }

    /**
     * Passes mode 194745702, which differs from 796745367, so none of the guard exits in
     * setFromRgbInto fire and the full conversion runs.
     */
    public void refreshInternal(byte guard) {
        try {
            ColorState.setFromRgbInto(this, -1559695203 * pendingState, 194745702);
        } catch (RuntimeException e) {
            // Any runtime failure is wrapped with a tag naming this method and rethrown, so
            // callers still see the failure.
            throw ErrorWrapper.wrapError(e, "hz.ax(" + ')');
        }
    }

    /**
     * Rescales the stored chroma. After a conversion the result is at least 1, because a smaller
     * value is replaced.
     */
    public int getChroma() {
        return chroma * -1977096065;
    }

    /**
     * Same field-1 read as readIntoNullable; only the argument passed to buffer.readValue differs.
     */
    public static void readIntoNullableAlt(ColorState state, Buffer buffer, int field, int unused) {
        if (state == null) {
            state.refresh();
        }
        if (1 == field) {
            state.pendingState = buffer.readValue((byte) 60) * 90510773;
        }
    }

    /**
     * Handler for a single opcode inside the read loops. Only opcode 1 is recognised; any other
     * opcode consumes no bytes, so the next byte is read as the next opcode.
     */
    void readField(Buffer buffer, int field, int mode, byte salt) {
        try {
            if (1 == field) {
                pendingState = buffer.readValue((byte) 28) * 90510773;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hz.af(" + ')');
        }
    }

    /**
     * Rescales the stored hue; the result is the hue fraction times the chroma and may be
     * negative.
     */
    public int getHue() {
        return hue * -39071929;
    }

    /**
     * Reads opcode after opcode until opcode 0, passing each non-zero opcode to readField.
     */
    public void readFields(Buffer buffer, int mode, int check) {
        try {
            while (true) {
                int field = buffer.readOpcode(782496737);
                if (field == 0) {
                    // The check applies only once the terminator is reached. readWith passes
                    // 1225980665, which is above -818353746, so that path returns normally.
                    if (check <= -818353746) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                readField(buffer, field, mode, (byte) 101);
            }
        } catch (RuntimeException e) {
            // Wraps failures from readOpcode or readField together, so an error anywhere in the
            // loop carries this method's tag.
            throw ErrorWrapper.wrapError(e, "hz.ah(" + ')');
        }
    }

    /**
     * Returns null when the rescaled modelIdAlt is negative. Otherwise it returns the sprite from
     * ObjectDefinition.modelCache, loading and caching it on a miss.
     */
    public static Sprite lookupCached(ObjectDefinition def) {
        if (def.modelIdAlt * 1104124177 < 0) {
            return null;
        }

        // Cache hit: the stored sprite is returned without touching the archive.
        Sprite sprite = (Sprite) ObjectDefinition.modelCache.get(1104124177 * def.modelIdAlt);
        if (sprite != null) {
            return sprite;
        }

        Sprite loaded = ArchiveLoader.loadSprite(ServerList.labelSource, 1104124177 * def.modelIdAlt, 0, (byte) -72);
        // Only a successful load is cached, so a failed load returns null now and is attempted
        // again on the next call.
        if (null != loaded) {
            ObjectDefinition.modelCache.put(loaded, def.modelIdAlt * 1104124177);
        }

        return loaded;
    }

    /**
     * Turns rgb into HSL values. Example 0xFF8000: r=0.99609375, g=0.5, b=0; lightness 0.498046875
     * stores 127; saturation 1.0 gives 256 and is clamped; hue 0.50196/6=0.08366; chroma
     * 512*1.0*0.498=255; stored hue (int)(0.08366*255)=21.
     */
    void setFromRgb(int rgb) {
        // Channels are divided by 256, not 255, so a full channel of 255 becomes 0.99609375 and
        // never reaches 1.0.
        double v = (rgb >> 16 & 0xff) / 256.0;
        double g = (rgb >> 8 & 0xff) / 256.0;
        double b = (rgb & 0xff) / 256.0;
        double min = v;
        if (g < min) {
            min = g;
        }

        if (b < min) {
            min = b;
        }

        double max = v;
        if (g > max) {
            max = g;
        }

        if (b > max) {
            max = b;
        }

        double hue = 0.0;
        double saturation = 0.0;
        // Lightness is the midpoint of the extreme channels. When max equals min the colour is
        // grey, and saturation and hue stay 0.
        double lightness = (min + max) / 2.0;

        if (max != min) {
            // The standard HSL saturation: the spread is divided by max+min for dark colours and
            // by 2-max-min for light ones. Together the two conditions cover every lightness.
            if (lightness < 0.5) {
                saturation = (max - min) / (max + min);
            }

            if (lightness >= 0.5) {
                saturation = (max - min) / (2.0 - max - min);
            }

            // Picks the hue sextant from the largest channel, with red first when channels tie.
            // With red largest and blue above green, the result is negative: 0xFF0080 gives
            // -0.50196, so h is about -0.0837 and no wrap into 0..1 is applied.
            if (v == max) {
                hue = (g - b) / (max - min);
            } else if (max == g) {
                hue = (b - v) / (max - min) + 2.0;
            } else if (max == b) {
                hue = (v - g) / (max - min) + 4.0;
            }
        }

        // h is the hue as a fraction of a full turn; sextant values 0..6 become 0..1 apart from
        // the negative red case.
        double h = hue / 6.0;
        this.saturation = 1889619853 * (int) (saturation * 256.0);
        this.lightness = 1517527113 * (int) (lightness * 256.0);
        // Clamps the rescaled saturation to 0..255, replacing an out-of-range value with a fixed
        // stored constant; a saturation of 1.0 yields 256 and lands here.
        if (2024049477 * this.saturation < 0) {
            this.saturation = 0;
        } else if (2024049477 * this.saturation > 255) {
            this.saturation = 816725363;
        }

        if (this.lightness * 893538809 < 0) {
            this.lightness = 0;
        } else if (893538809 * this.lightness > 255) {
            this.lightness = 422357175;
        }

        // Chroma is 2*S*min(L,1-L), the HSL chroma, scaled by 256, so the scale factor is 512.
        if (lightness > 0.5) {
            this.chroma = 1838143359 * (int) (512.0 * (saturation * (1.0 - lightness)));
        } else {
            this.chroma = 1838143359 * (int) (512.0 * (saturation * lightness));
        }

        // A rescaled chroma below 1, as for any grey where saturation is 0, is replaced by a fixed
        // stored value. getChroma therefore never returns less than 1 after this.
        if (this.chroma * -1977096065 < 1) {
            this.chroma = 1838143359;
        }

        // The hue fraction is scaled by the rescaled chroma, the same value getChroma returns, and
        // truncated toward zero; -0.0837*255 stores -21, not -22.
        this.hue = (int) (h * (-1977096065 * this.chroma)) * -329831817;
    }

    /**
     * Same assignment as setRenderer.
     */
    public static void setRendererAlt(Buffer2 renderer) {
        PrefTables.activeBuffer = renderer;
    }

    /**
     * The same opcode loop as readFields, without the terminator check and without exception
     * wrapping, so failures from the buffer propagate unchanged.
     */
    public void readAll(Buffer buffer, int mode) {
        while (true) {
            int field = buffer.readOpcode(1580346003);
            if (field == 0) {
                return;
            }

            readField(buffer, field, mode, (byte) -37);
        }
    }

    /**
     * Rescales the stored saturation, which setFromRgb keeps in 0..255.
     */
    public int getSaturation() {
        return saturation * 2024049477;
    }

    /**
     * Returns the array held by source itself, so a caller that writes to it changes source's
     * contents.
     */
    public static short[] getData(Context source) {
        return source.values;
    }

    /**
     * For a non-null state this converts its pendingState with mode -117974526, which avoids the
     * guard exits in setFromRgbInto.
     */
    public static void resetState(ColorState state) {
        if (state == null) {
            state.refresh();
        } else {
            setFromRgbInto(state, -1559695203 * state.pendingState, -117974526);
        }
    }

    /**
     * Calls readFields with a check value that never triggers its exception.
     */
    public void readWith(Buffer buffer, int mode) {
        readFields(buffer, mode, 1225980665);
    }

    /**
     * Same field-1 read as readField, without exception wrapping.
     */
    void readPendingState(Buffer buffer, int field, int mode) {
        if (1 == field) {
            pendingState = buffer.readValue((byte) 117) * 90510773;
        }
    }

    /**
     * Performs the same steps and stores the same results as setFromRgb; the worked example there
     * applies unchanged.
     */
    void setFromRgbAlt(int rgb) {
        double v = (rgb >> 16 & 0xff) / 256.0;
        double g = (rgb >> 8 & 0xff) / 256.0;
        double b = (rgb & 0xff) / 256.0;
        double min = v;
        if (g < min) {
            min = g;
        }

        if (b < min) {
            min = b;
        }

        double max = v;
        if (g > max) {
            max = g;
        }

        if (b > max) {
            max = b;
        }

        double hue = 0.0;
        double saturation = 0.0;
        double lightness = (min + max) / 2.0;

        if (max != min) {
            if (lightness < 0.5) {
                saturation = (max - min) / (max + min);
            }

            if (lightness >= 0.5) {
                saturation = (max - min) / (2.0 - max - min);
            }

            if (v == max) {
                hue = (g - b) / (max - min);
            } else if (max == g) {
                hue = (b - v) / (max - min) + 2.0;
            } else if (max == b) {
                hue = (v - g) / (max - min) + 4.0;
            }
        }

        double h = hue / 6.0;
        this.saturation = 1889619853 * (int) (saturation * 256.0);
        this.lightness = 1517527113 * (int) (lightness * 256.0);
        if (2024049477 * this.saturation < 0) {
            this.saturation = 0;
        } else if (2024049477 * this.saturation > 255) {
            this.saturation = 816725363;
        }

        if (this.lightness * 893538809 < 0) {
            this.lightness = 0;
        } else if (893538809 * this.lightness > 255) {
            this.lightness = 422357175;
        }

        if (lightness > 0.5) {
            this.chroma = 1838143359 * (int) (512.0 * (saturation * (1.0 - lightness)));
        } else {
            this.chroma = 1838143359 * (int) (512.0 * (saturation * lightness));
        }

        if (this.chroma * -1977096065 < 1) {
            this.chroma = 1838143359;
        }

        this.hue = (int) (h * (-1977096065 * this.chroma)) * -329831817;
    }

    void setFromRgbMasked(int rgb) {
        double v = (rgb >> 16 & 0x4b65d31e) / 256.0;
        double g = (rgb >> 8 & 0xff) / 256.0;
        double b = (rgb & 0x1a97c0c5) / 256.0;
        double min = v;
        if (g < min) {
            min = g;
        }

        if (b < min) {
            min = b;
        }

        double max = v;
        if (g > max) {
            max = g;
        }

        if (b > max) {
            max = b;
        }

        double hue = 0.0;
        double saturation = 0.0;
        double lightness = (min + max) / 2.0;

        if (max != min) {
            if (lightness < 0.5) {
                saturation = (max - min) / (max + min);
            }

            if (lightness >= 0.5) {
                saturation = (max - min) / (2.0 - max - min);
            }

            if (v == max) {
                hue = (g - b) / (max - min);
            } else if (max == g) {
                hue = (b - v) / (max - min) + 2.0;
            } else if (max == b) {
                hue = (v - g) / (max - min) + 4.0;
            }
        }

        double h = hue / 6.0;
        this.saturation = 899366788 * (int) (saturation * 256.0);
        this.lightness = 987309474 * (int) (lightness * 256.0);
        if (1911694298 * this.saturation < 0) {
            this.saturation = 0;
        } else if (2024049477 * this.saturation > 255) {
            this.saturation = 816725363;
        }

        if (this.lightness * 893538809 < 0) {
            this.lightness = 0;
        } else if (893538809 * this.lightness > 1283278750) {
            this.lightness = -1047678927;
        }

        if (lightness > 0.5) {
            this.chroma = 1838143359 * (int) (512.0 * (saturation * (1.0 - lightness)));
        } else {
            this.chroma = -1011477019 * (int) (512.0 * (saturation * lightness));
        }

        if (this.chroma * -1009314029 < 1) {
            this.chroma = 1863682727;
        }

        this.hue = (int) (h * (-1977096065 * this.chroma)) * 1837211076;
    }

    /**
     * Returns 1 when the opcode is handled here and 2 otherwise, so the caller can try other
     * handlers. Values move through Interpreter.intStack, indexed by the decoded lastContainerId.
     */
    static int runScriptOp(int opcode, OpcodeContext context, boolean flag, int mode) {
        // A popped value is read at the rescaled lastContainerId and the slots above it. A push
        // advances lastContainerId by 76880915 and writes just below the new rescaled index.
        try {
            // 6200 sets both zoom values from the stack, converting each with
            // Dimensions.toClientSize and casting it to short.
            if (opcode == 6200) {
                // Subtracting 153761830, twice the step a push adds, steps back over two values.
                // The lower slot goes to zoomPrimary and the next one to zoomSecondary.
                ItemContainerStore.lastContainerId -= 153761830;
                client.zoomPrimary = (short) Dimensions.toClientSize(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979], -2099953855);
                // A zero or negative result, including one made negative by the short cast, falls
                // back to 256. When mode is 1535302115 or lower, that path throws instead.
                if (client.zoomPrimary <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.zoomPrimary = 256;
                }

                client.zoomSecondary = (short) Dimensions.toClientSize(Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1], -2099953855);
                if (client.zoomSecondary <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.zoomSecondary = 256;
                }

                return 1;
            } else if (opcode == 6201) {
                // Unlike 6200, 6201 checks the mode before popping, so a low mode leaves the stack
                // untouched.
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                ItemContainerStore.lastContainerId -= 153761830;
                client.sizePrimary = (short) Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
                // Raw stack values are cast to short: 70000 becomes 4464 and is kept, while 40000
                // becomes -25536 and takes the default. The defaults are 256 for the primary size
                // and 320 for the secondary size.
                if (client.sizePrimary <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.sizePrimary = 256;
                }

                client.sizeSecondary = (short) Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId + 1];
                if (client.sizeSecondary <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.sizeSecondary = 320;
                }

                return 1;
            } else if (6202 == opcode) {
                // Subtracting 307523660, four times the push step, pops four values in slot order:
                // primaryMin, primaryMax, secondaryMin, secondaryMax. Example: 0, 50, 10, 5 gives
                // mins 1 and 10, primaryMax 50, and secondaryMax raised to 10.
                ItemContainerStore.lastContainerId -= 307523660;
                client.primaryMin = (short) Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
                if (client.primaryMin <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.primaryMin = 1;
                }

                client.primaryMax = (short) Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
                if (client.primaryMax <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.primaryMax = 32767;
                } else if (client.primaryMax < client.primaryMin) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.primaryMax = client.primaryMin;
                }

                // The secondary pair sits two and three slots above the base, after the primary
                // pair.
                client.secondaryMin = (short) Interpreter.intStack[2 + 502205979 * ItemContainerStore.lastContainerId];
                if (client.secondaryMin <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.secondaryMin = 1;
                }

                client.secondaryMax = (short) Interpreter.intStack[3 + ItemContainerStore.lastContainerId * 502205979];
                if (client.secondaryMax <= 0) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.secondaryMax = 32767;
                } else if (client.secondaryMax < client.secondaryMin) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    client.secondaryMax = client.secondaryMin;
                }

                return 1;
            } else if (opcode == 6203) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // Pushes two values. With the viewport component (hookedWidget), the viewport is first resized to the
                // component's width and height, and the resulting viewport width and height are
                // pushed. Without one, -1 is pushed twice.
                if (client.hookedWidget != null) {
                    if (mode <= 1535302115) {
                        throw new IllegalStateException();
                    }
                    Packet.applyViewport(0, 0, 627778459 * client.hookedWidget.width, client.hookedWidget.height * -453512179, false, (byte) -104);
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1809767725 * client.viewportWidth;
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1930198835 * client.viewportHeight;
                } else {
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                    Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = -1;
                }

                return 1;
            } else if (6204 == opcode) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // 6204 pushes the two sizes set by 6201, primary first.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.sizePrimary;
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.sizeSecondary;
                return 1;
            } else if (opcode == 6205) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // 6205 pushes both zoom values after converting each with Vector32.toScriptSize,
                // primary first.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Vector32.toScriptSize(client.zoomPrimary, 1441409109);
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = Vector32.toScriptSize(client.zoomSecondary, 2028247992);
                return 1;
            } else if (opcode == 6220) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // 6220 and 6221 each push a constant 0 and change no state.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                return 1;
            } else if (opcode == 6221) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = 0;
                return 1;
            } else if (opcode == 6222) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // 6222 pushes the rescaled client.canvasWidth.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = client.canvasWidth * 1005783733;
                return 1;
            } else if (opcode == 6223) {
                if (mode <= 1535302115) {
                    throw new IllegalStateException();
                }
                // 6223 pushes the rescaled SearchResults.viewHeight.
                Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = SearchResults.viewHeight * -1733482315;
                return 1;
            } else {
                // Any other opcode returns 2 without touching the stack or client fields, so
                // another handler can run it.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hz.ba(" + ')');
        }
    }

    /**
     * Clears mainStore, then each shared slot up to the rescaled CacheIndexInfo.indexCount, then
     * indexStore and randomStore, in that order.
     */
    public static void flushAll(int token) {
        try {
            // The inner catch swallows any Exception, so a failing clear silently skips the stores
            // after it and the method still returns normally.
            try {
                CacheStores.mainStore.clear((short) -25975);

                for (int slot = 0; slot < 1351533235 * CacheIndexInfo.indexCount; slot++) {
                    // A token other than -1000248821 throws inside the inner try, so when
                    // indexCount is positive only mainStore ends up cleared.
                    if (token != -1000248821) {
                        throw new IllegalStateException();
                    }

                    ClanChat.sharedSlots[slot].clear((short) -10011);
                }

                CacheStores.indexStore.clear((short) -27465);
                CacheStores.randomStore.clear((short) -14233);
            } catch (Exception ignored) {
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hz.af(" + ')');
        }
    }

    /**
     * Static form of the RGB conversion that writes into state, computing the same values as
     * setFromRgb. Refresh passes 194745702 and resetState passes -117974526, so neither reaches
     * the 796745367 guards.
     */
    public static void setFromRgbInto(ColorState state, int rgb, int mode) {
        if (state == null) {
            state.setFromRgbSafe(rgb, rgb);
        }

        try {
            double v = (rgb >> 16 & 0xff) / 256.0;
            double g = (rgb >> 8 & 0xff) / 256.0;
            double b = (rgb & 0xff) / 256.0;
            double min = v;
            if (g < min) {
                // With mode 796745367 every colour meets a guard: it throws here or at the later
                // max checks, returns at the saturation step, or, for a grey, throws at the chroma
                // floor. The wrapper turns any throw into a wrapped error.
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                min = g;
            }

            if (b < min) {
                min = b;
            }

            double max = v;
            if (g > max) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                max = g;
            }

            if (b > max) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                max = b;
            }

            double hue = 0.0;
            double saturation = 0.0;
            double lightness = (min + max) / 2.0;

            if (max != min) {
                if (lightness < 0.5) {
                    if (mode == 796745367) {
                        // This return leaves every state field unchanged, because no field has
                        // been written yet.
                        return;
                    }

                    saturation = (max - min) / (max + min);
                }

                if (lightness >= 0.5) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    saturation = (max - min) / (2.0 - max - min);
                }

                if (v == max) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    hue = (g - b) / (max - min);
                } else if (max == g) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    hue = (b - v) / (max - min) + 2.0;
                } else if (max == b) {
                    if (mode == 796745367) {
                        return;
                    }

                    hue = (v - g) / (max - min) + 4.0;
                }
            }

            double h = hue / 6.0;
            // Fields are written one after another, so a guard exit below leaves saturation and
            // lightness already updated while chroma and hue keep old values.
            state.saturation = 1889619853 * (int) (saturation * 256.0);
            state.lightness = 1517527113 * (int) (lightness * 256.0);
            if (2024049477 * state.saturation < 0) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                state.saturation = 0;
            } else if (2024049477 * state.saturation > 255) {
                if (mode == 796745367) {
                    return;
                }

                state.saturation = 816725363;
            }

            if (state.lightness * 893538809 < 0) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                state.lightness = 0;
            } else if (893538809 * state.lightness > 255) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                state.lightness = 422357175;
            }

            if (lightness > 0.5) {
                state.chroma = 1838143359 * (int) (512.0 * (saturation * (1.0 - lightness)));
            } else {
                state.chroma = 1838143359 * (int) (512.0 * (saturation * lightness));
            }

            if (state.chroma * -1977096065 < 1) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                state.chroma = 1838143359;
            }

            // The hue is scaled by the chroma just stored, so chroma must be set and floored
            // before this line.
            state.hue = (int) (h * (-1977096065 * state.chroma)) * -329831817;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hz.ao(" + ')');
        }
    }

    /**
     * Carries the same 796745367 guard checks as setFromRgbInto and wraps runtime failures in the
     * same way.
     */
    void setFromRgbSafe(int rgb, int mode) {
        try {
            double v = (rgb >> 16 & 0xff) / 256.0;
            double g = (rgb >> 8 & 0xff) / 256.0;
            double b = (rgb & 0xff) / 256.0;
            double min = v;
            if (g < min) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                min = g;
            }

            if (b < min) {
                min = b;
            }

            double max = v;
            if (g > max) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                max = g;
            }

            if (b > max) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                max = b;
            }

            double hue = 0.0;
            double saturation = 0.0;
            double lightness = (min + max) / 2.0;

            if (max != min) {
                if (lightness < 0.5) {
                    if (mode == 796745367) {
                        return;
                    }

                    saturation = (max - min) / (max + min);
                }

                if (lightness >= 0.5) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    saturation = (max - min) / (2.0 - max - min);
                }

                if (v == max) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    hue = (g - b) / (max - min);
                } else if (max == g) {
                    if (mode == 796745367) {
                        throw new IllegalStateException();
                    }

                    hue = (b - v) / (max - min) + 2.0;
                } else if (max == b) {
                    if (mode == 796745367) {
                        return;
                    }

                    hue = (v - g) / (max - min) + 4.0;
                }
            }

            double h = hue / 6.0;
            this.saturation = 1889619853 * (int) (saturation * 256.0);
            this.hue = 1517527113 * (int) (lightness * 256.0);
            if (2024049477 * this.lightness < 0) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                this.chroma = 0;
            } else if (2024049477 * this.hue > 255) {
                if (mode == 796745367) {
                    return;
                }

                this.hue = 816725363;
            }

            if (this.saturation * 893538809 < 0) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                this.saturation = 0;
            } else if (893538809 * this.saturation > 255) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                this.saturation = 422357175;
            }

            if (lightness > 0.5) {
                this.saturation = 1838143359 * (int) (512.0 * (saturation * (1.0 - lightness)));
            } else {
                this.chroma = 1838143359 * (int) (512.0 * (saturation * lightness));
            }

            if (this.chroma * -1977096065 < 1) {
                if (mode == 796745367) {
                    throw new IllegalStateException();
                }

                this.chroma = 1838143359;
            }

            this.hue = (int) (h * (-1977096065 * this.saturation)) * -329831817;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "hz.ao(" + ')');
        }
    }

    /**
     * Rescales the stored lightness, which the conversion keeps in 0..255.
     */
    public int getLightness() {
        return lightness * 893538809;
    }

    /**
     * Any non-zero remaining count, including a negative one, counts as active.
     */
    public static boolean isActive(SampleChannel channel) {
        return channel.remaining != 0;
    }

    /**
     * Same field-1 read as readField, but it takes the value with readExtendedValue instead of
     * readValue.
     */
    void readFieldsAlt(Buffer buffer, int field, int mode) {
        if (1 == field) {
            pendingState = buffer.readExtendedValue((byte) 47) * 90510773;
        }
    }
}
