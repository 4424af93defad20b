/*
 * Stores one SampledCurve into a Widget's curve grids after rebuilding its samples. The
 * constructor captures the widget, the curve, an owner, an index and a slot. call(), applyTile,
 * placeTile and the static assignTile, commitTile and storeTile all run the same steps: rebuild
 * the curve, choose cache.curves or cache.boneCurves by owner, and write the curve at the row
 * derived from slot and the column from IndexHelper.slotFor(index). Each of these returns null.
 * queueLocation is a separate helper that projects a mover's position on a plane.
 */
package unnamed;

import java.util.concurrent.Callable;

public class TileAssigner implements Callable {

    public static final int PRIORITY = 7;
    protected static boolean enabled;
    final SampledCurve tile;
    final BitFieldOps owner;
    final Widget cache;
    final int slot;
    final IndexHelper index;
    static final int SEED_OFFSET = 53;
    static ModelLoader sharedCache;

    public Object applyTile() {
        // The rebuild comes before the store, so if it throws, the grid cell is left untouched.
        tile.rebuildSamples((byte) 6);
        SampledCurve[][] dest;
        // Only the PRIMARY owner, compared by reference, selects the curves grid. Any other
        // owner, including null, selects the bone curves grid.
        if (BitFieldOps.PRIMARY == owner) {
            dest = cache.curves;
        } else {
            dest = cache.boneCurves;
        }
        // Overwrites whatever curve was already in that cell; the row and column must fall inside
        // the chosen grid or the write throws.
        dest[slot * -555761765][IndexHelper.slotFor(index, 1010991320)] = tile;
        return null;
    }

    @Override
    public Object call() {
        try {
            tile.rebuildSamples((byte) -8);
            SampledCurve[][] dest;
            if (BitFieldOps.PRIMARY == owner) {
                dest = cache.curves;
            } else {
                dest = cache.boneCurves;
            }
            dest[slot * -555761765][IndexHelper.slotFor(index, -517944093)] = tile;
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fm.call(" + ')');
        }
    }

    public static Object assignTile(TileAssigner assigner) {
        assigner.tile.rebuildSamples((byte) -43);
        SampledCurve[][] dest;
        if (BitFieldOps.PRIMARY == assigner.owner) {
            dest = assigner.cache.curves;
        } else {
            dest = assigner.cache.boneCurves;
        }
        dest[assigner.slot * -555761765][IndexHelper.slotFor(assigner.index, 1046663830)] = assigner.tile;
        return null;
    }

    public static Object commitTile(TileAssigner assigner) {
        assigner.tile.rebuildSamples((byte) -19);
        SampledCurve[][] dest;
        if (BitFieldOps.PRIMARY == assigner.owner) {
            dest = assigner.cache.curves;
        } else {
            dest = assigner.cache.boneCurves;
        }
        dest[assigner.slot * -555761765][IndexHelper.slotFor(assigner.index, -187220991)] = assigner.tile;
        return null;
    }

    public Object placeTile() {
        tile.rebuildSamples((byte) 25);
        SampledCurve[][] dest;
        if (BitFieldOps.PRIMARY == owner) {
            dest = cache.curves;
        } else {
            dest = cache.boneCurves;
        }
        dest[slot * -555761765][IndexHelper.slotFor(index, -665786380)] = tile;
        return null;
    }

    TileAssigner(Widget cache, SampledCurve tile, BitFieldOps owner, IndexHelper index, int slot) {
        this.cache = cache;
        this.tile = tile;
        this.owner = owner;
        this.index = index;
        this.slot = slot * -1006137709;
    }

    public static Object storeTile(TileAssigner assigner) {
        assigner.tile.rebuildSamples((byte) -9);
        SampledCurve[][] dest;
        if (BitFieldOps.PRIMARY == assigner.owner) {
            dest = assigner.cache.curves;
        } else {
            dest = assigner.cache.boneCurves;
        }
        dest[assigner.slot * -555761765][IndexHelper.slotFor(assigner.index, -1001758055)] = assigner.tile;
        return null;
    }

    static void queueLocation(Renderer players, Mover mover, int plane, int count) {
        try {
            // Forwards only the mover's x, y and width, together with plane, to
            // OutputWriter.projectToScreen; runtime failures come back wrapped.
            OutputWriter.projectToScreen(players, -57431313 * mover.x, mover.y * -1226890569, plane, mover.getWidth(-866786830), -535159764);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fm.jk(" + ')');
        }
    }
}
