/*
 * Keeps a grid of per-tile bitmasks for a rectangular region and serves it through RuneLite's
 * CollisionData interface. The constructor sets the origin and size first, then allocates flags
 * from the decoded size and fills it: a frame of edge cells gets 0xFFFFFF and the interior gets
 * 0x40000000. initFlags, reset and resetFlagsStatic refill the grid the same way. Most public
 * methods take absolute coordinates and subtract the decoded origin to get array indices. They
 * then set or clear bits on one tile, on a wall's tile and its neighbour, or over a clipped
 * rectangle, and the isInside family reports whether a point is in the interior. The two static
 * helpers at the end format placeholder text and mark interface components without reading any
 * tile state.
 */
package unnamed;

import net.runelite.api.CollisionData;

// Origin and size fields are stored scaled by constant multipliers and read back with the matching inverse.
public class MapTile implements CollisionData
{
    /**
     * Same value as the 6 tiles the padded constructor adds to each dimension, but the constructor
     * writes the literal, so changing this field alone does not change the padding.
     */
    public static final int DEFAULT_PADDING = 6;

    /**
     * Package-level twin of DEFAULT_PADDING; the interior tests and the constructor use the
     * literals 6 and 5 rather than either field.
     */
    static final int PADDING = 6;

    /**
     * Takes local indices, not absolute coordinates. True for 1 <= x < W - 5 and 1 <= y < H - 5,
     * where W and H are what getWidth and getHeight return. For example, W = 110 accepts columns 1
     * to 104. This is the same region initFlags fills with 0x40000000.
     */
    boolean isInBounds(int x, int y)
    {
        return x >= 1 && x < this.width * -574859223 - 5 && (y >= 1 && y < this.height * 876948379 - 5);
    }

    /**
     * Writes every cell. Interior cells, in the isInBounds region, get 0x40000000, and all others
     * get 0xFFFFFF: column and row 0 and the last five columns and rows. guard must be below
     * -45719841. Any higher value throws IllegalStateException before the first write, and the
     * catch hands it to ErrorWrapper.wrapError. Both callers in this class pass lower values, so
     * the fill completes.
     */
    public void initFlags(int guard)
    {
        try
        {
            // The bound is re-decoded from width on each test, so it matches getWidth as long as
            // width is not changed during the fill.
            for (int tileX = 0; tileX < this.width * -574859223; ++tileX)
            {
                if (guard >= -45719841)
                {
                    throw new IllegalStateException();
                }

                for (int tileY = 0; tileY < this.height * 876948379; ++tileY)
                {
                    if (guard >= -45719841)
                    {
                        throw new IllegalStateException();
                    }

                    if (tileX >= 1)
                    {
                        if (guard >= -45719841)
                        {
                            throw new IllegalStateException();
                        }

                        if (tileY >= 1)
                        {
                            if (guard >= -45719841)
                            {
                                throw new IllegalStateException();
                            }

                            if (tileX < this.width * -574859223 - 5)
                            {
                                if (guard >= -45719841)
                                {
                                    throw new IllegalStateException();
                                }

                                // Only a cell that passes all four interior tests reaches this
                                // write. For H = 110, rows 1 to 104 pass and rows 105 to 109 fall
                                // through to the frame value.
                                if (tileY < this.height * 876948379 - 5)
                                {
                                    this.flags[tileX][tileY] = 0x40000000;
                                    // Skips the frame assignment below, which would otherwise
                                    // overwrite the interior value just written.
                                    continue;
                                }

                                if (guard >= -45719841)
                                {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }

                    // Reached by any cell that fails one of the interior tests, e.g. tileX = 0 or
                    // tileY = H - 3.
                    this.flags[tileX][tileY] = 0xFFFFFF;
                }
            }
        }
        catch (RuntimeException e)
        {
            // wrapError's result is thrown instead of the original exception, tagged with a fixed
            // label. Every wrapped method in this class follows the same pattern with its own
            // label.
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ad(").append(')').toString());
        }
    }

    /**
     * Passes -1383180514, below initFlags' -45719841 threshold, so the whole grid is refilled.
     * Every wall, rectangle and single-tile bit set since construction is lost.
     */
    public void reset()
    {
        this.initFlags(-1383180514);
    }

    /**
     * Held in scaled form. Every absolute-to-local x conversion subtracts originX * 1579696331,
     * the same product getOriginX returns, so read it through that getter rather than directly.
     */
    int originX;
    /**
     * Held in scaled form like originX. The conversions in this class decode it as originY *
     * 1420257557, the value getOriginY returns.
     */
    int originY;

    /**
     * Scaled column count. getWidth decodes it with -574859223, and that product sized the first
     * dimension of flags and bounds every x loop and range test.
     */
    int width;
    /**
     * Scaled row count, decoded with 876948379 as getHeight returns. It sized the second dimension
     * of flags and bounds every y test.
     */
    int height;

    /**
     * Indexed [localX][localY]. It is allocated once in the constructor, so later setBounds,
     * assignBounds or initBounds calls change what the loops read without resizing this array.
     */
    final int[][] flags;

    /**
     * The wall methods use these names for some bits and the literals 2, 16, 32 and 64 for others,
     * so a search for a constant's name misses some of the places that bit is written.
     */
    static final int FLAG_WALL_NORTH_WEST = 1;
    static final int FLAG_WALL_NORTH_EAST = 4;
    static final int FLAG_WALL_NORTH = 2;
    static final int FLAG_WALL_SOUTH = 32;
    static final int FLAG_WALL_EAST = 8;
    static final int FLAG_WALL_WEST = 128;
    /**
     * 16384 is also written as a literal in the extended wall cases, where it is 32 shifted left
     * by 9.
     */
    static final int FLAG_WALL_ROOF = 16384;
    /**
     * 0x30 is 48, the bits 16 and 32 together. No method in this class writes it as a single mask.
     */
    static final int FLAG_BRIDGE = 0x30;
    /**
     * The extended wall cases write this same bit as 128 shifted left by 9.
     */
    static final int FLAG_BLOCKED_OBJECT = 65536;
    /**
     * The extended diagonal cases write this same bit as 1 shifted left by 9.
     */
    static final int FLAG_BLOCKED_NORTH_EAST = 512;

    /**
     * Stores each argument multiplied by its own constant; guard is never read. The constructor
     * calls this before allocating flags because the allocation reads the decoded width and
     * height.
     */
    final void setBounds(int baseX, int baseY, int sizeX, int sizeY, byte guard)
    {
        try
        {
            this.originX = -1621744413 * baseX;
            this.originY = baseY * -360866243;
            this.width = sizeX * 264029209;
            this.height = sizeY * -21085549;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ao(").append(')').toString());
        }
    }

    /**
     * Same four stores as setBounds without the exception wrapper. Sizes given here must not
     * exceed those flags was allocated with, because the loops bounded by them index the array
     * directly.
     */
    final void assignBounds(int baseX, int baseY, int sizeX, int sizeY)
    {
        this.originX = -1621744413 * baseX;
        this.originY = baseY * -360866243;
        this.width = sizeX * 264029209;
        this.height = sizeY * -21085549;
    }

    /**
     * Static form of assignBounds applied to the given map. The same precondition on sizes versus
     * the existing array applies.
     */
    public static void initBounds(MapTile tile, int baseX, int baseY, int sizeX, int sizeY)
    {
        if (tile == null)
        {
            tile.isBlocked(baseX, baseX);
        }

        tile.originX = -1621744413 * baseX;
        tile.originY = baseY * -360866243;
        tile.width = 264029209 * sizeX;
        tile.height = sizeY * -21085549;
    }

    /**
     * Returns the decoded x origin, the value every absolute-to-local x conversion in this class
     * subtracts.
     */
    public static int getOriginXOf(MapTile tile)
    {
        return 1579696331 * tile.originX;
    }

    /**
     * Returns the same product as getOriginXRaw and getOriginXOf. guard is ignored.
     */
    int getOriginX(int guard)
    {
        try
        {
            return originX * 1579696331;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ac(").append(')').toString());
        }
    }

    int getOriginXRaw()
    {
        return this.originX * 1579696331;
    }

    /**
     * Decoded column count; the first dimension of flags was allocated from this same product.
     */
    public int getWidth()
    {
        return this.width * -574859223;
    }

    /**
     * Decoded row count; the second dimension of flags was allocated from this same product.
     */
    public int getHeight()
    {
        return this.height * 876948379;
    }

    /**
     * Decoded y origin, the same value the absolute-to-local y conversions subtract. guard is
     * ignored.
     */
    int getOriginY(int guard)
    {
        try
        {
            return this.originY * 1420257557;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ax(").append(')').toString());
        }
    }

    int getOriginYRaw()
    {
        return this.originY * 738414471;
    }

    int getOriginYAlt()
    {
        return -370246088 * this.originY;
    }

    /**
     * For a non-null map, returns the same product as getWidth. guard is ignored.
     */
    public static int getWidthOf(MapTile tile, int guard)
    {
        if (tile == null)
        {
            return tile.getHeightAlt(guard);
        }
        else
        {
            try
            {
                return tile.width * -574859223;
            }
            catch (RuntimeException e)
            {
                throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ah(").append(')').toString());
            }
        }
    }

    /**
     * For a non-null map, returns the same product as getHeight. guard is ignored.
     */
    public static int getHeightOf(MapTile tile, int guard)
    {
        if (tile == null)
        {
            return tile.getMinX(guard);
        }
        else
        {
            try
            {
                return tile.height * 876948379;
            }
            catch (RuntimeException e)
            {
                throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.af(").append(')').toString());
            }
        }
    }

    public int getMinX(int guard)
    {
        try
        {
            return this.originX * -574859223;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ah(").append(')').toString());
        }
    }

    public int getHeightAlt(int guard)
    {
        try
        {
            return this.height * -574859223;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ah(").append(')').toString());
        }
    }

    /**
     * Returns the live array, not a copy, so writes through it change this map. Index it with
     * local coordinates: absolute x minus getOriginX and absolute y minus getOriginY.
     */
    @Override
    public int[][] getFlags()
    {
        return this.flags;
    }

    /**
     * Sets 0x40000 on one tile given in absolute coordinates. There is no range check, so a point
     * outside the array throws ArrayIndexOutOfBoundsException without the ErrorWrapper wrapping.
     */
    public void setBlockedAt(int x, int y)
    {
        // Converts to a local index. For example, if the origin decodes as -1, absolute x = 0
        // lands on column 1, the first interior column.
        int localX = x - this.originX * 1579696331;
        int localY = y - this.originY * 1420257557;
        this.flags[localX][localY] |= 0x40000;
    }

    /**
     * With padding, each size grows by 6 and the origin is set from -1, so a width of 104 gives
     * 110 columns. Without padding, the grid matches the arguments and the origin is set from 0.
     */
    public MapTile(int width, int height, boolean paddingEnabled)
    {
        if (paddingEnabled)
        {
            this.setBounds(-1, -1, 6 + width, 6 + height, (byte) -53);
        }
        else
        {
            this.setBounds(0, 0, width, height, (byte) -60);
        }

        // Must follow setBounds, because the dimensions are the decoded width and height, the same
        // products getWidth and getHeight return.
        this.flags = new int[-574859223 * this.width][876948379 * this.height];
        // -988884542 is below initFlags' -45719841 threshold, so the fill runs over every cell
        // before the constructor returns.
        this.initFlags(-988884542);
    }

    /**
     * Takes local indices. Returns true if any bit of mask is set, so a mask of 0x100 | 0x20000
     * matches a cell holding either bit. Out-of-range indices throw without wrapping.
     */
    boolean hasFlags(int x, int y, int mask)
    {
        return (this.flags[x][y] & mask) != 0;
    }

    /**
     * The single clear that every wall, rectangle and absolute-coordinate clear path funnels into;
     * guard is ignored. There is no range check, so a bad index raises
     * ArrayIndexOutOfBoundsException, which the catch wraps.
     */
    void clearFlags(int x, int y, int mask, int guard)
    {
        try
        {
            this.flags[x][y] &= ~mask;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.as(").append(')').toString());
        }
    }

    /**
     * Same test as hasFlags, but an index failure is wrapped; guard is ignored.
     */
    boolean checkFlags(int x, int y, int mask, int guard)
    {
        try
        {
            return (this.flags[x][y] & mask) != 0;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ay(").append(')').toString());
        }
    }

    /**
     * The single set that the wall and rectangle add paths funnel into. Takes local indices; guard
     * is ignored and index failures are wrapped. ORing keeps any bits already on the cell.
     */
    void orFlags(int x, int y, int mask, int guard)
    {
        try
        {
            this.flags[x][y] |= mask;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.al(").append(')').toString());
        }
    }

    /**
     * Takes absolute coordinates, converts them to local and clears mask through clearFlags.
     * clearFlagsAtRaw, clearFlagsOffset and clearFlagsAtOffset do the same with different ignored
     * guard values.
     */
    public void clearFlagsAt(int x, int y, int mask)
    {
        this.clearFlags(x - this.originX * 1579696331, y - this.originY * 1420257557, mask, 1825054811);
    }

    /**
     * Same fill as initFlags without the guard checks, so it cannot throw IllegalStateException.
     * It keeps the array at its current size.
     */
    public static void resetFlagsStatic(MapTile tile)
    {
        if (tile == null)
        {
            tile.getWidth();
        }

        for (int tileX = 0; tileX < tile.width * -574859223; ++tileX)
        {
            for (int tileY = 0; tileY < 876948379 * tile.height; ++tileY)
            {
                // The isInBounds interior test written as one expression; cells failing any part
                // get the frame value.
                if (tileX >= 1 && tileY >= 1 && tileX < tile.width * -574859223 - 5 && tileY < tile.height * 876948379 - 5)
                {
                    tile.flags[tileX][tileY] = 0x40000000;
                }
                else
                {
                    tile.flags[tileX][tileY] = 0xFFFFFF;
                }
            }
        }
    }

    /**
     * Delegates to isInside, so the result says whether the absolute point lies in the interior.
     * No flag bit is read.
     */
    public boolean isBlocked(int x, int y)
    {
        return isBlockedAt(this, x, y, (byte) 1);
    }

    /**
     * Gives the same result as isBlocked: absolute minus origin, then isInside with 104, which
     * clears its guard <= 1 check.
     */
    public boolean isWalkable(int x, int y)
    {
        return this.isInside(x - this.originX * 1579696331, y - this.originY * 1420257557, (byte) 104);
    }

    /**
     * The guard byte is ignored here. isInside receives 4, which is above 1, so its throwing
     * branch is never taken from this path.
     */
    public static boolean isBlockedAt(MapTile tile, int x, int y, byte guard)
    {
        if (tile == null)
        {
            return tile.isBlockedFlipped(x, x, guard);
        }
        else
        {
            try
            {
                return tile.isInside(x - 1579696331 * tile.originX, y - 1420257557 * tile.originY, (byte) 4);
            }
            catch (RuntimeException e)
            {
                throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ab(").append(')').toString());
            }
        }
    }

    /**
     * Takes local indices and returns true only for 1 <= x < W - 5 and 1 <= y < H - 5. For
     * example, with W = 110, x = 104 can pass and x = 105 gives false. guard must exceed 1: at 1
     * or below, any x in range throws IllegalStateException before y is tested.
     */
    boolean isInside(int x, int y, byte guard)
    {
        try
        {
            if (x >= 1 && x < -574859223 * this.width - 5)
            {
                if (guard <= 1)
                {
                    throw new IllegalStateException();
                }
                else if (y >= 1 && y < this.height * 876948379 - 5)
                {
                    if (guard <= 1)
                    {
                        throw new IllegalStateException();
                    }
                    else
                    {
                        return true;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.av(").append(')').toString());
        }
    }

    /**
     * Same range test as isInBounds, with no guard and no wrapper.
     */
    boolean isWithinBounds(int x, int y)
    {
        return x >= 1 && x < -574859223 * this.width - 5 && (y >= 1 && y < this.height * 876948379 - 5);
    }

    /**
     * Gives the same result as isBlockedAt for this map; guard is ignored.
     */
    public boolean isBlockedFlipped(int x, int y, byte guard)
    {
        try
        {
            return isInside(x - 1579696331 * this.originX, y - 1420257557 * this.originY, (byte) 4);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ab(").append(')').toString());
        }
    }

    /**
     * clearFlags without the wrapper, on local indices.
     */
    void clearFlagsRaw(int x, int y, int mask)
    {
        this.flags[x][y] &= ~mask;
    }

    /**
     * Takes absolute coordinates and clears mask on one tile, as clearFlagsAt does.
     */
    public void clearFlagsAtRaw(int x, int y, int mask)
    {
        this.clearFlags(x - this.originX * 1579696331, y - 1420257557 * this.originY, mask, 1936766089);
    }

    /**
     * Despite its name, this clears mask at the absolute point through clearFlags; guard is
     * ignored.
     */
    public static void setFlagsAt(MapTile tile, int x, int y, int mask, int guard)
    {
        if (tile == null)
        {
            tile.clearFlagsAtRect(x, x, x, x);
        }

        try
        {
            tile.clearFlags(x - tile.originX * 1579696331, y - 1420257557 * tile.originY, mask, 1895710764);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.aw(").append(')').toString());
        }
    }

    /**
     * Sets 0x40000 at an absolute point through setObjectBlocked.
     */
    public void setObjectBlockedAt(int x, int y)
    {
        setObjectBlocked(this, x, y, 1604931104);
    }

    /**
     * Sets the same 0x40000 bit as setBlockedAt, but index failures are wrapped; guard is ignored.
     */
    public static void setObjectBlocked(MapTile tile, int x, int y, int guard)
    {
        if (tile == null)
        {
            tile.setBlockedAt3(x, x, x);
            return;
        }

        try
        {
            int localX = x - 1579696331 * tile.originX;
            int localY = y - 1420257557 * tile.originY;

            tile.flags[localX][localY] |= 0x40000;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.aa(").append(')').toString());
        }
    }

    /**
     * Clears only 0x40000 at an absolute point, undoing setBlockedAt and its twins; flag is
     * ignored and other bits stay.
     */
    public void clearBlockedAt(int x, int y, int flag)
    {
        try
        {
            int localX = x - this.originX * 1579696331;
            int localY = y - this.originY * 1420257557;
            this.flags[localX][localY] &= ~0x40000;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.an(").append(')').toString());
        }
    }

    /**
     * Unwrapped form of clearBlockedAt, so an index outside the array throws directly.
     */
    public void clearObjectBlocked(int x, int y)
    {
        int localX = x - 1579696331 * this.originX;
        int localY = y - 1420257557 * this.originY;
        this.flags[localX][localY] &= ~0x40000;
    }

    /**
     * Same clear as clearObjectBlocked.
     */
    public void clearBlockedFlag(int x, int y)
    {
        int localX = x - 1579696331 * this.originX;
        int localY = y - 1420257557 * this.originY;
        this.flags[localX][localY] &= ~0x40000;
    }

    /**
     * Sets 0x200000 at an absolute point. setRoofAtAlt, setRoofFlag and setBridgeFlag write this
     * same bit, so any of them can be undone by clearing 0x200000.
     */
    public void setRoofAt(int x, int y)
    {
        int localX = x - 1579696331 * this.originX;
        int localY = y - 1420257557 * this.originY;
        this.flags[localX][localY] |= 0x200000;
    }

    public void setRoofAtAlt(int x, int y)
    {
        int localX = x - 1579696331 * this.originX;
        int localY = y - 1420257557 * this.originY;
        this.flags[localX][localY] |= 0x200000;
    }

    /**
     * 2097152 equals 0x200000, the bit setRoofAt sets. guard is ignored and index failures are
     * wrapped.
     */
    public void setBridgeFlag(int x, int y, int guard)
    {
        try
        {
            int localX = x - 1579696331 * this.originX;
            int localY = y - 1420257557 * this.originY;
            this.flags[localX][localY] |= 2097152;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.aq(").append(')').toString());
        }
    }

    /**
     * Clears mask at an absolute point through setFlagsAt; nothing is set.
     */
    public void setFlagsAtOrigin(int x, int y, int mask)
    {
        setFlagsAt(this, x, y, mask, -135938218);
    }

    /**
     * Static form of setRoofAt; no range check.
     */
    public static void setRoofFlag(MapTile tile, int x, int y)
    {
        int localX = x - 1579696331 * tile.originX;
        int localY = y - 1420257557 * tile.originY;
        tile.flags[localX][localY] |= 0x200000;
    }

    /**
     * Static form of setBlockedAt; no range check.
     */
    public static void setBlockedFlag(MapTile tile, int x, int y)
    {
        int localX = x - 1579696331 * tile.originX;
        int localY = y - 1420257557 * tile.originY;
        tile.flags[localX][localY] |= 0x40000;
    }

    /**
     * Goes through setBridgeFlag, so the bit written is 0x200000.
     */
    public void setRoofAtOrigin(int x, int y)
    {
        setBridgeFlag(x, y, 1729238874);
    }

    /**
     * Sets 0x40000, the same bit as setBlockedAt.
     */
    public void setBlockedBridge(int x, int y)
    {
        int localX = x - 1579696331 * this.originX;
        int localY = y - 1420257557 * this.originY;
        this.flags[localX][localY] |= 0x40000;
    }

    /**
     * Same write as setObjectBlocked, with the same wrapper; flag is ignored.
     */
    public void setBlockedAt3(int x, int y, int flag)
    {
        try
        {
            int localX = x - this.originX * 1579696331;
            int localY = y - this.originY * 1420257557;
            this.flags[localX][localY] |= 0x40000;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.aa(").append(')').toString());
        }
    }

    /**
     * Same absolute-coordinate clear as clearFlagsAt.
     */
    public void clearFlagsOffset(int x, int y, int mask)
    {
        this.clearFlags(x - this.originX * 1579696331, y - 1420257557 * this.originY, mask, 1635936088);
    }

    public void clearFlagsAtOffset(int x, int y, int mask)
    {
        this.clearFlags(x - this.originX * 1579696331, y - 1420257557 * this.originY, mask, -282604662);
    }

    /**
     * Clears mask on a single tile, not a rectangle. guard is ignored.
     */
    public void clearFlagsAtRect(int x, int y, int mask, int guard)
    {
        try
        {
            this.clearFlags(x - this.originX * 1579696331, y - 1420257557 * this.originY, mask, 1895710764);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.aw(").append(')').toString());
        }
    }

    /**
     * Adds the rectangle bits with rotation 0, so sizeX spans columns and sizeY spans rows with no
     * swap. 74 is not 1, so applyRectFlags runs to completion.
     */
    public void addBlockedRect(int x, int y, int sizeX, int sizeY, boolean blocking)
    {
        this.applyRectFlags(x, y, sizeX, sizeY, 0, blocking, (byte) 74);
    }

    /**
     * Static form of addRectFlagsAt. It passes rotation 0 and -22 as applyRectFlags' abort byte,
     * so every in-range cell is set; unused is ignored.
     */
    public static void addRectFlagsStatic(
        MapTile tile,
        int absX,
        int absY,
        int width,
        int height,
        boolean blocking,
        int unused)
    {
        if (tile == null)
        {
            tile.addRectFlagsAt(absX, absX, absX, absX, blocking, absX);
        }

        try
        {
            tile.applyRectFlags(absX, absY, width, height, 0, blocking, (byte) -22);
            return;
        }
        catch (RuntimeException exception)
        {
            throw ErrorWrapper.wrapError(exception,
                new StringBuilder().append("ki.au(").append(')').toString());
        }
    }

    /**
     * Rotation-0 rectangle add through applyRectFlags. guard is ignored, and -22 keeps
     * applyRectFlags from aborting.
     */
    public void addRectFlagsAt(int x, int y, int sizeX, int sizeY, boolean blocking, int guard)
    {
        try
        {
            this.applyRectFlags(x, y, sizeX, sizeY, 0, blocking, (byte) -22);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.au(").append(')').toString());
        }
    }

    /**
     * Clears 256, plus 131072 when blocking, from every in-range cell of an object's footprint,
     * the reverse of applyRectFlags. For rotation 1 or 3 the sizes swap: a 2-by-3 object at
     * rotation 1 clears 3 columns and 2 rows. Cells outside the array are skipped, so a footprint
     * over the edge is clipped rather than failing.
     */
    public void addRectFlagsFancy(int x, int y, int sizeX, int sizeY, int rotation, boolean blocking)
    {
        // 256 and 131072 are 0x100 and 0x20000, the same pair applyRectFlags sets. The clear must
        // use the same blocking value as the add, or 0x20000 is left behind.
        int mask = 256;
        if (blocking)
        {
            mask += 131072;
        }

        x -= this.originX * 1579696331;
        y -= 1420257557 * this.originY;
        if (1 == rotation || 3 == rotation)
        {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        for (int tileX = x; tileX < sizeX + x; ++tileX)
        {
            if (tileX >= 0 && tileX < -574859223 * this.width)
            {
                for (int tileY = y; tileY < y + sizeY; ++tileY)
                {
                    if (tileY >= 0 && tileY < 876948379 * this.height)
                    {
                        this.clearFlags(tileX, tileY, mask, 1851001955);
                    }
                }
            }
        }
    }

    /**
     * Static copy of addRectFlagsFancy: same mask, same size swap and same clipping, applied to
     * the given map.
     */
    public static void removeRectFlagsStatic(MapTile tile, int x, int y, int sizeX, int sizeY, int rotation, boolean blocking)
    {
        if (tile == null)
        {
            tile.clearFlagsRaw(x, x, x);
            return;
        }

        int mask = 256;
        if (blocking)
        {
            mask += 131072;
        }

        int localX = x - tile.originX * 1579696331;
        int localY = y - 1420257557 * tile.originY;
        if (1 == rotation || 3 == rotation)
        {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        for (int tileX = localX; tileX < sizeX + localX; ++tileX)
        {
            if (tileX >= 0 && tileX < -574859223 * tile.width)
            {
                for (int tileY = localY; tileY < localY + sizeY; ++tileY)
                {
                    if (tileY >= 0 && tileY < 876948379 * tile.height)
                    {
                        tile.clearFlags(tileX, tileY, mask, 334758323);
                    }
                }
            }
        }
    }

    /**
     * Same clear as removeRectFlags, but guard must be above 1133944593. Otherwise it throws as
     * soon as blocking is true, rotation is not 1 or a column lands in range, and the throw is
     * wrapped. Cells cleared before the throw stay cleared.
     */
    public void removeRectFlagsChecked(int x, int y, int sizeX, int sizeY, int rotation, boolean blocking, int guard)
    {
        try
        {
            int mask = 256;
            if (blocking)
            {
                if (guard <= 1133944593)
                {
                    throw new IllegalStateException();
                }

                mask += 131072;
            }

            int localX = x - this.originX * 1579696331;
            int localY = y - 1420257557 * this.originY;

            // Rotation 1 swaps in the else branch and 3 swaps inside; 0 and 2 leave the sizes as
            // given.
            if (1 != rotation)
            {
                if (guard <= 1133944593)
                {
                    throw new IllegalStateException();
                }

                if (3 == rotation)
                {
                    if (guard <= 1133944593)
                    {
                        throw new IllegalStateException();
                    }

                    int swap = sizeX;
                    sizeX = sizeY;
                    sizeY = swap;
                }
            }
            else
            {
                int swap = sizeX;
                sizeX = sizeY;
                sizeY = swap;
            }

            for (int tileX = localX; tileX < sizeX + localX; ++tileX)
            {
                if (tileX >= 0)
                {
                    if (guard <= 1133944593)
                    {
                        throw new IllegalStateException();
                    }

                    if (tileX < -574859223 * this.width)
                    {
                        if (guard <= 1133944593)
                        {
                            throw new IllegalStateException();
                        }

                        for (int tileY = localY; tileY < localY + sizeY; ++tileY)
                        {
                            if (guard <= 1133944593)
                            {
                                throw new IllegalStateException();
                            }

                            if (tileY >= 0)
                            {
                                if (guard <= 1133944593)
                                {
                                    throw new IllegalStateException();
                                }

                                if (tileY < 876948379 * this.height)
                                {
                                    if (guard <= 1133944593)
                                    {
                                        throw new IllegalStateException();
                                    }

                                    this.clearFlags(tileX, tileY, mask, 70730989);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ar(").append(')').toString());
        }
    }

    /**
     * Sets, with orFlags, the same mask removeRectFlags clears, over the rotated and clipped
     * footprint. The result is the same as applyRectFlags without its abort byte.
     */
    void addRectFlags(int x, int y, int sizeX, int sizeY, int rotation, boolean blocking)
    {
        int mask = 256;
        if (blocking)
        {
            mask += 131072;
        }

        x -= 1579696331 * this.originX;
        y -= this.originY * 1420257557;
        if (1 == rotation || 3 == rotation)
        {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        for (int tileX = x; tileX < x + sizeX; ++tileX)
        {
            if (tileX >= 0 && tileX < this.width * -574859223)
            {
                for (int tileY = y; tileY < y + sizeY; ++tileY)
                {
                    if (tileY >= 0 && tileY < this.height * 876948379)
                    {
                        this.orFlags(tileX, tileY, mask, -403177241);
                    }
                }
            }
        }
    }

    /**
     * Identical to addRectFlags apart from the ignored guard value passed to orFlags.
     */
    void addRectFlagsAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean blocking)
    {
        int mask = 256;
        if (blocking)
        {
            mask += 131072;
        }

        x -= 1579696331 * this.originX;
        y -= this.originY * 1420257557;
        if (1 == rotation || 3 == rotation)
        {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        for (int tileX = x; tileX < x + sizeX; ++tileX)
        {
            if (tileX >= 0 && tileX < this.width * -574859223)
            {
                for (int tileY = y; tileY < y + sizeY; ++tileY)
                {
                    if (tileY >= 0 && tileY < this.height * 876948379)
                    {
                        this.orFlags(tileX, tileY, mask, 1302042114);
                    }
                }
            }
        }
    }

    /**
     * Clears a wall's bits on the tile at absolute (x, y) and the matching bits on the neighbour
     * across it. Shape 0 touches one orthogonal neighbour, shapes 1 and 3 one diagonal neighbour,
     * and shape 2 two orthogonal neighbours. Shape or rotation values outside 0 to 3 clear
     * nothing. Neighbours are not range-checked, but a wall on an interior tile keeps them in the
     * array, since interior columns start at 1 and end five short of the width.
     */
    public void removeWallFlagsAt(int x, int y, int shape, int rotation, boolean extended)
    {
        x -= this.originX * 1579696331;
        y -= 1420257557 * this.originY;
        // Each pair is symmetric: one bit on this tile and the opposite bit on the neighbour.
        // Rotation 0 clears 128 here and 8 on x - 1; rotation 1 clears 2 here and 32 on y + 1.
        if (0 == shape)
        {
            if (0 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_WEST, 2004617208);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, 1307564459);
            }

            if (rotation == 1)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH, -756579690);
                this.clearFlags(x, 1 + y, 32, -18237666);
            }

            if (2 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_EAST, 1223517281);
                this.clearFlags(1 + x, y, FLAG_WALL_WEST, -320363082);
            }

            if (3 == rotation)
            {
                this.clearFlags(x, y, 32, -857798761);
                this.clearFlags(x, y - 1, 2, 1987012870);
            }
        }

        // Diagonal pairs: 1 here with 16 on (x - 1, y + 1), 4 with 64 on (x + 1, y + 1), 16 with 1
        // on (x + 1, y - 1), and 64 with 4 on (x - 1, y - 1).
        if (1 == shape || shape == 3)
        {
            if (rotation == 0)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH_WEST, -872261624);
                this.clearFlags(x - 1, y + 1, 16, 896604601);
            }

            if (1 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH_EAST, -197023270);
                this.clearFlags(x + 1, y + 1, 64, 1683359927);
            }

            if (rotation == 2)
            {
                this.clearFlags(x, y, 16, -525399449);
                this.clearFlags(x + 1, y - 1, 1, -981225838);
            }

            if (rotation == 3)
            {
                this.clearFlags(x, y, 64, 1160804632);
                this.clearFlags(x - 1, y - 1, 4, 1565635653);
            }
        }

        // Each rotation combines shape 0's rotation r and r + 1. For example, rotation 0 clears
        // 130 (128 | 2) here, 8 on x - 1 and 32 on y + 1.
        if (shape == 2)
        {
            if (0 == rotation)
            {
                this.clearFlags(x, y, 130, 1568004000);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, 90486289);
                this.clearFlags(x, y + 1, 32, 1016317896);
            }

            if (1 == rotation)
            {
                this.clearFlags(x, y, 10, 1399622373);
                this.clearFlags(x, 1 + y, 32, -380524934);
                this.clearFlags(1 + x, y, FLAG_WALL_WEST, -1009401876);
            }

            if (rotation == 2)
            {
                this.clearFlags(x, y, 40, -816056715);
                this.clearFlags(x + 1, y, FLAG_WALL_WEST, -863811398);
                this.clearFlags(x, y - 1, 2, 2026135197);
            }

            if (3 == rotation)
            {
                this.clearFlags(x, y, 160, 868911403);
                this.clearFlags(x, y - 1, 2, 1449412953);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, -805767179);
            }
        }

        // Repeats the three shape cases with every bit shifted left by 9: 128 becomes 65536, 8
        // becomes 4096, 2 becomes 1024, 32 becomes 16384, and shape 2's 130 becomes 66560.
        if (extended)
        {
            if (shape == 0)
            {
                if (rotation == 0)
                {
                    this.clearFlags(x, y, 65536, -889796520);
                    this.clearFlags(x - 1, y, 4096, -463620283);
                }

                if (rotation == 1)
                {
                    this.clearFlags(x, y, 1024, -1072243868);
                    this.clearFlags(x, 1 + y, 16384, 1261555194);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 4096, 634600930);
                    this.clearFlags(1 + x, y, 65536, -946462024);
                }

                if (rotation == 3)
                {
                    this.clearFlags(x, y, 16384, 1212124337);
                    this.clearFlags(x, y - 1, 1024, 472592901);
                }
            }

            // Shifted diagonal bits: 1, 4, 16 and 64 become 512, 2048, 8192 and 32768.
            if (1 == shape || shape == 3)
            {
                if (rotation == 0)
                {
                    this.clearFlags(x, y, 512, 1971677150);
                    this.clearFlags(x - 1, y + 1, 8192, 688996340);
                }

                if (1 == rotation)
                {
                    this.clearFlags(x, y, 2048, 650140761);
                    this.clearFlags(1 + x, y + 1, 32768, 731528956);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 8192, 1467564287);
                    this.clearFlags(x + 1, y - 1, 512, 775592171);
                }

                if (rotation == 3)
                {
                    this.clearFlags(x, y, 32768, 1941067426);
                    this.clearFlags(x - 1, y - 1, 2048, 241096989);
                }
            }

            // 5120, 20480 and 81920 are 10, 40 and 160 shifted left by 9, the combined shape 2
            // masks.
            if (shape == 2)
            {
                if (0 == rotation)
                {
                    this.clearFlags(x, y, 66560, 2644883);
                    this.clearFlags(x - 1, y, 4096, 48625709);
                    this.clearFlags(x, y + 1, 16384, 1335800057);
                }

                if (rotation == 1)
                {
                    this.clearFlags(x, y, 5120, 1662889485);
                    this.clearFlags(x, y + 1, 16384, -1176096332);
                    this.clearFlags(1 + x, y, 65536, 1417684005);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 20480, 1067728425);
                    this.clearFlags(1 + x, y, 65536, -547024283);
                    this.clearFlags(x, y - 1, 1024, 852161914);
                }

                if (3 == rotation)
                {
                    this.clearFlags(x, y, 81920, 739154224);
                    this.clearFlags(x, y - 1, 1024, -1108491978);
                    this.clearFlags(x - 1, y, 4096, -362162150);
                }
            }
        }
    }

    /**
     * Adds the rectangle bits with rotation 0 through addRectFlagsStatic.
     */
    public void addRectFlagsUnrotated(int x, int y, int sizeX, int sizeY, boolean blocking)
    {
        addRectFlagsStatic(this, x, y, sizeX, sizeY, blocking, 2010636980);
    }

    /**
     * Sets the same tiles and bits that removeWallFlags clears, so an add followed by a remove
     * with equal arguments restores those bits.
     */
    public void addWallFlags(int x, int y, int shape, int rotation, boolean extended)
    {
        this.addWallFlagsChecked(x, y, shape, rotation, extended, -1545997577);
    }

    /**
     * Clears 256, plus 131072 when blocking, over the footprint, with sizes swapped for rotation 1
     * or 3. Cells outside 0 to W - 1 or 0 to H - 1 are skipped, so unlike the wall methods it
     * never indexes past the array.
     */
    public void removeRectFlags(int x, int y, int sizeX, int sizeY, int rotation, boolean blocking)
    {
        int mask = 256;
        if (blocking)
        {
            mask += 131072;
        }

        x -= this.originX * 1579696331;
        y -= 1420257557 * this.originY;
        if (1 == rotation || 3 == rotation)
        {
            int swap = sizeX;
            sizeX = sizeY;
            sizeY = swap;
        }

        for (int tileX = x; tileX < sizeX + x; ++tileX)
        {
            if (tileX >= 0 && tileX < -574859223 * this.width)
            {
                for (int tileY = y; tileY < y + sizeY; ++tileY)
                {
                    if (tileY >= 0 && tileY < 876948379 * this.height)
                    {
                        this.clearFlags(tileX, tileY, mask, 797038098);
                    }
                }
            }
        }
    }

    /**
     * ORs in the same wall bit patterns that removeWallFlagsAt and removeWallFlags clear, at absolute
     * (x, y) and on the neighbour across each wall. guard must not be -1348508783: that value
     * throws or returns part-way, leaving some bits set and others not. addWallFlags passes a
     * different value, so every step runs.
     */
    public void addWallFlagsChecked(int x, int y, int shape, int rotation, boolean extended, int guard)
    {
        try
        {
            // Converts to local indices, as every absolute-coordinate method in this class does;
            // every write below uses these.
            int tileX = x - 1579696331 * this.originX;
            int tileY = y - this.originY * 1420257557;

            if (0 == shape)
            {
                if (guard == -1348508783)
                {
                    throw new IllegalStateException();
                }

                if (rotation == 0)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, FLAG_WALL_WEST, -820084869);
                    this.orFlags(tileX - 1, tileY, FLAG_WALL_EAST, 1446763620);
                }

                if (1 == rotation)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, FLAG_WALL_NORTH, -1279239526);
                    this.orFlags(tileX, 1 + tileY, 32, 1400985075);
                }

                if (rotation == 2)
                {
                    if (guard == -1348508783)
                    {
                        return;
                    }

                    this.orFlags(tileX, tileY, FLAG_WALL_EAST, 1949281216);
                    this.orFlags(tileX + 1, tileY, FLAG_WALL_WEST, 1052304623);
                }

                if (rotation == 3)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 32, -1405660121);
                    this.orFlags(tileX, tileY - 1, 2, 2139825244);
                }
            }

            // Shape 1 or 3 at rotation 0 has no guard check, so those two bits are written even
            // with the stopping guard.
            if (1 == shape || shape == 3)
            {
                if (rotation == 0)
                {
                    this.orFlags(tileX, tileY, FLAG_WALL_NORTH_WEST, -366791287);
                    this.orFlags(tileX - 1, 1 + tileY, 16, -487657939);
                }

                if (rotation == 1)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, FLAG_WALL_NORTH_EAST, -1020520144);
                    this.orFlags(1 + tileX, 1 + tileY, 64, 410108107);
                }

                if (rotation == 2)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 16, 1612773386);
                    this.orFlags(tileX + 1, tileY - 1, 1, 1182199207);
                }

                if (rotation == 3)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 64, 2032317363);
                    this.orFlags(tileX - 1, tileY - 1, 4, 1165041870);
                }
            }

            if (2 == shape)
            {
                if (0 == rotation)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 130, -175615863);
                    this.orFlags(tileX - 1, tileY, FLAG_WALL_EAST, 616747382);
                    this.orFlags(tileX, tileY + 1, 32, -1504526150);
                }

                if (rotation == 1)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 10, -1876218999);
                    this.orFlags(tileX, 1 + tileY, 32, -151498665);
                    this.orFlags(1 + tileX, tileY, FLAG_WALL_WEST, 191758913);
                }

                if (2 == rotation)
                {
                    if (guard == -1348508783)
                    {
                        throw new IllegalStateException();
                    }

                    this.orFlags(tileX, tileY, 40, 717275747);
                    this.orFlags(tileX + 1, tileY, FLAG_WALL_WEST, -599893076);
                    this.orFlags(tileX, tileY - 1, 2, 225193693);
                }

                if (rotation == 3)
                {
                    this.orFlags(tileX, tileY, 160, -1990449854);
                    this.orFlags(tileX, tileY - 1, 2, 896512474);
                    this.orFlags(tileX - 1, tileY, FLAG_WALL_EAST, 1246667125);
                }
            }

            // The extended bits are the base bits shifted left by 9, matching the clears in
            // removeWallFlagsAt and removeWallFlags.
            if (extended)
            {
                if (0 == shape)
                {
                    if (guard == -1348508783)
                    {
                        return;
                    }

                    if (0 == rotation)
                    {
                        this.orFlags(tileX, tileY, 65536, 1974729612);
                        this.orFlags(tileX - 1, tileY, 4096, 1714298432);
                    }

                    if (1 == rotation)
                    {
                        this.orFlags(tileX, tileY, 1024, 1433588058);
                        this.orFlags(tileX, tileY + 1, 16384, -1433893704);
                    }

                    if (2 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            throw new IllegalStateException();
                        }

                        this.orFlags(tileX, tileY, 4096, -678326294);
                        this.orFlags(1 + tileX, tileY, 65536, -1097510506);
                    }

                    if (3 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            return;
                        }

                        this.orFlags(tileX, tileY, 16384, 413646386);
                        this.orFlags(tileX, tileY - 1, 1024, -1683585327);
                    }
                }

                if (1 != shape && guard == -1348508783)
                {
                    return;
                }

                if (1 == shape || shape == 3)
                {
                    if (0 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            return;
                        }

                        this.orFlags(tileX, tileY, 512, -188628597);
                        this.orFlags(tileX - 1, tileY + 1, 8192, -351459799);
                    }

                    if (rotation == 1)
                    {
                        if (guard == -1348508783)
                        {
                            throw new IllegalStateException();
                        }

                        this.orFlags(tileX, tileY, 2048, -1394556226);
                        this.orFlags(tileX + 1, 1 + tileY, 32768, 209765557);
                    }

                    if (2 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            throw new IllegalStateException();
                        }

                        this.orFlags(tileX, tileY, 8192, 691655700);
                        this.orFlags(1 + tileX, tileY - 1, 512, 1065535349);
                    }

                    if (3 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            return;
                        }

                        this.orFlags(tileX, tileY, 32768, -918067094);
                        this.orFlags(tileX - 1, tileY - 1, 2048, -1892755229);
                    }
                }

                if (2 == shape)
                {
                    if (guard == -1348508783)
                    {
                        return;
                    }

                    if (0 == rotation)
                    {
                        if (guard == -1348508783)
                        {
                            throw new IllegalStateException();
                        }

                        this.orFlags(tileX, tileY, 66560, -1763628230);
                        this.orFlags(tileX - 1, tileY, 4096, -76339328);
                        this.orFlags(tileX, tileY + 1, 16384, 381634994);
                    }

                    if (1 == rotation)
                    {
                        this.orFlags(tileX, tileY, 5120, -977011350);
                        this.orFlags(tileX, 1 + tileY, 16384, -670090048);
                        this.orFlags(tileX + 1, tileY, 65536, 721895653);
                    }

                    if (2 == rotation)
                    {
                        this.orFlags(tileX, tileY, 20480, 1594958883);
                        this.orFlags(1 + tileX, tileY, 65536, 699231724);
                        this.orFlags(tileX, tileY - 1, 1024, 890618491);
                    }

                    if (rotation == 3)
                    {
                        if (guard == -1348508783)
                        {
                            return;
                        }

                        this.orFlags(tileX, tileY, 81920, -1028220728);
                        this.orFlags(tileX, tileY - 1, 1024, -72996262);
                        this.orFlags(tileX - 1, tileY, 4096, -2017785447);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ai(").append(')').toString());
        }
    }

    /**
     * Clears the same wall bit patterns as removeWallFlags. guard must be below -749507683, or most
     * paths throw or return before writing, leaving the walls partly cleared.
     */
    public void clearWallFlagsChecked(int x, int y, int shape, int rotation, boolean extended, int guard)
    {
        try
        {
            // Converts to local indices before any guard check, so an early return leaves the grid
            // untouched only if no clear has run yet.
            int tileX = x - 1579696331 * this.originX;
            int tileY = y - 1420257557 * this.originY;

            if (0 == shape)
            {
                if (guard >= -749507683)
                {
                    throw new IllegalStateException();
                }

                if (0 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, FLAG_WALL_WEST, 281324128);
                    this.clearFlags(tileX - 1, tileY, FLAG_WALL_EAST, 693058900);
                }

                if (rotation == 1)
                {
                    this.clearFlags(tileX, tileY, FLAG_WALL_NORTH, 791973555);
                    this.clearFlags(tileX, 1 + tileY, 32, 1736026090);
                }

                if (2 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, FLAG_WALL_EAST, -978931478);
                    this.clearFlags(1 + tileX, tileY, FLAG_WALL_WEST, -861237007);
                }

                if (3 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 32, 395097326);
                    this.clearFlags(tileX, tileY - 1, 2, 1556668700);
                }
            }

            // This labelled block runs the rotation cases for shape 1 or 3; a break leaves it for
            // shapes 0 and 2. With a guard at or above the threshold, any shape but 1 returns here
            // before shape 2 is reached.
            diagonalWalls:
            {
                if (1 != shape)
                {
                    if (guard >= -749507683)
                    {
                        return;
                    }

                    if (shape != 3)
                    {
                        break diagonalWalls;
                    }

                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }
                }

                if (rotation == 0)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, FLAG_WALL_NORTH_WEST, 988734509);
                    this.clearFlags(tileX - 1, tileY + 1, 16, -393890539);
                }

                if (1 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, FLAG_WALL_NORTH_EAST, 1956231046);
                    this.clearFlags(tileX + 1, tileY + 1, 64, -225838478);
                }

                if (rotation == 2)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 16, 1745374444);
                    this.clearFlags(tileX + 1, tileY - 1, 1, -657503288);
                }

                if (rotation == 3)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 64, 1834690929);
                    this.clearFlags(tileX - 1, tileY - 1, 4, -973904888);
                }
            }

            if (shape == 2)
            {
                if (guard >= -749507683)
                {
                    throw new IllegalStateException();
                }

                if (0 == rotation)
                {
                    this.clearFlags(tileX, tileY, 130, -409917150);
                    this.clearFlags(tileX - 1, tileY, FLAG_WALL_EAST, 575265989);
                    this.clearFlags(tileX, tileY + 1, 32, 591879422);
                }

                if (1 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 10, 724694223);
                    this.clearFlags(tileX, 1 + tileY, 32, -987765687);
                    this.clearFlags(1 + tileX, tileY, FLAG_WALL_WEST, -495682242);
                }

                if (rotation == 2)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 40, -688577747);
                    this.clearFlags(tileX + 1, tileY, FLAG_WALL_WEST, 1140955955);
                    this.clearFlags(tileX, tileY - 1, 2, 1553849262);
                }

                if (3 == rotation)
                {
                    if (guard >= -749507683)
                    {
                        throw new IllegalStateException();
                    }

                    this.clearFlags(tileX, tileY, 160, 738664148);
                    this.clearFlags(tileX, tileY - 1, 2, 440819422);
                    this.clearFlags(tileX - 1, tileY, FLAG_WALL_EAST, 2130052331);
                }
            }

            // Shifted-by-9 counterpart of the cases above, as in removeWallFlags.
            if (extended)
            {
                if (shape == 0)
                {
                    if (guard >= -749507683)
                    {
                        return;
                    }

                    if (rotation == 0)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 65536, -603918714);
                        this.clearFlags(tileX - 1, tileY, 4096, -119019260);
                    }

                    if (rotation == 1)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 1024, 1423114822);
                        this.clearFlags(tileX, 1 + tileY, 16384, 1027186064);
                    }

                    if (rotation == 2)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 4096, 383932700);
                        this.clearFlags(1 + tileX, tileY, 65536, 1619375989);
                    }

                    if (rotation == 3)
                    {
                        if (guard >= -749507683)
                        {
                            return;
                        }

                        this.clearFlags(tileX, tileY, 16384, 95277125);
                        this.clearFlags(tileX, tileY - 1, 1024, 92603313);
                    }
                }

                // Same labelled-block pattern for the shifted diagonal bits; shapes other than 1
                // and 3 break out to the shape 2 case.
                diagonalExtended:
                {
                    if (1 != shape)
                    {
                        if (shape != 3)
                        {
                            break diagonalExtended;
                        }

                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }
                    }

                    if (rotation == 0)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 512, -946163738);
                        this.clearFlags(tileX - 1, tileY + 1, 8192, -1089217324);
                    }

                    if (1 == rotation)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 2048, -1145123236);
                        this.clearFlags(1 + tileX, tileY + 1, 32768, 67438074);
                    }

                    if (rotation == 2)
                    {
                        this.clearFlags(tileX, tileY, 8192, -1028370689);
                        this.clearFlags(tileX + 1, tileY - 1, 512, -536943394);
                    }

                    if (rotation == 3)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 32768, -267456055);
                        this.clearFlags(tileX - 1, tileY - 1, 2048, 995479265);
                    }
                }

                if (shape == 2)
                {
                    if (0 == rotation)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 66560, 2069542917);
                        this.clearFlags(tileX - 1, tileY, 4096, 80146895);
                        this.clearFlags(tileX, tileY + 1, 16384, 1469257210);
                    }

                    if (rotation == 1)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 5120, 269404624);
                        this.clearFlags(tileX, tileY + 1, 16384, -729239699);
                        this.clearFlags(1 + tileX, tileY, 65536, -628043212);
                    }

                    if (rotation == 2)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 20480, -759450133);
                        this.clearFlags(1 + tileX, tileY, 65536, -761516293);
                        this.clearFlags(tileX, tileY - 1, 1024, 1046351176);
                    }

                    if (3 == rotation)
                    {
                        if (guard >= -749507683)
                        {
                            throw new IllegalStateException();
                        }

                        this.clearFlags(tileX, tileY, 81920, -365254127);
                        this.clearFlags(tileX, tileY - 1, 1024, 1017860926);
                        this.clearFlags(tileX - 1, tileY, 4096, -779029217);
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.az(").append(')').toString());
        }
    }

    /**
     * Makes the same clears as removeWallFlagsAt, step for step. A change to the bit pattern has to
     * be made in both, and mirrored in addWallFlagsChecked and clearWallFlagsChecked.
     */
    public void removeWallFlags(int x, int y, int shape, int rotation, boolean extended)
    {
        // Absolute to local. Writes on the neighbours x - 1, x + 1, y - 1 and y + 1 are not
        // range-checked beyond clearFlags' wrapper.
        x -= this.originX * 1579696331;
        y -= 1420257557 * this.originY;
        if (0 == shape)
        {
            if (0 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_WEST, -1164410355);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, 691216320);
            }

            if (rotation == 1)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH, 229730031);
                this.clearFlags(x, 1 + y, 32, -692408596);
            }

            if (2 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_EAST, -1003166525);
                this.clearFlags(1 + x, y, FLAG_WALL_WEST, 1838154698);
            }

            if (3 == rotation)
            {
                this.clearFlags(x, y, 32, 507866220);
                this.clearFlags(x, y - 1, 2, 1494970129);
            }
        }

        if (1 == shape || shape == 3)
        {
            if (rotation == 0)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH_WEST, -796001640);
                this.clearFlags(x - 1, y + 1, 16, 1544282750);
            }

            if (1 == rotation)
            {
                this.clearFlags(x, y, FLAG_WALL_NORTH_EAST, -1091057288);
                this.clearFlags(x + 1, y + 1, 64, 288424164);
            }

            if (rotation == 2)
            {
                this.clearFlags(x, y, 16, 355795843);
                this.clearFlags(x + 1, y - 1, 1, -63320399);
            }

            if (rotation == 3)
            {
                this.clearFlags(x, y, 64, 565345532);
                this.clearFlags(x - 1, y - 1, 4, 499844969);
            }
        }

        if (shape == 2)
        {
            if (0 == rotation)
            {
                this.clearFlags(x, y, 130, -365546791);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, -373350243);
                this.clearFlags(x, y + 1, 32, 1812653791);
            }

            if (1 == rotation)
            {
                this.clearFlags(x, y, 10, 1536203215);
                this.clearFlags(x, 1 + y, 32, -953288569);
                this.clearFlags(1 + x, y, FLAG_WALL_WEST, 858833396);
            }

            if (rotation == 2)
            {
                this.clearFlags(x, y, 40, 689371781);
                this.clearFlags(x + 1, y, FLAG_WALL_WEST, -14181895);
                this.clearFlags(x, y - 1, 2, 173967164);
            }

            if (3 == rotation)
            {
                this.clearFlags(x, y, 160, 1590456318);
                this.clearFlags(x, y - 1, 2, 26542244);
                this.clearFlags(x - 1, y, FLAG_WALL_EAST, 179688609);
            }
        }

        // Same tiles as the cases above, with each bit shifted left by 9.
        if (extended)
        {
            if (shape == 0)
            {
                if (rotation == 0)
                {
                    this.clearFlags(x, y, 65536, -394189362);
                    this.clearFlags(x - 1, y, 4096, -761089324);
                }

                if (rotation == 1)
                {
                    this.clearFlags(x, y, 1024, -841934399);
                    this.clearFlags(x, 1 + y, 16384, -191215102);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 4096, 1444586414);
                    this.clearFlags(1 + x, y, 65536, 467692473);
                }

                if (rotation == 3)
                {
                    this.clearFlags(x, y, 16384, 1978284570);
                    this.clearFlags(x, y - 1, 1024, 752398767);
                }
            }

            if (1 == shape || shape == 3)
            {
                if (rotation == 0)
                {
                    this.clearFlags(x, y, 512, -827787924);
                    this.clearFlags(x - 1, y + 1, 8192, -186154751);
                }

                if (1 == rotation)
                {
                    this.clearFlags(x, y, 2048, -168644336);
                    this.clearFlags(1 + x, y + 1, 32768, 1731744148);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 8192, 1876536875);
                    this.clearFlags(x + 1, y - 1, 512, 88950782);
                }

                if (rotation == 3)
                {
                    this.clearFlags(x, y, 32768, 287621663);
                    this.clearFlags(x - 1, y - 1, 2048, 1874056757);
                }
            }

            if (shape == 2)
            {
                if (0 == rotation)
                {
                    this.clearFlags(x, y, 66560, 350980026);
                    this.clearFlags(x - 1, y, 4096, 1500821084);
                    this.clearFlags(x, y + 1, 16384, 1538917586);
                }

                if (rotation == 1)
                {
                    this.clearFlags(x, y, 5120, 4966877);
                    this.clearFlags(x, y + 1, 16384, 2100482135);
                    this.clearFlags(1 + x, y, 65536, 1274702529);
                }

                if (rotation == 2)
                {
                    this.clearFlags(x, y, 20480, -1062562746);
                    this.clearFlags(1 + x, y, 65536, -236407493);
                    this.clearFlags(x, y - 1, 1024, -645603548);
                }

                if (3 == rotation)
                {
                    this.clearFlags(x, y, 81920, 2064968969);
                    this.clearFlags(x, y - 1, 1024, -204392450);
                    this.clearFlags(x - 1, y, 4096, -950484325);
                }
            }
        }
    }

    /**
     * Sets 256, plus 131072 when blocking, on every in-range cell of the footprint at absolute (x,
     * y); rotation 1 or 3 swaps the sizes. Despite its name, unused is read: a value of 1 throws
     * or returns before any write. For example, x = 3 with an origin decoded as -1 and widthTiles
     * 2 covers columns 4 and 5.
     */
    void applyRectFlags(
        int x,
        int y,
        int widthTiles,
        int heightTiles,
        int rotation,
        boolean blocking,
        byte unused)
    {
        try
        {
            int flags = 256;

            if (blocking)
            {
                if (unused == 1)
                {
                    throw new IllegalStateException();
                }
                flags += 131072;
            }

            // These hold the local start column and row, not sizes; the loops run from them for
            // widthTiles and heightTiles cells.
            int widthLocal = x - originX * 1579696331;
            int heightLocal = y - 1420257557 * originY;

            if (1 != rotation)
            {
                if (unused == 1)
                {
                    throw new IllegalStateException();
                }

                if (3 == rotation)
                {
                    if (unused == 1)
                    {
                        throw new IllegalStateException();
                    }

                    int swappedWidth = widthTiles;
                    widthTiles = heightTiles;
                    heightTiles = swappedWidth;
                }
            }
            else
            {
                int swappedWidth = widthTiles;
                widthTiles = heightTiles;
                heightTiles = swappedWidth;
            }

            for (int tileX = widthLocal; tileX < widthLocal + widthTiles; ++tileX)
            {
                if (unused == 1)
                {
                    return;
                }

                // Columns and rows outside the array are skipped, so a footprint at the map edge
                // is clipped instead of failing.
                if (tileX >= 0 && tileX < this.width * -574859223)
                {
                    if (unused == 1)
                    {
                        return;
                    }

                    for (int tileY = heightLocal; tileY < heightLocal + heightTiles; ++tileY)
                    {
                        if (unused == 1)
                        {
                            throw new IllegalStateException();
                        }

                        if (tileY >= 0)
                        {
                            if (unused == 1)
                            {
                                throw new IllegalStateException();
                            }

                            if (tileY < this.height * 876948379)
                            {
                                if (unused == 1)
                                {
                                    throw new IllegalStateException();
                                }

                                // OR keeps wall bits already on the cell, so removing the
                                // rectangle later with the same mask leaves the walls intact.
                                this.orFlags(tileX, tileY, flags, -1709233071);
                            }
                        }
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.ag(").append(')').toString());
        }
    }

    // Replaces the placeholders %1 to %5 with the entity's evaluated values.
    static String formatMessage(String text, SceneEntity entity, byte guard)
    {
        try
        {
            // Text with no percent sign is returned unchanged and nothing is evaluated. A guard of
            // 1 throws before any replacement.
            if (text.indexOf("%") != -1)
            {
                if (guard == 1)
                {
                    throw new IllegalStateException();
                }

                // Only single-digit placeholders 1 to 5 are matched. %12 is read as %1 followed by
                // 2, and %6 and above stay in the text.
                for (int index = 1; index <= 5; ++index)
                {
                    if (guard == 1)
                    {
                        throw new IllegalStateException();
                    }

                    // Repeats until this placeholder is gone, so text with %1 twice gets two
                    // replacements, each from a fresh evaluateSteps call for step index - 1.
                    while (true)
                    {
                        int position = text.indexOf(new StringBuilder().append("%").append(index).toString());
                        if (-1 == position)
                        {
                            if (guard == 1)
                            {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        // position + 2 skips the percent sign and its digit. For example, with HP
                        // %1, the placeholder is at 3, so HP and a space are kept, followed by the
                        // formatted value and whatever lies after index 5.
                        text = new StringBuilder().append(text.substring(0, position)).append(
                            EntryNode.formatLimited(
                                ZoneCollisionMap.evaluateSteps(entity, index - 1, (byte) -102), -1494625250)).append(text.substring(position + 2)).toString();
                    }
                }
            }

            return text;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.lr(").append(')').toString());
        }
    }

    /**
     * Walks client.widgetNodes. For each group already loaded whose first non-null component
     * has selfManaged false, it marks the component the node's key names. Groups not yet loaded
     * are skipped on this call. A guard of 1 returns or throws before any marking.
     */
    static void processPendingLinks(byte guard)
    {
        try
        {
            for (WidgetNodeData node = (WidgetNodeData) client.widgetNodes.first(); null != node; node = (WidgetNodeData) client.widgetNodes.next())
            {
                if (guard == 1)
                {
                    return;
                }

                // Decoded from the node's scaled field with a constant multiplier, as the map's
                // own scaled fields are.
                int widgetId = 651065617 * node.widgetId;
                // A group that does not load is skipped for now; the node is not removed, so a
                // later call can try it again.
                if (EntityRenderer2.spriteLoader.loadGroupChecked(widgetId, 1277680494))
                {
                    if (guard == 1)
                    {
                        return;
                    }

                    // Taken from the first non-null component of the group.
                    boolean selfManaged = true;
                    SceneEntity[] components = EntityRenderer2.spriteLoader.entries[widgetId];

                    // An empty or all-null group leaves selfManaged true, so nothing is marked for
                    // it.
                    for (int index = 0; index < components.length; ++index)
                    {
                        if (guard == 1)
                        {
                            throw new IllegalStateException();
                        }

                        if (components[index] != null)
                        {
                            selfManaged = components[index].selfManaged;
                            break;
                        }
                    }

                    if (!selfManaged)
                    {
                        if (guard == 1)
                        {
                            throw new IllegalStateException();
                        }

                        // The node's hash, cast to int, is the component id looked up next.
                        int componentId = (int) node.hash;
                        SceneEntity target = EntityRenderer2.spriteLoader.getEntryChecked(componentId, -417778326);
                        // A component id the loader does not resolve gives null and is skipped
                        // without marking.
                        if (null != target)
                        {
                            if (guard == 1)
                            {
                                throw new IllegalStateException();
                            }

                            FlagEntry.markTarget(target, (byte) 35);
                        }
                    }
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ki.mz(").append(')').toString());
        }
    }
}
