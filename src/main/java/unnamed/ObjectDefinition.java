/*
 * Holds object definitions read from a config archive as a stream of opcode-tagged fields,
 * together with the shared caches that make each definition, model sprite and animation load once
 * per id. getDefinition and getDefinition2 look an id up in definitionCache. On a miss they build
 * a fresh instance, run a decode loop over the file bytes and cache the result, even when no file
 * exists. The decode loops hand each opcode to the static decodeOpcode, which fills the model ids,
 * name, sizes and the child table. The model getters and getAnimation turn those ids into cached
 * sprites and animation data, and the getChildDefinition variants use a bit field or config value
 * to pick a child id from that table. Numeric fields are kept multiplied by one fixed constant and
 * read back through another, so any new write must use the same constant the decoder uses. The
 * class also carries a per-call camera update for follow and free modes, a chunked number reader
 * and a pooled vector copy.
 */
package unnamed;

public class ObjectDefinition extends CacheNode {
    /**
     * Kept in scaled form: opcode 9 writes an unsigned short times 1635361475, and getCategory
     * multiplies by 1292017131 to hand it out.
     */
    public int category;
    public static final int DEFAULT_STATE = 1;
    static final int WHITE_RGB = 0xFFFFFF;
    static final int DEFAULT_SIZE = 70;
    /**
     * When this reads back as anything but -1, the child lookup takes its index from
     * ServerList.readBitField with this value and ignores configIndex; opcodes 17 and 18 turn the
     * stream's 65535 into the stored form of -1.
     */
    int worldSlotId;
    int modelId;
    /**
     * Shared by all four model id fields and keyed by the id alone, so modelId and modelIdAlt
     * holding the same id use one sprite entry.
     */
    public static LinkedCache modelCache;
    String name;
    /**
     * 77477091 is -1 times the decoder's write constant -77477091, so a definition without opcode
     * 1 holds the same value as one whose stream gave -1, and getAnimation then returns null.
     */
    int sequenceId = 77477091;
    int modelIdB;
    public int contourHeight;
    int modelIdAlt;
    /**
     * Passed together with ServerList.labelSource to ModelCache3.loadSprite when animCache has no
     * entry for the sequence id.
     */
    public static Buffer2 animArchive;
    public static final int NONE = -1;
    int modelIdC;
    public int shadowLevel;
    public int sizeX;
    public int interactType;
    public static LinkedCache animCache;
    public int ambientColour = 872330811;
    public int elevation;
    /**
     * Child table written by opcode 17 or 18: the stream's count + 1 ids, followed by the default
     * child in the last slot, with 65535 turned into -1. It stays null for definitions without
     * those opcodes.
     */
    public int[] modelIndices;
    /**
     * Keyed by definition id. Entries for ids with no file are stored as well, so a missing file
     * is not fetched again while its entry stays cached.
     */
    public static LinkedCache definitionCache = new LinkedCache(64);
    /**
     * Index into ServerList.bitValues, consulted by the child lookup only when worldSlotId reads
     * back as -1.
     */
    int configIndex;
    public static Buffer2 modelArchive;

    static {
        // Both caches are built at class initialisation, so the getters use them without a null
        // check; animCache is created with 20 rather than 64.
        modelCache = new LinkedCache(64);
        animCache = new LinkedCache(20);
    }

    /**
     * Resolves modelId. A negative id gives null, and a cache hit returns the shared sprite. A
     * miss loads from ServerList.labelSource and caches the sprite only when the load returned
     * one, so a failed load is attempted again on the next call. getModelG and getModelH follow
     * the same path.
     */
    public Sprite getModel() {
        if (-393427505 * modelId < 0) {
            return null;
        }
        Sprite sprite = (Sprite) modelCache.get(-393427505 * modelId);
        if (null != sprite) {
            return sprite;
        }
        sprite = ArchiveLoader.loadSprite(ServerList.labelSource, -393427505 * modelId, 0, (byte)-128);
        if (null != sprite) {
            modelCache.put(sprite, modelId * -393427505);
        }
        return sprite;
    }

    /**
     * Replaces every %1 in name with ValueCodec.formatSigned(value, false, ...). Each pass swaps
     * the first remaining marker and searches again from the start, so a name with two markers
     * takes three passes. A name without one, including the constructor's empty name, comes back
     * unchanged.
     */
    public String formatName(int value) {
        String string = name;
        while (true) {
            int index = string.indexOf("%1");
            if (index < 0) {
                return string;
            }
            // index + 2 skips the two characters of the marker itself, so the text after it is
            // kept whole.
            string = new StringBuilder().append(string.substring(0, index)).append(ValueCodec.formatSigned(value, false, (byte)42)).append(string.substring(index + 2)).toString();
        }
    }

    /**
     * Picks the child definition that the current bit field or config value selects. Precondition:
     * modelIndices was set by opcode 17 or 18; otherwise reading its length throws
     * NullPointerException.
     */
    public final ObjectDefinition getChildDefinition() {
        int index = -1;
        // worldSlotId takes priority over configIndex. When both read back as -1, index stays -1
        // and the last slot is used.
        if (this.worldSlotId * -1504521427 != -1) {
            index = ServerList.readBitField(this.worldSlotId * -1504521427);
        } else if (-1 != configIndex * 1117037511) {
            index = ServerList.bitValues[configIndex * 1117037511];
        }

        // the last entry is the fallback child
        int childId;
        // Valid indices run from 0 to length - 2. Example: count 2 gives length 4, so index 2
        // returns modelIndices[2], while index 3, 7 or -1 all return modelIndices[3].
        if (index >= 0 && index < this.modelIndices.length - 1) {
            childId = this.modelIndices[index];
        } else {
            childId = this.modelIndices[this.modelIndices.length - 1];
        }

        // A child of -1 comes from 65535 in the stream, or from an opcode 17 table with no default
        // child; the caller then gets null instead of a definition.
        if (childId != -1) {
            return ObjectDefinition.getDefinition(childId);
        } else {
            return null;
        }
    }

    /**
     * Same cache-or-load path as getModel, but for modelIdAlt. guard must be above 757298181, or
     * the null and cache-hit paths throw IllegalStateException; the load path returns without
     * checking it.
     */
    public Sprite getModelA(int guard) {
        try {
            if (this.modelIdAlt * 1104124177 < 0) {
                if (guard <= 757298181) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(this.modelIdAlt * 1104124177);
                if (sprite != null) {
                    if (guard <= 757298181) {
                        throw new IllegalStateException();
                    }
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, this.modelIdAlt * 1104124177, 0, (byte)-48);
                    if (null != sprite) {
                        modelCache.put(sprite, this.modelIdAlt * 1104124177);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, the guard's own included, leaves through
            // ErrorWrapper.wrapError tagged with this method, so callers see the wrapped form
            // rather than the original type.
            throw ErrorWrapper.wrapError(e, "ir.ad(" + ')');
        }
    }

    /**
     * Resolves modelIdB; guard must be above -16777216. On the load path the guard check comes
     * before the put, so a failing guard throws with the freshly loaded sprite left out of
     * modelCache.
     */
    public Sprite getModelB(int guard) {
        try {
            if (this.modelIdB * 278301073 < 0) {
                if (guard <= -16777216) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(this.modelIdB * 278301073);
                if (sprite != null) {
                    if (guard <= -16777216) {
                        throw new IllegalStateException();
                    }
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, this.modelIdB * 278301073, 0, (byte)-50);
                    if (null != sprite) {
                        if (guard <= -16777216) {
                            throw new IllegalStateException();
                        }
                        modelCache.put(sprite, 278301073 * this.modelIdB);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ir.ay(" + ')');
        }
    }

    /**
     * Returns the animation data for sequenceId from animCache, or else from
     * ModelCache3.loadSprite with animArchive. Unlike the model getters, it tests for exactly -1
     * rather than any negative value. guard must equal 1150944772, or the null, cache-hit and
     * cache-store paths throw.
     */
    public DecodeResult getAnimation(int guard) {
        try {
            if (-1 == this.sequenceId * 334450485) {
                if (guard != 1150944772) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                DecodeResult result = (DecodeResult) animCache.get(this.sequenceId * 334450485);
                if (null != result) {
                    if (guard != 1150944772) {
                        throw new IllegalStateException();
                    }
                    return result;
                } else {
                    result = ModelCache3.loadSprite(ServerList.labelSource, animArchive, this.sequenceId * 334450485, 0);
                    if (null != result) {
                        if (guard != 1150944772) {
                            throw new IllegalStateException();
                        }
                        animCache.put(result, 334450485 * this.sequenceId);
                    }

                    return result;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ir.aw(" + ')');
        }
    }

    /**
     * True while the iterator's cursor is still before the end of its list (the same test as
     * ObjectListIterator.hasNext).
     */
    public static boolean isWithin(ObjectListIterator entry) {
        return 221591451 * entry.cursor < -478183253 * entry.list.size;
    }

    /**
     * Same lookup as getDefinition. A cache hit returns the same instance each time, so a change
     * made to it is seen by every later caller while the entry stays cached. On a miss it decodes
     * with -1100063425, which is below the -342855337 limit that decode(Buffer, int) checks at the
     * terminator.
     */
    public static ObjectDefinition getDefinition2(int id) {
        ObjectDefinition definition = (ObjectDefinition) definitionCache.get(id);
        if (definition != null) {
            return definition;
        }
        // A null file leaves a definition with constructor defaults, which is still cached under
        // this id.
        byte[] data = PrimaryHolder.configArchive.getFile(32, id, 1170551955);
        definition = new ObjectDefinition();
        if (null != data) {
            definition.decode(new Buffer(data), -1100063425);
        }

        definitionCache.put(definition, id);
        return definition;
    }

    /**
     * Same selection as getChildDefinition(), with guard required to equal 1513582913. With a
     * wrong guard it throws on the first checked branch it reaches. If neither slot is set, index
     * stays -1 and the last-slot path runs with no check at all.
     */
    public final ObjectDefinition getChildDefinition(int guard) {
        try {
            int index = -1;
            if (this.worldSlotId * -1504521427 != -1) {
                if (guard != 1513582913) {
                    throw new IllegalStateException();
                }

                index = ServerList.readBitField(this.worldSlotId * -1504521427);
            } else if (-1 != configIndex * 1117037511) {
                if (guard != 1513582913) {
                    throw new IllegalStateException();
                }

                index = ServerList.bitValues[configIndex * 1117037511];
            }

            int childId;
            if (index >= 0) {
                if (guard != 1513582913) {
                    throw new IllegalStateException();
                }

                if (index < this.modelIndices.length - 1) {
                    childId = this.modelIndices[index];
                } else {
                    if (guard != 1513582913) {
                        throw new IllegalStateException();
                    }

                    childId = this.modelIndices[this.modelIndices.length - 1];
                }
            } else {
                childId = this.modelIndices[this.modelIndices.length - 1];
            }

            if (childId != -1) {
                return ObjectDefinition.getDefinition(childId);
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ir.af(" + ')');
        }
    }

    /**
     * Static lookup for modelIdC with the same cache-or-load steps as getModel and no guard.
     */
    public static Sprite getModelFor(ObjectDefinition definition) {
        if (definition.modelIdC * 373842201 < 0) {
            return null;
        }
        Sprite sprite = (Sprite) modelCache.get(373842201 * definition.modelIdC);
        if (sprite != null) {
            return sprite;
        }
        sprite = ArchiveLoader.loadSprite(ServerList.labelSource, definition.modelIdC * 373842201, 0, (byte)-49);
        if (null != sprite) {
            modelCache.put(sprite, 373842201 * definition.modelIdC);
        }
        return sprite;
    }


    /**
     * The model ids, interactType, sizeX, worldSlotId and configIndex start at -1 times the
     * constant the decoder writes them with; for example, -517480751 is -1 × 517480751 for
     * modelId. An undecoded field therefore holds what the decoder would store for a stream value
     * of -1.
     */
    ObjectDefinition() {
        this.category = -1488813742;
        this.modelIdAlt = 2067105807;
        this.modelIdB = -1232951153;
        this.modelId = -517480751;
        this.modelIdC = 2016711895;
        this.contourHeight = 0;
        this.shadowLevel = 0;
        this.interactType = 1387644155;
        // With no opcode 8 the name stays empty, so formatName returns an empty string.
        this.name = "";
        this.sizeX = -178168105;
        this.elevation = 0;
        this.worldSlotId = -1259599013;
        this.configIndex = 137089545;
    }

    /**
     * Reads opcodes until a 0 byte and passes each non-zero one to the static decodeOpcode with
     * -709355170. That value differs from -1791655559, so every known field is written. The loop
     * has no length limit; the 0 terminator is what ends it.
     */
    void decode(Buffer reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(738375981);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(this, reader, opcode, -709355170);
        }
    }

    /**
     * Field table by opcode: 1 sequence, 2 colour, 3 to 6 the four model ids, 7 contourHeight, 8
     * name, 9 category, 10 shadowLevel, 11 sets interactType to 0 with no payload, 12 sizeX from
     * one byte, 13 elevation, 14 interactType from two bytes, and 17 and 18 the child table. Any
     * other opcode reads nothing, so the bytes after it are taken as the next opcode.
     */
    void decodeOpcode4(Buffer reader, int opcode) {
        if (1 == opcode) {
            this.sequenceId = reader.readId(-479486206) * -77477091;
        } else if (opcode == 2) {
            this.ambientColour = reader.readColour((byte)115) * -1862186555;
        } else if (opcode == 3) {
            this.modelIdAlt = reader.readId(792767999) * -2067105807;
        } else if (4 == opcode) {
            this.modelId = reader.readId(85781852) * 517480751;
        } else if (opcode == 5) {
            this.modelIdB = reader.readId(1550697587) * 1232951153;
        } else if (6 == opcode) {
            this.modelIdC = reader.readId(-1023883998) * -2016711895;
        } else if (7 == opcode) {
            this.contourHeight = reader.readShort((byte)-121) * -237956993;
        } else if (8 == opcode) {
            this.name = reader.readString(1626651988);
        } else if (opcode == 9) {
            this.category = reader.readUnsignedShort(-986513430) * 1635361475;
        } else if (opcode == 10) {
            this.shadowLevel = reader.readShort((byte)-121) * 1826009097;
        } else if (opcode == 11) {
            this.interactType = 0;
        } else if (opcode == 12) {
            this.sizeX = reader.readUnsignedByte(1159775902) * 178168105;
        } else if (opcode == 13) {
            this.elevation = reader.readShort((byte)-64) * -1357154559;
        } else if (opcode == 14) {
            this.interactType = reader.readUnsignedShort(-986513430) * -1387644155;
        } else if (opcode == 17 || 18 == opcode) {
            // Both ids are unsigned shorts. 65535 is the stream's marker for none and becomes the
            // stored form of -1, which the child lookup treats as an unset slot.
            this.worldSlotId = reader.readUnsignedShort(-986513430) * 1259599013;
            if (65535 == this.worldSlotId * -1504521427) {
                this.worldSlotId = -1259599013;
            }

            this.configIndex = reader.readUnsignedShort(-986513430) * -137089545;
            if (this.configIndex * 1117037511 == 65535) {
                this.configIndex = 137089545;
            }

            // Only opcode 18 carries a default child. For 17 it stays -1, so an index outside the
            // table resolves to null.
            int defaultChild = -1;
            if (18 == opcode) {
                defaultChild = reader.readUnsignedShort(-986513430);
                if (defaultChild == 65535) {
                    defaultChild = -1;
                }
            }

            // The count byte yields count + 1 ids. Example: count 2 reads three ids into slots 0
            // to 2 of a length-4 array and puts defaultChild in slot 3. Count 0 still reads one
            // id.
            int count = reader.readUnsignedByte(504899998);
            this.modelIndices = new int[2 + count];

            for (int i = 0; i <= count; ++i) {
                this.modelIndices[i] = reader.readUnsignedShort(-986513430);
                if (this.modelIndices[i] == 65535) {
                    this.modelIndices[i] = -1;
                }
            }

            this.modelIndices[count + 1] = defaultChild;
        }
    }

    /**
     * Static form of formatName(int) applied to definition.name, with the same repeated
     * first-marker replacement.
     */
    public static String formatName2(ObjectDefinition definition, int value) {
        String string = definition.name;
        while (true) {
            int index = string.indexOf("%1");
            if (index < 0) {
                return string;
            }
            string = new StringBuilder().append(string.substring(0, index)).append(ValueCodec.formatSigned(value, false, (byte)29)).append(string.substring(index + 2)).toString();
        }
    }

    /**
     * Same field table and 65535 handling as decodeOpcode4, without a guard or exception wrapper.
     */
    void decodeOpcode(Buffer reader, int opcode) {
        if (1 == opcode) {
            this.sequenceId = reader.readId(1401176348) * -77477091;
        } else if (opcode == 2) {
            this.ambientColour = reader.readColour((byte)92) * -1862186555;
        } else if (opcode == 3) {
            this.modelIdAlt = reader.readId(1031897932) * -2067105807;
        } else if (4 == opcode) {
            this.modelId = reader.readId(1850482020) * 517480751;
        } else if (opcode == 5) {
            this.modelIdB = reader.readId(-153581882) * 1232951153;
        } else if (6 == opcode) {
            this.modelIdC = reader.readId(-1548198169) * -2016711895;
        } else if (7 == opcode) {
            this.contourHeight = reader.readShort((byte)-41) * -237956993;
        } else if (8 == opcode) {
            this.name = reader.readString(962233957);
        } else if (opcode == 9) {
            this.category = reader.readUnsignedShort(-986513430) * 1635361475;
        } else if (opcode == 10) {
            this.shadowLevel = reader.readShort((byte)-109) * 1826009097;
        } else if (opcode == 11) {
            this.interactType = 0;
        } else if (opcode == 12) {
            this.sizeX = reader.readUnsignedByte(724417152) * 178168105;
        } else if (opcode == 13) {
            this.elevation = reader.readShort((byte)-112) * -1357154559;
        } else if (opcode == 14) {
            this.interactType = reader.readUnsignedShort(-986513430) * -1387644155;
        } else if (opcode == 17 || 18 == opcode) {
            // As in the other decoders, a 65535 slot is stored as -1 so that getChildDefinition
            // moves on to configIndex or to the last table entry.
            this.worldSlotId = reader.readUnsignedShort(-986513430) * 1259599013;
            if (65535 == this.worldSlotId * -1504521427) {
                this.worldSlotId = -1259599013;
            }

            this.configIndex = reader.readUnsignedShort(-986513430) * -137089545;
            if (this.configIndex * 1117037511 == 65535) {
                this.configIndex = 137089545;
            }

            int defaultChild = -1;
            if (18 == opcode) {
                defaultChild = reader.readUnsignedShort(-986513430);
                if (defaultChild == 65535) {
                    defaultChild = -1;
                }
            }

            // Reads count + 1 ids and leaves the extra last slot for the default child, so the
            // array always has one more entry than the ids read.
            int count = reader.readUnsignedByte(1944626975);
            this.modelIndices = new int[2 + count];

            for (int i = 0; i <= count; ++i) {
                this.modelIndices[i] = reader.readUnsignedShort(-986513430);
                if (this.modelIndices[i] == 65535) {
                    this.modelIndices[i] = -1;
                }
            }

            this.modelIndices[count + 1] = defaultChild;
        }
    }

    /**
     * Same substitution as formatName(int); a RuntimeException raised during it is rethrown
     * through ErrorWrapper.wrapError.
     */
    public static String formatName(ObjectDefinition definition, int value, int guard) {
        if(definition == null){
            definition.formatName(value, value);
        }
        try {
            String string = definition.name;

            while (true) {
                int index = string.indexOf("%1");
                if (index < 0) {
                    return string;
                }

                string = new StringBuilder().append(string.substring(0, index)).append(ValueCodec.formatSigned(value, false, (byte)38)).append(string.substring(index + 2)).toString();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ao(").append(')').toString());
        }
    }

    /**
     * Static form of getModelC for modelId. value must be above 1676701692 for the null result and
     * for storing a loaded sprite; a cache hit returns with no check.
     */
    public static Sprite getModelFor(ObjectDefinition definition, int value) {
        if(definition == null){
            definition.getModelC(value);
        }
        try {
            if (-393427505 * definition.modelId < 0) {
                if (value <= 1676701692) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(-393427505 * definition.modelId);
                if (null != sprite) {
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, -393427505 * definition.modelId, 0, (byte)-84);
                    if (null != sprite) {
                        if (value <= 1676701692) {
                            throw new IllegalStateException();
                        }
                        modelCache.put(sprite, -393427505 * definition.modelId);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.al(").append(')').toString());
        }
    }

    /**
     * Same field table as decodeOpcode4; opcodes outside 1 to 14, 17 and 18 consume no bytes.
     */
    void decodeOpcode2(Buffer reader, int opcode) {
        if (1 == opcode) {
            this.sequenceId = reader.readId(1847673398) * -77477091;
        } else if (opcode == 2) {
            this.ambientColour = reader.readColour((byte)44) * -1862186555;
        } else if (opcode == 3) {
            this.modelIdAlt = reader.readId(272336328) * -2067105807;
        } else if (4 == opcode) {
            this.modelId = reader.readId(-193881395) * 517480751;
        } else if (opcode == 5) {
            this.modelIdB = reader.readId(2115145726) * 1232951153;
        } else if (6 == opcode) {
            this.modelIdC = reader.readId(-4758501) * -2016711895;
        } else if (7 == opcode) {
            this.contourHeight = reader.readShort((byte)-109) * -237956993;
        } else if (8 == opcode) {
            this.name = reader.readString(809985609);
        } else if (opcode == 9) {
            this.category = reader.readUnsignedShort(-986513430) * 1635361475;
        } else if (opcode == 10) {
            this.shadowLevel = reader.readShort((byte)-117) * 1826009097;
        } else if (opcode == 11) {
            this.interactType = 0;
        } else if (opcode == 12) {
            this.sizeX = reader.readUnsignedByte(845477616) * 178168105;
        } else if (opcode == 13) {
            this.elevation = reader.readShort((byte)-45) * -1357154559;
        } else if (opcode == 14) {
            this.interactType = reader.readUnsignedShort(-986513430) * -1387644155;
        } else if (opcode == 17 || 18 == opcode) {
            this.worldSlotId = reader.readUnsignedShort(-986513430) * 1259599013;
            if (65535 == this.worldSlotId * -1504521427) {
                this.worldSlotId = -1259599013;
            }

            this.configIndex = reader.readUnsignedShort(-986513430) * -137089545;
            if (this.configIndex * 1117037511 == 65535) {
                this.configIndex = 137089545;
            }

            int defaultChild = -1;
            if (18 == opcode) {
                defaultChild = reader.readUnsignedShort(-986513430);
                if (defaultChild == 65535) {
                    defaultChild = -1;
                }
            }

            int count = reader.readUnsignedByte(1113505686);
            this.modelIndices = new int[2 + count];

            for (int i = 0; i <= count; ++i) {
                this.modelIndices[i] = reader.readUnsignedShort(-986513430);
                if (this.modelIndices[i] == 65535) {
                    this.modelIndices[i] = -1;
                }
            }

            this.modelIndices[count + 1] = defaultChild;
        }
    }

    /**
     * Unwrapped static variant of the %1 substitution on definition.name.
     */
    public static String formatName(ObjectDefinition definition, int value) {
        String string = definition.name;

        while (true) {
            int index = string.indexOf("%1");
            if (index < 0) {
                return string;
            }

            string = new StringBuilder().append(string.substring(0, index)).append(ValueCodec.formatSigned(value, false, (byte)12)).append(string.substring(index + 2)).toString();
        }
    }

    /**
     * Target of every decode loop here. The guard -1791655559 makes opcodes 1, 2 and 10 return
     * without reading, and most other opcodes throw. Opcodes 4, 5, 6 and 9 are never checked. Each
     * loop in this class passes a different guard, so through them the full table applies.
     */
    public static void decodeOpcode(ObjectDefinition definition, Buffer reader, int opcode, int guard) {
        if (definition == null) {
            definition.decodeOpcode(reader, opcode, opcode);
            return;
        }
        try {
            if (1 == opcode) {
                if (guard == -1791655559) {
                    return;
                }

                definition.sequenceId = reader.readId(1870186591) * -77477091;
            } else if (opcode == 2) {
                if (guard == -1791655559) {
                    return;
                }

                definition.ambientColour = reader.readColour((byte)69) * -1862186555;
            } else if (opcode == 3) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.modelIdAlt = reader.readId(2094752864) * -2067105807;
            } else if (4 == opcode) {
                definition.modelId = reader.readId(-2114451391) * 517480751;
            } else if (opcode == 5) {
                definition.modelIdB = reader.readId(-996087244) * 1232951153;
            } else if (6 == opcode) {
                definition.modelIdC = reader.readId(-1443698882) * -2016711895;
            } else if (7 == opcode) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.contourHeight = reader.readShort((byte)-83) * -237956993;
            } else if (8 == opcode) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.name = reader.readString(-508990411);
            } else if (opcode == 9) {
                definition.category = reader.readUnsignedShort(-986513430) * 1635361475;
            } else if (opcode == 10) {
                if (guard == -1791655559) {
                    return;
                }

                definition.shadowLevel = reader.readShort((byte)-98) * 1826009097;
            } else if (opcode == 11) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.interactType = 0;
            } else if (opcode == 12) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.sizeX = reader.readUnsignedByte(875920543) * 178168105;
            } else if (opcode == 13) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.elevation = reader.readShort((byte)-70) * -1357154559;
            } else if (opcode == 14) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                definition.interactType = reader.readUnsignedShort(-986513430) * -1387644155;
            } else {
                if (opcode != 17) {
                    if (guard == -1791655559) {
                        throw new IllegalStateException();
                    }

                    if (18 != opcode) {
                        return;
                    }
                }

                // The slot ids are read before the default child and the count, matching the byte
                // order of the stream.
                definition.worldSlotId = reader.readUnsignedShort(-986513430) * 1259599013;
                if (65535 == definition.worldSlotId * -1504521427) {
                    definition.worldSlotId = -1259599013;
                }

                definition.configIndex = reader.readUnsignedShort(-986513430) * -137089545;
                if (definition.configIndex * 1117037511 == 65535) {
                    definition.configIndex = 137089545;
                }

                int defaultChild = -1;
                if (18 == opcode) {
                    defaultChild = reader.readUnsignedShort(-986513430);
                    if (defaultChild == 65535) {
                        // A 65535 default child is replaced by -1 only after the guard check, so a
                        // failing guard throws before the array is built.
                        if (guard == -1791655559) {
                            throw new IllegalStateException();
                        }

                        defaultChild = -1;
                    }
                }

                int count = reader.readUnsignedByte(1692848392);
                definition.modelIndices = new int[2 + count];

                // The guard is checked on each pass, so a failing guard throws before the first id
                // is stored, leaving the new array all zeros.
                for (int i = 0; i <= count; ++i) {
                    if (guard == -1791655559) {
                        throw new IllegalStateException();
                    }

                    definition.modelIndices[i] = reader.readUnsignedShort(-986513430);
                    if (definition.modelIndices[i] == 65535) {
                        definition.modelIndices[i] = -1;
                    }
                }

                // The default child always goes in the last slot, which the child lookup uses for
                // any out-of-range or unset index.
                definition.modelIndices[count + 1] = defaultChild;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ah(").append(')').toString());
        }
    }

    /**
     * Same selection as getChildDefinition(): slot choice, out-of-range index to the last entry,
     * -1 to null.
     */
    public final ObjectDefinition getChildDefinition3() {
        int index = -1;
        if (this.worldSlotId * -1504521427 != -1) {
            index = ServerList.readBitField(this.worldSlotId * -1504521427);
        } else if (-1 != configIndex * 1117037511) {
            index = ServerList.bitValues[configIndex * 1117037511];
        }

        int childId;
        if (index >= 0 && index < this.modelIndices.length - 1) {
            childId = this.modelIndices[index];
        } else {
            childId = this.modelIndices[this.modelIndices.length - 1];
        }

        if (childId != -1) {
            return ObjectDefinition.getDefinition(childId);
        } else {
            return null;
        }
    }

    // Moves the camera toward its target and applies keyboard and mouse input
    static final void moveCamera(int guard) {
        // guard must be above -325000155. At or below it, the method throws IllegalStateException
        // or returns partway through at many points, and any exception is rewrapped at the end.
        // Camera mode 0 follows a target and mode 1 moves freely; the rotation block after both
        // runs in every mode.
        try {
            if (-379765409 * client.cameraMode == 0) {
                // The view for followWorldId is used when present; otherwise the default handler
                // stands in, and a later step compares against it to decide whether positions need
                // mapping.
                Renderer renderer = EntityLookup.getViewById(client.entityLookup, client.followWorldId * 400176273, (byte)-50);
                if (renderer == null) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    renderer = LoginState.defaultHandler;
                }

                Actor target = null;
                // Follow kind 0 looks in players, 1 in npcs and 2 in worldEntities, all by
                // followTargetIndex. Any other kind, or a missing entry, falls back to the local
                // player.
                switch(4310619 * FollowTarget.instance.kind) {
                    case 0:
                        target = (Actor) renderer.players.find(118485901 * client.followTargetIndex);
                        break;
                    case 1:
                        target = (Actor) renderer.npcs.find(client.followTargetIndex * 118485901);
                        break;
                    case 2:
                        target = (Actor) renderer.worldEntities.get(118485901 * client.followTargetIndex);
                }

                if (target == null) {
                    target = LocalPlayer.localPlayer;
                }

                client.cameraX = target.getX(858032876) * -771966363;
                client.cameraY = target.getY((byte)7) * 858048439;
                // A target in another view is mapped into the default view's coordinates. The
                // returned vector goes to Vector32.release once its x and y are copied, so it is
                // not read after that.
                if (renderer != LoginState.defaultHandler) {
                    Vector32 position = ScreenMode.loadMapRenderable(renderer, target.getX(-1299898231), target.getY((byte)14), (byte)0);
                    client.cameraX = -771966363 * (int) ((position.x));
                    client.cameraY = (int) position.y * 858048439;
                    Vector32.release(position, -883297913);
                }

                int plane = target.getPlane((byte)10);

                l2:
                {
                    // Focus eases only when it is within 500 units of the camera target on both
                    // axes; a larger gap on either axis falls through to the jump below.
                    if (CameraState.focusX * 2021185567 - -43096211 * client.cameraX >= -500) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        if (2021185567 * CameraState.focusX - -43096211 * client.cameraX <= 500) {
                            if (guard <= -325000155) {
                                throw new IllegalStateException();
                            }

                            if (499432143 * CameraState.focusY - 2125579783 * client.cameraY >= -500) {
                                if (499432143 * CameraState.focusY - 2125579783 * client.cameraY <= 500) {
                                    // close enough: ease toward the target instead of jumping
                                    if (-43096211 * client.cameraX != CameraState.focusX * 2021185567) {
                                        if (guard <= -325000155) {
                                            throw new IllegalStateException();
                                        }

                                        // Each call closes 1/16 of the gap with truncating
                                        // division. A 320-unit gap moves 20 units, while a gap
                                        // under 16 units in either direction moves nothing.
                                        CameraState.focusX += (client.cameraX * -43096211 - CameraState.focusX * 2021185567) / 16 * -1092574241;
                                        client.onFocusXChanged(-1);
                                    }

                                    if (CameraState.focusY * 499432143 != 2125579783 * client.cameraY) {
                                        if (guard <= -325000155) {
                                            throw new IllegalStateException();
                                        }

                                        CameraState.focusY += (client.cameraY * 2125579783 - 499432143 * CameraState.focusY) / 16 * 903875631;
                                        client.onFocusYChanged(-1);
                                    }

                                    break l2;
                                }

                                if (guard <= -325000155) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }

                    // Focus is set straight to the camera target, and both change callbacks fire
                    // so listeners see the jump.
                    CameraState.focusX = client.cameraX * 1952874227;
                    client.onFocusXChanged(-1);
                    CameraState.focusY = client.cameraY * 1359720265;
                    client.onFocusYChanged(-1);
                }

                // Shifting by 7 turns units into tiles of 128 units; for example, focusX 1000 is
                // tile 7.
                int tileX = 2021185567 * CameraState.focusX >> 7;
                int tileY = 499432143 * CameraState.focusY >> 7;
                int focusHeight = Layout.getTileHeight(LoginState.defaultHandler, CameraState.focusX * 2021185567, CameraState.focusY * 499432143, plane, 1453075135);
                int maxRise = 0;
                // The 9×9 scan covers tileX - 4 to tileX + 4, so it runs only when the focus tile
                // is 4 to 99 on both axes, which keeps indexes within 0 to 103. Outside that range
                // maxRise stays 0.
                if (tileX > 3) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    if (tileY > 3 && tileX < 100) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        if (tileY < 100) {
                            if (guard <= -325000155) {
                                return;
                            }

                            for (int x = tileX - 4; x <= tileX + 4; ++x) {
                                if (guard <= -325000155) {
                                    return;
                                }

                                for (int y = tileY - 4; y <= tileY + 4; ++y) {
                                    if (guard <= -325000155) {
                                        return;
                                    }

                                    // Below plane 3, a level-1 tile with bit 2 set in tileSettings
                                    // makes the height be sampled from one level higher.
                                    int level = plane;
                                    if (level < 3) {
                                        if (guard <= -325000155) {
                                            throw new IllegalStateException();
                                        }

                                        if ((LoginState.defaultHandler.tileSettings[1][x][y] & 2) == 2) {
                                            if (guard <= -325000155) {
                                                throw new IllegalStateException();
                                            }

                                            ++level;
                                        }
                                    }

                                    // maxRise keeps the largest amount by which the focus height
                                    // exceeds a nearby tile height. It starts at 0, so it never
                                    // goes negative.
                                    int rise = focusHeight - LoginState.defaultHandler.tileHeights[level][x][y];
                                    if (rise > maxRise) {
                                        if (guard <= -325000155) {
                                            return;
                                        }

                                        maxRise = rise;
                                    }
                                }
                            }
                        }
                    }
                }

                // Distance is 192 per unit of rise, clamped to 32768..98048. Examples: rise 100
                // gives 19200, raised to 32768; rise 300 gives 57600; rise 600 gives 115200, cut
                // to 98048.
                int distance = maxRise * 192;
                if (distance > 98048) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    distance = 98048;
                }

                if (distance < 32768) {
                    if (guard <= -325000155) {
                        return;
                    }

                    distance = 32768;
                }

                // cameraDistance moves toward the goal faster outward (1/24 of the gap) than
                // inward (1/80). From 32768 toward 57600, the first step adds 24832 / 24 = 1034.
                if (distance > 557869165 * client.cameraDistance) {
                    if (guard <= -325000155) {
                        return;
                    }

                    client.cameraDistance += (distance - 557869165 * client.cameraDistance) / 24 * 2041307493;
                    client.onCameraDistanceChanged(-1);
                } else if (distance < 557869165 * client.cameraDistance) {
                    client.cameraDistance += (distance - client.cameraDistance * 557869165) / 80 * 2041307493;
                    client.onCameraDistanceChanged(-1);
                }

                // The target's height is the tile height under it, plus the tile height under the
                // world entity whose id matches the view, when that entity exists in the default
                // view.
                int targetHeight = Layout.getTileHeight(renderer, target.getX(-91257483), target.getY((byte)-13), plane, 1204313448);
                Actor entity = (Actor) LoginState.defaultHandler.worldEntities.get(1556374901 * renderer.id);
                if (null != entity) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    targetHeight += Layout.getTileHeight(LoginState.defaultHandler, entity.getX(-1749864373), entity.getY((byte)-6), entity.getPlane((byte)10), -261503868);
                }

                client.cameraZ = targetHeight * 477844877;
                // focusZ is the camera height minus cameraOffsetZ, and its callback fires on every
                // follow-mode call.
                CameraState.focusZ = client.cameraZ * 1488991711 - client.cameraOffsetZ * 2037430407;
                client.onFocusZChanged(-1);
            } else if (client.cameraMode * -379765409 == 1) {
                if (guard <= -325000155) {
                    throw new IllegalStateException();
                }

                // A pending reset moves the free camera onto the local player only when the first
                // path step lies inside the 104×104 region. Otherwise the flag stays set and the
                // reset is tried again on later calls.
                if (client.resetFreeCamera) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    if (LocalPlayer.localPlayer != null) {
                        int pathX = LocalPlayer.localPlayer.pathX[0];
                        int pathY = LocalPlayer.localPlayer.pathY[0];
                        if (pathX >= 0) {
                            if (guard <= -325000155) {
                                throw new IllegalStateException();
                            }

                            if (104 > pathX) {
                                if (guard <= -325000155) {
                                    throw new IllegalStateException();
                                }

                                if (pathY >= 0) {
                                    if (guard <= -325000155) {
                                        throw new IllegalStateException();
                                    }

                                    if (104 <= pathY) {
                                        if (guard <= -325000155) {
                                            return;
                                        }
                                    } else {
                                        CameraState.focusX = -40365263 * LocalPlayer.localPlayer.x;
                                        client.onFocusXChanged(-1);
                                        // focusZ changes only when the ground height minus the
                                        // offset is smaller than it, so this step never increases
                                        // focusZ.
                                        int height = Layout.getTileHeight(LoginState.defaultHandler, LocalPlayer.localPlayer.x * -57431313, -1226890569 * LocalPlayer.localPlayer.y, 267563645 * LoginState.defaultHandler.plane, -1226633312) - -189362435 * client.cameraOffsetZ;
                                        if (height < CameraState.focusZ * -1266937509) {
                                            if (guard <= -325000155) {
                                                throw new IllegalStateException();
                                            }

                                            CameraState.focusZ = height * -102385965;
                                            client.onFocusZChanged(-1);
                                        }

                                        CameraState.focusY = LocalPlayer.localPlayer.y * 1270346649;
                                        client.onFocusYChanged(-1);
                                        client.resetFreeCamera = false;
                                    }
                                }
                            }
                        }
                    }
                }

                // Angles run over 2048 steps and are later masked with 0x7FF. Key 33 gives 0 and
                // key 49 gives 1024. Key 48 turns these into 1792 or 1280, and alone gives 1536;
                // key 50 turns them into 256 or 768, and alone gives 512. Two held keys therefore
                // give the direction halfway between them.
                int angle = -1;
                if (client.flagTable.isKeyDown(33, (short) 11211)) {
                    if (guard <= -325000155) {
                        return;
                    }

                    angle = 0;
                } else if (client.flagTable.isKeyDown(49, (short)-5041)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    angle = 1024;
                }

                if (client.flagTable.isKeyDown(48, (short)-12845)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    if (0 == angle) {
                        if (guard <= -325000155) {
                            return;
                        }

                        angle = 1792;
                    } else if (1024 == angle) {
                        angle = 1280;
                    } else {
                        angle = 1536;
                    }
                } else if (client.flagTable.isKeyDown(50, (short)24713)) {
                    if (angle == 0) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        angle = 256;
                    } else if (1024 == angle) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        angle = 768;
                    } else {
                        angle = 512;
                    }
                }

                // Key 35 gives vertical -1 and key 51 gives +1; key 35 wins when both are held.
                int vertical = 0;
                if (client.flagTable.isKeyDown(35, (short)-2268)) {
                    vertical = -1;
                } else if (client.flagTable.isKeyDown(51, (short)13499)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    vertical = 1;
                }

                int speed = 0;
                l3:
                {
                    // With no direction and no vertical input, the goal speed stays 0 and
                    // moveAngle and moveVertical keep their last values, so the slowdown below
                    // continues along the previous heading.
                    if (angle < 0) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        if (vertical == 0) {
                            break l3;
                        }

                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }
                    }

                    int baseSpeed;
                    // Key 81 selects fastCameraSpeed over cameraSpeed.
                    if (client.flagTable.isKeyDown(81, (short)2196)) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        baseSpeed = -765561127 * client.fastCameraSpeed;
                    } else {
                        baseSpeed = client.cameraSpeed * -1534176489;
                    }

                    // The base speed is scaled by 16 and divided back down before movement is
                    // applied.
                    speed = baseSpeed * 16;
                    client.moveAngle = 197160193 * angle;
                    client.moveVertical = vertical * -772680693;
                }

                // moveSpeed climbs by an eighth of the goal per call and is capped at the goal.
                // For a goal of 160 it rises 20 per call and reaches 160 after eight calls. Above
                // the goal, it is cut down through a division by 10.
                if (1867433205 * client.moveSpeed < speed) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.moveSpeed += -215431331 * (speed / 8);
                    if (1867433205 * client.moveSpeed > speed) {
                        if (guard <= -325000155) {
                            return;
                        }

                        client.moveSpeed = -215431331 * speed;
                    }
                } else if (1867433205 * client.moveSpeed > speed) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.moveSpeed = -215431331 * (-372970339 * client.moveSpeed / 10);
                }

                if (1867433205 * client.moveSpeed > 0) {
                    if (guard <= -325000155) {
                        return;
                    }

                    speed = client.moveSpeed * 1867433205 / 16;
                    // The heading is moveAngle relative to cameraYaw, masked into 0..2047 so it
                    // indexes the sine and cosine tables; each product is then divided by 65536
                    // before it moves focus.
                    if (-307719423 * client.moveAngle >= 0) {
                        if (guard <= -325000155) {
                            return;
                        }

                        int direction = client.moveAngle * -307719423 - -1861130017 * Camera.cameraYaw & 0x7FF;
                        int sin = RenderContext.sinTable[direction];
                        int cos = RenderContext.cosTable[direction];
                        CameraState.focusX += speed * sin / 65536 * -1092574241;
                        client.onFocusXChanged(-1);
                        CameraState.focusY += 903875631 * (speed * cos / 65536);
                        client.onFocusYChanged(-1);
                    }

                    if (-980740189 * client.moveVertical != 0) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        CameraState.focusZ += speed * (-980740189 * client.moveVertical) * -102385965;
                        client.onFocusZChanged(-1);
                        // After vertical movement, focusZ is capped at 0 and the callback fires
                        // again.
                        if (CameraState.focusZ * -1266937509 > 0) {
                            if (guard <= -325000155) {
                                throw new IllegalStateException();
                            }

                            CameraState.focusZ = 0;
                            client.onFocusZChanged(-1);
                        }
                    }
                } else {
                    // moveAngle goes back to the stored form of -1 (-1 × 197160193), which the >=
                    // 0 test above skips on later calls.
                    client.moveAngle = -197160193;
                    client.moveVertical = 772680693;
                }

                // Free mode always pulls cameraDistance toward 32768, with the same 1/24 outward
                // and 1/80 inward rates as follow mode.
                int defaultDistance = 32768;
                if (defaultDistance > 557869165 * client.cameraDistance) {
                    if (guard <= -325000155) {
                        return;
                    }

                    client.cameraDistance += 2041307493 * ((defaultDistance - client.cameraDistance * 557869165) / 24);
                    client.onCameraDistanceChanged(-1);
                } else if (defaultDistance < client.cameraDistance * 557869165) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.cameraDistance += 2041307493 * ((defaultDistance - 557869165 * client.cameraDistance) / 80);
                    client.onCameraDistanceChanged(-1);
                }

                // This key returns to follow mode and tells the server so (an empty packet).
                if (client.flagTable.isKeyDown(13, (short)-5969)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.packetWriter.send(Rotation.createPacket(CurveKind.kind43, client.packetWriter.cipher, -1779200100), (byte)32);
                    // cameraMode is written as a plain 0, which is the stored form of 0 under any
                    // constant, so the next call takes the follow branch.
                    client.cameraMode = 0;
                }
            }

            l4:
            {
                // Mouse-drag rotation applies only while heldButton reads 4 and Style.enabled is
                // true; otherwise keys 96 to 99 drive rotation.
                if (CursorState.heldButton * 683050391 == 4) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    if (Style.enabled) {
                        if (guard <= -325000155) {
                            throw new IllegalStateException();
                        }

                        // Vertical mouse movement since the last call sets pitchVelocity.
                        // lastMouseY then moves halfway to the cursor: 100 with the cursor at 120
                        // gives a delta of 20 and a new value of 110. A delta of 1 or -1 jumps
                        // straight to the cursor, since halving a one-pixel gap would leave it
                        // unchanged.
                        int delta = -1733872219 * CursorState.posY - client.lastMouseY * -550142509;
                        client.pitchVelocity = -1742521858 * delta;
                        client.onPitchVelocityChanged(-1);
                        int newMouseY;
                        if (-1 != delta) {
                            if (delta != 1) {
                                newMouseY = (CursorState.posY * -1733872219 + client.lastMouseY * -550142509) / 2;
                            } else {
                                if (guard <= -325000155) {
                                    throw new IllegalStateException();
                                }

                                newMouseY = -1733872219 * CursorState.posY;
                            }
                        } else {
                            newMouseY = -1733872219 * CursorState.posY;
                        }

                        client.lastMouseY = 1014555227 * newMouseY;
                        // The horizontal delta is last minus current, the reverse of the vertical
                        // one, and it feeds yawVelocity with the same halfway-or-jump update.
                        delta = client.lastMouseX * -23452843 - -1854903895 * CursorState.posX;
                        client.yawVelocity = delta * 268271262;
                        int newMouseX;
                        if (delta != -1) {
                            if (guard <= -325000155) {
                                throw new IllegalStateException();
                            }

                            if (delta != 1) {
                                newMouseX = (-23452843 * client.lastMouseX + CursorState.posX * -1854903895) / 2;
                            } else {
                                if (guard <= -325000155) {
                                    throw new IllegalStateException();
                                }

                                newMouseX = CursorState.posX * -1854903895;
                            }
                        } else {
                            newMouseX = CursorState.posX * -1854903895;
                        }

                        client.lastMouseX = -1998011907 * newMouseX;
                        // Leaving here skips the keyboard rotation and the lastMouse reset below,
                        // so the midpoint values carry into the next call.
                        break l4;
                    }
                }

                // Keys 96 and 97 pull yawVelocity halfway toward -24 or +24 each call; with
                // neither held, it is halved toward 0. From 0 with key 97 held, it goes 12, 18,
                // 21, 22, 23, and then stays at 23 because (24 - 23) / 2 is 0.
                if (client.flagTable.isKeyDown(96, (short)-10227)) {
                    client.yawVelocity += (-24 - -1680148561 * client.yawVelocity) / 2 * 134135631;
                } else if (client.flagTable.isKeyDown(97, (short)8030)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.yawVelocity += 134135631 * ((24 - client.yawVelocity * -1680148561) / 2);
                } else {
                    client.yawVelocity = -1680148561 * client.yawVelocity / 2 * 134135631;
                }

                // Keys 98 and 99 pull pitchVelocity halfway toward +12 or -12 the same way; with
                // neither held, it is halved.
                if (client.flagTable.isKeyDown(98, (short)22870)) {
                    if (guard <= -325000155) {
                        throw new IllegalStateException();
                    }

                    client.pitchVelocity += (12 - 883254015 * client.pitchVelocity) / 2 * -871260929;
                    client.onPitchVelocityChanged(-1);
                } else if (client.flagTable.isKeyDown(99, (short)-7743)) {
                    client.pitchVelocity += -871260929 * ((-12 - 883254015 * client.pitchVelocity) / 2);
                    client.onPitchVelocityChanged(-1);
                } else {
                    client.pitchVelocity = -871260929 * (883254015 * client.pitchVelocity / 2);
                    client.onPitchVelocityChanged(-1);
                }

                // lastMouse is set to the cursor, so a drag that starts on a later call measures
                // from the current position.
                client.lastMouseY = CursorState.posY * -1306281049;
                client.lastMouseX = 82367749 * CursorState.posX;
            }

            // Yaw advances by half the velocity and wraps with 0x7FF into 0..2047; for example,
            // 2040 + 23 / 2 = 2051 becomes 3.
            client.cameraYaw = -535580381 * (client.cameraYaw * 448267915 + client.yawVelocity * -1680148561 / 2 & 0x7FF);
            // Pitch is clamped rather than wrapped. After half the velocity is added, a value
            // below 128 or above 383 is overwritten with a fixed stored value and the callback
            // fires again.
            client.cameraPitch += client.pitchVelocity * 883254015 / 2 * 329413037;
            client.onPitchChanged(-1);
            if (-182314459 * client.cameraPitch < 128) {
                if (guard <= -325000155) {
                    throw new IllegalStateException();
                }

                client.cameraPitch = -784804224;
                client.onPitchChanged(-1);
            }

            if (client.cameraPitch * -182314459 > 383) {
                if (guard <= -325000155) {
                    throw new IllegalStateException();
                }

                client.cameraPitch = 1611141587;
                client.onPitchChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "ir.hz(" + ')');
        }
    }

    /**
     * Same selection as getChildDefinition(); it needs modelIndices to be set and returns null for
     * a -1 child.
     */
    public final ObjectDefinition getChildDefinition2() {
        int index = -1;
        if (this.worldSlotId * -1504521427 != -1) {
            index = ServerList.readBitField(this.worldSlotId * -1504521427);
        } else if (-1 != configIndex * 1117037511) {
            index = ServerList.bitValues[configIndex * 1117037511];
        }

        int childId;
        if (index >= 0 && index < this.modelIndices.length - 1) {
            childId = this.modelIndices[index];
        } else {
            childId = this.modelIndices[this.modelIndices.length - 1];
        }

        if (childId != -1) {
            return ObjectDefinition.getDefinition(childId);
        } else {
            return null;
        }
    }

    /**
     * Same selection as getChildDefinition(): bit field first, then config value, then the last
     * slot.
     */
    public final ObjectDefinition resolveChildDefinition() {
        int index = -1;
        if (this.worldSlotId * -1504521427 != -1) {
            index = ServerList.readBitField(this.worldSlotId * -1504521427);
        } else if (-1 != configIndex * 1117037511) {
            index = ServerList.bitValues[configIndex * 1117037511];
        }

        int childId;
        if (index >= 0 && index < this.modelIndices.length - 1) {
            childId = this.modelIndices[index];
        } else {
            childId = this.modelIndices[this.modelIndices.length - 1];
        }

        if (childId != -1) {
            return ObjectDefinition.getDefinition(childId);
        } else {
            return null;
        }
    }

    /**
     * Resolves modelIdAlt with the same steps as getModelA but no guard; a failed load is not
     * cached.
     */
    public Sprite getModelE() {
        if (modelIdAlt * 1104124177 < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.get(1104124177 * modelIdAlt);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = ArchiveLoader.loadSprite(ServerList.labelSource, 1104124177 * modelIdAlt, 0, (byte)-86);
                if (null != sprite) {
                    modelCache.put(sprite, modelIdAlt * 1104124177);
                }

                return sprite;
            }
        }
    }

    /**
     * Same modelIdAlt lookup as getModelE.
     */
    public Sprite getModelF() {
        if (modelIdAlt * 1104124177 < 0) {
            return null;
        } else {
            Sprite sprite = (Sprite) modelCache.get(1104124177 * modelIdAlt);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = ArchiveLoader.loadSprite(ServerList.labelSource, 1104124177 * modelIdAlt, 0, (byte)-17);
                if (null != sprite) {
                    modelCache.put(sprite, modelIdAlt * 1104124177);
                }

                return sprite;
            }
        }
    }

    // Sums full 32767 chunks until a smaller chunk ends the value
    public static int readUnsignedSmart(Buffer reader)
    {
        // Example: chunks 32767, 32767 and 5 give 65539, and a first chunk below 32767 is returned
        // as is. The total is an int, so a long enough run of full chunks wraps it.
        if (reader == null)
        {
            return reader.readRemaining();
        }
        int total = 0;
        int value;
        for (value = reader.readSmartChunk(1937699973); 32767 == value; value = reader.readSmartChunk(2053471378))
        {
            total += 32767;
        }
        total += value;
        return total;
    }

    /**
     * Returns the opcode 9 value read back through its constant.
     */
    public int getCategory()
    {
        return this.category * 1292017131;
    }

    /**
     * Main definition lookup. A cache hit returns the shared instance. A miss fetches getFile with
     * 32 and the id, decodes with -1048701305, which is below decode's -342855337 limit so the
     * terminator returns normally, and caches the result even when no file was found.
     */
    public static ObjectDefinition getDefinition(int id)
    {
        ObjectDefinition objectDefinition = (ObjectDefinition) definitionCache.get(id);
        if (objectDefinition != null) {
            return objectDefinition;
        }
        byte[] bytes = PrimaryHolder.configArchive.getFile(32, id, 2035419059);
        objectDefinition = new ObjectDefinition();
        if (null != bytes) {
            objectDefinition.decode(new Buffer(bytes), -1048701305);
        }

        definitionCache.put(objectDefinition, id);
        return objectDefinition;
    }

    /**
     * Same loop as decode(Buffer), passing 1574268191, which also applies the full opcode table.
     */
    void decode2(Buffer reader) {
        while (true) {
            int opcode = reader.readUnsignedByte(1984879205);
            if (opcode == 0) {
                break;
            }
            decodeOpcode(this, reader, opcode, 1574268191);
        }
    }

    /**
     * Static modelIdC lookup. value must be above 1 for a cache hit or a successful load to
     * return; a negative modelIdC returns null with no check.
     */
    public static Sprite getModelFor2(ObjectDefinition definition, byte value) {
        if(definition == null){
            definition.getModelD(value);
        }
        try {
            if (definition.modelIdC * 373842201 < 0) {
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(373842201 * definition.modelIdC);
                if (sprite != null) {
                    if (value <= 1) {
                        throw new IllegalStateException();
                    }
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, definition.modelIdC * 373842201, 0, (byte)-89);
                    if (null != sprite) {
                        if (value <= 1) {
                            throw new IllegalStateException();
                        }
                        modelCache.put(sprite, definition.modelIdC * 373842201);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.as(").append(')').toString());
        }
    }

    /**
     * Same modelId lookup as getModel.
     */
    public Sprite getModelG() {
        if (-393427505 * modelId < 0) {
            return null;
        }
        Sprite sprite = (Sprite) modelCache.get(-393427505 * modelId);
        if (null != sprite) {
            return sprite;
        }
        sprite = ArchiveLoader.loadSprite(ServerList.labelSource, -393427505 * modelId, 0, (byte)-81);
        if (null != sprite) {
            modelCache.put(sprite, modelId * -393427505);
        }
        return sprite;
    }

    /**
     * Same modelId lookup as getModel; a null load is left uncached.
     */
    public Sprite getModelH() {
        if (-393427505 * modelId < 0) {
            return null;
        }
        Sprite sprite = (Sprite) modelCache.get(-393427505 * modelId);
        if (null != sprite) {
            return sprite;
        }
        sprite = ArchiveLoader.loadSprite(ServerList.labelSource, -393427505 * modelId, 0, (byte)-102);
        if (null != sprite) {
            modelCache.put(sprite, modelId * -393427505);
        }
        return sprite;
    }

    /**
     * Same as getAnimation without a guard: -1 gives null, a hit comes from animCache, and only
     * non-null loads are stored.
     */
    public DecodeResult getAnimationSequence2() {
        if (-1 == sequenceId * 334450485) {
            return null;
        }
        DecodeResult result = (DecodeResult) animCache.get(sequenceId * 334450485);
        if (null != result) {
            return result;
        } else {
            result = ModelCache3.loadSprite(ServerList.labelSource, animArchive, 334450485 * sequenceId, 0);
            if (null != result) {
                animCache.put(result, 334450485 * sequenceId);
            }

            return result;
        }
    }

    /**
     * Same unguarded animation lookup as getAnimationSequence2.
     */
    public DecodeResult getAnimationSequence() {
        if (-1 == sequenceId * 334450485) {
            return null;
        }
        DecodeResult result = (DecodeResult) animCache.get(sequenceId * 334450485);
        if (null != result) {
            return result;
        } else {
            result = ModelCache3.loadSprite(ServerList.labelSource, animArchive, 334450485 * sequenceId, 0);
            if (null != result) {
                animCache.put(result, 334450485 * sequenceId);
            }

            return result;
        }
    }

    // Reuses a pooled vector when one is free
    public static Vector32 copy(Vector32 source, int guard) {
        try {
            // The pool is locked for the whole take, so two threads cannot claim the same slot.
            // poolSize is decremented first, then the top entry is overwritten with source and
            // returned itself. An empty pool allocates a new vector instead.
            synchronized(Vector32.pool) {
                if(-1061500927 * Vector32.poolSize == 0) {
                    return new Vector32(source);
                } else {
                    Vector32.pool[(Vector32.poolSize -= 2072328193) * -1061500927].set(source, -934084647);
                    return Vector32.pool[Vector32.poolSize * -1061500927];
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ah(").append(')').toString());
        }
    }

    /**
     * value must be below -342855337. It is checked at the 0 terminator, so otherwise a fully read
     * definition ends in a wrapped IllegalStateException. Both definition lookups pass values
     * below that limit.
     */
    void decode(Buffer reader, int value) {
        try {
            while (true) {
                int opcode = reader.readUnsignedByte(740363922);
                if (opcode == 0) {
                    if(value >= -342855337){
                        throw new IllegalStateException();
                    }
                    return;
                }
                decodeOpcode(this, reader, opcode, 240833221);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ax(").append(')').toString());
        }
    }

    /**
     * Instance form of the static decodeOpcode, with the same field table and the same -1791655559
     * guard behaviour; the decode loops here call the static form.
     */
    void decodeOpcode(Buffer reader, int opcode, int guard) {
        try {
            if (1 == opcode) {
                if (guard == -1791655559) {
                    return;
                }
                this.sequenceId = reader.readId(1870186591) * -77477091;
            } else if (opcode == 2) {
                if (guard == -1791655559) {
                    return;
                }

                this.ambientColour = reader.readColour((byte)69) * -1862186555;
            } else if (opcode == 3) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.modelIdAlt = reader.readId(2094752864) * -2067105807;
            } else if (4 == opcode) {
                this.modelId = reader.readId(-2114451391) * 517480751;
            } else if (opcode == 5) {
                this.modelIdB = reader.readId(-996087244) * 1232951153;
            } else if (6 == opcode) {
                this.modelIdC = reader.readId(-1443698882) * -2016711895;
            } else if (7 == opcode) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.contourHeight = reader.readShort((byte)-83) * -237956993;
            } else if (8 == opcode) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.name = reader.readString(-508990411);
            } else if (opcode == 9) {
                this.category = reader.readUnsignedShort(-986513430) * 1635361475;
            } else if (opcode == 10) {
                if (guard == -1791655559) {
                    return;
                }

                this.shadowLevel = reader.readShort((byte)-98) * 1826009097;
            } else if (opcode == 11) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.interactType = 0;
            } else if (opcode == 12) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.sizeX = reader.readUnsignedByte(875920543) * 178168105;
            } else if (opcode == 13) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.elevation = reader.readShort((byte)-70) * -1357154559;
            } else if (opcode == 14) {
                if (guard == -1791655559) {
                    throw new IllegalStateException();
                }

                this.interactType = reader.readUnsignedShort(-986513430) * -1387644155;
            } else {
                if (opcode != 17) {
                    if (guard == -1791655559) {
                        throw new IllegalStateException();
                    }

                    if (18 != opcode) {
                        return;
                    }
                }

                this.worldSlotId = reader.readUnsignedShort(-986513430) * 1259599013;
                if (65535 == this.worldSlotId * -1504521427) {
                    this.worldSlotId = -1259599013;
                }

                this.configIndex = reader.readUnsignedShort(-986513430) * -137089545;
                if (this.configIndex * 1117037511 == 65535) {
                    this.configIndex = 137089545;
                }

                int defaultChild = -1;
                if (18 == opcode) {
                    defaultChild = reader.readUnsignedShort(-986513430);
                    if (defaultChild == 65535) {
                        if (guard == -1791655559) {
                            throw new IllegalStateException();
                        }

                        defaultChild = -1;
                    }
                }

                int count = reader.readUnsignedByte(1692848392);
                this.modelIndices = new int[2 + count];

                for (int i = 0; i <= count; ++i) {
                    if (guard == -1791655559) {
                        throw new IllegalStateException();
                    }

                    this.modelIndices[i] = reader.readUnsignedShort(-986513430);
                    if (this.modelIndices[i] == 65535) {
                        this.modelIndices[i] = -1;
                    }
                }

                this.modelIndices[count + 1] = defaultChild;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ah(").append(')').toString());
        }
    }

    /**
     * Static decode loop that passes -1628065671 for each opcode, so the full field table applies
     * until the 0 byte.
     */
    public static void decode(ObjectDefinition definition, Buffer reader) {
        if(definition == null){
            definition.getCategory();
        }
        while (true) {
            int opcode = reader.readUnsignedByte(1920078314);
            if (opcode == 0) {
                break;
            }
            ObjectDefinition.decodeOpcode(definition, reader, opcode, -1628065671);
        }
    }

    /**
     * Same %1 substitution as formatName(int), with exceptions rewrapped through
     * ErrorWrapper.wrapError.
     */
    public String formatName(int value, int guard) {
        try {
            String string = this.name;

            while (true) {
                int index = string.indexOf("%1");
                if (index < 0) {
                    return string;
                }

                string = new StringBuilder().append(string.substring(0, index)).append(ValueCodec.formatSigned(value, false, (byte)38)).append(string.substring(index + 2)).toString();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.ao(").append(')').toString());
        }
    }

    /**
     * Resolves modelId. guard must be above 1676701692, or the null path throws, and so does a
     * successful load before it is cached; a cache hit returns without a check.
     */
    public Sprite getModelC(int guard) {
        try {
            if (-393427505 * this.modelId < 0) {
                if(guard <= 1676701692){
                    throw new IllegalStateException();
                }
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(-393427505 * this.modelId);
                if (null != sprite) {
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, -393427505 * this.modelId, 0, (byte)-84);
                    if (null != sprite) {
                        if(guard <= 1676701692){
                            throw new IllegalStateException();
                        }
                        modelCache.put(sprite, this.modelId * -393427505);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.al(").append(')').toString());
        }
    }

    /**
     * Resolves modelIdC. guard must be above 1 for a cache hit or a successful load to return; a
     * negative id returns null with no check.
     */
    public Sprite getModelD(byte guard) {
        try {
            if (this.modelIdC * 373842201 < 0) {
                return null;
            } else {
                Sprite sprite = (Sprite) modelCache.get(373842201 * this.modelIdC);
                if (sprite != null) {
                    if(guard <= 1){
                        throw new IllegalStateException();
                    }
                    return sprite;
                } else {
                    sprite = ArchiveLoader.loadSprite(ServerList.labelSource, this.modelIdC * 373842201, 0, (byte)-89);
                    if (null != sprite) {
                        if(guard <= 1){
                            throw new IllegalStateException();
                        }
                        modelCache.put(sprite, this.modelIdC * 373842201);
                    }

                    return sprite;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("ir.as(").append(')').toString());
        }
    }
}
