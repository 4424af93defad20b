package unnamed;

public class ProtocolConstants {
    public static final ProtocolConstants DEFAULT = new ProtocolConstants();
    public static final ProtocolConstants FIRST = new ProtocolConstants();
    public static final ProtocolConstants SECOND = new ProtocolConstants();
    static final int sizeA = 11;
    static final int sizeB = 20;

    ProtocolConstants() {
    }

    public static int getLayoutCode(WorldMapArea area) {
        // Region code is stored scaled; the multiplier turns it back into the plain layout code.
        return area == null ? area.getScaleRaw() : -63052439 * area.regionData.code;
    }
}
