/*
 * Holds four integers, originX, originY, originZ and flags, which its read methods fill from a
 * Buffer and its write methods hand to a SettingSource. readHeader, readFooter and readBody all
 * consume the same layout in the same order: an unsigned short, an int, then two unsigned bytes.
 * writeBody, writeHeader and flush all pass the four fields to writeFields in one fixed order.
 * Static helpers sit alongside: a rectangle-overlap marker over the client's entry table, a
 * sort-key getter and a code-to-RecordKind lookup.
 */
package unnamed;

public class PlayerMoveUpdate extends ProtocolCodec {

    static final int SIZE_CODE = 44;
    final GameNodeList list;
    int originX = -1996866273;
    int originY;
    int originZ;
    int flags;

    @Override
    void writeBody(SettingSource dst, int dummy) {
        try {
            // Same call as writeHeader and flush, so all three produce identical output; runtime
            // failures are rethrown wrapped with a tag for this method.
            dst.writeFields(1902051617 * originX, -1157706869 * originY, -40538463 * originZ, flags * -318757871, -1907506826);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fn.ax(" + ')');
        }
    }

    @Override
    void writeHeader(SettingSource dst) {
        dst.writeFields(1902051617 * originX, -1157706869 * originY, -40538463 * originZ, flags * -318757871, -1907506826);
    }

    @Override
    void readHeader(Buffer src) {
        // Read order must match readFooter and readBody, since swapping two reads would shift
        // every later field's bytes.
        originX = src.readUnsignedShortReversed(-986513430) * 1996866273;
        originY = src.readInt(-1028251641) * -881589213;
        originZ = src.readUnsignedByte(865662078) * 753005921;
        flags = src.readUnsignedByte(1381846834) * -1432793871;
    }


    public static void markCollisions(WidgetUtil target) {
        int targetX = -1696412131 * target.x;
        int targetY = target.y * -70689575;
        int targetWidth = target.width * -1495741809;
        int targetHeight = 303579601 * target.height;
        for (int i = 0; i < 711161915 * client.entryCount; i++) {
            // Strict inequalities on both axes mean entries that only touch an edge are not hit:
            // for a target at x 10 with width 5, an entry at x 15 fails 15 < 15 and stays
            // unmarked. Flags are only ever set to true here, never cleared.
            if (client.entryX[i] + client.entryWidth[i] > targetX && (client.entryX[i] < targetX + targetWidth && client.entryY[i] + client.entryHeight[i] > targetY && client.entryY[i] < targetHeight + targetY))
                client.entryHit[i] = true;
        }
        // Runs after the scan, once the target's bounds have been copied into locals.
        target.reset((byte) 31);
    }

    @Override
    void readFooter(Buffer src) {
        originX = src.readUnsignedShortReversed(-986513430) * 1996866273;
        originY = src.readInt(1296384133) * -881589213;
        originZ = src.readUnsignedByte(1444869334) * 753005921;
        flags = src.readUnsignedByte(1746876632) * -1432793871;
    }

    public static int getSortKey(ListState mapChunkData) {
        return mapChunkData.regionData.key * 1202911147;
    }

    @Override
    void readBody(Buffer src, byte dummy) {
        try {
            originX = src.readUnsignedShortReversed(-986513430) * 1996866273;
            originY = src.readInt(2050933278) * -881589213;
            originZ = src.readUnsignedByte(1631593621) * 753005921;
            flags = src.readUnsignedByte(1942453745) * -1432793871;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fn.ac(" + ')');
        }
    }

    PlayerMoveUpdate(GameNodeList list) {
        super();
        this.list = list;
    }

    @Override
    void flush(SettingSource dst) {
        dst.writeFields(1902051617 * originX, -1157706869 * originY, -40538463 * originZ, flags * -318757871, -1907506826);
    }

    public static RecordKind lookupType(int code, int dummy) {
        try {
            RecordKind[] types = new RecordKind[]{RecordKind.ZERO, RecordKind.ONE, RecordKind.TWO};
            for (int i = 0; i < types.length; i++) {
                // Callers must pass a dummy below -171016940; any other value throws on the first
                // iteration.
                if (dummy >= -171016940) throw new IllegalStateException();
                RecordKind type = types[i];
                // Linear scan over the three kinds; the first whose scaled code equals code wins,
                // and null comes back when none matches.
                if (type.code * -598081239 == code) {
                    if (dummy >= -171016940) throw new IllegalStateException();
                    return type;
                }
            }
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "fn.ac(" + ')');
        }
    }

}
