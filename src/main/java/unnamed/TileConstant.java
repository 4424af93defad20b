/*
 * Defines eighteen TileConstant instances, which a static block creates in order from FIRST to
 * EIGHTEENTH. They carry no fields, so they differ only by identity. The class also holds two
 * static strings and the toPlaneIndex helper.
 */
package unnamed;

public class TileConstant {
    /** The message shown on the title screen; emptied when the title screen starts. */
    static String titleMessage = "";
    /**
     * Scales an entry of RegionOffsets.offsets and the offset by 128 each and adds them, giving
     * (offsets[index] + offset) * 128; with offsets[index] 3 and offset 2 the result is 640. An
     * index outside the array throws, and the exception is rethrown wrapped with the label co.ax.
     */
    public static int toPlaneIndex(int index, int offset, int unused) {
        try {
            return RegionOffsets.offsets[index] * 128 + (offset << 7);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, new StringBuilder().append("co.ax(").append(')').toString());
        }
    }

    static final TileConstant FOURTEENTH;
    static final TileConstant ELEVENTH;
    static final TileConstant FOURTH;
    static final TileConstant EIGHTEENTH;
    static final TileConstant SIXTEENTH;
    static final TileConstant FIRST;

    static final TileConstant SECOND;

    static final TileConstant THIRD;

    static final TileConstant THIRTEENTH;
    static final TileConstant EIGHTH;
    static final TileConstant SIXTH;

    static final TileConstant NINTH;

    static final TileConstant SEVENTH;

    static final TileConstant FIFTEENTH;
    static String label;

    static final TileConstant TENTH;

    static final TileConstant SEVENTEENTH;
    static final TileConstant TWELFTH;
    static final TileConstant FIFTH;

    static {
        FIRST = new TileConstant();
        SECOND = new TileConstant();
        THIRD = new TileConstant();
        FOURTH = new TileConstant();
        FIFTH = new TileConstant();
        SIXTH = new TileConstant();
        SEVENTH = new TileConstant();
        EIGHTH = new TileConstant();
        NINTH = new TileConstant();
        TENTH = new TileConstant();
        ELEVENTH = new TileConstant();
        TWELFTH = new TileConstant();
        THIRTEENTH = new TileConstant();
        FOURTEENTH = new TileConstant();
        FIFTEENTH = new TileConstant();
        SIXTEENTH = new TileConstant();
        SEVENTEENTH = new TileConstant();
        EIGHTEENTH = new TileConstant();
    }

    /**
     * Package-private, so only code in this package can create further instances.
     */
    TileConstant() {
    }
}
