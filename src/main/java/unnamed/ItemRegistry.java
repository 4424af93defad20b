/*
 * Keeps a registry of entries that is reachable three ways. A per-type SoundUtils group creates
 * each entry, the pool hash table keys it by its messageId scaled by -644506093, and the lookup
 * list links it to its neighbours. The add methods update all three structures, and the clear
 * methods empty them together, while the count, find and walk methods only read them, several as
 * identical copies. Unrelated static helpers sit alongside: a CRC-32 check on a Buffer, a
 * brightness setter, collision flag marking for a map tile and a byte loader.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ItemRegistry {
	/** The sound effects archive (loading stage in NodeIterator2). */
	static CachedArchive voices;
	/** A client setting written in the login block (LabelSetting.setupDefaults). */
	static ConfigGroup defaultItem = new ConfigGroup(0);


    /**
     * Entries keyed by scaled messageId, the same value getNextIndex and getPrevIndex return;
     * created with 1024 in the static block.
     */
    static final NodeHashTable pool;
    static CachedArchive cache;
    static final int BASE_ZERO = 0;
    static final int HINT_LIMIT = 24;
    final static int ENTRY_LIMIT = 249;
    /**
     * Holds the same entries as pool, linked through next2 and previous2; a link equal to its
     * sentinel means there is no neighbour on that side.
     */
    static final NodeList2 lookup;
    static int counter = 0;
    public static final int MAX_ITEMS = 51;

    /**
     * Maps a boxed type to its SoundUtils group; a group appears on the first add for that type
     * and stays until a clear.
     */
    static final Map entries = new HashMap();

    // Computes a CRC-32 over the buffered bytes and compares it with the stored checksum
    public static boolean verifyChecksum(Buffer buffer) {
        if(buffer == null) {
            buffer.verifyCrc32();
        }

        // Moves position back by a fixed scaled step so readInt below reads the stored checksum;
        // the resulting scaled position is also the number of bytes hashed.
        buffer.position -= 445408356;
        byte[] bytes = buffer.buffer;
        int length = 1342780201 * buffer.position;
        // Table-driven CRC-32: start from all ones, fold in each byte by shifting right 8 and
        // xoring the table entry picked by the low byte, then compare against the complement. With
        // zero bytes crc stays -1, so ~crc is 0.
        int crc = -1;

        for(int index = 0; index < length; ++index) {
            crc = crc >>> 8 ^ Buffer.CRC32_TABLE[(crc ^ bytes[index]) & 255];
        }

        if(buffer.readInt(-983532217) == ~crc) {
            return true;
        } else {
            return false;
        }
    }

    static {
        pool = new NodeHashTable(1024);
        lookup = new NodeList2();
    }

    /**
     * Gets or makes the group for type, has it build the entry, keys the entry into pool, appends
     * it to lookup and records the current client cycle in entryChangeCycle.
     */
    static void addEntry(int type, String name, String text, String extra) {
        SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        if(null == group) {
            group = new SoundUtils();
            entries.put(Integer.valueOf(type), group);
        }

        final EntryIndex entry = group.insertLine(type, name, text, extra, (short)-10286);
        NodeHashTable.insertNode(pool, entry, -644506093 * entry.messageId);
        lookup.append(entry);
        client.entryChangeCycle = -1219457703 * client.cycleCount;
    }

    /**
     * Returns 0 for a type with no group, which covers never-added types and anything after a
     * clear; getQuantity, getAmount and getCount are identical.
     */
    static int getStackSize(int type) {
        final SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        return null == group?0:SoundUtils.getSize(group, -2032302475);
    }

    /**
     * Only static members are used; this constructor always throws Error.
     */
    ItemRegistry() throws Throwable {
        throw new Error();
    }

    static int getQuantity(int type) {
        final SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        return null == group?0:SoundUtils.getSize(group, -2032302475);
    }

    /**
     * Same steps as addEntry; only the short value passed to insertLine differs.
     */
    static void addEntryWithFlag(int type, String name, String text, String extra) {
        SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        if(null == group) {
            group = new SoundUtils();
            entries.put(Integer.valueOf(type), group);
        }

        final EntryIndex entry = group.insertLine(type, name, text, extra, (short)17399);
        NodeHashTable.insertNode(pool, entry, -644506093 * entry.messageId);
        lookup.append(entry);
        client.entryChangeCycle = -1219457703 * client.cycleCount;
    }

    /**
     * Hands the group straight to getLine, so an unknown type passes a null group; findEntryAt and
     * findEntryIndexed differ only in the last int.
     */
    static EntryIndex findEntry(int type, int index) {
        return SoundUtils.getLine((SoundUtils)entries.get(Integer.valueOf(type)), index, 1848296939);
    }

    static EntryIndex findEntryAt(int type, int index) {
        return SoundUtils.getLine((SoundUtils)entries.get(Integer.valueOf(type)), index, -2006817169);
    }

    /**
     * Calls setDefaultState on every entry in pool; tickEntriesAlt and tickEntriesLater differ
     * only in the int passed.
     */
    static void tickEntries() {
        final Iterator iterator = pool.iterator();

        while(iterator.hasNext()) {
            EntryIndex entry = (EntryIndex)iterator.next();
            entry.setDefaultState(804044554);
        }

    }

    static EntryIndex getItem(int id) {
        return (EntryIndex)pool.findNode(id);
    }

    /**
     * Returns -1 when id is unknown or the entry's next2 is the sentinel, and otherwise the next
     * entry's scaled messageId. For example, if lookup runs 5 then 9, getNextIndex(5) is 9 and
     * getNextIndex(9) is -1. getNextIndexAlt is identical.
     */
    static int getNextIndex(int id) {
        final EntryIndex entry = (EntryIndex)pool.findNode(id);
        return entry == null?-1:(lookup.sentinel == entry.next2?-1:-644506093 * ((EntryIndex)entry.next2).messageId);
    }

    static int getAmount(int type) {
        final SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        return null == group?0:SoundUtils.getSize(group, -2032302475);
    }

    /**
     * Empties the groups, the pool and lookup together, so no pool key or lookup link outlives its
     * group; clearAllEntries does the same.
     */
    static void clearAll() {
        entries.clear();
        NodeHashTable.clearTable(pool);
        lookup.clear();
        counter = 0;
    }

    static int getCount(int type) {
        final SoundUtils group = (SoundUtils)entries.get(Integer.valueOf(type));
        return null == group?0:SoundUtils.getSize(group, -2032302475);
    }

    static EntryIndex getItemByIndex(int id) {
        return (EntryIndex)pool.findNode(id);
    }

    static void clearAllEntries() {
        entries.clear();
        NodeHashTable.clearTable(pool);
        lookup.clear();
        counter = 0;
    }

    /**
     * Forwards to StreamWriter.addChatMessage with null as the fourth argument.
     */
    static void addNamed(int type, String name, String text) {
        StreamWriter.addChatMessage(type, name, text, null, -2142011956);
    }

    static void tickEntriesAlt() {
        final Iterator iterator = pool.iterator();

        while(iterator.hasNext()) {
            EntryIndex entry = (EntryIndex)iterator.next();
            entry.setDefaultState(-1015070443);
        }

    }

    public static void setScale(TextureManager manager, double brightness) {
        if(manager == null) {
            manager.checkReady();
        }

        manager.brightness = brightness;
        manager.applyBrightness(brightness);
    }

    static void tickEntriesLater() {
        final Iterator iterator = pool.iterator();

        while(iterator.hasNext()) {
            EntryIndex entry = (EntryIndex)iterator.next();
            entry.setDefaultState(-722050486);
        }

    }

    static EntryIndex findEntryIndexed(int type, int index) {
        return SoundUtils.getLine((SoundUtils)entries.get(Integer.valueOf(type)), index, 1981008674);
    }

    static int getNextIndexAlt(int id) {
        final EntryIndex entry = (EntryIndex)pool.findNode(id);
        return entry == null?-1:(lookup.sentinel == entry.next2?-1:-644506093 * ((EntryIndex)entry.next2).messageId);
    }

    /**
     * Walks lookup the same way as getNextIndex, but the returned id uses the multiplier
     * -744835914 instead of the pool key's.
     */
    static int getNextIndexShifted(int id) {
        final EntryIndex entry = (EntryIndex)pool.findNode(id);
        return entry == null?-1:(lookup.sentinel == entry.next2?-1:-744835914 * ((EntryIndex)entry.next2).messageId);
    }

    // Sets the blocking flags on this tile and its neighbour for the given shape and rotation
    public static void markBlockedTiles(MapTile tile, int x, int y, int shape, int rotation, boolean extended) {
        // Moves x and y into the tile's local grid by subtracting its scaled origin; every flag
        // write below uses these local coordinates.
        int localX = x - tile.originX * 1579696331;
        int localY = y - tile.originY * 1420257557;
        // Shape 0 blocks one side: the tile gets that side's bit and the neighbour across it gets
        // the opposite bit. For example, rotation 0 sets 128 here and 8 at x-1, while rotation 2
        // sets 8 here and 128 at x+1. Rotations outside 0 to 3 set nothing.
        if(0 == shape) {
            if(0 == rotation) {
                tile.orFlags(localX, localY, 128, 2010529340);
                tile.orFlags(localX - 1, localY, 8, 1944214683);
            }

            if(rotation == 1) {
                tile.orFlags(localX, localY, 2, 828622437);
                tile.orFlags(localX, 1 + localY, 32, 228528857);
            }

            if(2 == rotation) {
                tile.orFlags(localX, localY, 8, 215181331);
                tile.orFlags(1 + localX, localY, 128, 1092354376);
            }

            if(3 == rotation) {
                tile.orFlags(localX, localY, 32, -545973602);
                tile.orFlags(localX, localY - 1, 2, 2070845535);
            }
        }

        // Shapes 1 and 3 block a corner, marking the diagonal neighbour with the opposite corner
        // bit; for example, rotation 1 sets 4 here and 64 at (x+1, y+1).
        if(1 == shape || shape == 3) {
            if(rotation == 0) {
                tile.orFlags(localX, localY, 1, 126571933);
                tile.orFlags(localX - 1, localY + 1, 16, 915792223);
            }

            if(1 == rotation) {
                tile.orFlags(localX, localY, 4, -348396161);
                tile.orFlags(localX + 1, localY + 1, 64, 1668908855);
            }

            if(rotation == 2) {
                tile.orFlags(localX, localY, 16, 249772482);
                tile.orFlags(localX + 1, localY - 1, 1, -226057775);
            }

            if(rotation == 3) {
                tile.orFlags(localX, localY, 64, 1144230947);
                tile.orFlags(localX - 1, localY - 1, 4, 1749217915);
            }
        }

        // Shape 2 blocks two adjacent sides: the tile's value is the two shape-0 bits ORed, e.g.
        // 130 = 128 | 2 for rotation 0, and each side's neighbour gets its own opposite bit.
        if(shape == 2) {
            if(0 == rotation) {
                tile.orFlags(localX, localY, 130, -936773574);
                tile.orFlags(localX - 1, localY, 8, -669875694);
                tile.orFlags(localX, localY + 1, 32, 880173056);
            }

            if(1 == rotation) {
                tile.orFlags(localX, localY, 10, -1046071193);
                tile.orFlags(localX, 1 + localY, 32, -771362716);
                tile.orFlags(1 + localX, localY, 128, 164317093);
            }

            if(rotation == 2) {
                tile.orFlags(localX, localY, 40, 1691183628);
                tile.orFlags(localX + 1, localY, 128, 1658807061);
                tile.orFlags(localX, localY - 1, 2, 1785380150);
            }

            if(3 == rotation) {
                tile.orFlags(localX, localY, 160, 1113086150);
                tile.orFlags(localX, localY - 1, 2, 1057060995);
                tile.orFlags(localX - 1, localY, 8, -1015516116);
            }
        }

        // The extended set repeats the same layout with every bit shifted left by 9: 128 becomes
        // 65536, 1 becomes 512 and the shape-2 value 130 becomes 66560.
        if(extended) {
            if(shape == 0) {
                if(rotation == 0) {
                    tile.orFlags(localX, localY, 65536, -946177264);
                    tile.orFlags(localX - 1, localY, 4096, 757606757);
                }

                if(rotation == 1) {
                    tile.orFlags(localX, localY, 1024, -364994306);
                    tile.orFlags(localX, 1 + localY, 16384, 1431176978);
                }

                if(rotation == 2) {
                    tile.orFlags(localX, localY, 4096, 794366520);
                    tile.orFlags(1 + localX, localY, 65536, 1420061691);
                }

                if(rotation == 3) {
                    tile.orFlags(localX, localY, 16384, 1737278015);
                    tile.orFlags(localX, localY - 1, 1024, -331261946);
                }
            }

            if(1 == shape || shape == 3) {
                if(rotation == 0) {
                    tile.orFlags(localX, localY, 512, 1493286517);
                    tile.orFlags(localX - 1, localY + 1, 8192, -639421846);
                }

                if(1 == rotation) {
                    tile.orFlags(localX, localY, 2048, 1137194035);
                    tile.orFlags(1 + localX, localY + 1, 32768, -736419677);
                }

                if(rotation == 2) {
                    tile.orFlags(localX, localY, 8192, -188352625);
                    tile.orFlags(localX + 1, localY - 1, 512, -593860758);
                }

                if(rotation == 3) {
                    tile.orFlags(localX, localY, 32768, -1098669360);
                    tile.orFlags(localX - 1, localY - 1, 2048, 1296119581);
                }
            }

            if(shape == 2) {
                if(0 == rotation) {
                    tile.orFlags(localX, localY, 66560, -952735589);
                    tile.orFlags(localX - 1, localY, 4096, 1768591906);
                    tile.orFlags(localX, localY + 1, 16384, -897753390);
                }

                if(rotation == 1) {
                    tile.orFlags(localX, localY, 5120, -325380781);
                    tile.orFlags(localX, localY + 1, 16384, 1911252665);
                    tile.orFlags(1 + localX, localY, 65536, -684326457);
                }

                if(rotation == 2) {
                    tile.orFlags(localX, localY, 20480, -744236922);
                    tile.orFlags(1 + localX, localY, 65536, 373614885);
                    tile.orFlags(localX, localY - 1, 1024, 1424217779);
                }

                if(3 == rotation) {
                    tile.orFlags(localX, localY, 81920, -1009522847);
                    tile.orFlags(localX, localY - 1, 1024, -1029947426);
                    tile.orFlags(localX - 1, localY, 4096, 1935522601);
                }
            }
        }

    }

    /**
     * Mirrors getNextIndex over previous2, returning -1 when id is unknown or its entry is first
     * in lookup.
     */
    static int getPrevIndex(int id) {
        final EntryIndex entry = (EntryIndex)pool.findNode(id);
        return entry == null?-1:(lookup.sentinel == entry.previous2?-1:-644506093 * ((EntryIndex)entry.previous2).messageId);
    }

    /**
     * Returns acquireBuffer(id, false) and rethrows runtime failures through wrapError with a tag.
     */
    public static byte[] loadBytes(int id, int unused) {
        try {
            return BufferPool.acquireBuffer(id, false);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dc.af(" + ')');
        }
    }
}
