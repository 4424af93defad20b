/*
 * Base class for a pixel target that holds an int pixel array, its dimensions and an optional
 * float depth array, and passes all of them to RenderState.setTarget. width and height are stored
 * encoded. Every read multiplies them back, in the getters, in depth sizing and in the upload
 * methods. Subclasses supply the drawing primitives.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class RasterBuffer implements BufferProvider {

    /**
     * Read through the multiplier 1965948015 everywhere in this class. Whatever is stored must
     * give the real width after that multiplication.
     */
    public int width;

    /**
     * Read through the multiplier 1507643045, in the same way as width.
     */
    public int height;

    public int[] pixels;

    /**
     * Either null or sized width * height + 1 from the decoded dimensions. For width 4 and height
     * 3 it holds 13 floats.
     */
    protected float[] depth;

    protected RasterBuffer() {
    }

    public abstract void drawDot(int x, int y, short check);

    public abstract void plotPoint(int x, int y);

    public abstract void drawAlphaRect(int x, int y, int rectWidth, int rectHeight);

    public abstract void drawRect(int x, int y, int rectWidth, int rectHeight);

    public abstract void drawSprite(int x, int y, int spriteWidth, int spriteHeight, byte check);

    public abstract void setOrigin(int x, int y);

    public abstract void fillRect(int x, int y, int rectWidth, int rectHeight);

    /**
     * Passes 66, not 4, so the early return in allocateDepth is never taken from here.
     */
    public void setDepthEnabled(boolean enabled) {
        this.allocateDepth(enabled, (byte) 66);
    }

    public static int getSlotIndex(ShapeInstance shape) {
        return shape.orientation * 728617609;
    }

    @Override
    public int getHeight() {
        return this.height * 1507643045;
    }

    /**
     * With enabled true and check 4, it returns before assigning, leaving any existing depth array
     * in place. With enabled false, depth is always cleared to null.
     */
    public final void allocateDepth(boolean enabled, byte check) {
        try {
            float[] newDepth;
            if (enabled) {
                if (check == 4) {
                    return;
                }
                newDepth = new float[this.height * 1507643045 * (this.width * 1965948015) + 1];
            } else {
                newDepth = null;
            }
            this.depth = newDepth;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "xr.az(" + ')');
        }
    }

    @Override
    public int getWidth() {
        return this.width * 1965948015;
    }

    /**
     * refresh, uploadAll and uploadAllScaled give RenderState the same pixels, decoded size and
     * depth. This one also wraps any RuntimeException through ErrorWrapper.
     */
    public final void uploadChecked(int check) {
        try {
            RenderState.setTarget(this.pixels, this.width * 1965948015, this.height * 1507643045, this.depth);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "xr.aa(" + ')');
        }
    }

    public void refresh() {
        this.uploadChecked(2142550731);
    }

    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    public final void uploadAll() {
        RenderState.setTarget(this.pixels, this.width * 1965948015, this.height * 1507643045, this.depth);
    }

    public final void uploadAllScaled() {
        RenderState.setTarget(this.pixels, this.width * 1965948015, this.height * 1507643045, this.depth);
    }

    /**
     * Same sizing as allocateDepth but with no check argument, so enabled true always allocates a
     * fresh array of zeros.
     */
    public final void setDepthBuffer(boolean enabled) {
        this.depth = enabled ? new float[this.height * 1507643045 * (this.width * 1965948015) + 1] : null;
    }
}
