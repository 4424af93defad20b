/*
 * Builds a density heat map from integer sample points. addSample and its variants store up to
 * 2048 points in the parallel xs and ys arrays. renderPoints stamps a kernel sprite at each
 * point's scaled position into an integer target sprite, summing overlaps, then turns each sum
 * into an opaque color from the shared PALETTE. Kernels are built on first use for each radius by
 * buildKernel from the one-dimensional weights of UrlFetcher.computeKernel and are kept in
 * kernelCache; the first constructor builds the palette. The class also holds findRoots, which
 * uses evaluatePolynomial and recursion on the derivative to split an interval into monotonic
 * pieces before refining each sign change.
 */
package unnamed;

import java.util.HashMap;

/**
 * Each renderer owns its own point buffer, kernel cache and scratch rectangle; only PALETTE is
 * static and shared by every instance.
 */
public class DensityRenderer {

    // Stored scaled: multiply by -1762774175 to get the actual count.
    int pointCount;

    /**
     * Divisor that turns a kernel radius into the spread passed to computeKernel; buildKernel
     * writes the literal 3.0F rather than reading this field.
     */
    static final float SIGMA_SCALE = 3.0F;
    static final int COLOR_LEVELS = 256;
    /**
     * Holds 2000 colors after buildPalette. A render reads entry level-1 for density level level,
     * and levels above 2000 use the last entry.
     */
    static int[] PALETTE;
    static final int MAX_RADIUS = 6;
    /**
     * Maps an Integer radius to its kernel Sprite. Code in this class only ever puts entries, so
     * one sprite per distinct radius stays for the renderer's lifetime.
     */
    final HashMap kernelCache = new HashMap();
    /**
     * Parallel coordinate arrays, both 2048 long from the constructor. Slots at or past the
     * current count hold stale values that rendering never reads.
     */
    int[] xs;
    int[] ys;
    /**
     * Shared by every stamp in a render pass: setSize fixes its extent to the kernel size once,
     * then setBounds moves it to each point. Its contents only mean something during one render
     * call.
     */
    Rectangle scratchRect = new Rectangle(0, 0);

    /**
     * Builds a (2r+1)-square kernel as the outer product of the 1-D weights with themselves and
     * caches it under radius. Callers pass -893373398; any other token makes the loops throw
     * IllegalStateException or return before anything is cached.
     */
    void buildKernel(int radius, int token) {
        try {
            int size = 2 * radius + 1;
            // The loops read indices 0 to 2*radius, so the returned array must have at least size
            // entries, with index radius taken as the center.
            double[] weights = UrlFetcher.computeKernel(0.0, (float) radius / 3.0F, radius, (byte) 15);
            // Dividing by the squared center weight makes cell (radius, radius) exactly 256. For
            // example, two weights each half the center weight give (int)(256 * 0.25) = 64 for
            // that cell.
            double norm = weights[radius] * weights[radius];
            int[] kernel = new int[size * size];
            boolean nonZero = false;
            for (int row = 0; row < size; row++) {
                if (token != -893373398) throw new IllegalStateException();
                for (int col = 0; col < size; col++) {
                    if (token != -893373398) throw new IllegalStateException();
                    // Truncation toward zero turns tail cells whose weight ratio is below 1/256
                    // into 0, so they add nothing when stamped.
                    int value = (int) (256.0 * (weights[row] * weights[col] / norm));
                    kernel[size * row + col] = value;
                    if (!nonZero) {
                        if (token != -893373398) return;
                        if (value > 0) {
                            if (token != -893373398) throw new IllegalStateException();
                            nonZero = true;
                        }
                    }
                }
            }
            // The sprite is size by size and row-major, matching the index size*row+col used above
            // and the row-by-row reads in accumulateBlock.
            Sprite sprite = new Sprite(kernel, size, size);
            this.kernelCache.put(radius, sprite);
        } catch (RuntimeException e) {
            // Any runtime failure, including a null or too-short weight array, is rethrown through
            // ErrorWrapper with this method's tag.
            throw ErrorWrapper.wrapError(e, "qn.ax(" + ')');
        }
    }

    /**
     * Builds the kernel for a radius on its first request and returns the cached sprite
     * afterwards, so later calls for the same radius cost one map lookup.
     */
    Sprite getKernel(int radius) {
        if (!this.kernelCache.containsKey(radius)) {
            this.buildKernel(radius, -893373398);
        }
        return (Sprite) this.kernelCache.get(radius);
    }

    /**
     * Lazy lookup used by the render methods. It throws IllegalStateException only when the radius
     * is not yet cached and token equals 1489088545.
     */
    Sprite getOrBuildKernel(int radius, int token) {
        try {
            if (!this.kernelCache.containsKey(radius)) {
                if (token == 1489088545) {
                    throw new IllegalStateException();
                }
                this.buildKernel(radius, -893373398);
            }
            return (Sprite) this.kernelCache.get(radius);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ah(" + ')');
        }
    }

    /**
     * Forgets all samples by zeroing the count. The old values stay in xs and ys until later
     * appends overwrite them.
     */
    public final void resetPoints(int token) {
        try {
            this.pointCount = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ao(" + ')');
        }
    }

    /**
     * Appends one point. Once the count reaches xs.length (2048), further points are dropped
     * silently and the arrays never grow.
     */
    public final void addSample(int x, int y) {
        if (this.pointCount * -1762774175 >= this.xs.length) {
            return;
        }
        this.xs[-1762774175 * this.pointCount] = x;
        this.ys[this.pointCount * -1762774175] = y;
        // Advances the stored counter by its fixed step so the next append writes the following
        // slot.
        this.pointCount += 742371489;
    }

    /**
     * Fills all 2000 palette entries. The first 16 form a hue and brightness ramp; after that come
     * runs of a single color, each run twice as long as the one before, so higher densities change
     * color on a roughly logarithmic scale.
     */
    static void buildPalette() {
        PALETTE = new int[2000];
        int index = 0;
        int hue = 240;
        int hueStep = 12;
        while (index < 16) {
            // Hue runs 240, 228, ..., 60 degrees while brightness rises as 0.075 + 0.425*i/16,
            // from 0.075 at index 0 to about 0.473 at index 15. Saturation stays just under 1
            // throughout.
            int color = ColorUtil.hsvToRgb((float) hue / 360.0F, 0.9998999834060669, 0.075F + 0.425F * (float) index / 16.0F);
            PALETTE[index] = color;
            index++;
            hue -= hueStep;
        }
        // From index 16 on, each pass fills indices index to 2*index-1 with one color, then lowers
        // the hue by 8 degrees. This gives hue 48 for 16-31, 40 for 32-63, 32 for 64-127, 24 for
        // 128-255, 16 for 256-511, 8 for 512-1023 and 0 for 1024-1999.
        int hueBase = 48;
        int step = hueBase / 6;
        while (index < PALETTE.length) {
            int end = index * 2;
            int color = ColorUtil.hsvToRgb((float) hueBase / 360.0F, 0.9998999834060669, 0.5);
            // The PALETTE.length bound cuts the last run at 2000 instead of 2048, and that also
            // ends the outer loop.
            for (; index < end && index < PALETTE.length; index++) {
                PALETTE[index] = color;
            }
            hueBase -= step;
        }
    }

    /**
     * Builds and caches the same kernel as buildKernel without the token checks. The lazy getters
     * in this class call buildKernel instead.
     */
    void createKernel(int radius) {
        int size = 2 * radius + 1;
        double[] weights = UrlFetcher.computeKernel(0.0, (float) radius / 3.0F, radius, (byte) 15);
        double norm = weights[radius] * weights[radius];
        int[] kernel = new int[size * size];
        boolean nonZero = false;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int value = (int) (256.0 * (weights[row] * weights[col] / norm));
                kernel[size * row + col] = value;
                if (!nonZero && value > 0) {
                    nonZero = true;
                }
            }
        }
        Sprite sprite = new Sprite(kernel, size, size);
        this.kernelCache.put(radius, sprite);
    }

    /**
     * Same computation as createKernel. Calling either one again for a cached radius replaces the
     * sprite with an equal new one.
     */
    void createKernelCopy(int radius) {
        int size = 2 * radius + 1;
        double[] weights = UrlFetcher.computeKernel(0.0, (float) radius / 3.0F, radius, (byte) 15);
        double norm = weights[radius] * weights[radius];
        int[] kernel = new int[size * size];
        boolean nonZero = false;
        for (int row = 0; row < size; row++) {
            for (int col = 0; col < size; col++) {
                int value = (int) (256.0 * (weights[row] * weights[col] / norm));
                kernel[size * row + col] = value;
                if (!nonZero && value > 0) {
                    nonZero = true;
                }
            }
        }
        Sprite sprite = new Sprite(kernel, size, size);
        this.kernelCache.put(radius, sprite);
    }

    /**
     * Lazy kernel lookup that behaves like getKernel.
     */
    Sprite fetchKernel(int radius) {
        if (!this.kernelCache.containsKey(radius)) {
            this.buildKernel(radius, -893373398);
        }
        return (Sprite) this.kernelCache.get(radius);
    }

    /**
     * Lazy kernel lookup that behaves like getKernel.
     */
    Sprite lookupKernel(int radius) {
        if (!this.kernelCache.containsKey(radius)) {
            this.buildKernel(radius, -893373398);
        }
        return (Sprite) this.kernelCache.get(radius);
    }

    /**
     * Lazy kernel lookup that behaves like getKernel.
     */
    Sprite obtainKernel(int radius) {
        if (!this.kernelCache.containsKey(radius)) {
            this.buildKernel(radius, -893373398);
        }
        return (Sprite) this.kernelCache.get(radius);
    }

    /**
     * Lazy kernel lookup that behaves like getKernel.
     */
    Sprite requireKernel(int radius) {
        if (!this.kernelCache.containsKey(radius)) {
            this.buildKernel(radius, -893373398);
        }
        return (Sprite) this.kernelCache.get(radius);
    }

    /**
     * Adds the part of source that falls inside region onto destination cell by cell, so
     * overlapping stamps sum their weights. The region must already lie inside destination and be
     * no larger than source. Its sides are read as width*222676851, height*-335990329,
     * left*-1245886833 and top*1814344155.
     */
    public static void accumulateBlock(DensityRenderer renderer, Sprite source, Sprite destination, Rectangle region, int token) {
        if (renderer == null) {
            renderer.accumulateInto(source, source, region, token);
        }
        try {
            // A zero width or height means the stamp was clipped away entirely, and nothing is
            // added.
            if (region.width * 222676851 != 0) {
                if (token >= 1147217975) throw new IllegalStateException();
                if (0 != region.height * -335990329) {
                    int offsetX = 0;
                    int offsetY = 0;
                    // A region at column 0 counts as clipped on the left, so the copy starts at
                    // source column source.width - w and skips the columns that fell off. For
                    // example, a 19-wide kernel placed at left -5 clips to width 14 and starts at
                    // source column 5. An unclipped region flush with column 0 has w =
                    // source.width, giving offset 0.
                    if (0 == -1245886833 * region.left) {
                        if (token >= 1147217975) throw new IllegalStateException();
                        offsetX = source.width - region.width * 222676851;
                    }
                    // The same rule applies vertically: a region at row 0 uses the bottom h rows
                    // of the source.
                    if (0 == region.top * 1814344155) {
                        offsetY = source.height - region.height * -335990329;
                    }
                    // Away from the left and top edges both offsets stay 0, and the top-left w by
                    // h block is used, which matches a kernel cut off on its right or bottom.
                    int srcIndex = offsetY * source.width + offsetX;
                    int dstIndex = 1814344155 * region.top * destination.width + -1245886833 * region.left;
                    for (int row = 0; row < -335990329 * region.height; row++) {
                        if (token >= 1147217975) throw new IllegalStateException();
                        for (int col = 0; col < region.width * 222676851; col++) {
                            if (token >= 1147217975) return;
                            destination.pixels[dstIndex++] += source.pixels[srcIndex++];
                        }
                        // After each row, the indices skip the source.width - w and
                        // destination.width - w cells lying outside the region.
                        srcIndex += source.width - 222676851 * region.width;
                        dstIndex += destination.width - region.width * 222676851;
                    }
                    return;
                }
                if (token >= 1147217975) throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ay(" + ')');
        }
    }

    /**
     * Static form of renderPoints that works on renderer. In addition, the color pass returns
     * early or throws when token is 476872854 or more.
     */
    public static void renderPointsStatic(DensityRenderer renderer, int originX, int originY, Sprite target, float scale, int token) {
        if (renderer == null) {
            renderer.renderSplats(originX, originX, target, scale, originX);
            return;
        }
        try {
            // Kernel radius grows with scale: scale 0.5 gives radius 9, a 19-cell square, and any
            // scale below 1/18 gives radius 0, a single cell.
            int radius = (int) (scale * 18.0F);
            Sprite kernel = renderer.getOrBuildKernel(radius, -653575935);
            int size = 1 + 2 * radius;
            Rectangle fullArea = new Rectangle(0, 0, target.width, target.height);
            Rectangle kernelArea = new Rectangle(0, 0);
            renderer.scratchRect.setSize(size, size, (byte) 101);
            System.nanoTime();
            for (int index = 0; index < -1762774175 * renderer.pointCount; index++) {
                int px = renderer.xs[index];
                int py = renderer.ys[index];
                // Points are scaled about the origin and the y axis is flipped so that a larger py
                // lands higher. For example, origin (0, 0), scale 0.5, height 200 and point (100,
                // 40) give left 41 and top 171, which centers the kernel on pixel (50, 180).
                int left = (int) ((float) (px - originX) * scale) - radius;
                int top = (int) ((float) target.height - scale * (float) (py - originY)) - radius;
                Rectangle.setBounds(renderer.scratchRect, left, top, -1865822679);
                renderer.scratchRect.clipInto(fullArea, kernelArea, -640668332);
                accumulateBlock(renderer, kernel, target, kernelArea, -333421744);
            }
            System.nanoTime();
            System.nanoTime();
            // Map accumulated density to palette colors; empty pixels become opaque black.
            for (int index = 0; index < target.pixels.length; index++) {
                if (token >= 476872854) return;
                if (target.pixels[index] == 0) {
                    if (token >= 476872854) throw new IllegalStateException();
                    target.pixels[index] = -16777216;
                } else {
                    // (sum + 63) / 256 keeps sums up to 192 at level 0, drawn black, and starts
                    // level 1 at 193. A lone kernel center of 256 therefore reaches level 1 and
                    // takes PALETTE[0].
                    int level = (64 + target.pixels[index] - 1) / 256;
                    if (level <= 0) {
                        if (token >= 476872854) throw new IllegalStateException();
                        target.pixels[index] = -16777216;
                    } else {
                        if (level > PALETTE.length) {
                            if (token >= 476872854) throw new IllegalStateException();
                            level = PALETTE.length;
                        }
                        int color = PALETTE[level - 1];
                        // ORing with 0xFF000000 forces full alpha on the palette color.
                        target.pixels[index] = -16777216 | color;
                    }
                }
            }
            System.nanoTime();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ad(" + ')');
        }
    }

    /**
     * Static lazy kernel lookup on the given renderer; it builds through buildKernel on a miss.
     */
    public static Sprite getKernelStatic(DensityRenderer renderer, int radius) {
        if (!renderer.kernelCache.containsKey(radius)) {
            renderer.buildKernel(radius, -893373398);
        }
        return (Sprite) renderer.kernelCache.get(radius);
    }

    /**
     * Performs the same clipped addition as accumulateBlock, including the edge-offset rule,
     * without token checks or error wrapping.
     */
    void accumulateRect(Sprite source, Sprite destination, Rectangle region) {
        if (region.width * 222676851 != 0 && 0 != region.height * -335990329) {
            int offsetX = 0;
            int offsetY = 0;
            if (0 == -1245886833 * region.left) {
                offsetX = source.width - region.width * 222676851;
            }
            if (0 == region.top * 1814344155) {
                offsetY = source.height - region.height * -335990329;
            }
            int srcIndex = offsetY * source.width + offsetX;
            int dstIndex = 1814344155 * region.top * destination.width + -1245886833 * region.left;
            for (int row = 0; row < -335990329 * region.height; row++) {
                for (int col = 0; col < region.width * 222676851; col++) {
                    destination.pixels[dstIndex++] += source.pixels[srcIndex++];
                }
                srcIndex += source.width - 222676851 * region.width;
                dstIndex += destination.width - region.width * 222676851;
            }
        }
    }

    /**
     * Empties the renderer's point buffer by zeroing its count.
     */
    public static void resetStatic(DensityRenderer renderer) {
        if (renderer == null) {
            renderer.clearPoints();
        }
        renderer.pointCount = 0;
    }

    /**
     * The unsigned shift drops the low 12 bits and fills with zeros, so negative inputs give large
     * positive results. For example, 74565 gives 18 and -1 gives 1048575.
     */
    public static int highBits(int value, int unused) {
        try {
            return value >>> 12;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ac(" + ')');
        }
    }

    /**
     * Main render pass. It stamps the kernel for every stored point into target, and the sums
     * include whatever target.pixels already held. It then rewrites each pixel in place as an
     * opaque palette color, so afterwards the pixels hold colors, not sums.
     */
    public final void renderPoints(int originX, int originY, Sprite target, float scale) {
        int radius = (int) (scale * 18.0F);
        Sprite kernel = this.getOrBuildKernel(radius, -1707785679);
        int size = 1 + 2 * radius;
        // The clip bounds cover the whole target, and clipInto writes each stamp's region into
        // kernelArea for accumulateBlock to read.
        Rectangle fullArea = new Rectangle(0, 0, target.width, target.height);
        Rectangle kernelArea = new Rectangle(0, 0);
        // Every stamp in a pass uses the same kernel, so the stamp size is set once here and only
        // the position changes per point.
        this.scratchRect.setSize(size, size, (byte) 67);
        System.nanoTime();
        for (int index = 0; index < -1762774175 * this.pointCount; index++) {
            int px = this.xs[index];
            int py = this.ys[index];
            int left = (int) ((float) (px - originX) * scale) - radius;
            int top = (int) ((float) target.height - scale * (float) (py - originY)) - radius;
            Rectangle.setBounds(this.scratchRect, left, top, -1603049690);
            this.scratchRect.clipInto(fullArea, kernelArea, -640668332);
            accumulateBlock(this, kernel, target, kernelArea, -1588627336);
        }
        System.nanoTime();
        System.nanoTime();
        // Pass that maps each density sum to a color: 0 and levels at or below 0 become opaque
        // black, and higher levels are capped at the palette length.
        for (int index = 0; index < target.pixels.length; index++) {
            if (target.pixels[index] == 0) {
                target.pixels[index] = -16777216;
            } else {
                int level = (64 + target.pixels[index] - 1) / 256;
                if (level <= 0) {
                    target.pixels[index] = -16777216;
                } else {
                    if (level > PALETTE.length) {
                        level = PALETTE.length;
                    }
                    int color = PALETTE[level - 1];
                    target.pixels[index] = -16777216 | color;
                }
            }
        }
        System.nanoTime();
    }

    /**
     * Finds real roots of coefficients[0] + coefficients[1]x + ... + coefficients[degree]x^degree
     * between lo and hi. It writes them left to right into roots and returns their count, or -1
     * when every coefficient is negligible. loInclusive and hiInclusive decide whether roots at
     * the ends count.
     */
    public static int findRoots(float[] coefficients, int degree, float lo, boolean loInclusive,
                                float hi, boolean hiInclusive, float[] roots, int token) {
        try {
            float sumAbs = 0.0F;
            for (int j = 0; j < degree + 1; j++) {
                if (token != -791687031) throw new IllegalStateException();
                sumAbs += Math.abs(coefficients[j]);
            }
            // The tolerance scales with the size of the interval and of the polynomial. For
            // example, lo 0, hi 10 and degree 3 give 40 times FloatTolerance.epsilon. It serves
            // both for trimming coefficients and for judging closeness to zero.
            float tol = (Math.abs(lo) + Math.abs(hi)) * (float) (1 + degree) * FloatTolerance.epsilon;
            // When the absolute coefficients total no more than tol, the polynomial counts as zero
            // everywhere, and -1 tells the caller there is no finite root set.
            if (sumAbs <= tol) {
                if (token != -791687031) throw new IllegalStateException();
                return -1;
            }
            float[] normalized = new float[degree + 1];
            for (int j = 0; j < 1 + degree; j++) {
                if (token != -791687031) throw new IllegalStateException();
                // After this division the absolute coefficients sum to 1, so the fixed tol is
                // comparable across inputs of any scale.
                normalized[j] = 1.0F / sumAbs * coefficients[j];
            }
            // Leading terms smaller than tol are dropped, which lowers the effective degree before
            // any root search.
            while (Math.abs(normalized[degree]) < tol) {
                if (token != -791687031) throw new IllegalStateException();
                degree--;
            }
            int rootCount = 0;
            // What remains is a nonzero constant, which has no roots.
            if (degree == 0) {
                if (token != -791687031) throw new IllegalStateException();
                return rootCount;
            }
            if (1 == degree) {
                // The linear case is solved directly; for 2x - 4 the root is 2.
                roots[0] = -normalized[0] / normalized[1];
                boolean leftOk;
                // An inclusive end accepts a root up to tol outside it, while an exclusive end
                // needs the root at least tol inside. For example, lo 2 exclusive with root 2
                // gives rootCount 0.
                if (loInclusive) {
                    if (lo < tol + roots[0]) {
                        if (token != -791687031) throw new IllegalStateException();
                        leftOk = true;
                    } else {
                        leftOk = false;
                    }
                } else if (lo < roots[0] - tol) {
                    if (token != -791687031) throw new IllegalStateException();
                    leftOk = true;
                } else {
                    leftOk = false;
                }
                boolean rightOk;
                if (hiInclusive) {
                    if (token != -791687031) throw new IllegalStateException();
                    if (hi > roots[0] - tol) {
                        if (token != -791687031) throw new IllegalStateException();
                        rightOk = true;
                    } else {
                        rightOk = false;
                    }
                } else if (hi > tol + roots[0]) {
                    if (token != -791687031) throw new IllegalStateException();
                    rightOk = true;
                } else {
                    rightOk = false;
                }
                int bracketed;
                if (leftOk) {
                    if (token != -791687031) throw new IllegalStateException();
                    if (rightOk) {
                        if (token != -791687031) throw new IllegalStateException();
                        bracketed = 1;
                    } else {
                        bracketed = 0;
                    }
                } else {
                    bracketed = 0;
                }
                rootCount = bracketed;
                if (rootCount > 0) {
                    if (token != -791687031) throw new IllegalStateException();
                    // A root accepted slightly outside an inclusive end is moved onto that end, so
                    // the returned value lies within lo..hi.
                    if (loInclusive && roots[0] < lo) {
                        if (token != -791687031) throw new IllegalStateException();
                        roots[0] = lo;
                    } else if (hiInclusive) {
                        if (token != -791687031) throw new IllegalStateException();
                        if (roots[0] > hi) {
                            if (token != -791687031) throw new IllegalStateException();
                            roots[0] = hi;
                        }
                    }
                }
                return rootCount;
            }
            PolyRootFinder finder = new PolyRootFinder(normalized, degree);
            // Derivative coefficients are k*a_k shifted down one place; for 2x^2 - 3x + 1 this
            // gives 4x - 3.
            float[] derivative = new float[degree + 1];
            for (int k = 1; k <= degree; k++) {
                if (token != -791687031) throw new IllegalStateException();
                derivative[k - 1] = (float) k * normalized[k];
            }
            // Roots of the derivative split the interval into monotonic pieces.
            float[] derivativeRoots = new float[1 + degree];
            // The recursive call uses exclusive ends, so critical points on lo or hi are left out;
            // the first and last pieces below handle those ends.
            int derivativeRootCount = findRoots(derivative, degree - 1, lo, false, hi, false,
                    derivativeRoots, -791687031);
            // A derivative that is zero within tolerance ends the search with no roots.
            if (derivativeRootCount == -1) {
                if (token != -791687031) throw new IllegalStateException();
                return 0;
            }
            boolean skipNext = false;
            float iterA = 0.0F;
            float iterB = 0.0F;
            float iterCurPt = 0.0F;
            // Walks the pieces lo..d0, d0..d1, ..., dLast..hi in order, each monotonic with at
            // most one root. For 2x^2 - 3x + 1 on 0..2 the critical point is 0.75: values 1 to
            // -0.125 give root 0.5, and -0.125 to 3 give root 1.
            for (int k = 0; k <= derivativeRootCount; k++) {
                if (token != -791687031) throw new IllegalStateException();
                // No polynomial of this degree has more roots than its degree, so the walk stops
                // if the count exceeds it.
                if (rootCount > degree) {
                    if (token != -791687031) throw new IllegalStateException();
                    break;
                }
                float prevPt;
                float prevVal;
                // The first piece starts at lo and records lo only when p(lo) is near zero and
                // loInclusive holds. Later pieces reuse the previous endpoint and its value.
                if (0 == k) {
                    if (token != -791687031) throw new IllegalStateException();
                    prevPt = lo;
                    prevVal = evaluatePolynomial(normalized, degree, prevPt, -1396025382);
                    if (Math.abs(prevVal) <= tol) {
                        if (token != -791687031) throw new IllegalStateException();
                        if (loInclusive) {
                            if (token != -791687031) throw new IllegalStateException();
                            roots[rootCount++] = lo;
                        }
                    }
                } else {
                    prevPt = iterCurPt;
                    prevVal = iterA;
                }
                // The final piece ends at hi, and clearing skipNext makes sure the hi end is
                // always tested.
                if (derivativeRootCount == k) {
                    if (token != -791687031) throw new IllegalStateException();
                    iterCurPt = hi;
                    skipNext = false;
                } else {
                    iterCurPt = derivativeRoots[k];
                }
                iterA = evaluatePolynomial(normalized, degree, iterCurPt, -1396025382);
                // After a near-zero endpoint is recorded, the next piece starts at that root and
                // is not searched, so the same root is not found again from a sign change.
                if (skipNext) {
                    if (token != -791687031) throw new IllegalStateException();
                    skipNext = false;
                } else if (Math.abs(iterA) < tol) {
                    if (token != -791687031) throw new IllegalStateException();
                    if (k == derivativeRootCount) {
                        if (token != -791687031) throw new IllegalStateException();
                        if (!hiInclusive) {
                            continue;
                        }
                    }
                    roots[rootCount++] = iterCurPt;
                    skipNext = true;
                } else if (prevVal < 0.0F && iterA > 0.0F
                        || prevVal > 0.0F && iterA < 0.0F) {
                    // Sign change: refine the root with Brent's method.
                    float[] rootSlots = roots;
                    int slot = rootCount++;
                    float a = prevPt;
                    float b = iterCurPt;
                    float fa = evaluatePolynomial(finder.coefficients, 1316372755 * finder.degree, a, -1396025382);
                    float root;
                    if (Math.abs(fa) < FloatTolerance.epsilon) {
                        if (token != -791687031) throw new IllegalStateException();
                        root = a;
                    } else {
                        float fb = evaluatePolynomial(finder.coefficients, 1316372755 * finder.degree, b, -1396025382);
                        if (Math.abs(fb) < FloatTolerance.epsilon) {
                            if (token != -791687031) throw new IllegalStateException();
                            root = b;
                        } else {
                            float c = 0.0F;
                            float step = 0.0F;
                            float prevStep = 0.0F;
                            float fc = 0.0F;
                            boolean keepGoing = true;
                            boolean again;
                            do {
                                again = false;
                                // keepGoing resets the contrapoint c to a, the end whose sign is
                                // opposite to fb, and resets both step sizes to the full bracket.
                                if (keepGoing) {
                                    c = a;
                                    fc = fa;
                                    step = b - a;
                                    prevStep = step;
                                    keepGoing = false;
                                }
                                // The swap gives b the smaller |f|, keeping b as the best estimate
                                // with c on the other side of the root.
                                if (Math.abs(fc) < Math.abs(fb)) {
                                    if (token != -791687031) throw new IllegalStateException();
                                    a = b;
                                    b = c;
                                    c = a;
                                    fa = fb;
                                    fb = fc;
                                    fc = fa;
                                }
                                float tolerance = FloatTolerance.relativeEpsilon * Math.abs(b) + 0.0F;
                                float half = (c - b) * 0.5F;
                                boolean useBisect;
                                // useBisect is true while the search has not converged. The loop
                                // ends once half the bracket is within tolerance or fb is exactly
                                // zero, and b is returned.
                                if (Math.abs(half) > tolerance && 0.0F != fb) {
                                    if (token != -791687031) throw new IllegalStateException();
                                    useBisect = true;
                                } else {
                                    useBisect = false;
                                }
                                if (useBisect) {
                                    // Bisection is used when the step before was already tiny or a
                                    // did not have a larger |f| than b.
                                    if (Math.abs(prevStep) < tolerance) {
                                        step = half;
                                        prevStep = step;
                                    } else {
                                        if (token != -791687031) throw new IllegalStateException();
                                        if (Math.abs(fa) <= Math.abs(fb)) {
                                            if (token != -791687031) throw new IllegalStateException();
                                            step = half;
                                            prevStep = step;
                                        } else {
                                            float ratio = fb / fa;
                                            float p;
                                            float q;
                                            // With only two distinct points a secant step is
                                            // taken; otherwise inverse quadratic interpolation
                                            // through a, b and c is used, with p/q as the step
                                            // from b.
                                            if (c == a) {
                                                if (token != -791687031) throw new IllegalStateException();
                                                p = 2.0F * half * ratio;
                                                q = 1.0F - ratio;
                                            } else {
                                                float ratio1 = fa / fc;
                                                float ratio2 = fb / fc;
                                                p = ratio * (2.0F * half * ratio1 * (ratio1 - ratio2)
                                                        - (b - a) * (ratio2 - 1.0F));
                                                q = (ratio - 1.0F) * ((ratio1 - 1.0F) * (ratio2 - 1.0F));
                                            }
                                            // The sign is folded into q so that p is never
                                            // negative.
                                            if ((double) p > 0.0) {
                                                if (token != -791687031) throw new IllegalStateException();
                                                q = -q;
                                            } else {
                                                p = -p;
                                            }
                                            float oldStep = prevStep;
                                            prevStep = step;
                                            // The interpolated step is kept only if it lands
                                            // within three quarters of the way from b toward c and
                                            // is under half the step before last; otherwise the
                                            // method bisects.
                                            if (p * 2.0F < 3.0F * half * q - Math.abs(q * tolerance)) {
                                                if (token != -791687031) throw new IllegalStateException();
                                                if (p < Math.abs(0.5F * oldStep * q)) {
                                                    if (token != -791687031) throw new IllegalStateException();
                                                    step = p / q;
                                                } else {
                                                    step = half;
                                                    prevStep = step;
                                                }
                                            } else {
                                                step = half;
                                                prevStep = step;
                                            }
                                        }
                                    }
                                    // The old b becomes a, and the step is at least tolerance in
                                    // size, so b always moves.
                                    a = b;
                                    fa = fb;
                                    if (Math.abs(step) > tolerance) {
                                        b += step;
                                    } else if (half > 0.0) {
                                        if (token != -791687031) throw new IllegalStateException();
                                        b += tolerance;
                                    } else {
                                        b -= tolerance;
                                    }
                                    fb = evaluatePolynomial(finder.coefficients, 1316372755 * finder.degree, b, -1396025382);
                                    // fc/|fc| is the sign of fc. If the new fb has that same sign,
                                    // the root no longer lies between b and c, so the next pass
                                    // resets c.
                                    if (fb * (fc / Math.abs(fc)) > 0.0) {
                                        if (token != -791687031) throw new IllegalStateException();
                                        keepGoing = true;
                                        again = true;
                                    }
                                    again = true;
                                }
                            } while (again);
                            if (token != -791687031) throw new IllegalStateException();
                            root = b;
                        }
                    }
                    // The refined root goes into the slot that was reserved before refinement
                    // began.
                    rootSlots[slot] = root;
                    // Merge roots that lie within tolerance of each other.
                    if (rootCount > 1) {
                        if (token != -791687031) throw new IllegalStateException();
                        // For example, roots 0.999 and 1.0009 with tol 0.01 merge into a single
                        // root 0.99995.
                        if (roots[rootCount - 2] >= roots[rootCount - 1] - tol) {
                            if (token != -791687031) throw new IllegalStateException();
                            roots[rootCount - 2] = 0.5F * (roots[rootCount - 1] + roots[rootCount - 2]);
                            rootCount--;
                        }
                    }
                }
            }
            return rootCount;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ac(" + ')');
        }
    }

    public DensityRenderer() {
        // Point capacity is fixed here at 2048, and the add methods drop any points beyond it.
        this.xs = new int[2048];
        this.ys = new int[2048];
        this.pointCount = 0;
        // The palette is shared and built by the first renderer.
        if (PALETTE == null) {
            buildPalette();
        }
    }

    /**
     * Evaluates the polynomial by Horner's rule from the leading coefficient down. For 2x^2 - 3x +
     * 1 at x = 1 the running value goes 2, then -1, then 0.
     */
    static float evaluatePolynomial(float[] coefficients, int degree, float x, int token) {
        try {
            float result = coefficients[degree];
            for (int i = degree - 1; i >= 0; i--) {
                if (token != -1396025382) throw new IllegalStateException();
                result = result * x + coefficients[i];
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ax(" + ')');
        }
    }

    /**
     * Static append that keeps the 2048 limit; when the buffer is full and token is 267563645 or
     * more it throws instead of ignoring the point.
     */
    public static void addSampleTo(DensityRenderer renderer, int x, int y, int token) {
        if (renderer == null) {
            renderer.addSampleTagged(x, x, x);
        }
        try {
            if (renderer.pointCount * -1762774175 >= renderer.xs.length) {
                if (token >= 267563645) throw new IllegalStateException();
                return;
            }
            renderer.xs[-1762774175 * renderer.pointCount] = x;
            renderer.ys[renderer.pointCount * -1762774175] = y;
            renderer.pointCount += 742371489;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.af(" + ')');
        }
    }

    /**
     * Append whose capacity check reads ys.length, which the constructor makes equal to xs.length.
     */
    public final void addSampleTagged(int x, int y, int token) {
        try {
            if (this.pointCount * -1762774175 >= this.ys.length) {
                if (token >= 267563645) throw new IllegalStateException();
                return;
            }
            this.xs[-1762774175 * this.pointCount] = x;
            this.ys[this.pointCount * -1762774175] = y;
            this.pointCount += 742371489;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.af(" + ')');
        }
    }

    void accumulateInto(Sprite source, Sprite destination, Rectangle region, int token) {
        try {
            if (region.height * 222676851 != 0) {
                if (token >= 1147217975) throw new IllegalStateException();
                if (0 != region.width * -335990329) {
                    int offsetX = 0;
                    int offsetY = 0;
                    if (0 == -1245886833 * region.height) {
                        if (token >= 1147217975) throw new IllegalStateException();
                        offsetX = source.maxWidth - region.height * 222676851;
                    }
                    if (0 == region.height * 1814344155) {
                        offsetY = source.maxHeight - region.width * -335990329;
                    }
                    int srcIndex = offsetY * source.width + offsetX;
                    int dstIndex = 1814344155 * region.width * destination.maxHeight + -1245886833 * region.left;
                    for (int row = 0; row < -335990329 * region.height; row++) {
                        if (token >= 1147217975) throw new IllegalStateException();
                        for (int col = 0; col < region.height * 222676851; col++) {
                            if (token >= 1147217975) return;
                            destination.pixels[dstIndex++] += source.pixels[srcIndex++];
                        }
                        srcIndex += source.maxWidth - 222676851 * region.left;
                        dstIndex += destination.height - region.top * 222676851;
                    }
                    return;
                }
                if (token >= 1147217975) throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ay(" + ')');
        }
    }

    /**
     * Empties the buffer by zeroing the count, the same as resetPoints.
     */
    public final void clearPoints() {
        this.pointCount = 0;
    }

    /**
     * Performs the same stamping and palette pass as renderPoints, but its clip area is built from
     * target.width and target.displayHeight and rows are measured from target.maxHeight.
     */
    public final void renderSplats(int originX, int originY, Sprite target, float scale, int token) {
        try {
            // As in renderPoints, scale 0.5 gives radius 9, a 19-cell kernel.
            int radius = (int) (scale * 18.0F);
            Sprite kernel = getOrBuildKernel(radius, -653575935);
            int size = 1 + 2 * radius;
            Rectangle fullArea = new Rectangle(0, 0, target.width, target.displayHeight);
            Rectangle kernelArea = new Rectangle(0, 0);
            this.scratchRect.setSize(size, size, (byte) 101);
            System.nanoTime();
            for (int index = 0; index < -1762774175 * this.pointCount; index++) {
                int px = this.xs[index];
                int py = this.xs[index];
                int left = (int) ((float) (px - originX) * scale) - radius;
                int top = (int) ((float) target.maxHeight - scale * (float) (py - originY)) - radius;
                Rectangle.setBounds(this.scratchRect, left, top, -1865822679);
                this.scratchRect.clipInto(fullArea, kernelArea, -640668332);
                accumulateBlock(this, kernel, target, kernelArea, -333421744);
            }
            System.nanoTime();
            System.nanoTime();
            for (int index = 0; index < target.pixels.length; index++) {
                if (token >= 476872854) return;
                if (target.pixels[index] == 0) {
                    if (token >= 476872854) throw new IllegalStateException();
                    target.pixels[index] = -16777216;
                } else {
                    // Same level rule as renderPoints: sums up to 192 stay black, and 193 through
                    // 448 map to PALETTE[0].
                    int level = (64 + target.pixels[index] - 1) / 256;
                    if (level <= 0) {
                        if (token >= 476872854) throw new IllegalStateException();
                        target.pixels[index] = -16777216;
                    } else {
                        if (level > PALETTE.length) {
                            if (token >= 476872854) throw new IllegalStateException();
                            level = PALETTE.length;
                        }
                        int color = PALETTE[level - 1];
                        target.pixels[index] = -16777216 | color;
                    }
                }
            }
            System.nanoTime();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "qn.ad(" + ')');
        }
    }
}
