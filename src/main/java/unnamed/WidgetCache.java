/*
 * Static helpers with no shared state of their own: clamp bounds an int, lookupOrLoad fetches a
 * Widget through a cache, and paintItem paints a client with the given Graphics. The constructor
 * throws, so no instance can be made.
 */
package unnamed;

import java.awt.Graphics;

public class WidgetCache {

    public static final int MAX_LEVEL = 35;

    static final int DEFAULT_SIZE = 147;
    static final int STEP = 1;

    /** Sprites loaded by the loading stage (NodeIterator2). */
    static ByteStream[] sprites;

    public static void paintItem(client item, Graphics g) {
        if (item == null) {
            item.validate();
        }

        item.paint(g);
    }

    /**
     * clamp(0, 10, 15) gives 10 and clamp(0, 10, -3) gives 0; a max below min is rejected, and the
     * exception is rethrown wrapped.
     */
    public static int clamp(int min, int max, int value, short s) {
        try {
            if (max < min) {
                if (s != 159) {
                    throw new IllegalStateException();
                }
                throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
            }

            return Math.max(min, Math.min(value, max));
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "mr.as(" + ')');
        }
    }

    WidgetCache() throws Throwable {
        throw new Error();
    }

    public static Widget lookupOrLoad(int id, byte p) {
        try {
            // A cache hit returns at once. A miss loads from the keyframe and skeleton archives,
            // and only a non-null result is cached, so an id that fails to load is tried again on
            // each call.
            Widget q = (Widget) AnimSequence.frameModelCache.get(id);
            if (null != q) {
                return q;
            } else {
                Widget result = MapRegion.openRegion(AnimationKeyframes.keyframeArchive, AnimationSkeletons.skeletonArchive, id, (byte) 105);

                if (result != null) {
                    if (p >= 0) {
                        throw new IllegalStateException();
                    }
                    AnimSequence.frameModelCache.put(result, id);
                }

                return result;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "mr.ah(" + ')');
        }
    }
}
