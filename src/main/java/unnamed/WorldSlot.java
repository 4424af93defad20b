/*
 * Defines four fixed WorldSlot values, each pairing an index with a byte code, and serves that
 * code through the IndexedEnum methods. Two static helpers sit alongside: sendChatMessage queues a
 * single ActionRequest through MidiManager.queueSongs after TimedNode.rebuildLists, and
 * lookupValue reads a bit field out of ServerList.bitValues at the position a BlockInfo gives.
 */
package unnamed;

import java.util.ArrayList;

public class WorldSlot implements IndexedEnum {

    /**
     * Index and code differ for three of the four: MODE_TWO has index 2 but code 1, MODE_THREE
     * index 3 but code 2, and MODE_ONE index 1 but code 3.
     */
    static final WorldSlot		MODE_NONE   = new WorldSlot(0, (byte) 0);
    static final WorldSlot		MODE_TWO    = new WorldSlot(2, (byte) 1);
    static final WorldSlot		MODE_THREE  = new WorldSlot(3, (byte) 2);
    static final WorldSlot		MODE_ONE    = new WorldSlot(1, (byte) 3);
    public static final int		MAX_INDEX	= 23;
    final int					index;
    final byte					code;
    static GameSettings		cacheRef;
    static int					counter;
    static CachedArchive			pendingQueue;
    static FontInfo				PRIMARY;
    static ConfigGroup			defaultSlot = new ConfigGroup(0);
    /** Free camera pitch, read as freeCameraPitch * inverse of -1158706403. */
    static int					freeCameraPitch;

    @Override
    public int mapIndex(int i) {
        try {
            // Returns the code whatever i is, the same value size gives.
            return this.code;
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("lb.ax(").append(')').toString()));
        }
    }

    public static String nameOf(NamedEntry entry) {
        return entry.name;
    }

    WorldSlot(int i, byte code) {
        // index is stored multiplied by a constant; code is kept as given.
        this.index = i * -1498016095;
        this.code = code;
    }

    @Override
    public int size() {
        return this.code;
    }

    static void sendChatMessage(String msg, int msgType, int padding) {
        try {
            // TimedNode.rebuildLists runs first, then a one-element list carrying the message and
            // msgType goes to queueSongs.
            TimedNode.rebuildLists(0, 0, 912346757);
            ArrayList players = new ArrayList();
            players.add(new ActionRequest(PixelBuffer.cache, msg, "",
                                          msgType, false));
            MidiManager.queueSongs(players, 0, 0, 0, 100, false);
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("lb.hn(").append(')').toString()));
        }
    }

    public static int lookupValue(int id, int dummy) {
        try {
            BlockInfo block
                = BlockInfo.load(id);
            int word = block.baseIndex * -1325265161;
            int low = block.startBit * 938693541;
            int high = block.endBit * -1821216771;
            // high - low picks the mask, so an endBit below startBit gives a negative index and an
            // exception.
            int mask = ServerList.lowBitMasks[high - low];
            // Shift binds tighter than &, so the word is shifted right by low and then masked; if
            // the mask for high - low were 0xF, low 4 on 0x3A0 would give 0xA.
            return ServerList.bitValues[word] >> low & mask;
        } catch (RuntimeException runtimeexception) {
            throw (ErrorWrapper.wrapError
                    (runtimeexception,
                     new StringBuilder().append("lb.ax(").append(')').toString()));
        }
    }
}
