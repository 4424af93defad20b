/*
 * Keeps an optional array of string entries and an encoded bit mask per definition, and answers
 * bounds-checked entry lookups and flag tests for bits 0 to 4 of the mask. Every flag test
 * multiplies the stored mask by the same constant before masking, so setVisibilityMask and the
 * constructor must store values in that scaled form. The "Checked" variants add a guard argument
 * that must pass a threshold, and wrap any RuntimeException through ErrorWrapper with a short tag.
 * Static helpers clear three ItemDefinition caches, turn a dx/dy pair into a 14-bit angle, and
 * convert tile models in a Geometry into lit renderables.
 */
package unnamed;

public final class ComponentDefinition extends Node {
    static final int MAX_DEPTH = 31;

    public static Buffer2 sharedCache;

    int widthFlags;
    int heightFlags;
    /**
     * Stored scaled: setIndex multiplies its argument by a constant before writing it here.
     */
    int index = 0;
    int offsetX;
    int offsetY;
    static long lastUpdate;
    public static final int DEFAULT_SIZE = 1009;
    /**
     * May be null; every accessor treats null, a negative index or an index past the end as having
     * no entry.
     */
    String[] entries;
    /**
     * Read back through getId, which multiplies the stored value by a constant.
     */
    int id;
    int flagsA;
    int flagsB;
    int flagsC;
    int flagsD;
    int flagsE;
    int flagsF;
    int flagsG;
    // encoded bit mask; only bits 0..4 are checked
    int visibilityMask;
    static final int SCALE_SHIFT = 23;

    // indices outside 0..4 count as set
    boolean isFlagSet(int i) {
        // For i = 2 this tests the bit worth 4 in the scaled mask; i = -1 or i = 5 returns true
        // without reading the mask.
        return i >= 0 && i <= 4 ? 0 != (-1024681281 * this.visibilityMask & 1 << i) : true;
    }

    boolean hasEntry(int i) {
        // True only when the array exists, i is in range and the slot is non-null; an empty array
        // always gives false.
        return null != this.entries && i >= 0 && i < this.entries.length && null != this.entries[i];
    }

    public static boolean hasEntryOf(ComponentDefinition componentDefinition, int i) {
        return null != componentDefinition.entries && i >= 0 && i < componentDefinition.entries.length && null != componentDefinition.entries[i];
    }

    public int getId() {
        return this.id * -1539026075;
    }

    /**
     * With a non-null array, any b other than 67 throws IllegalStateException, which the catch
     * turns into an ErrorWrapper error; with a null array b is not checked and the result is
     * false.
     */
    boolean hasEntryChecked(int i, byte b) {
        try {
            if (null != this.entries) {
                if (b != 67) {
                    throw new IllegalStateException();
                }
                if (i >= 0 && i < this.entries.length && null != this.entries[i]) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.af(" + ')');
        }
    }

    /**
     * Unlike hasEntryChecked, this can return null for an in-range slot that holds null; the guard
     * must be above -1731995523 once the array exists.
     */
    String getEntryChecked(int i, int guard) {
        try {
            if (null != this.entries) {
                if (guard <= -1731995523) {
                    throw new IllegalStateException();
                }
                if (i >= 0 && i < this.entries.length) {
                    return this.entries[i];
                }
            }
            return null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ao(" + ')');
        }
    }

    public static void setEntriesOf(ComponentDefinition componentDefinition, String[] entries, byte b) {
        if (componentDefinition == null) {
            componentDefinition.setEntriesChecked(entries, b);
        } else {
            try {
                componentDefinition.entries = entries;
            } catch (RuntimeException runtimeexception) {
                throw ErrorWrapper.wrapError(runtimeexception, "cj.ax(" + ')');
            }
        }
    }

    public static boolean isFlagSetOf(ComponentDefinition componentDefinition, int i) {
        if (componentDefinition == null) {
            // Same test as isFlagSet, read from the given definition.
            return componentDefinition.isFlagSetChecked(i, i);
        } else {
            return i >= 0 && i <= 4 ? 0 != (-1024681281 * componentDefinition.visibilityMask & 1 << i) : true;
        }
    }

    /**
     * Both fields start at fixed scaled values, so a fresh definition already has a defined id and
     * mask.
     */
    ComponentDefinition() {
        this.id = -951166573;
        this.visibilityMask = 675205793;
    }

    void setEntries(String[] strings) {
        this.entries = strings;
    }

    /**
     * The guard is compared only when i is non-negative, so a negative i returns true whatever the
     * guard is.
     */
    boolean isFlagSetChecked(int i, int guard) {
        try {
            if (i >= 0) {
                if (guard <= 1703000188) {
                    throw new IllegalStateException();
                }
                if (i <= 4) {
                    return 0 != (-1024681281 * this.visibilityMask & 1 << i);
                }
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ah(" + ')');
        }
    }

    /**
     * Reads visibilityMask rather than widthFlags, so it always agrees with isFlagSet.
     */
    boolean isWidthFlagSet(int i) {
        return i >= 0 && i <= 4 ? 0 != (-1024681281 * this.visibilityMask & 1 << i) : true;
    }

    boolean isHeightFlagSet(int i) {
        // Uses the same multiplier as the other flag checks, so the same mask gives the same
        // answer here as in isWidthFlagSet.
        return i >= 0 && i <= 4 ? 0 != (-1024681281 * this.visibilityMask & 1 << i) : true;
    }

    String getEntryAt(int i) {
        // Returns null when the array is missing or i is out of range; an in-range null slot also
        // yields null.
        return null != this.entries && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    String getEntryOrNull(int i) {
        return null != this.entries && i >= 0 && i < this.entries.length ? this.entries[i] : null;
    }

    public static void resetCaches(int i) {
        try {
            ItemDefinition.primaryCache.clear();
            ItemDefinition.secondaryCache.clear();
            ItemDefinition.tertiaryCache.clear();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ah(" + ')');
        }
    }

    /**
     * The factor maps a full turn of 2π to 16384 units, and & 16383 folds negatives into 0..16383:
     * dx=1, dy=0 gives 4096; dx=0, dy=-1 gives 8192; dx=-1, dy=0 gives -4096, which becomes 12288.
     */
    public static int computeAngle(int dx, int dy, int i) {
        try {
            return (int) Math.round(Math.atan2((double) dx, (double) dy) * 2607.5945876176133D) & 16383;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ax(" + ')');
        }

    }

    public boolean hasEntryAt(int i) {
        // Goes through the mask flag check, not the entries array; 1979924014 passes the guard in
        // isFlagSetChecked.
        return this.isFlagSetChecked(i, 1979924014);
    }

    public void setIndex(int i) {
        this.index = i * -651145003;
    }

    public String getEntry(int i) {
        // 401752975 is above the guard threshold, so this never throws for that reason.
        return this.getEntryChecked(i, 401752975);
    }

    void setEntriesChecked(String[] strings, byte b) {
        try {
            this.entries = strings;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ax(" + ')');
        }
    }

    /**
     * Walks every tile on every plane. Each model still held as an ModelData is merged with its
     * neighbours through geometry, then replaced by a renderable lit with x, y and z.
     */
    public static void applyTransform(Geometry geometry, int x, int y, int z) {
        if (geometry == null) {
            geometry.configure(x, x, x);
        }

        // Order is plane, then column (sizeX), then row (sizeY), matching the
        // tiles[level][column][row] indexing.
        for (int level = 0; level < geometry.planeCount; ++level) {
            for (int column = 0; column < geometry.sizeX; ++column) {
                for (int row = 0; row < geometry.sizeY; ++row) {
                    Tile2 tile = geometry.tiles[level][column][row];
                    if (tile != null) {
                        Geometry.Wall entity = tile.wall;
                        if (entity != null && entity.renderable instanceof ModelData) {
                            ModelData primary = (ModelData) entity.renderable;
                            // A wall counts as one tile, hence the 1, 1 footprint.
                            geometry.mergeModel(primary, level, column, row, 1, 1);
                            if (entity.renderable2 instanceof ModelData) {
                                ModelData secondary = (ModelData) entity.renderable2;
                                geometry.mergeModel(secondary, level, column, row, 1, 1);
                                // Both wall models are merged with each other while still
                                // ModelData; after toRenderable they could no longer be merged
                                // this way.
                                ModelData.merge(primary, secondary, 0, 0, 0, false);
                                entity.renderable2 = secondary.toRenderable(secondary.lightBase, secondary.lightFactor,
                                        x, y, z);
                            }

                            entity.renderable = primary.toRenderable(primary.lightBase, primary.lightFactor,
                                    x, y, z);
                        }

                        // Only the first gameObjectCount slots are scanned; null slots and objects
                        // already converted are skipped.
                        for (int i = 0; i < tile.gameObjectCount; ++i) {
                            Geometry.GameObject decoration = tile.gameObjects[i];
                            if (decoration != null && decoration.renderable instanceof ModelData) {
                                ModelData decorationModel = (ModelData) decoration.renderable;

                                // The footprint is inclusive: startX = 3 and endX = 4 give a width
                                // of 2 tiles.
                                geometry.mergeModel(decorationModel, level, column, row,
                                        decoration.endX - decoration.startX + 1,
                                        decoration.endY - decoration.startY + 1);
                                decoration.renderable = decorationModel.toRenderable(decorationModel.lightBase, decorationModel.lightFactor,
                                        x, y, z);
                            }
                        }

                        Geometry.FloorDecoration levelInfo = tile.floorDecoration;
                        if (levelInfo != null && levelInfo.renderable instanceof ModelData) {
                            ModelData levelModel = (ModelData) levelInfo.renderable;

                            // Floor decorations go through the single-tile merge helper rather
                            // than mergeModel with an explicit size.
                            Geometry.mergeSingleModel(geometry, levelModel, level, column, row);

                            levelInfo.renderable = levelModel.toRenderable(levelModel.lightBase, levelModel.lightFactor,
                                    x, y, z);
                        }
                    }
                }
            }
        }

    }

    void setVisibilityMask(int i, int guard) {
        try {
            // Stored scaled; the flag tests multiply by -1024681281 before checking bits, so
            // callers pass the plain mask value.
            this.visibilityMask = -1086597825 * i;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrapError(runtimeexception, "cj.ac(" + ')');
        }
    }


}
