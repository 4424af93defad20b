/*
 * Orders ExchangeRecords by their world. When the reversed flag is set, a record on client.worldId
 * is moved ahead of the others. compareRanks, compareRank and the static compareWith variants
 * apply that same ordering, and compare and the two named entry points route through compareRanks.
 * The class also loads cached definitions from a version archive, refreshes every pooled entry,
 * and measures the distance from a point to an ambient sound area.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

/**
 * Orders ExchangeRecords by ascending world. Equal worlds are the only case that returns 0.
 */
public class RankComparator implements Comparator {

    static WrappedCollection sortKeyBuffer;

    static final int MODE_ALPHA = 26;

    static final int MODE_BETA = 1;

    /**
     * When true, a record on the client's current world ranks before any record on another world.
     */
    boolean reversed;

    RankComparator() {
    }

    /**
     * Object.equals is inherited unchanged here, so this is reference identity.
     */
    public boolean identityEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Gives the same result as compare. The guard passed is above the throwing threshold, so this
     * never throws IllegalStateException.
     */
    public int compareAscending(Object first, Object second) {
        return compareRanks((ExchangeRecord) first, (ExchangeRecord) second, 1826874190);
    }

    /**
     * Returns the same ordering as compareAscending, not its inverse. Its guard is also above the
     * threshold, so it does not throw.
     */
    public int compareDescending(Object first, Object second) {
        return compareRanks((ExchangeRecord) first, (ExchangeRecord) second, -160032651);
    }

    /**
     * Distinct worlds never compare as 0, so an ordering built on this has no ties except equal
     * worlds. Guards at or below -1768836464 throw IllegalStateException on the equal, local-second
     * and lower-world paths.
     */
    int compareRanks(ExchangeRecord first, ExchangeRecord second, int guard) {
        try {
            if (-120812359 * second.world == -120812359 * first.world) {
                if (guard <= -1768836464) {
                    throw new IllegalStateException();
                }
                return 0;
            }
            // When set, the local world always sorts first
            if (reversed) {
                // Both sides cannot match the local world here, because equal worlds already
                // returned 0.
                if (first.world * -120812359 == -684416369 * client.worldId) {
                    // Example: reversed set, client world 302, first on 302 and second on 301
                    // gives -1, where plain order would give 1.
                    return -1;
                }
                if (-684416369 * client.worldId == second.world * -120812359) {
                    if (guard <= -1768836464) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }
            int result;
            // A higher first world, or a reversed comparison with no local match, falls through to
            // plain ascending world order.
            if (first.world * -120812359 < -120812359 * second.world) {
                if (guard <= -1768836464) {
                    throw new IllegalStateException();
                }
                // Example: worlds 301 and 305 with reversed unset give -1, and swapping them gives
                // 1.
                result = -1;
            } else {
                result = 1;
            }
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.ac(").append(')').toString());
        }
    }

    @Override
    public int compare(Object first, Object second) {
        try {
            // Passes a guard above the throwing threshold, so the only failures are cast or null
            // errors, which are wrapped.
            return compareRanks((ExchangeRecord) first, (ExchangeRecord) second, 1728624293);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.equals(").append(')').toString());
        }
    }

    // Dereferences the comparator even when it is null, so a null comparator throws
    public static int compareWithMixedKeys(RankComparator comparator, ExchangeRecord first, ExchangeRecord second) {
        if (comparator == null) {
            return comparator.compareRank(first, first);
        }
        // For a non-null comparator this repeats compareRanks without the guard checks or
        // exception wrapping.
        if (-120812359 * second.world == -120812359 * first.world) {
            return 0;
        }
        if (comparator.reversed) {
            if (first.world * -120812359 == -684416369 * client.worldId) {
                return -1;
            }
            if (-684416369 * client.worldId == second.world * -120812359) {
                return 1;
            }
        }
        return first.world * -120812359 < -120812359 * second.world ? -1 : 1;
    }

    // Dereferences the comparator even when it is null, so a null comparator throws
    public static boolean equalsWithCompareCheck(RankComparator comparator, Object other) {
        if (comparator == null) {
            comparator.compare(other, other);
        }
        // For a non-null comparator, the result is true only when other is this same comparator
        // object.
        return comparator.superEquals(other);
    }

    // Dereferences the comparator even when it is null, so a null comparator throws
    public static boolean equalsWithEqualsCheck(RankComparator comparator, Object other) {
        if (comparator == null) {
            comparator.equals(other);
        }
        return comparator.superEquals(other);
    }

    // Dereferences the comparator even when it is null, so a null comparator throws
    public static int compareWith(RankComparator comparator, ExchangeRecord first, ExchangeRecord second) {
        if (comparator == null) {
            return comparator.compareRank(first, first);
        }
        // Same logic as compareWithMixedKeys, kept as a separate entry point.
        if (-120812359 * second.world == -120812359 * first.world) {
            return 0;
        }
        if (comparator.reversed) {
            if (first.world * -120812359 == -684416369 * client.worldId) {
                return -1;
            }
            if (-684416369 * client.worldId == second.world * -120812359) {
                return 1;
            }
        }
        return first.world * -120812359 < -120812359 * second.world ? -1 : 1;
    }

    /**
     * Returns the cached entry if present. Otherwise it reads file id from
     * ArchiveSlots.versionArchive, parses it and caches it under id. A missing file returns null
     * and caches nothing, so each later call for that id reads the archive again. A guard at or
     * below 806162868 throws on both the hit and the missing-file paths.
     */
    static OpcodeContext loadCachedDefinition(int id, int guard) {
        try {
            OpcodeContext cached = (OpcodeContext) OpcodeContext.cache.get(id);

            if (null != cached) {
                if (guard <= 806162868) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            byte[] data = ArchiveSlots.versionArchive.getFile(id, 0, 2143346855);

            if (null == data) {
                if (guard <= 806162868) {
                    throw new IllegalStateException();
                }
                return null;
            }
            OpcodeContext parsed = ClassReader.parseClassData(data, (byte) 72);
            // Takes the value first and the key second.
            OpcodeContext.cache.put(parsed, id);
            return parsed;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.ac(").append(')').toString());
        }
    }

    /**
     * Refreshes each EntryIndex in ItemRegistry.pool first, then invalidates Calc.sharedState if
     * it exists. A guard of 0 throws once the pool has any entry or sharedState is set.
     */
    static final void notifyAllListeners(byte guard) {
        try {
            Iterator iterator = ItemRegistry.pool.iterator();

            while (iterator.hasNext()) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                EntryIndex entry = (EntryIndex) iterator.next();
                EntryIndex.refresh(entry, (byte) 0);
            }

            if (Calc.sharedState != null) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                Calc.sharedState.invalidate(964114633);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.nb(").append(')').toString());
        }
    }

    static int computeDistance(int x, int y, AmbientSoundSource area, byte guard) {
        try {
            // The area's min and max corners are projected through the view looked up by its
            // source index, giving the ends of a segment.
            Renderer view = EntityLookup.getViewById(client.entityLookup, area.sourceIndex * 1660513959, (byte) -107);
            Vector32 start = ScreenMode.loadMapRenderable(view, area.minX * -1070128071, area.minY * 1035630049, (byte) 0);
            Vector32 end = ScreenMode.loadMapRenderable(view, area.maxX * -1789251997, area.maxY * 1747853221, (byte) 0);
            // The casts truncate the coordinates to ints. They are copied out before both vectors
            // are released, so nothing reads the vectors afterwards.
            int startX = (int) start.x;
            int startY = (int) start.y;
            int endX = (int) end.x;
            int endY = (int) end.y;
            Vector32.release(start, -1719888333);
            Vector32.release(end, -1708145167);
            // Subtracts 64 and clamps at zero. A segment distance of 100 gives 36, and 40 gives 0.
            return Math.max(SpanSolver.distanceToSegment(x, y, startX, startY, endX, endY, 1745607898) - 64, 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("bx.af(").append(')').toString());
        }
    }

    /**
     * Gives the same ordering as compareRanks in one compound test. The else branch runs only when
     * reversed is set and one side is on the client world. Example: reversed, client world 302,
     * first 301 and second 302: the test fails, first is not local, so the result is 1.
     */
    int compareRank(ExchangeRecord first, ExchangeRecord second) {
        if (second.world * -120812359 == first.world * -120812359) {
            return 0;
        } else if (!reversed || first.world * -120812359 != -684416369 * client.worldId && client.worldId * -684416369 != -120812359 * second.world) {
            return first.world * -120812359 < second.world * -120812359 ? -1 : 1;
        } else {
            return first.world * -120812359 == client.worldId * -684416369 ? -1 : 1;
        }
    }

    /**
     * Another reference-identity check through Object.equals.
     */
    public boolean objectEquals(Object other) {
        return super.equals(other);
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }
}
