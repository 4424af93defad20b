/*
 * Holds a sprite's width, height and drawing offset, plus half sizes and an area term derived at
 * construction. Each field is stored multiplied by a constant, and the format methods multiply by
 * other constants before printing. Static helpers test an ElementRef's blink phase and clear
 * EntryNode.iconCache.
 */
package unnamed;

public class SpriteDimensions {
    final int width;
    final int height;
    public static final long NONE = -1L;
    final int offsetX;
    final int offsetY;
    final int halfWidth;
    final int halfHeight;
    final int area;
    /**
     * Formats width x height then the offsets, so values 32, 16, 2 and 0 print as "32x16 (offset
     * 2,0)".
     */
    public String describe() {
        return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * 524919101), Integer.valueOf(this.height * -2118960761), Integer.valueOf(-1007936723 * this.offsetX), Integer.valueOf(251344497 * this.offsetY)});
    }

    @Override
    public String toString() {
        String text;
        try {
            text = String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * 524919101), Integer.valueOf(this.height * -2118960761), Integer.valueOf(-1007936723 * this.offsetX), Integer.valueOf(251344497 * this.offsetY)});
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("vi.toString(").append(')').toString());
        }

        return text;
    }

    SpriteDimensions(int width, int height, int offsetX, int offsetY, int z, int w) {
        this.width = width * 236797461;
        this.height = height * -878363593;
        this.offsetX = offsetX * -973476699;
        this.offsetY = offsetY * -1588475247;
        // Half sizes use integer division before scaling, so a width of 7 gives 3; the area term
        // sums the squares of both half-size fields, each first multiplied by a constant.
        this.halfWidth = 472750877 * (width / 2);
        this.halfHeight = -673604535 * (height / 2);
        this.area = -1078186261 * (this.halfHeight * 89986553 * (this.halfHeight * 89986553) + 380763957 * this.halfWidth * (this.halfWidth * 380763957));
    }

    /**
     * True only while dirty and in the first 30 of each 60 ticks: 75 gives 15 and passes, 95 gives
     * 35 and fails; a negative count leaves a negative remainder, which passes.
     */
    public static boolean isTimedActive(ElementRef er) {
        return er.isDirty(-113727440) && -878212515 * er.blinkTicks % 60 < 30;
    }

    public String describeScaled() {
        return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * 524919101), Integer.valueOf(this.height * -2118960761), Integer.valueOf(-1007936723 * this.offsetX), Integer.valueOf(251344497 * this.offsetY)});
    }

    public String describeRaw() {
        return String.format("%dx%d (offset %d,%d)", new Object[]{Integer.valueOf(this.width * 524919101), Integer.valueOf(this.height * -2118960761), Integer.valueOf(-1007936723 * this.offsetX), Integer.valueOf(this.offsetY * 251344497)});
    }

    public static void reset(int unused) {
        try {
            EntryNode.iconCache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("vi.ah(").append(')').toString());
        }
    }

}
