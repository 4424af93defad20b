package unnamed;

// Copy of one of the two sets of client-wide scene tables, so they can be written back later
class ClientStateSnapshot {
    public final boolean         primary;
    public final boolean         active;
    public final int[][][]       planeData;
    public final int[][]         gridData;
    public final int[]           indexTable;
    public final int[]           offsetTable;
    public final int[]           sizeTable;
    public final byte[][]        nameBytes;
    public final byte[][]        dataBytes;

    public ClientStateSnapshot(boolean primary, boolean active,
                                int[][][] planeData, int[][] gridData,
                                int[] indexTable, int[] offsetTable,
                                int[] sizeTable, byte[][] nameBytes,
                                byte[][] dataBytes) {
        this.primary      = primary;
        this.active       = active;
        this.planeData    = planeData;
        this.gridData     = gridData;
        this.indexTable   = indexTable;
        this.offsetTable  = offsetTable;
        this.sizeTable    = sizeTable;
        this.nameBytes    = nameBytes;
        this.dataBytes    = dataBytes;
    }

    /**
     * Captures the live primary set when live is true, otherwise the secondary set. Array
     * references are stored, not copied, so later in-place writes to those arrays also show up in
     * the snapshot.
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
            // the secondary set is always captured as active
            act   = true;
            plan  = client.regionChunks;
            grid  = client.xteaKeys;
            idx   = VarCache.regionIds;
            offs  = OpcodeContext.mapGroupIds;
            sz    = ParamTables.landscapeGroupIds;
            names = NameTables.secondaryMapData;
            dat   = PrefTables.landscapeData;
        } else {
            // Only the primary set has its own active flag to capture.
            act   = client.instanced;
            plan  = client.primaryRegionChunks;
            grid  = SceneTables.primaryXteaKeys;
            idx   = WidgetTables.primaryRegionIds;
            offs  = SceneRenderer.primaryMapGroupIds;
            sz    = ItemTables.primaryLandscapeGroupIds;
            names = WidgetTables.primaryMapData;
            dat   = Rasterizer.primaryLandscapeData;
        }

        return new ClientStateSnapshot(live, act,
                plan, grid, idx, offs, sz, names, dat);
    }

    /**
     * Writes each captured reference back to the same field capture read it from. A capture
     * followed by a restore therefore reassigns every field of that set to what it held at capture
     * time.
     */
    public void restore() {
        if (primary) {
            client.instanced                      = active;
            client.primaryRegionChunks            = planeData;
            SceneTables.primaryXteaKeys           = gridData;
            WidgetTables.primaryRegionIds         = indexTable;
            SceneRenderer.primaryMapGroupIds      = offsetTable;
            ItemTables.primaryLandscapeGroupIds   = sizeTable;
            WidgetTables.primaryMapData           = nameBytes;
            Rasterizer.primaryLandscapeData       = dataBytes;
        } else {
            // capture always builds secondary snapshots with active set to true, and there is no
            // secondary flag to write it back to.
            assert active;
            client.regionChunks                   = planeData;
            client.xteaKeys                       = gridData;
            VarCache.regionIds                    = indexTable;
            OpcodeContext.mapGroupIds             = offsetTable;
            ParamTables.landscapeGroupIds         = sizeTable;
            NameTables.secondaryMapData           = nameBytes;
            PrefTables.landscapeData              = dataBytes;
        }
    }
}
