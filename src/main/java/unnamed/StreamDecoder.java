/*
 * Reads player state and scene or entry data from a Buffer through static helpers, while the
 * integer fields are not used by the code here. checkState calls load on a pending player before
 * testing readiness. readEntries passes opcodes to the node until it reads a zero.
 */
package unnamed;

public final class StreamDecoder {

    int scaleFactor;

    int bitDepth;
    int hashSeed;
    int sampleRate;
    int flagMask;
    int entryIndex;
    int readLimit;
    int columnWidth;
    public static final int LEVEL_LIMIT = 85;
    int rowCount;
    int tagCount;

    int gainLevel;
    int bufferSize;

    int sequenceNumber;
    int expectedState;
    int decodeDepth;
    int activeState;
    int angleOffset;
    int writeOffset;

    public static boolean checkState(Player widget) {
        if (ProtocolConstants.pendingState == widget.state)
            widget.load((short) 7083);
        return ProtocolConstants.readyState == widget.state;
    }

    public static void readFlags(SceneEntity entity, Buffer buffer) {
        if (entity == null) {
            entity.readFrom(buffer);
        }
        entity.clickMask = buffer.readValue(1400431138);
    }

    public static void readEntries(EntryNode node, Buffer buffer) {
        if (node == null) {
            node.getCategory();
        }
        // Each entry starts with an opcode; a zero opcode ends the list.
        while (true) {
            int i = buffer.readOpcode(1434465145);
            if (i == 0) {
                return;
            }
            // The next opcode is read from wherever readOption leaves the shared buffer.
            node.readOption(buffer, i, -1746685261);
        }
    }

    StreamDecoder() {
    }
}
