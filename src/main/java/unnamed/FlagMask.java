/*
 * Single-bit flag constants covering each bit of an int, from 1 up to the sign bit, offered
 * through IndexedEnum. Each constant keeps its bit multiplied by a constant, and both mapIndex and
 * size return that stored value multiplied by a second constant. lookupMember is a separate lookup
 * over an EntryTable: a match by name wins, and only when there is none does it try the alternate
 * key.
 */
package unnamed;

public class FlagMask implements IndexedEnum {
    public static final FlagMask FLAG_1 = new FlagMask(1);
    public static final FlagMask FLAG_2 = new FlagMask(2);
    public static final FlagMask FLAG_4 = new FlagMask(4);
    public static final FlagMask FLAG_8 = new FlagMask(8);
    static final FlagMask FLAG_16 = new FlagMask(16);
    static final FlagMask FLAG_32 = new FlagMask(32);
    static final FlagMask FLAG_64 = new FlagMask(64, true);
    static final FlagMask FLAG_128 = new FlagMask(128);
    public static final FlagMask FLAG_256 = new FlagMask(256, true);
    static final FlagMask FLAG_512 = new FlagMask(512);
    public static final FlagMask FLAG_1024 = new FlagMask(1024);
    public static final FlagMask FLAG_2048 = new FlagMask(2048);
    static final FlagMask FLAG_4096 = new FlagMask(4096);
    static final FlagMask FLAG_8192 = new FlagMask(8192);
    static final FlagMask FLAG_16384 = new FlagMask(16384);
    static final FlagMask FLAG_32768 = new FlagMask(32768);
    public static final FlagMask FLAG_65536 = new FlagMask(65536);
    static final FlagMask FLAG_131072 = new FlagMask(131072);
    static final FlagMask FLAG_262144 = new FlagMask(262144);
    static final FlagMask FLAG_524288 = new FlagMask(524288);
    static final FlagMask FLAG_1048576 = new FlagMask(1048576);
    static final FlagMask FLAG_2097152 = new FlagMask(2097152);
    static final FlagMask FLAG_4194304 = new FlagMask(4194304);
    static final FlagMask FLAG_8388608 = new FlagMask(8388608);
    static final FlagMask FLAG_16777216 = new FlagMask(16777216);
    public static final FlagMask FLAG_33554432 = new FlagMask(33554432);
    static final FlagMask FLAG_67108864 = new FlagMask(67108864, true);
    public static final FlagMask FLAG_134217728 = new FlagMask(134217728);
    static final FlagMask FLAG_268435456 = new FlagMask(268435456);
    public static final FlagMask FLAG_536870912 = new FlagMask(536870912, true);
    public static final FlagMask FLAG_1073741824 = new FlagMask(1073741824, true);
    /**
     * Integer.MIN_VALUE is bit 31, the highest flag in the set.
     */
    static final FlagMask FLAG_SIGN = new FlagMask(Integer.MIN_VALUE);

    final int bits;
    FlagMask(int bits, boolean bl) {
        // The product is ordinary int arithmetic and wraps on overflow; mapIndex and size read
        // bits only through a second multiplication, never directly.
        this.bits = bits * 1143881285;
    }
    FlagMask(int bits) {
        this(bits, false);
    }
    @Override
    public int mapIndex(int i) {
        try {
            return 34481293 * this.bits;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wq.ax(" + ')');
        }
    }
    @Override
    public int size() {
        return 34481293 * this.bits;
    }

    public static CacheEntry lookupMember(EntryTable table, SortKey key) {
        if (table == null) {
            table.getMembers();
        }
        // Name matches take priority: when findByName2 finds an entry, findByAltKey is never
        // called.
        CacheEntry entry = table.findByName2(key, (byte)-116);
        if (null != entry) {
            return entry;
        }
        return table.findByAltKey(key, -1392046476);
    }
}
