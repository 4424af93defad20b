/*
 * Defines a closed set of ArchiveKind constants, each holding an id and a value, registered in the
 * byId table by a scaled id, alongside static helpers that do not touch those constants. loadTable
 * does most of the work: it decodes a packed sprite table from one byte array into static arrays
 * on ModelCache3, BitCodec.buffer and RenderFactory.lookupTable. It reads the index and palette
 * from the end of the data before it reads the pixel data from the start. clearStatics nulls
 * caches held by other classes, checkState advances a Player's state, and toScale maps a value
 * onto a power of two.
 */
package unnamed;

public class ArchiveKind implements Tagged {

    public static final ArchiveKind kind18;
    public static final ArchiveKind kind16;
    static final ArchiveKind kind27;
    public static final ArchiveKind kind15;
    public static final ArchiveKind kind14;
    public static final ArchiveKind kind21;
    /**
     * Lookup table of the constants, filled once by the static block; slots that no constant maps
     * to stay null.
     */
    static final ArchiveKind[] byId;
    public static final ArchiveKind kind32;
    public static final ArchiveKind kind19;
    /**
     * Holds the constructor's id multiplied by -779053347, not the raw id; byId indexing
     * multiplies it again by -542510731.
     */
    public final int id;
    public final int value;
    static final int threshold = 23;

    static {
        kind14 = new ArchiveKind(14, 0);
        kind15 = new ArchiveKind(15, 20);
        kind16 = new ArchiveKind(16, -2);
        kind18 = new ArchiveKind(18, -2);
        kind19 = new ArchiveKind(19, -2);
        kind21 = new ArchiveKind(21, 37);
        kind27 = new ArchiveKind(27, 0);
        kind32 = new ArchiveKind(32, 66);
        // Has thirty-three slots. Any computed index outside 0 to 32 would make the loop throw and
        // class initialization fail, and two constants landing on one slot would leave only the
        // later one.
        byId = new ArchiveKind[33];
        ArchiveKind[] kinds = {kind27, kind21, kind15, kind16, kind32, kind19, kind18, kind14};

        for (int i = 0; i < kinds.length; i++) {
            byId[-542510731 * kinds[i].id] = kinds[i];
        }
    }

    public static boolean checkState(Player component) {
        if (component == null) {
            return component.isReady();
        } else {
            // Only the DEFAULT state triggers load; any other state is checked as it stands, so
            // the result is true when load moved the state to FIRST or when it already was FIRST.
            if (ProtocolConstants.DEFAULT == component.state) {
                component.load((short) 10716);
            }

            return ProtocolConstants.FIRST == component.state;
        }
    }

    ArchiveKind(int id, int v) {
        this.id = -779053347 * id;
        this.value = v * 1503675255;
    }

    static void clearStatics(int l) {
        try {
            // Clears eleven static references across ten classes, so objects held only there can
            // be garbage collected; code reading any of these fields afterwards sees null until it
            // is assigned again.
            Cursors.cache = null;
            SceneRenderer2.cachedModel = null;
            CameraOffset.objectSprites = null;
            SpriteHolder.sprites = null;
            CameraOffset.spriteBuffer = null;
            Pane.cache = null;
            GameUtil.textures = null;
            SceneEntity.cache = null;
            DateInput.cachedWidgets = null;
            ServerTargets.widgetCache = null;
            SpotAnimation.cachedModels = null;
        } catch (RuntimeException exception) {
            // Any runtime failure is rethrown through ErrorWrapper.wrapError tagged with a fixed
            // label, as the other wrapped methods here do.
            throw ErrorWrapper.wrapError(exception, "mv.gv(" + ')');
        }
    }

    static int toScale(int v, int v2) {
        try {
            // Computes 2 to the power v/256 + 7 and truncates: v = 0 gives 128, v = 256 gives 256,
            // v = -256 gives 64, and a power too large for an int casts to Integer.MAX_VALUE.
            return (int) Math.pow(2.0D, v / 256.0F + 7.0F);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "mv.bz(" + ')');
        }
    }

    static void loadTable(byte[] data, int guard) {
        try {
            Buffer stream = new Buffer(data);

            // the table header sits at the end of the data
            stream.position = -962389735 * (data.length - 2);
            // The count is stored scaled; every array length and loop bound below multiplies it by
            // -337000539 before use.
            ModelCache3.count = stream.readUnsignedShortReversed(-986513430) * -922499027;
            ModelCache3.offsetsY = new int[-337000539 * ModelCache3.count];
            ModelCache3.offsetsX = new int[ModelCache3.count * -337000539];
            ModelCache3.sizes = new int[ModelCache3.count * -337000539];
            BitCodec.buffer = new int[ModelCache3.count * -337000539];
            ModelCache3.pixelData = new byte[-337000539 * ModelCache3.count][];
            // Jumps back from the end to the index block, which holds baseX, baseY, a palette size
            // byte and then the four per-sprite arrays of unsigned shorts, read in that order.
            stream.position = (data.length - 7 - ModelCache3.count * 1598962984) * -962389735;
            ModelCache3.baseX = stream.readUnsignedShortReversed(-986513430) * -1782208217;
            ModelCache3.baseY = stream.readUnsignedShortReversed(-986513430) * -220477135;
            // Masked to 0 to 255 and raised by one, so the palette has 1 to 256 entries; a stored
            // 3 gives 4 entries, of which only 1 to 3 are read.
            int paletteSize = (stream.readUnsignedByte(1913176980) & 0xff) + 1;

            int index;

            for (index = 0; index < ModelCache3.count * -337000539; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                // The four arrays are filled one after another, each for all sprites, so the loop
                // order must match the stored layout: offsetsY, offsetsX, sizes (used as widths),
                // then BitCodec.buffer (used as heights).
                ModelCache3.offsetsY[index] = stream.readUnsignedShortReversed(-986513430);
            }

            for (index = 0; index < ModelCache3.count * -337000539; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                ModelCache3.offsetsX[index] = stream.readUnsignedShortReversed(-986513430);
            }

            for (index = 0; index < ModelCache3.count * -337000539; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                ModelCache3.sizes[index] = stream.readUnsignedShortReversed(-986513430);
            }

            for (index = 0; index < ModelCache3.count * -337000539; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                BitCodec.buffer[index] = stream.readUnsignedShortReversed(-986513430);
            }

            // The palette sits directly before the index block, three bytes per entry, and entry 0
            // is not stored, which is why the position steps back by 3 * (paletteSize - 1).
            stream.position = -962389735 * (data.length - 7 - 1598962984 * ModelCache3.count - 3 * (paletteSize - 1));
            RenderFactory.lookupTable = new int[paletteSize];

            for (index = 1; index < paletteSize; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                RenderFactory.lookupTable[index] = stream.readMediumUnsigned((byte) 40);

                // A stored zero becomes 1, so index 0, left at its default 0, is the only entry
                // that reads as 0.
                if (0 == RenderFactory.lookupTable[index]) {
                    if (guard <= -692060997) {
                        throw new IllegalStateException();
                    }

                    RenderFactory.lookupTable[index] = 1;
                }
            }

            // Pixel data starts at the front of the array, so the sizes decoded from the end must
            // already be in place before this pass.
            stream.position = 0;

            for (index = 0; index < ModelCache3.count * -337000539; ++index) {
                if (guard <= -692060997) {
                    throw new IllegalStateException();
                }

                int w = ModelCache3.sizes[index];
                int h = BitCodec.buffer[index];
                // A zero width or height gives an empty pixel array, and no pixel bytes are read
                // for that sprite.
                int area = w * h;
                byte[] currentPixels = new byte[area];

                ModelCache3.pixelData[index] = currentPixels;
                int flags = stream.readUnsignedByte(1797500509);
                boolean isVerticallyEncoded = false;

                // Flag bit 0 selects column order; bit 1 marks a trailing block of area bytes
                // after the pixels, which is skipped unread.
                if (1 == (flags & 1)) {
                    isVerticallyEncoded = true;
                    if (guard <= -692060997) {
                        throw new IllegalStateException();
                    }
                }

                boolean isHorizontallyEncoded = false;
                if ((flags & 2) == 2) {
                    if (guard <= -692060997) {
                        throw new IllegalStateException();
                    }

                    isHorizontallyEncoded = true;
                }

                if (!isVerticallyEncoded) {
                    if (guard <= -692060997) {
                        break;
                    }

                    int pixel;

                    // Row order: bytes fill the array straight through, so pixel (x, y) ends up at
                    // x + w * y.
                    for (pixel = 0; pixel < area; ++pixel) {
                        currentPixels[pixel] = stream.readSignedByte(-1015530770);
                    }
                } else {
                    int x;

                    // Column order: for w = 2, h = 3 the bytes land at indices 0, 2, 4, then 1, 3,
                    // 5, giving the same row-major array as the other branch.
                    for (x = 0; x < w; ++x) {
                        if (guard <= -692060997) {
                            throw new IllegalStateException();
                        }

                        for (int y = 0; y < h; ++y) {
                            if (guard <= -692060997) {
                                throw new IllegalStateException();
                            }

                            currentPixels[x + w * y] = stream.readSignedByte(-1015530770);
                        }
                    }
                }

                if (isHorizontallyEncoded) {
                    if (guard <= -692060997) {
                        throw new IllegalStateException();
                    }

                    // Advances past the skipped block, scaled like every other position written
                    // here.
                    stream.position += area * -962389735;
                }
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrapError(exception, "mv.ag(" + ')');
        }
    }
}
