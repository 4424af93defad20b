/*
 * Holds one decoded definition record and builds a model from it. getDef or getDefAlt fetch the
 * record's bytes from the static fileStore and decode them as a stream of opcode records ended by
 * a zero byte. The result is kept in objectCache by id. getModelUncached builds a lit base model
 * from IndexUtil.modelStore, applies the recolor and retexture pairs and keeps the result in
 * modelCache. getModel and getModelSimple then optionally animate that base and scale and rotate
 * the result. Numeric fields are stored multiplied by one constant and multiplied by another
 * constant wherever they are read.
 */
package unnamed;

public class LocDef extends RegionBase {
    /**
     * Passed to ScreenMode.loadObjectDef after multiplying by -1030434629, and getModel animates
     * only when that product is not -1; opcode 2 replaces the initial value.
     */
    public int modelIndex = 413338509;
    /**
     * Decoded definitions keyed by the raw id passed to getDef; it is checked before any bytes are
     * fetched and emptied by clearCaches or clearAllCaches.
     */
    static LinkedCache objectCache = new LinkedCache(64);
    /**
     * Lit base models keyed by 1306672235 times objectId, filled on a miss by getModelUncached.
     */
    static LinkedCache modelCache = new LinkedCache(30);
    /**
     * Paired with textureTo by index; opcode 41 allocates both with the same count, and while they
     * stay null getModelUncached skips retexturing.
     */
    short[] textureFrom;
    /**
     * Model id handed to ModelData.fromArchive after multiplying by -1843886233; set by opcode 1.
     */
    int modelCount;
    /**
     * Set by getDef and getDefAlt to -420835261 times the requested id; the modelCache key is
     * derived from it.
     */
    int objectId;
    /**
     * Paired with recolorTo by index; opcode 40 allocates both with one count, so getModelUncached
     * can index recolorTo with the same i.
     */
    short[] recolorFrom;
    short[] recolorTo;
    short[] textureTo;
    /**
     * Multiplied by -1956473657, it is the first and third argument of scale4; scaling is skipped
     * only when that product and the offsetZ product are both 128.
     */
    int offsetX = 922123136;
    /**
     * Source of definition bytes, assigned by setArchives or setArchivesAlt; getDef dereferences
     * it on every cache miss, so it must be set before the first lookup.
     */
    static Buffer2 fileStore;
    int offsetZ = 2026608768;
    /**
     * Stays 0 unless opcode 6 is decoded, and a product of 0 means getModel applies no rotation.
     */
    int rotation = 0;
    /**
     * With the default 0 the product is 0, so light receives 64 as its first argument.
     */
    int ambient = 0;
    /**
     * With the default 0 the product is 0, so light receives 850 as its second argument.
     */
    int contrast = 0;
    public static final int DEFAULT_ARRAY_SIZE = 42;
    static final int MAX_ROTATION_STEPS = 6;

    /**
     * Reads opcode bytes until a zero byte and passes each one to decodeOpcode with flag -24; that
     * flag is nonzero, so none of decodeOpcode's flag-0 exits fire.
     */
    void decodeOpcodes(Buffer reader) {
        while(true) {
            int value = reader.readUnsignedByte(1972449364);
            if(0 == value) {
                return;
            }
            decodeOpcode(this, reader, value, (byte) -24);
        }
    }

    /**
     * Same loop as decodeOpcodes, but a guard of 1910617447 or more throws at the terminating
     * zero; getDef passes 1538724083, so it returns normally there.
     */
    void decodeUntilEnd(Buffer reader,int guard) {
        try {
            while(true) {
                int value = reader.readUnsignedByte(556173211);
                if(0 == value) {
                    if(guard >= 1910617447) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                decodeOpcode(this, reader, value, (byte) -20);
            }
        } catch ( RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hu.af(").append(')').toString());
        }
    }

    public final Model2 getModel(int frame, int guard) {
        try {
            // Passing -66 rather than 1 keeps the flag == 1 throws inside getModelUncached from
            // firing.
            Model2 base = this.getModelUncached((byte) -66);
            if (null == base) {
                if(guard <= -1809356536) {
                    throw new IllegalStateException();
                }
                // A null base means the model data could not be built, and nothing downstream is
                // attempted.
                return null;
            }
            Model2 model;
            // Animation needs both a modelIndex product other than -1 and a frame other than -1;
            // otherwise the base is copied.
            if(-1 != -1030434629 * this.modelIndex) {
                if(guard <= -1809356536) {
                    throw new IllegalStateException();
                }
                if(-1 != frame) {
                    if(guard <= -1809356536) {
                        throw new IllegalStateException();
                    }
                    // The animated result is what is scaled and rotated below, so the base held in
                    // modelCache is not passed to scale4 or rotateBy90.
                    model = AnimSequence.animateStatic(ScreenMode.loadObjectDef(-1030434629 * this.modelIndex,-822478762), base,frame,(byte) -1);
                } else {
                    model = base.copyModel2(true);
                }
            } else {
                model = base.copyModel2(true);
            }
            // For example, an offsetX product of 128 with an offsetZ product of 256 calls
            // scale4(model, 128, 256, 128); 128 and 128 skip scaling.
            if(128 == -1956473657 * this.offsetX) {
                if(guard <= -1809356536) {
                    throw new IllegalStateException();
                }
                if(128 != 2107269585 * this.offsetZ) {
                    if(guard <= -1809356536) {
                        throw new IllegalStateException();
                    }
                    Model2.scale4(model,this.offsetX * -1956473657,2107269585 * offsetZ,-1956473657 * this.offsetX);
                }
            } else {
                Model2.scale4(model,this.offsetX * -1956473657,2107269585 * offsetZ,-1956473657 * this.offsetX);
            }
            // The product is read as degrees: 90 gives one rotateBy90, 180 two and 270 three; any
            // other nonzero value leaves the model unrotated.
            if(0 != -392084359 * this.rotation) {
                if(guard <= -1809356536) {
                    throw new IllegalStateException();
                }
                if(this.rotation * -392084359 == 90) {
                    model.rotateBy90();
                }
                if(-392084359 * this.rotation == 180) {
                    if(guard <= -1809356536) {
                        throw new IllegalStateException();
                    }
                    model.rotateBy90();
                    model.rotateBy90();
                }
                if(270 == this.rotation * -392084359) {
                    if(guard <= -1809356536) {
                        throw new IllegalStateException();
                    }
                    model.rotateBy90();
                    model.rotateBy90();
                    model.rotateBy90();
                }
            }
            return model;

        } catch ( RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hu.ad(").append(')').toString());
        }
    }

    /**
     * On a cache hit the cached instance itself is returned, so callers that change it should work
     * on a copy, as getModel does.
     */
    public final Model2 getModelUncached(byte flag) {
        try {
            Model2 model = (Model2) modelCache.get(1306672235 * this.objectId);
            if(model == null) {
                if(flag == 1) {
                    throw new IllegalStateException();
                }
                // A null result returns null without caching, so later calls try fromArchive
                // again.
                ModelData builder = ModelData.fromArchive(IndexUtil.modelStore, -1843886233 * this.modelCount, 0);
                if (builder == null) {
                    return null;
                }
                if(this.recolorFrom != null)
                {
                    if(flag == 1) {
                        throw new IllegalStateException();
                    }
                    for(int i = 0; i < this.recolorFrom.length; ++i)
                    {
                        if(flag == 1) {
                            throw new IllegalStateException();
                        }
                        // The colour recolorFrom[i] is replaced with recolorTo[i], applied in
                        // array order.
                        builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
                    }
                }

                if(this.textureFrom != null)
                {
                    if(flag == 1) {
                        throw new IllegalStateException();
                    }
                    for(int i = 0; i < this.textureFrom.length; ++i)
                    {
                        if(flag == 1) {
                            throw new IllegalStateException();
                        }
                        builder.retexture(this.textureFrom[i], this.textureTo[i]);
                    }
                }
                // The ambient and contrast products are added to fixed bases of 64 and 850; the
                // last three arguments are always -30, -50 and -30.
                model = builder.light(64 + 1220673715 * this.ambient, 850 + -453609863 * this.contrast, -30, -50, -30);
                // Only a fully recoloured, retextured and lit model is cached.
                modelCache.put(model, this.objectId * 1306672235);
            }
            return model;
        } catch ( RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hu.ay(").append(')').toString());
        }
    }

    /**
     * Must run before getDef and getModelUncached; setArchivesAlt does the same two assignments.
     */
    public static void setArchives(Buffer2 store, Buffer2 index) {
        fileStore = store;
        IndexUtil.modelStore = index;
    }

    public static void setArchivesAlt(Buffer2 store, Buffer2 index) {
        fileStore = store;
        IndexUtil.modelStore = index;
    }

    /**
     * Returns the cached definition when present; otherwise fetches and decodes it, caches it and
     * returns it.
     */
    public static LocDef getDef(int id) {
        LocDef cached = (LocDef) objectCache.get(id);
        if(null != cached) {
            return cached;
        }
        byte[] bytes = fileStore.getFile(13,id,851505000);
        LocDef def = new LocDef();
        def.objectId = -420835261 * id;
        // When no bytes exist for the id, the definition keeps its field defaults.
        if(bytes != null) {
            def.decodeUntilEnd(new Buffer(bytes),1538724083);
        }
        // Cached even when bytes were missing, so that id is not fetched again until the caches
        // are cleared.
        objectCache.put(def, id);
        return def;
    }

    LocDef() {
    }

    /**
     * Opcodes 1, 2, 4, 5 and 6 read one readUnsignedShortReversed value, and 7 and 8 read one
     * byte. Opcodes 40 and 41 read a count byte and then that many from/to short pairs. Unlisted
     * nonzero opcodes read nothing and change no field.
     */
    public static void decodeOpcode(LocDef def,Buffer reader,int opcode, byte flag) {
        if(def == null) {
            def.decodeFieldWithFlag(reader,opcode,flag);
        }
        try {
            if(1 == opcode) {
                // With flag 0, opcodes 1 and 7 return before reading and opcodes 2, 4, 6, 8 and 40
                // throw. Opcode 41 throws only inside its loop, and opcode 5 ignores the flag.
                if(flag == 0) {
                    return;
                }
                def.modelCount = reader.readUnsignedShortReversed(-986513430) * -1909152681;
            } else if(opcode == 2) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                def.modelIndex = reader.readUnsignedShortReversed(-986513430) * -413338509;
            } else if(opcode == 4) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                def.offsetX = reader.readUnsignedShortReversed(-986513430) * 1718480119;
            } else if(opcode == 5) {
                def.offsetZ = reader.readUnsignedShortReversed(-986513430) * -789473487;
            } else if(opcode == 6) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                def.rotation = reader.readUnsignedShortReversed(-986513430) * -1377180215;
            } else if(opcode == 7) {
                if(flag == 0) {
                    return;
                }
                def.ambient = reader.readUnsignedByte(1448771077) * -1603228037;
            } else if(8 == opcode) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                def.contrast = reader.readUnsignedByte(1419444410) * 1757549513;
            } else if(opcode == 40) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                int count = reader.readUnsignedByte(1574786618);
                // Each opcode 40 allocates fresh arrays, so a later opcode 40 in the same record
                // replaces an earlier one.
                def.recolorFrom = new short[count];
                def.recolorTo = new short[count];

                for(int j = 0; j < count; ++j) {
                    if(flag == 0) {
                        throw new IllegalStateException();
                    }
                    // The cast keeps the low 16 bits, so a value of 40000 is stored as -25536.
                    def.recolorFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                    def.recolorTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
                }
            } else if(opcode == 41) {
                // Opcode 41 has no flag check before its count is read, so with flag 0 and a count
                // of 0 it returns normally.
                int count = reader.readUnsignedByte(1319134188);
                def.textureFrom = new short[count];
                def.textureTo = new short[count];
                for(int j = 0; j < count; ++j) {
                    if(flag == 0) {
                        throw new IllegalStateException();
                    }
                    def.textureFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                    def.textureTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
                }
            }

            return;
        } catch ( RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hu.ao(").append(')').toString());
        }
    }

    /**
     * Empties both caches; clearAllCaches does the same.
     */
    public static void clearCaches() {
        objectCache.clear();
        modelCache.clear();
    }

    public static void clearAllCaches() {
        objectCache.clear();
        modelCache.clear();
    }

    /**
     * Same lookup as getDef; its guard of -133433826 is also below the throwing threshold in
     * decodeUntilEnd.
     */
    public static LocDef getDefAlt(int id) {
        LocDef cached = (LocDef) objectCache.get(id);
        if(null != cached) {
            return cached;
        }
        byte[] bytes = fileStore.getFile(13,id,-421664786);
        LocDef def = new LocDef();
        def.objectId = -420835261 * id;
        if(bytes != null) {
            def.decodeUntilEnd(new Buffer(bytes),-133433826);
        }
        objectCache.put(def, id);
        return def;
    }

    /**
     * Same loop as decodeOpcodes with flag 61.
     */
    void decodeAllOpcodes(Buffer reader) {
        while(true) {
            int value = reader.readUnsignedByte(1602858588);
            if(0 == value) {
                return;
            }
            decodeOpcode(this, reader, value, (byte) 61);
        }
    }

    /**
     * Same byte layout and multipliers as decodeOpcode for a single opcode already read by the
     * caller, with no flag checks and no error wrapping.
     */
    void decodeField(Buffer reader, int opcode) {
        if(1 == opcode) {
            this.modelCount = reader.readUnsignedShortReversed(-986513430) * -1909152681;
        } else if(opcode == 2) {
            this.modelIndex = reader.readUnsignedShortReversed(-986513430) * -413338509;
        } else if(opcode == 4) {
            this.offsetX = reader.readUnsignedShortReversed(-986513430) * 1718480119;
        } else if(opcode == 5) {
            this.offsetZ = reader.readUnsignedShortReversed(-986513430) * -789473487;
        } else if(opcode == 6) {
            this.rotation = reader.readUnsignedShortReversed(-986513430) * -1377180215;
        } else if(opcode == 7) {
            this.ambient = reader.readUnsignedByte(2100968285) * -1603228037;
        } else if(8 == opcode) {
            this.contrast = reader.readUnsignedByte(1973431326) * 1757549513;
        } else if(opcode == 40) {
            int count = reader.readUnsignedByte(1496610023);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];
            for(int j = 0; j < count; ++j) {
                this.recolorFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                this.recolorTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
            }
        } else if(opcode == 41) {
            int count = reader.readUnsignedByte(578088429);
            this.textureFrom = new short[count];
            this.textureTo = new short[count];
            for(int j = 0; j < count; ++j) {
                this.textureFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                this.textureTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
            }
        }

    }

    /**
     * Same byte layout as decodeField; only the multipliers stored for modelCount, offsetZ and
     * contrast differ.
     */
    void decodeFieldAlt(Buffer reader, int opcode) {
        if(1 == opcode) {
            this.modelCount = reader.readUnsignedShortReversed(-986513430) * -2086179049;
        } else if(opcode == 2) {
            this.modelIndex = reader.readUnsignedShortReversed(-986513430) * -413338509;
        } else if(opcode == 4) {
            this.offsetX = reader.readUnsignedShortReversed(-986513430) * 1718480119;
        } else if(opcode == 5) {
            this.offsetZ = reader.readUnsignedShortReversed(-986513430) * 2046964365;
        } else if(opcode == 6) {
            this.rotation = reader.readUnsignedShortReversed(-986513430) * -1377180215;
        } else if(opcode == 7) {
            this.ambient = reader.readUnsignedByte(2045083452) * -1603228037;
        } else if(8 == opcode) {
            this.contrast = reader.readUnsignedByte(847937833) * 2036885937;
        } else if(opcode == 40) {
            int count = reader.readUnsignedByte(1759820318);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];
            for(int j = 0; j < count; ++j) {
                this.recolorFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                this.recolorTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
            }
        } else if(opcode == 41) {
            int count = reader.readUnsignedByte(1253821486);
            this.textureFrom = new short[count];
            this.textureTo = new short[count];
            for(int j = 0; j < count; ++j) {
                this.textureFrom[j] = (short) reader.readUnsignedShortReversed(-986513430);
                this.textureTo[j] = (short) reader.readUnsignedShortReversed(-986513430);
            }
        }

    }

    /**
     * Same result steps as getModel without the guard checks or error wrapping; passing 78 keeps
     * getModelUncached from throwing.
     */
    public final Model2 getModelSimple(int frame) {
        Model2 base = this.getModelUncached((byte) 78);
        if (null == base) {
            return null;
        }
        Model2 model;
        if(-1 != -1030434629 * this.modelIndex && -1 != frame) {
            model = AnimSequence.animateStatic(ScreenMode.loadObjectDef(-1030434629 * this.modelIndex,-822478762), base,frame,(byte) -1);
        } else {
            model = base.copyModel2(true);
        }
        // Scaling runs unless both products equal 128, matching the nested checks in getModel.
        if(128 != -1956473657 * this.offsetX || 128 != 2107269585 * this.offsetZ) {
            Model2.scale4(model,this.offsetX * -1956473657,2107269585 * offsetZ,-1956473657 * this.offsetX);
        }
        // Only 90, 180 and 270 cause rotation, with one, two or three quarter turns.
        if(0 != -392084359 * this.rotation) {
            if(this.rotation * -392084359 == 90) {
                model.rotateBy90();
            }
            if(-392084359 * this.rotation == 180) {
                model.rotateBy90();
                model.rotateBy90();
            }
            if(270 == this.rotation * -392084359) {
                model.rotateBy90();
                model.rotateBy90();
                model.rotateBy90();
            }
        }
        return model;
    }

    /**
     * Same loop as decodeOpcodes with flag -17.
     */
    void decodeFully(Buffer reader) {
        while(true) {
            int value = reader.readUnsignedByte(1466985495);
            if(0 == value) {
                return;
            }
            decodeOpcode(this, reader, value, (byte) -17);
        }
    }

    /**
     * Uses the same opcode numbers as decodeOpcode but different Buffer read methods and target
     * fields. Flag 0 returns on opcodes 1 and 7 and throws on 2, 4, 6, 8 and 40 and inside the
     * opcode 41 loop. Opcode 5 ignores the flag.
     */
    void decodeFieldWithFlag(Buffer reader,int opcode, byte flag) {
        try {
            if(1 == opcode) {
                if(flag == 0) {
                    return;
                }
                this.objectId = reader.readBigSmartChecked(-986513430) * -1909152681;
            } else if(opcode == 2) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                this.modelIndex = reader.readNegUnsignedByte2(-986513430) * -413338509;
            } else if(opcode == 4) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                this.modelCount = reader.readSmartSigned(-986513430) * 1718480119;
            } else if(opcode == 5) {
                this.ambient = reader.crc32Masked(-986513430) * -789473487;
            } else if(opcode == 6) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                this.objectId = reader.readInt(-986513430) * -1377180215;
            } else if(opcode == 7) {
                if(flag == 0) {
                    return;
                }
                this.modelCount = reader.readSmartSafe(1448771077) * -1603228037;
            } else if(8 == opcode) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                this.modelCount = reader.readSmartSafe(1419444410) * 1757549513;
            } else if(opcode == 40) {
                if(flag == 0) {
                    throw new IllegalStateException();
                }
                int count = reader.readIntScrambled(1574786618);
                this.textureTo = new short[count];
                this.textureFrom = new short[count];
                for(int j = 0; j < count; ++j) {
                    if(flag == 0) {
                        throw new IllegalStateException();
                    }
                    this.recolorTo[j] = (short) reader.readSignedShortOffset(-986513430);
                    this.textureTo[j] = (short) reader.readSmartSigned(-986513430);
                }
            } else if(opcode == 41) {
                int count = reader.readSignedShortOffset(1319134188);
                this.recolorTo = new short[count];
                this.recolorTo = new short[count];
                for(int j = 0; j < count; ++j) {
                    if(flag == 0) {
                        throw new IllegalStateException();
                    }
                    this.recolorTo[j] = (short) reader.readSmartSigned(-986513430);
                    this.textureTo[j] = (short) reader.readNegUnsignedByte2(-986513430);
                }
            }

            return;
        } catch ( RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("hu.ao(").append(')').toString());
        }
    }
}
