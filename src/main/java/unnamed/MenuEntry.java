/*
 * Gathers small static helpers around one immutable value holding x, y and depth. refreshLayout
 * sorts the whole ThreadLocker.worlds array through FlagHolder.quickSortWorlds, equalsKey compares
 * two ValueHolder objects by key and payload, setBrightness maps a 0..100 level onto a float
 * factor, and setFlags stores an 11-bit orientation on a Buffer3. Runtime failures are rethrown
 * through ErrorWrapper.wrapError with a short tag naming the method.
 */
package unnamed;

public class MenuEntry {

    static TextureManager	renderer;
    static final int		FLAG_NONE	= 2;
    public static final int MENU_ROW	= 22;
    static final int		FOCUS_ID	= 29;
    public static final int MENU_COL	= 65;
    static final int		LAYER_ID	= 28;
    final int				x;
    final int				y;
    final int				depth;

    static void refreshLayout(int x, boolean flag, int column, boolean secondFlag, int contentWidth) {
        try {
            // A null array skips sorting; otherwise the range is 0..length-1 and the other
            // arguments pass through unchanged.
            if (ThreadLocker.worlds != null)
                FlagHolder.quickSortWorlds(0, ((ThreadLocker.worlds).length
                                               - 1),
                                           x, flag, column, secondFlag);
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("lc.af(").append(')')
                         .toString()));
        }
    }

    public static boolean equalsKey(ValueHolder holder, Object other) {
        if (null == holder)
            holder.keysMatchB(other);
        // Null, or anything that is not a ValueHolder, gives false.
        if (!(other instanceof ValueHolder))
            return false;
        ValueHolder that = (ValueHolder) other;
        // A null payload on exactly one side gives false; two null payloads fall through to the
        // key test.
        if (that.payload == null && null != holder.payload)
            return false;
        if (null == holder.payload && that.payload != null)
            return false;
        // Both keyHash values are multiplied by the same odd constant, which is one-to-one on
        // 32-bit ints, so this is plain keyHash equality.
        if (holder.keyHash * -1954040791 == that.keyHash * -1954040791
            && (that.payload == null || that.payload.equals(holder.payload)))
            return true;
        return false;
    }

    static final void setBrightness(int brightness, short dummy) {
        try {
            // brightness is clamped to 0..100 and maps linearly onto 1.0..0.5. For example, 0 gives
            // 1.0, 40 gives 0.8 and 100 gives 0.5.
            float f
                = 0.5F + ((float) (100 - Math.max(Math.min(brightness, 100), 0))
                          / 200.0F);
            // The setting is the brightness: the rasterizer palette is rebuilt and the value saved.
            RenderContext.setBrightness(f);
            ClientSettings.setBrightnessOf(AccountState.settings, f);
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("lc.mj(").append(')').toString()));
        }
    }

    public static void setFlags(Buffer3 b, int f) {
        if (null == b)
            b.setPosition(f, f, f);
        else
            b.orientation = (f & 2047) * -753302095;
    }

    MenuEntry(int x, int y, int depth) {
        // Each field keeps its argument times a fixed constant, not the raw value.
        this.x = x * 1370245949;
        this.y = y * -1741192539;
        this.depth = depth * 576522919;
    }
}
