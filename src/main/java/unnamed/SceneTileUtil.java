/*
 * Static scene helpers: one resets a shared LongCache value, one returns a vector's length, and
 * one rebuilds the ground-item pile of a tile. Both vectorLength and placeTileLocations catch any
 * RuntimeException and rethrow it through ErrorWrapper.wrapError with a short location tag.
 * placeTileLocations scans the tile's item list twice, first to pick the highest-valued item and
 * then to pick up to two items with other ids, before handing all three to the scene and
 * refreshing the tile.
 */
package unnamed;

public class SceneTileUtil {
    static final int SCENE_FLAG = 58;
    static final int HASH_SEED = 1076101438;
    public static final int DEFAULT_FLAG = 0;
    public static final String DATE_FORMAT_MESSAGE = "Please ensure date follows the format";
    static final String DOT_REGEX = "\\.";

    /**
     * Always throws, so the class is used only through its static members.
     */
    SceneTileUtil() throws Throwable {
        throw new Error();
    }

    public static void resetCounter(LongCache cache) {
        if (cache == null) {
            cache.clear();
        } else if (cache == LongCache.defaultInstance && !LongCache.enabled) {
            LongCache.cachedValue = 0L;
        }
    }

    static final float vectorLength(Matrix4 vector, int salt) {
        try {
            // Returns the square root of ChildHolder.dotProduct of the vector with itself,
            // narrowed to float; a product of 25.0 gives 5.0f.
            return (float)Math.sqrt(ChildHolder.dotProduct(vector, vector, -1894608482));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "pv.af(" + ')');
        }
    }

    // Shows the most valuable item of the tile on top, with up to two items of other kinds beneath it.
    static final void placeTileLocations(Renderer renderer, int plane, int x, int y, int check) {
        try {
            // The tile's item list is indexed by plane, then x, then y; a null list means the tile
            // holds no items.
            EventList list = renderer.groundItems[plane][x][y];
            if (null == list) {
                // The scene pile is removed only when check equals 166023597, but the tile is
                // refreshed either way.
                if (check == 166023597) {
                    Geometry.removeTileItems(renderer.scene, plane, x, y);
                }

                client.refreshTile(renderer, plane, x, y);
            } else {
                // Only an item whose computed value exceeds this start can become best, so best
                // stays null for an empty list.
                long bestValue = -99999999L;
                GroundItem best = null;

                for (GroundItem cand = (GroundItem)list.peekNextFront(); null != cand; cand = (GroundItem)EventList.pollCursorOf(list)) {
                    if (check != 166023597) {
                        throw new IllegalStateException();
                    }

                    ItemDefinition def = ItemLoader.loadCachedEntry(cand.id * -1647683001, -1542458038);
                    long value = def.cost * 615480127;
                    // For stackable items the unit value is scaled by the stack size, so a large
                    // stack can outrank a single costlier item.
                    if (def.stackable * -42936761 == 1) {
                        if (check != 166023597) {
                            throw new IllegalStateException();
                        }

                        long base = value;
                        long multiplier;
                        // Adds one to the quantity unless it is already Integer.MAX_VALUE, where
                        // adding would overflow int; quantity 10 gives a multiplier of 11.
                        if (cand.quantity * -36448485 < Integer.MAX_VALUE) {
                            if (check != 166023597) {
                                throw new IllegalStateException();
                            }

                            multiplier = -36448485 * cand.quantity + 1;
                        } else {
                            multiplier = -36448485 * cand.quantity;
                        }

                        value = base * multiplier;
                    }

                    // Strict comparison keeps the earliest of equally valued items.
                    if (value > bestValue) {
                        if (check != 166023597) {
                            client.refreshTile(renderer, plane, x, y);
                            return;
                        }

                        bestValue = value;
                        best = cand;
                    }
                }

                if (best == null) {
                    if (check != 166023597) {
                        throw new IllegalStateException();
                    }

                    Geometry.removeTileItems(renderer.scene, plane, x, y);
                    client.refreshTile(renderer, plane, x, y);
                } else {
                    list.pushBack(best);
                    GroundItem second = null;
                    GroundItem third = null;

                    // The second scan walks the list again from its front after best has been
                    // passed to pushBack.
                    for (GroundItem other = (GroundItem)list.peekNextFront(); null != other; other = (GroundItem)EventList.pollCursorOf(list)) {
                        if (check != 166023597) {
                            throw new IllegalStateException();
                        }

                        // Items sharing best's id are skipped, so second and third always carry
                        // ids other than best's.
                        if (-1647683001 * other.id != -1647683001 * best.id) {
                            if (check != 166023597) {
                                client.refreshTile(renderer, plane, x, y);
                                return;
                            }

                            if (null == second) {
                                second = other;
                            }

                            // Third is the first later item whose id differs from both best's and
                            // second's, giving at most three distinct ids.
                            if (-1647683001 * second.id != other.id * -1647683001 && third == null) {
                                if (check != 166023597) {
                                    throw new IllegalStateException();
                                }

                                third = other;
                            }
                        }
                    }

                    // All chosen items receive the same position derived from the tile.
                    Vector32 position = EffectSpawner.computeTilePosition(renderer, x, y, plane, -327011617);
                    best.setPosition(position, 58990979);
                    if (null != second) {
                        second.setPosition(position, 58990979);
                    }

                    if (third != null) {
                        third.setPosition(position, 58990979);
                    }

                    // Plane, x, y and the renderer id are packed into one long that goes to
                    // addItemPile with the items.
                    long packed = SampleRecorder.packFlags(plane, x, y, 3, false, 0, 1556374901 * renderer.id, (byte)7);
                    // Tile height is sampled at the fine coordinates of the tile's x and y.
                    renderer.scene.addItemPile(plane, x, y, Layout.tileHeightAt(renderer, Constants.toFineCoordinate(x, (byte)116), Constants.toFineCoordinate(y, (byte)12), plane, 928253311), best, packed, second, third);
                    client.refreshTile(renderer, plane, x, y);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "pv.kh(" + ')');
        }
    }
}
