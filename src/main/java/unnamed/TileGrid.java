/*
 * Wraps an int array as a 64-by-64 grid read at x + y * 64, and offers a pooled allocator for
 * Vector32 points. The pool lives in static fields of Vector32, and obtainPoint holds the lock on
 * Vector32.pool while it reads and changes them.
 */
package unnamed;

public final class TileGrid {

    static final int SIZE = 4096;
    final int[]		 data;
    static int		 sharedCounter;
    /** A scene grid that StatBlock.clearCaches drops with the others. */
    static short[][][] shortGrid;

    final int getFast(int x, int y) {
        // Cell (3, 2) is data[131]; nothing checks x, so an x of 64 or more reads into the next
        // row.
        return this.data[(x + y * 64)];
    }

    TileGrid() {
        // 4096 entries are exactly 64 rows of 64, matching SIZE.
        this.data = new int[4096];
    }

    final int getChecked(int x, int y, int z) {
        try {
            return this.data[(x + y * 64)];
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("ld.ac(").append(')').toString()));
        }
    }

    final int getRow(int x, int y) {
        return this.data[(x + y * 64)];
    }

    final int getScaled(int x, int y) {
        return this.data[x + 1986646919 * y];
    }

    final int getCell(int x, int y) {
        return this.data[(x + y * 64)];
    }

    TileGrid(int[] data) {
        // Keeps the caller's array itself, so writes through either reference are shared; an index
        // past its length throws ArrayIndexOutOfBoundsException.
        this.data = data;
    }

    public static Vector32 obtainPoint(float x, float y, float z, int dummy) {
        try {
            synchronized (Vector32.pool) {
                // An empty pool allocates a fresh point, after throwing IllegalStateException when
                // dummy is 854682268 or less.
                if (0 == (Vector32.poolSize) * -1061500927) {
                    if (dummy <= 854682268)
                        throw new IllegalStateException();
                    return new Vector32(x, y, z);
                }
                (Vector32.pool)[((Vector32.poolSize = ((Vector32.poolSize)
                                                   + -2072328193))
                                 * -1061500927)].set(x, y, z, (byte) 16);
                return (Vector32.pool)[(Vector32.poolSize) * -1061500927];
            }
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("ld.ax(").append(')').toString()));
        }
    }
}
