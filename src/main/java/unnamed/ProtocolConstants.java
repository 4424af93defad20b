package unnamed;

public class ProtocolConstants {
    public static final ProtocolConstants DEFAULT = new ProtocolConstants();
    public static final ProtocolConstants FIRST = new ProtocolConstants();
    public static final ProtocolConstants SECOND = new ProtocolConstants();
    /** The state of something still to be looked up, and of something looked up. */
    static final ProtocolConstants pendingState = DEFAULT;
    static final ProtocolConstants readyState = FIRST;
    static final int sizeA = 11;
    static final int sizeB = 20;

    ProtocolConstants() {
    }

    public static int getLayoutCode(WorldMapArea area) {
        // Region code is stored scaled; the multiplier turns it back into the plain layout code.
        return area == null ? area.getScaleRaw() : area.regionData.packed();
    }
}
