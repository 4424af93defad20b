/*
 * Keeps a rectangle's width, originX, height and originY as ints, each stored multiplied by its
 * own fixed constant with the usual int overflow wrap. The constructor, setBounds, setBoundsSafe
 * and setBoundsOf all write through identical per-field multipliers, and getHeight reads height
 * back through a second constant. drawSprite is an unrelated static pass-through to
 * IdentityKit.applyToTile.
 */
package unnamed;

public class Bounds2 extends Node {

    public final static int VALUE_39 = 39;
    public final static int VALUE_15 = 15;
    final static int VALUE_2 = 2;
    public final static int VALUE_46 = 46;
    final static int VALUE_5 = 5;
    int width;
    int originX;
    int height;
    int originY;

    void setBounds(int width, int originX, int height, int originY) {
        // Each argument is stored scaled, and getHeight applies its own multiplier to the stored
        // value to give height back.
        this.width = 893392387 * width;
        this.originX = -880044985 * originX;
        this.height = height * 1047548377;
        this.originY = originY * 547639683;
    }

    void setBoundsSafe(int width, int originX, int height, int originY, int unused) {
        try {
            this.width = 893392387 * width;
            this.originX = -880044985 * originX;
            this.height = 1047548377 * height;
            this.originY = 547639683 * originY;
        } catch (RuntimeException e) {
            // Any RuntimeException inside is rethrown via ErrorWrapper.wrapError with a tag
            // string, the same pattern drawSprite uses.
            throw ErrorWrapper.wrapError(e, "df.ac("+')');
        }
    }

    Bounds2(int width, int originX, int height, int originY) {
        this.width = width * 893392387;
        this.originX = -880044985 * originX;
        this.height = 1047548377 * height;
        this.originY = originY * 547639683;
    }

    /**
     * Uses the same constants for width, originX and originY as the constructor and setBounds.
     * The same inputs therefore leave the same stored values.
     */
    public static void setBoundsOf(Bounds2 bounds, int width, int originX, int height, int originY) {
        if(bounds == null) {
            bounds.getHeight();
        }

        bounds.width = 893392387 * width;
        bounds.originX = -880044985 * originX;
        bounds.height = height * 1047548377;
        bounds.originY = 547639683 * originY;
    }

    public int getHeight() {
        // The result is the stored field times 531570281, wrapping on int overflow just as the
        // writes do.
        return this.height * 531570281;
    }

    /**
     * Forwards to applyToTile against LoginState.defaultHandler, rethrowing runtime failures
     * through wrapError.
     */
    static void drawSprite(int screenX, int screenY, int width, int height, int angle, short scaleX, int pivotX, short scaleY, int pivotY, int tint, int opacity) {
        try {
            IdentityKit.applyToTile(LoginState.defaultHandler, screenX, screenY, width, height, angle, scaleX, pivotX, scaleY, pivotY, tint, -2031301601);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "df.jf(" + ')');
        }
    }
}
