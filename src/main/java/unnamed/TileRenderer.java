/*
 * Three renderer constants with an enum-style index lookup, plus two static helpers. sendCommand
 * packs a text command into a packet and sends it through the client's packet writer.
 * decodeMapData reads one tile's terrain record from a buffer. It stores heights and tileSettings
 * in the renderer, and other tile values in static tables of LandscapeBuilder, MapUtil, TextUtils
 * and IdComparator. A record is a run of opcodes that ends with opcode 0 or 1.
 */
package unnamed;

public class TileRenderer implements IndexedEnum {
    public static final TileRenderer TWO;
    static final TileRenderer ONE;
    static final TileRenderer ZERO = new TileRenderer(0, 0);
    static final int MAGIC = 74;
    final int id;
    public final int group;

    static int instanceCount;
    public static final int DEFAULT = 0;

    /**
     * ZERO is built in its field initializer and ONE and TWO in the static block. This returns
     * them as TWO, ZERO, ONE in a new array on each call.
     */
    public static TileRenderer[] values() {
        return new TileRenderer[]{TWO, ZERO, ONE};
    }

    /**
     * Builds a kind1 packet with the writer's cipher. It writes the command's UTF-8 byte length as
     * one byte, then the command itself as a C string, and passes the packet to
     * client.packetWriter.
     */
    static final void sendCommand(String command, byte b) {
        try {
            Message message = Rotation.createPacket(CurveKind.kind1, client.packetWriter.cipher, -1779200100);
            message.buffer.writeByte(Buffer.utf8Length(command), 1283489728);
            Buffer.writeCStringStatic(message.buffer, command, 913806521);
            client.packetWriter.send(message, (byte) 81);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pf.ao(").append(')').toString());
        }
    }

    /**
     * The record is decoded only when plane is 0 to 3 and x and y are below the last row and
     * column of the height grid. In that case the tile's tileSettings entry is first cleared to 0.
     * A guard at or above 742651442 throws or returns early along the way.
     */
    static final void decodeMapData(Renderer renderer, Buffer reader, int plane, int x, int y, int worldX, int worldZ, int rotation, int guard) {
        try {
            int[][][] heights = renderer.tileHeights;
            byte[][][] overlays = renderer.tileSettings;
            if (plane >= 0) {
                if (guard >= 742651442) {
                    throw new IllegalStateException();
                }
                if (plane < 4) {
                    if (guard >= 742651442) {
                        throw new IllegalStateException();
                    }
                    if (x >= 0) {
                        if (guard >= 742651442) {
                            return;
                        }
                        if (x < heights[0].length - 1) {
                            if (guard >= 742651442) {
                                throw new IllegalStateException();
                            }
                            if (y >= 0 && y < heights[0][0].length - 1) {
                                overlays[plane][x][y] = 0;
                                while (true) {
                                    int opcode = reader.readUnsignedShort(-986513430);
                                    if (0 == opcode) {
                                        if (guard >= 742651442) {
                                            throw new IllegalStateException();
                                        }
                                        if (0 == plane) {
                                            if (guard >= 742651442) {
                                                throw new IllegalStateException();
                                            }
                                            // On plane 0 with no explicit height, the noise at the
                                            // world position plus fixed offsets is negated and
                                            // multiplied by 8.
                                            heights[0][x][y] = -HeightNoise.heightAt(932731 + worldX, worldZ + 556238, -902846532) * 8;
                                            return;
                                        }
                                        // An upper plane with no explicit height takes the height
                                        // of the plane below minus 240; for example, -480 below
                                        // gives -720.
                                        heights[plane][x][y] = heights[plane - 1][x][y] - 240;
                                        return;
                                    }
                                    if (1 == opcode) {
                                        if (guard >= 742651442) {
                                            throw new IllegalStateException();
                                        }
                                        // A value of 1 is treated as 0. On plane 0, value 5 gives
                                        // -40; on plane 1 above -40, it gives -80.
                                        int value = reader.readByteValue(1688343511);
                                        if (value == 1) {
                                            if (guard >= 742651442) {
                                                return;
                                            }
                                            value = 0;
                                        }
                                        if (plane == 0) {
                                            if (guard >= 742651442) {
                                                throw new IllegalStateException();
                                            }
                                            heights[0][x][y] = 8 * -value;
                                            return;
                                        }
                                        heights[plane][x][y] = heights[plane - 1][x][y] - value * 8;
                                        return;
                                    }
                                    // Opcodes 2 to 49 are followed by a short id and pack two
                                    // values. (opcode-2)/4 goes to collisionFlags and
                                    // (opcode-2+rotation)&3 goes to planes. For example, opcode 11
                                    // with rotation 1 stores 2 and 2.
                                    if (opcode <= 49) {
                                        LandscapeBuilder.overlayIds[plane][x][y] = (short) reader.readUnsignedShort((byte) -17);
                                        MapUtil.collisionFlags[plane][x][y] = (byte) ((opcode - 2) / 4);
                                        TextUtils.planes[plane][x][y] = (byte) (opcode - 2 + rotation & 3);
                                    } else if (opcode <= 81) {
                                        if (guard >= 742651442) {
                                            throw new IllegalStateException();
                                        }
                                        // Opcodes 50 to 81 store opcode-49, giving 1 to 32. Higher
                                        // opcodes store opcode-81 in IdComparator.tiles, and the
                                        // short cast makes results above 32767 negative.
                                        overlays[plane][x][y] = (byte) (opcode - 49);
                                    } else {
                                        IdComparator.tiles[plane][x][y] = (short) (opcode - 81);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only for an out-of-range position. The record's fields are still consumed,
            // so the next read in the buffer starts after this record.
            MapDecoder.skipFields(reader, (byte) -61);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pf.ay(").append(')').toString());
        }

    }

    @Override
    public int mapIndex(int i) {
        try {
            return id * -1721628459;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("pf.ax(").append(')').toString());
        }
    }

    public static void checkNotNull(ClientSettings settings, boolean flag) {
        if (settings == null) {
            settings.exportSettings();
        }
    }

    @Override
    public int size() {
        return id * -1721628459;
    }

    /**
     * group and id are stored multiplied by fixed constants, so code that reads the public group
     * field sees the scaled value.
     */
    TileRenderer(int group, int id) {
        this.group = -238201619 * group;
        this.id = 879947901 * id;
    }

    static {
        ONE = new TileRenderer(1, 1);
        TWO = new TileRenderer(2, 2);
    }
}
