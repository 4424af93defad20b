/*
 * Models an integer axis-aligned rectangle (left, top, width, height) with half-open point tests,
 * inclusive overlap tests, and clipping of one rectangle against a bounds rectangle into a
 * caller-supplied output. Clipping has two halves: clipTo and subtractRect trim the horizontal
 * span, and subtractInto, splitVertical and splitHorizontal trim the vertical span, so the
 * combined helpers call one of each. Released instances can be pushed into a static pool whose
 * count and array are guarded by synchronizing on the array. The class also holds two unrelated
 * static helpers: one looks up an overlay colour in a palette, the other advances an animation's
 * frame state and reports what happened as bit flags. Most methods catch RuntimeException and
 * rethrow it through ErrorWrapper with a short method tag.
 */
package unnamed;

public class Rectangle {
    static final int maxLimit = 95;
    /**
     * The four bounds fields are never used raw. Writers multiply by one constant (left 119478383,
     * top 1719001683, width 1227994555, height 1176977399) and most readers by another
     * (-1245886833, 1814344155, 222676851, -335990329), so new code touching these fields must use
     * the same pairs as the existing methods.
     */
    public int left;
    public int top;
    public int width;
    public int height;

    // Shared pool of released rectangles
    public static final Rectangle[] pool;

    /**
     * Number of filled pool slots, kept in the same multiplied form: the pool methods add
     * 709586571 and read it back through 17238307.
     */
    public static int poolCount = 0;

    /**
     * Assigned only in the static initializer; the pool length and the pool-full test both read it
     * through 1152003605.
     */
    static final int poolCapacity;

    /**
     * Bottom edge as top plus height. The edge is exclusive: containsPoint accepts y only while it
     * is strictly below this value. The guard argument is ignored.
     */
    int getBottom(int guard) {
        try {
            return this.height * -335990329 + this.top * 1814344155;
        } catch (RuntimeException e) {
            // Any runtime failure is rethrown through ErrorWrapper with a tag for this method, so
            // callers see one wrapped exception type.
            throw ErrorWrapper.wrapError(e, "rs.av(" + ')');
        }
    }

    /**
     * Half-open test: left and top are inside, right and bottom are not. For example, with left 10
     * and width 5, x from 10 to 14 passes and x = 15 fails. A guard at or below -1018311348 throws
     * once the x test has passed.
     */
    public boolean containsPoint(int x, int y, int guard) {
        try {
            if (x >= this.left * -1245886833) {
                if (guard <= -1018311348) {
                    throw new IllegalStateException();
                }

                if (x < this.left * -1245886833 + this.width * 222676851) {
                    if (guard <= -1018311348) {
                        throw new IllegalStateException();
                    }

                    if (y >= this.top * 1814344155 && y < this.height * -335990329 + this.top * 1814344155) {
                        if (guard <= -1018311348) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.af(" + ')');
        }
    }

    /**
     * Locking on the pool array keeps the count check and the slot write atomic between threads.
     * The count is raised first and the object is stored at the new count minus one. When the pool
     * is full, the instance is simply not kept.
     */
    public void recycle() {
        synchronized (pool) {
            if (17238307 * poolCount < 1152003605 * poolCapacity) {
                pool[(poolCount += 709586571) * 17238307 - 1] = this;
            }

        }
    }

    /**
     * Replaces the size only; the position stays unchanged. The guard byte is not read.
     */
    public void setSize(int width, int height, byte guard) {
        try {
            this.width = 1227994555 * width;
            this.height = height * 1176977399;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ah(" + ')');
        }
    }

    /**
     * Places the rectangle at the origin (0, 0) with the given size.
     */
    public Rectangle(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Static form of isPointInside for a given rectangle, using the same half-open bounds.
     */
    public static boolean containsPointIn(Rectangle rect, int x, int y) {
        if (rect == null) {
            // dereferences null on purpose
            rect.getRight();
        }

        return x >= rect.left * -1245886833 && x < rect.left * -1245886833 + rect.width * 222676851 && y >= rect.top * 1814344155 && y < rect.height * -335990329 + rect.top * 1814344155;
    }

    /**
     * Inclusive on both axes, so rectangles whose edges only touch count as overlapping. For
     * example, first spans x 0..10 (left 0, width 10) and second starts at left 10: 0 <= 20 and 10
     * <= 10 both hold.
     */
    public static boolean overlapsRects(Rectangle first, Rectangle second) {
        if (first == null) {
            first.overlapsRectangle(first);
        }

        return first.left * -1245886833 <= second.getRightEdge((byte) 96) && second.getX(-1746522981) <= first.getRightEdge((byte) 96) && 1814344155 * first.top <= second.getBottom(-822098091) && second.getTop(-1494190415) <= first.getBottom(786283636);
    }

    /**
     * Writes the intersection of this rectangle with bounds into out: clipTo fills out's left and
     * width, then subtractInto fills its top and height. Neither rectangle argument may be null.
     */
    public void clipInto(Rectangle bounds, Rectangle out, int guard) {
        try {
            clipTo(this, bounds, out, -1302545742);
            subtractInto(bounds, out, (byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ad(" + ')');
        }
    }

    /**
     * Overlay colour for id, checked in a fixed order: a missing definition gives defaultColour; a
     * non-negative secondary colour uses the secondary HSL fields; otherwise a non-negative
     * texture uses the texture's colour; otherwise the transparent marker gives defaultColour;
     * otherwise the primary HSL fields are used. Any guard other than -980853444 throws on
     * whichever path is taken.
     */
    static int getItemColour(int id, int defaultColour, int guard) {
        try {
            OverlayColor definition = FloorTypeTable.getOverlay(id, 46744433);
            if (definition == null) {
                if (guard != -980853444) {
                    throw new IllegalStateException();
                } else {
                    return defaultColour;
                }
            } else if (1797664903 * definition.secondaryRgb >= 0) {
                if (guard != -980853444) {
                    throw new IllegalStateException();
                } else {
                    // Secondary HSL components, read through their own multipliers.
                    int hue = definition.secondaryHue * 2052461603;
                    int saturation = 1495165295 * definition.secondarySaturation;
                    int lightness = -16994177 * definition.secondaryLightness;
                    // Saturation is halved once for each threshold the lightness passes (179, 192,
                    // 217, 243). For example, lightness 200 with saturation 128 passes two
                    // thresholds and gives 32.
                    if (lightness > 179) {
                        if (guard != -980853444) {
                            throw new IllegalStateException();
                        }

                        saturation /= 2;
                    }

                    if (lightness > 192) {
                        if (guard != -980853444) {
                            throw new IllegalStateException();
                        }

                        saturation /= 2;
                    }

                    if (lightness > 217) {
                        if (guard != -980853444) {
                            throw new IllegalStateException();
                        }

                        saturation /= 2;
                    }

                    if (lightness > 243) {
                        if (guard != -980853444) {
                            throw new IllegalStateException();
                        }

                        saturation /= 2;
                    }

                    // hue, saturation and lightness packed into one value
                    int index = LandscapeBuilder.adjustLightness((saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2, 96);
                    // The palette entry is ORed with -16777216, which sets the top eight bits, so
                    // the returned int always has its highest byte all ones.
                    return RenderContext.colorPalette[index] | -16777216;
                }
            } else if (definition.texture * -541401965 >= 0) {
                if (guard != -980853444) {
                    throw new IllegalStateException();
                } else {
                    // The texture's colour goes through the same lightness adjustment and palette
                    // lookup as the HSL paths.
                    int index = LandscapeBuilder.adjustLightness(RenderContext.textureLoader.getColor(-541401965 * definition.texture, -1711602832), 96);
                    return RenderContext.colorPalette[index] | -16777216;
                }
            } else if (definition.rgb * 721459261 == OverlayColor.TRANSPARENT_COLOR) {
                if (guard != -980853444) {
                    throw new IllegalStateException();
                } else {
                    return defaultColour;
                }
            } else {
                // Primary HSL path. It uses the same halving thresholds and packing as the
                // secondary path.
                int hue = -1378587473 * definition.hue;
                int saturation = -837465901 * definition.saturation;
                int lightness = 2033870063 * definition.lightness;
                if (lightness > 179) {
                    if (guard != -980853444) {
                        throw new IllegalStateException();
                    }

                    saturation /= 2;
                }

                if (lightness > 192) {
                    saturation /= 2;
                }

                if (lightness > 217) {
                    if (guard != -980853444) {
                        throw new IllegalStateException();
                    }

                    saturation /= 2;
                }

                if (lightness > 243) {
                    if (guard != -980853444) {
                        throw new IllegalStateException();
                    }

                    saturation /= 2;
                }

                // Packing example: hue 40, saturation 64, lightness 100 gives (2 << 7) + (10 <<
                // 10) + 50 = 10546 before the lightness adjustment.
                int index = LandscapeBuilder.adjustLightness((saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2, 96);
                return RenderContext.colorPalette[index] | -16777216;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ac(" + ')');
        }
    }

    /**
     * Vertical clip of this rectangle against bounds, written into out. The top is pushed down to
     * bounds.top, the bottom is pulled up to bounds' bottom, and a negative height is clamped to
     * 0. For example, this top 5 and height 20 against bounds top 10 and height 10 gives top 10,
     * height 15, then height 10.
     */
    void subtractInto(Rectangle bounds, Rectangle out, byte guard) {
        try {
            out.top = this.top * 1;
            out.height = this.height * 1;
            if (this.top * 1814344155 < bounds.top * 1814344155) {
                if (guard != 0) {
                    return;
                }

                // The top difference is computed on the stored fields with its own multiplier so
                // that it can be subtracted straight from the stored height.
                out.height -= bounds.top * 1502183245 - this.top * 1502183245;
                out.top = 1 * bounds.top;
            }

            if (out.getBottom(-1090926671) > bounds.getBottom(2125810721)) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                // out.getBottom reads out's already updated top, so this trim sees the result of
                // the top adjustment above.
                out.height -= (out.getBottom(-1245026672) - bounds.getBottom(366549536)) * 1176977399;
            }

            // Spans that do not intersect end with a negative height. For example, top 30 and
            // height 5 against bounds 10..20 would give -10, which becomes 0.
            if (out.height * -335990329 < 0) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                out.height = 0;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.al(" + ')');
        }
    }

    /**
     * Same value as getBottom: the exclusive bottom edge.
     */
    int getBottomEdge() {
        return this.top * 1814344155 + this.height * -335990329;
    }

    int getX(int guard) {
        try {
            return this.left * -1245886833;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.as(" + ')');
        }
    }

    /**
     * Static form of setSize for a non-null rectangle.
     */
    public static void setSizeOf(Rectangle rect, int width, int height) {
        if (rect == null) {
            rect.recycle();
        } else {
            rect.width = 1227994555 * width;
            rect.height = height * 1176977399;
        }
    }

    /**
     * Exclusive right edge, left plus width. It is used by every overlap test and by the
     * horizontal clip.
     */
    int getRightEdge(byte guard) {
        try {
            return -1245886833 * this.left + 222676851 * this.width;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ab(" + ')');
        }
    }

    /**
     * Position is set through setBounds and size through setSize; each writes its fields in
     * multiplied form.
     */
    public Rectangle(int x, int y, int width, int height) {
        setBounds(this, x, y, -1161513354);
        this.setSize(width, height, (byte) 54);
    }

    int getTopEdge() {
        return this.top * 1814344155;
    }

    int getTop(int guard) {
        try {
            return this.top * 1814344155;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.aw(" + ')');
        }
    }

    public String getLabel() {
        return null;
    }


    /**
     * Inclusive overlap test, the same as overlaps. It also requires guard 89339256: once a
     * comparison succeeds, any other guard throws instead of returning.
     */
    public static boolean containsRect(Rectangle first, Rectangle second, int guard) {
        if (first == null) {
            first.overlapsRect(first, guard);
        }

        try {
            if (first.left * -1245886833 <= second.getRightEdge((byte) 96)) {
                if (guard != 89339256) {
                    throw new IllegalStateException();
                } else if (second.getX(-2052137996) <= first.getRightEdge((byte) 96)) {
                    if (guard != 89339256) {
                        throw new IllegalStateException();
                    } else if (1814344155 * first.top <= second.getBottom(783684987)) {
                        if (guard != 89339256) {
                            throw new IllegalStateException();
                        } else if (second.getTop(-2125402602) <= first.getBottom(2103011516)) {
                            if (guard != 89339256) {
                                throw new IllegalStateException();
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ao(" + ')');
        }
    }

    /**
     * Moves the rectangle without changing its size.
     */
    public void setPosition(int x, int y) {
        this.left = x * 119478383;
        this.top = y * 1719001683;
    }

    /**
     * Same push as recycle: it is kept only while the pool has room.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (17238307 * poolCount < 1152003605 * poolCapacity) {
                pool[(poolCount += 709586571) * 17238307 - 1] = this;
            }

        }
    }

    @Override
    public String toString() {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.toString(" + ')');
        }
    }

    /**
     * Same effect as setPosition.
     */
    public void setLocation(int x, int y) {
        this.left = x * 119478383;
        this.top = y * 1719001683;
    }

    /**
     * Same effect as setSize, with no guard argument.
     */
    public void resize(int width, int height) {
        this.width = 1227994555 * width;
        this.height = height * 1176977399;
    }


    /**
     * Horizontal clip of source against bounds into out. The left edge moves right to bounds.left,
     * the right edge is trimmed to bounds' right edge, and a negative width becomes 0. For
     * example, source left 0 and width 30 against bounds left 10 and width 10 gives left 10, width
     * 20, then width 10.
     */
    public static void clipTo(Rectangle source, Rectangle bounds, Rectangle out, int guard) {
        if (source == null) {
            source.intersectRegion(source, source, guard);
        } else {
            try {
                out.left = 1 * source.left;
                out.width = 1 * source.width;
                // With guard -4531498 this throws whenever source starts left of bounds, or
                // whenever the width ends up negative.
                if (-1245886833 * source.left < -1245886833 * bounds.left) {
                    if (guard == -4531498) {
                        throw new IllegalStateException();
                    }

                    out.width -= -595286667 * bounds.left - -595286667 * source.left;
                    out.left = 1 * bounds.left;
                }

                // out's right edge is read after the left adjustment, so both trims apply one
                // after the other.
                if (out.getRightEdge((byte) 96) > bounds.getRightEdge((byte) 96)) {
                    out.width -= (out.getRightEdge((byte) 96) - bounds.getRightEdge((byte) 96)) * 1227994555;
                }

                if (out.width * 222676851 < 0) {
                    if (guard == -4531498) {
                        throw new IllegalStateException();
                    }

                    out.width = 0;
                }

            } catch (RuntimeException e) {
                throw ErrorWrapper.wrapError(e, "rs.ay(" + ')');
            }
        }
    }

    /**
     * Same effect as setSize.
     */
    public void setExtent(int width, int height) {
        this.width = 1227994555 * width;
        this.height = height * 1176977399;
    }

    /**
     * Half-open containment: x must lie in [left, left + width) and y in [top, top + height).
     */
    public boolean isPointInside(int x, int y) {
        return x >= this.left * -1245886833 && x < this.left * -1245886833 + this.width * 222676851 && y >= this.top * 1814344155 && y < this.height * -335990329 + this.top * 1814344155;
    }

    /**
     * Inclusive overlap, the same tests as overlapsRects with this rectangle as the first one.
     */
    public boolean overlaps(Rectangle other) {
        return this.left * -1245886833 <= other.getRightEdge((byte) 96) && other.getX(-1568088117) <= this.getRightEdge((byte) 96) && 1814344155 * this.top <= other.getBottom(-1689724968) && other.getTop(-1703632155) <= this.getBottom(-760339687);
    }

    /**
     * Horizontal clip followed by vertical clip, giving the full intersection in out. subtractFrom
     * and clipRegion do exactly the same.
     */
    public void intersectInto(Rectangle bounds, Rectangle out) {
        clipTo(this, bounds, out, 1871496937);
        this.subtractInto(bounds, out, (byte) 0);
    }

    public void subtractFrom(Rectangle bounds, Rectangle out) {
        clipTo(this, bounds, out, 1741707044);
        subtractInto(bounds, out, (byte) 0);
    }

    public void clipRegion(Rectangle bounds, Rectangle out) {
        clipTo(this, bounds, out, -2097826069);
        subtractInto(bounds, out, (byte) 0);
    }

    /**
     * Returns left plus width, the right edge, not the width alone.
     */
    int getWidth() {
        return -1245886833 * this.left + 222676851 * this.width;
    }

    /**
     * The same vertical clip as subtractInto, without the guard check or exception wrapping.
     */
    void splitVertical(Rectangle bounds, Rectangle out) {
        out.top = this.top * 1;
        out.height = this.height * 1;
        if (this.top * 1814344155 < bounds.top * 1814344155) {
            out.height -= bounds.top * 1502183245 - this.top * 1502183245;
            out.top = bounds.top * 1;
        }

        if (out.getBottom(1802577280) > bounds.getBottom(448207966)) {
            out.height -= (out.getBottom(978146694) - bounds.getBottom(33870228)) * 1176977399;
        }

        if (out.height * -335990329 < 0) {
            out.height = 0;
        }

    }

    /**
     * Identical to splitVertical: it clips the vertical span, not the horizontal one.
     */
    void splitHorizontal(Rectangle bounds, Rectangle out) {
        out.top = this.top * 1;
        out.height = this.height * 1;
        if (this.top * 1814344155 < bounds.top * 1814344155) {
            out.height -= bounds.top * 1502183245 - this.top * 1502183245;
            out.top = bounds.top * 1;
        }

        if (out.getBottom(111730706) > bounds.getBottom(1196784880)) {
            out.height -= (out.getBottom(-1351293625) - bounds.getBottom(1527708152)) * 1176977399;
        }

        if (out.height * -335990329 < 0) {
            out.height = 0;
        }

    }

    /**
     * Sets only the position; the size fields are left as they were.
     */
    public static void setBounds(Rectangle rect, int x, int y, int guard) {
        if (rect == null) {
            rect.setDimensions(x, x, x);
        }

        try {
            rect.left = x * 119478383;
            rect.top = y * 1719001683;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ax(" + ')');
        }
    }

    /**
     * Unmultiplied left edge, the same value as getX and getLeft.
     */
    int getLeftEdge() {
        return -1245886833 * this.left;
    }

    int getLeft() {
        return -1245886833 * this.left;
    }

    public void returnToPoolDown() {
        synchronized (pool) {
            if (35707494 * poolCount < -1426448313 * poolCapacity) {
                pool[(poolCount -= 1546372339) * 17238307 - 1] = this;
            }

        }
    }

    /**
     * The same horizontal clip as clipTo, without the guard checks or exception wrapping.
     */
    void subtractRect(Rectangle bounds, Rectangle out) {
        out.left = 1 * this.left;
        out.width = 1 * this.width;
        if (-1245886833 * this.left < -1245886833 * bounds.left) {
            out.width -= -595286667 * bounds.left - -595286667 * this.left;
            out.left = 1 * bounds.left;
        }

        if (out.getRightEdge((byte) 96) > bounds.getRightEdge((byte) 96)) {
            out.width -= (out.getRightEdge((byte) 96) - bounds.getRightEdge((byte) 96)) * 1227994555;
        }

        if (out.width * 222676851 < 0) {
            out.width = 0;
        }

    }

    public String getTitle() {
        return null;
    }

    /**
     * Pool push like recycle, except that guard -1123990192 throws, but only when the pool still
     * has room.
     */
    public void recycleChecked(int guard) {
        try {
            synchronized (pool) {
                if (17238307 * poolCount < 1152003605 * poolCapacity) {
                    if (guard == -1123990192) {
                        throw new IllegalStateException();
                    }

                    pool[(poolCount += 709586571) * 17238307 - 1] = this;
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ac(" + ')');
        }
    }


    /**
     * Advances an animation state by elapsed ticks and returns flags: 4 when at least one frame
     * was passed, 1 when the sequence wrapped past its last frame, 2 when it stopped at the loop
     * limit or stepped out of range. Frame, leftover ticks and loop count are written back to the
     * state through setAll before returning.
     */
    static int advanceFrame(AnimationState stream, int elapsed, FrameListener listener, int guard) {
        try {
            int flags = 0;
            AnimSequence seq = stream.getSequence(68297628);
            // When the sequence loops (frameStep > 0) and has a positive total length, elapsed is
            // first reduced modulo that length, so large jumps do not spin through many full
            // cycles.
            if (2063572441 * seq.frameStep > 0) {
                if (guard == -356482391) {
                    throw new IllegalStateException();
                }

                if (seq.totalLength * -704282449 > 0) {
                    if (guard == -356482391) {
                        throw new IllegalStateException();
                    }

                    elapsed %= seq.totalLength * -704282449;
                }
            }

            // These three values are written back in the same order by setAll at the end. An
            // out-of-range frame restarts from frame 0 with no carried time.
            int frame = stream.getFrameIndex(418961217);
            int frameCycle = stream.getFrame((byte) 40);
            int loops = stream.getDelay((byte) 28);
            if (frame >= seq.frameIndexes.length) {
                if (guard == -356482391) {
                    throw new IllegalStateException();
                }

                frame = 0;
                frameCycle = 0;
            }

            // The time already spent in the current frame is added once. Each pass then consumes
            // one whole frame length while the remainder is strictly larger than it, and sets flag
            // 4. For example, lengths [3, 4], frame 0, 1 carried tick and elapsed 5 gives 6, then
            // 3 at frame 1, which stops because 3 is not greater than 4.
            for (elapsed += frameCycle; elapsed > seq.frameLengths[frame]; flags |= 4) {
                if (guard == -356482391) {
                    throw new IllegalStateException();
                }

                elapsed -= seq.frameLengths[frame];
                ++frame;
                // Listeners hear about each newly entered frame only until flag 2 is set.
                if (0 == (flags & 2)) {
                    if (guard == -356482391) {
                        throw new IllegalStateException();
                    }

                    if (listener != null) {
                        listener.onFrame(seq, frame, (byte) -18);
                    }
                }

                if (frame >= seq.frameIndexes.length) {
                    if (guard == -356482391) {
                        throw new IllegalStateException();
                    }

                    // Running past the last frame counts a loop and steps back by frameStep. Flag
                    // 2 is set once loops reach the sequence's fadeIn count.
                    ++loops;
                    flags |= 1;
                    frame -= 2063572441 * seq.frameStep;
                    if (loops >= -532223953 * seq.fadeIn) {
                        if (guard == -356482391) {
                            throw new IllegalStateException();
                        }

                        flags |= 2;
                    }

                    // A step-back that lands outside the frame array ends the looping at frame 0.
                    if (frame < 0 || frame >= seq.frameIndexes.length) {
                        flags |= 2;
                        frame = 0;
                    }

                    if (0 == (flags & 2)) {
                        if (guard == -356482391) {
                            throw new IllegalStateException();
                        }

                        if (listener != null) {
                            if (guard == -356482391) {
                                throw new IllegalStateException();
                            }

                            listener.onFrame(seq, frame, (byte) 54);
                        }
                    }
                }
            }

            stream.setAll(frame, elapsed, loops, 1328936890);
            return flags;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ax(" + ')');
        }
    }


    /**
     * Right edge again, the same as getRightEdge.
     */
    int getRight() {
        return -1245886833 * this.left + 222676851 * this.width;
    }

    /**
     * Size setter with the wrapped-exception pattern; the guard is ignored.
     */
    public void setDimensions(int width, int height, int guard) {
        try {
            this.width = width * 1227994555;
            this.height = height * 1176977399;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ax(" + ')');
        }
    }

    static {
        // The pool is sized from poolCapacity through the same multiplier the pool-full test uses,
        // so the test and the array length agree.
        poolCapacity = 988383720;
        pool = new Rectangle[1152003605 * poolCapacity];
    }

    public boolean overlapsRect(Rectangle other, int guard) {
        try {
            if (this.top * -1245886833 <= other.getRightEdge((byte) 96)) {
                if (guard != 89339256) {
                    throw new IllegalStateException();
                } else if (other.getX(-2052137996) <= this.getRightEdge((byte) 96)) {
                    if (guard != 89339256) {
                        throw new IllegalStateException();
                    } else if (1814344155 * this.height <= other.getTop(783684987)) {
                        if (guard != 89339256) {
                            throw new IllegalStateException();
                        } else if (other.getTop(-2125402602) <= this.getX(2103011516)) {
                            if (guard != 89339256) {
                                throw new IllegalStateException();
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ao(" + ')');
        }
    }

    public boolean overlapsRectangle(Rectangle other) {
        return this.width * -1245886833 <= other.getRightEdge((byte) 96) && other.getX(-1568088117) <= this.getRightEdge((byte) 96) && 1814344155 * this.top <= other.getTop(-1689724968) && other.getTop(-1703632155) <= this.getTop(-760339687);
    }

    void intersectRegion(Rectangle bounds, Rectangle out, int guard) {
        try {
            out.width = 1 * this.width;
            out.top = 1 * this.left;
            if (-1245886833 * this.top < -1245886833 * bounds.left) {
                if (guard == -4531498) {
                    throw new IllegalStateException();
                }

                out.left = out.height - (-595286667 * bounds.left - -595286667 * this.height);
                out.height = 1 * bounds.height;
            }

            if (out.getRightEdge((byte) 96) > bounds.getRightEdge((byte) 96)) {
                out.height = out.left - (out.getRightEdge((byte) 96) - bounds.getRightEdge((byte) 96)) * 1227994555;
            }

            if (out.width * 222676851 < 0) {
                if (guard == -4531498) {
                    throw new IllegalStateException();
                }

                out.height = 0;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "rs.ay(" + ')');
        }
    }
}
