/*
 * Provides a fixed set of shared ModeType instances, each built from a small integer code, with
 * the stored field holding a scaled form of that code rather than the code itself; COUNT and
 * MAX_LEVEL are plain int constants kept alongside.
 */
package unnamed;

public class ModeType {
    /**
     * The constructor is package-private, so these constants are the only instances outside the
     * package; TYPE_25, TYPE_255 and TYPE_24 are visible only within it.
     */
    public static final ModeType TYPE_22 = new ModeType(22);
    static final ModeType TYPE_25 = new ModeType(25);
    static final ModeType TYPE_255 = new ModeType(255);
    public static final ModeType TYPE_2 = new ModeType(2);
    public static final ModeType TYPE_3 = new ModeType(3);
    public static final ModeType TYPE_4 = new ModeType(4);
    public static final ModeType TYPE_5 = new ModeType(5);
    public static final ModeType TYPE_0 = new ModeType(0);
    public static final ModeType TYPE_1 = new ModeType(1);
    public static final ModeType TYPE_6 = new ModeType(6);
    public static final ModeType TYPE_9 = new ModeType(9);
    public static final ModeType TYPE_8 = new ModeType(8);
    public static final ModeType TYPE_11 = new ModeType(11);
    public static final ModeType TYPE_12 = new ModeType(12);
    public static final ModeType TYPE_10 = new ModeType(10);
    public static final ModeType TYPE_14 = new ModeType(14);
    public static final ModeType TYPE_15 = new ModeType(15);
    public static final ModeType TYPE_16 = new ModeType(16);
    public static final ModeType TYPE_17 = new ModeType(17);
    public static final ModeType TYPE_18 = new ModeType(18);
    public static final ModeType TYPE_19 = new ModeType(19);
    public static final ModeType TYPE_20 = new ModeType(20);
    public static final ModeType TYPE_13 = new ModeType(13);
    public static final ModeType TYPE_21 = new ModeType(21);
    public static final ModeType TYPE_23 = new ModeType(23);
    static final ModeType TYPE_24 = new ModeType(24);
    public static final ModeType TYPE_7 = new ModeType(7);
    public final int value;
    static final int COUNT = 4;
    public static final int MAX_LEVEL = 71;

    ModeType(int value) {
        // Multiplies in int arithmetic, which wraps modulo 2^32, so code 0 stores 0, code 1 stores
        // 1720479647 and code 2 wraps to -854008002; readers must not treat value as the original
        // code.
        this.value = 1720479647 * value;
    }
}
