/*
 * Saves and puts back one of two groups of client-wide scene tables: region chunk plans, key
 * arrays, region ids, map and landscape group ids, map and landscape byte data, and the primary
 * group's instanced flag. capture reads the group chosen by its flag into a new snapshot. restore
 * assigns each held value back to the same static fields that group was read from, chosen by
 * primary. Snapshots hold the array references themselves, so a later in-place change to those
 * arrays shows through, and restore undoes only reassignment of the fields.
 */
package unnamed;

// Copy of one of the two sets of client-wide scene tables, so they can be written back later
class ClientStateSnapshot {
    /**
     * True when the snapshot came from the primary group; restore uses it to pick which set of
     * fields to write.
     */
    public final boolean         primary;
    /**
     * Mirrors client.instanced only for primary snapshots.
     */
    public final boolean         instanced;
    public final int[][][]       regionChunks;
    public final int[][]         xteaKeys;
    public final int[]           regionIds;
    public final int[]           mapGroupIds;
    public final int[]           landscapeGroupIds;
    public final byte[][]        mapData;
    public final byte[][]        landscapeData;

    public ClientStateSnapshot(boolean primary, boolean instanced,
                                int[][][] regionChunks, int[][] xteaKeys,
                                int[] regionIds, int[] mapGroupIds,
                                int[] landscapeGroupIds, byte[][] mapData,
                                byte[][] landscapeData) {
        this.primary      = primary;
        this.instanced    = instanced;
        this.regionChunks = regionChunks;
        this.xteaKeys     = xteaKeys;
        this.regionIds    = regionIds;
        this.mapGroupIds  = mapGroupIds;
        this.landscapeGroupIds = landscapeGroupIds;
        this.mapData      = mapData;
        this.landscapeData = landscapeData;
    }

    /**
     * live selects the group: true reads the primary fields and false the secondary ones. The same
     * value becomes primary, so restore later writes to the group the snapshot came from.
     */
    public static ClientStateSnapshot capture(boolean live) {
        boolean act;
        int[][][] plan;
        int[][]   grid;
        int[]     idx;
        int[]     offs;
        int[]     sz;
        byte[][]  names;
        byte[][]  dat;

        if (!live) {
            // the secondary set is always captured as instanced
            act   = true;
            plan  = client.regionChunks;
            grid  = client.xteaKeys;
            idx   = VarCache.regionIds;
            offs  = OpcodeContext.mapGroupIds;
            sz    = ParamTables.landscapeGroupIds;
            names = NameTables.secondaryMapData;
            dat   = PrefTables.landscapeData;
        } else {
            // Only the primary set has its own instanced flag to capture.
            act   = client.instanced;
            plan  = client.primaryRegionChunks;
            grid  = SceneTables.primaryXteaKeys;
            idx   = WidgetTables.primaryRegionIds;
            offs  = SceneRenderer.primaryMapGroupIds;
            sz    = ItemTables.primaryLandscapeGroupIds;
            names = WidgetTables.primaryMapData;
            dat   = Rasterizer.primaryLandscapeData;
        }

        // The arrays go in by reference, with no copying.
        return new ClientStateSnapshot(live, act,
                plan, grid, idx, offs, sz, names, dat);
    }

    /**
     * Plain reassignment of each field, so calling it twice, or after another capture, just
     * reapplies these references. Restoring one group leaves the other group's fields untouched.
     */
    public void restore() {
        if (primary) {
            client.instanced                      = instanced;
            client.primaryRegionChunks            = regionChunks;
            SceneTables.primaryXteaKeys           = xteaKeys;
            WidgetTables.primaryRegionIds         = regionIds;
            SceneRenderer.primaryMapGroupIds      = mapGroupIds;
            ItemTables.primaryLandscapeGroupIds   = landscapeGroupIds;
            WidgetTables.primaryMapData           = mapData;
            Rasterizer.primaryLandscapeData       = landscapeData;
        } else {
            // capture always builds secondary snapshots with instanced set to true, and there is
            // no secondary flag to write it back to.
            assert instanced;
            client.regionChunks                   = regionChunks;
            client.xteaKeys                       = xteaKeys;
            VarCache.regionIds                    = regionIds;
            OpcodeContext.mapGroupIds             = mapGroupIds;
            ParamTables.landscapeGroupIds         = landscapeGroupIds;
            NameTables.secondaryMapData           = mapData;
            PrefTables.landscapeData              = landscapeData;
        }
    }
}
