package unnamed;

/**
 * A Range (an eased animation) that also stores start and end values.
 */
public class Interpolation extends Range {
    int start = 0;
    int end = 0;
    /** The raster that the minimap and the title screen are drawn into and shown from. */
    public static RasterBuffer spriteCache;
    /** The config archive, set at the loading stage. */
    static CachedArchive spriteLoader;
    static final int STAGE_COUNT = 3;
    static String pendingText;

    public Interpolation(int startValue, int endValue, int timeStart, int timeEnd) {
        super(timeStart, timeEnd);
        // Start and end are stored scaled; every read applies its matching multiplier.
        this.start = startValue * -1290808613;
        this.end = endValue * 507596393;
    }

    /**
     * The argument is not read. The result blends the stored start and end by the tween progress,
     * so progress 0 yields the start reading. Math.round sends halves up, so 12.5 becomes 13.
     */
    public int interpolateAt(int unused) {
        try {
            double progress = this.getValue((byte) -21);
            return (int)Math.round((double)(this.start * -832972461) + progress * (double)(-1272897063 * this.end - -832972461 * this.start));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("vh.ac(").append(')').toString());
        }
    }

    public int interpolateStart() {
        double progress = this.getValue((byte) -44);
        return (int)Math.round((double)(this.start * -832972461) + progress * (double)(-1272897063 * this.end - -832972461 * this.start));
    }

    public int interpolateMiddle() {
        double progress = this.getValue((byte) -12);
        return (int)Math.round((double)(this.start * -832972461) + progress * (double)(-1272897063 * this.end - -832972461 * this.start));
    }

    public static int[] getPathData(PathGrid grid) {
        return grid.queueY;
    }

    public int interpolateEnd() {
        double progress = this.getValue((byte) -55);
        return (int)Math.round((double)(this.start * -832972461) + progress * (double)(-1272897063 * this.end - -832972461 * this.start));
    }
}
