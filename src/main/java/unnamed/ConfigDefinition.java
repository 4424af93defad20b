/*
 * Loads definitions by id from group 39 of the static loader, decodes them from an opcode stream
 * and keeps them in a shared LinkedCache. A load checks the cache first. On a miss it reads the
 * file, decodes it with decodeAll, runs prepareStatic and caches the result. decodeAll hands each
 * nonzero opcode to decodeEntry until a 0 opcode ends the stream. Opcode 1 fills intArrays, and
 * objectArrays for flagged entries, at the same indexes, so the two arrays are read together by
 * index.
 */
package unnamed;

public class ConfigDefinition extends RegionBase {

	/**
	 * Must be assigned before any loadBy method runs, since each cache miss reads group 39, file
	 * id, through it.
	 */
	public static Buffer2 loader;
	/**
	 * Shared by all four loadBy methods and the three clear methods; after a clear, the next load
	 * of each id reads and decodes its file again.
	 */
	static LinkedCache cache;
	/**
	 * Parallel to intArrays: slot i holds the objects read for intArrays[i] when its key had bit
	 * 128 set, and is null otherwise. It is created lazily with intArrays' length.
	 */
	public Object[][] objectArrays;
	/**
	 * Sized from the count byte of opcode 1; each slot is filled by a keyed entry, and slots no
	 * key names stay null.
	 */
	public int[][] intArrays;

	
	ConfigDefinition() {
    }


    /**
     * Decodes object/int array sections.
     */
    void decodeArrays(Buffer reader, int version) {
        // Only version 1 has a body; any other version reads nothing. Layout: a count byte, then
        // keyed entries until a key of 255. For example, key 0x83 gives index 3 with objects, and
        // key 0x05 gives index 5 with ints only.
        if (1 == version) {
            int arraysSize = reader.readUnsignedByte(635891599);
            // An existing array is reused, not resized, so a later section cannot grow it; an
            // index at or past its length throws ArrayIndexOutOfBoundsException.
            if (null == this.intArrays) {
                this.intArrays = new int[arraysSize][];
            }

            for(int key = reader.readUnsignedByte(821263024); key != 255; key = reader.readUnsignedByte(1603661018)) {
                int arrayIndex = key & 127;
                boolean isObjectType = 0 != (key & 128);
                // A length byte of 0 stores an empty array and reads no values.
                int length = reader.readUnsignedByte(2143258795);
                int[] values = new int[length];

                for(int i = 0; i < values.length; ++i) {
                    values[i] = reader.readSmartOrShort(1854605799);
                }

                this.intArrays[arrayIndex] = values;
                if (isObjectType) {
                    if (null == this.objectArrays) {
                        this.objectArrays = new Object[this.intArrays.length][];
                    }

                    // The objects are read right after the values, so the stream must hold them in
                    // that order; readObjects is given the values just read.
                    this.objectArrays[arrayIndex] = Buffer3.readObjects(reader, values, (byte) 116);
                }
            }
        }

    }


    public int[][] getIntArrays() {
        return this.intArrays;
    }

    /**
     * Returns the cached definition if there is one; otherwise it reads and decodes the file. If
     * the file is missing, the empty definition, with both arrays null, is still cached, so later
     * calls for that id skip the read.
     */
    public static ConfigDefinition loadById(int id) {
        ConfigDefinition cached = (ConfigDefinition) cache.get(id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = loader.readFile(39, id, 1411048303);
            ConfigDefinition definition = new ConfigDefinition();
            if (data != null) {
                definition.decodeAll(new Buffer(data), 462592442);
            }

            prepareStatic(definition, (byte) 38);
            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Same lookup, decode, prepare and cache steps as loadById; only the constant arguments
     * differ.
     */
    public static ConfigDefinition loadByIdAlt(int id) {
        ConfigDefinition cached = (ConfigDefinition) cache.get(id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = loader.readFile(39, id, 1729005918);
            ConfigDefinition definition = new ConfigDefinition();
            if (data != null) {
                definition.decodeAll(new Buffer(data), 8316737);
            }

            prepareStatic(definition, (byte) 65);
            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Decodes a version 1 section with the same layout as decodeArrays, writing into the given
     * definition instead of this.
     */
    public static void decodeStatic(ConfigDefinition definition, Buffer reader, int version) {
        if (definition == null) {
            definition.decodeSections(reader, version);
        }

        if (1 == version) {
            int count = reader.readUnsignedByte(1915123089);
            if (null == definition.intArrays) {
                definition.intArrays = new int[count][];
            }

            for(int key = reader.readUnsignedByte(517534232); key != 255; key = reader.readUnsignedByte(1327502043)) {
                int index = key & 127;
                boolean hasObjects = 0 != (key & 128);
                int length = reader.readUnsignedByte(1271500864);
                int[] values = new int[length];

                for(int i = 0; i < values.length; ++i) {
                    values[i] = reader.readSmartOrShort(2080611309);
                }

                definition.intArrays[index] = values;
                if (hasObjects) {
                    if (null == definition.objectArrays) {
                        definition.objectArrays = new Object[definition.intArrays.length][];
                    }

                    definition.objectArrays[index] = Buffer3.readObjects(reader, values, (byte) 10);
                }
            }
        }

    }

    public static void prepareStatic(ConfigDefinition definition, byte flag) {
        if (definition == null) {
            definition.prepare(flag);
        }

        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.ao(" + ')');
        }
    }

    /**
     * Fills a range of the integer array with an arithmetic sequence starting at index from. For
     * example, from 2, count 3, start 10 and step 5 write 10, 15 and 20 into slots 2 to 4. A
     * negative from becomes 0. A negative count, or an end that wraps below zero, fills to the
     * array's size, and an end past the size is cut to it. A seed of 1 returns or throws before
     * writing anything.
     */
    public static void fillRange(TypedArray array, int start, int step, int from, int count, byte seed) {
        try {
            Tags.applyAuth(array, ArrayType.INTEGER, (byte) 64);
            if (from < 0) {
                if (seed == 1) {
                    throw new IllegalStateException();
                }

                from = 0;
            }

            // This is int arithmetic, so a large count can wrap negative; the end < 0 test catches
            // that case.
            int end = from + count;
            if (count < 0 || end < 0) {
                end = TypedArray.sizeOf(array, -226974897);
            } else {
                if (seed == 1) {
                    return;
                }

                if (end > TypedArray.sizeOf(array, -226974897)) {
                    if (seed == 1) {
                        throw new IllegalStateException();
                    }

                    end = TypedArray.sizeOf(array, -226974897);
                }
            }

            int[] values = array.getInts(-321694453);
            int value = start;

            for(int i = from; i < end; ++i) {
                if (seed == 1) {
                    return;
                }

                values[i] = value;
                value += step;
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.al(" + ')');
        }
    }

    /**
     * Another copy of the cached load; all four share one cache, so an id loaded by any of them is
     * returned by the others.
     */
    public static ConfigDefinition loadByIdOther(int id) {
        ConfigDefinition cached = (ConfigDefinition) cache.get(id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = loader.readFile(39, id, 180520321);
            ConfigDefinition definition = new ConfigDefinition();
            if (data != null) {
                definition.decodeAll(new Buffer(data), 1712723726);
            }

            prepareStatic(definition, (byte) 76);
            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Empties the shared cache; definitions already handed to callers stay usable by them.
     */
    public static void clearCache() {
        cache.clear();
    }

    static {
        // Created when the class loads, so cache is never null for the load and clear methods.
        cache = new LinkedCache(64);
    }


    /**
     * Decodes entries until a zero opcode is read.
     */
    void decodeLoop(Buffer reader) {
        // Unlike decodeAll, this loop does not wrap exceptions from decodeEntry, though
        // decodeEntry still wraps its own.
        while(true) {
            while(true) {
                int opcode = reader.readUnsignedByte(602855191);
                if (0 == opcode) {
                    return;
                }

                decodeEntry(this, reader, opcode, -2065716775);
            }
        }
    }


    /**
     * True when the animation state's isReady check returns false.
     */
    public static boolean isMissing(SpotAnimation animation) {
        return !animation.animationState.isReady(231017799);
    }

    public Object[][] getObjectArrays() {
        return this.objectArrays;
    }

    public static void clearCacheTwo() {
        cache.clear();
    }


    /**
     * Decodes entries until a zero opcode is read.
     */
    void decodeTail(Buffer reader) {
        // Same loop as decodeLoop, with only decodeEntry's constant changed; that constant is
        // below -576951554, so decodeEntry's guards pass.
        while(true) {
            while(true) {
                int opcode = reader.readUnsignedByte(1318327202);
                if (0 == opcode) {
                    return;
                }

                decodeEntry(this, reader, opcode, -1239615396);
            }
        }
    }


    /**
     * Decodes entries until a zero opcode is read.
     */
    void decodeBody(Buffer reader) {
        while(true) {
            while(true) {
                int opcode = reader.readUnsignedByte(1530399556);
                if (0 == opcode) {
                    return;
                }

                decodeEntry(this, reader, opcode, -1044602776);
            }
        }
    }


    /**
     * Decodes entries until a zero opcode is read.
     */
    void decodeRest(Buffer reader) {
        while(true) {
            while(true) {
                int opcode = reader.readUnsignedByte(1812396387);
                if (0 == opcode) {
                    return;
                }

                decodeEntry(this, reader, opcode, -1791144566);
            }
        }
    }


    /**
     * Handles opcode 1 only; any other opcode reads nothing more, so any bytes it carries would be
     * read as the next opcodes. The seed must be below -576951554; at or above it, the guards
     * throw IllegalStateException or, for a flagged key, return mid-entry. Runtime errors, such as
     * an index beyond intArrays, are wrapped with a label.
     */
    public static void decodeEntry(ConfigDefinition definition, Buffer reader, int opcode, int seed) {
        if (definition == null) {
            definition.decodeArraysWith(reader, opcode, opcode);
            return;
        }

        try {
            if (1 == opcode) {
                if (seed >= -576951554) {
                    throw new IllegalStateException();
                }

                int count = reader.readUnsignedByte(1341275675);
                if (null == definition.intArrays) {
                    if (seed >= -576951554) {
                        throw new IllegalStateException();
                    }

                    definition.intArrays = new int[count][];
                }

                // Key 255 ends the list. The low 7 bits choose slots 0 to 127 and bit 128 means
                // object data follows the values, so slot 127 with objects cannot be sent, since
                // that key is 255.
                for(int key = reader.readUnsignedByte(1830868714); key != 255; key = reader.readUnsignedByte(1076305912)) {
                    int index = key & 127;
                    boolean hasObjects;
                    if (0 != (key & 128)) {
                        if (seed >= -576951554) {
                            return;
                        }

                        hasObjects = true;
                    } else {
                        hasObjects = false;
                    }

                    int length = reader.readUnsignedByte(795188183);
                    int[] values = new int[length];

                    for(int i = 0; i < values.length; ++i) {
                        if (seed >= -576951554) {
                            throw new IllegalStateException();
                        }

                        values[i] = reader.readSmartOrShort(1913534364);
                    }

                    definition.intArrays[index] = values;
                    if (hasObjects) {
                        if (seed >= -576951554) {
                            throw new IllegalStateException();
                        }

                        if (null == definition.objectArrays) {
                            if (seed >= -576951554) {
                                throw new IllegalStateException();
                            }

                            // Sized to intArrays so each object slot lines up with the int slot at
                            // the same index.
                            definition.objectArrays = new Object[definition.intArrays.length][];
                        }

                        definition.objectArrays[index] = Buffer3.readObjects(reader, values, (byte) 43);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.af(" + ')');
        }
    }

    /**
     * Stops at the first 0 opcode, so bytes after it are never read. decodeEntry gets -1792765982,
     * which is below its -576951554 guard limit.
     */
    void decodeAll(Buffer reader, int seed) {
        try {
            while(true) {
                int opcode = reader.readUnsignedByte(977501421);
                if (0 == opcode) {
                    return;
                }

                decodeEntry(this, reader, opcode, -1792765982);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.ah(" + ')');
        }
    }


    /**
     * Fourth copy of the cached load; the missing-file case behaves as in loadById.
     */
    public static ConfigDefinition loadByIdLast(int id) {
        ConfigDefinition cached = (ConfigDefinition) cache.get(id);
        if (cached != null) {
            return cached;
        } else {
            byte[] data = loader.readFile(39, id, 1237664810);
            ConfigDefinition definition = new ConfigDefinition();
            if (data != null) {
                definition.decodeAll(new Buffer(data), 77616950);
            }

            prepareStatic(definition, (byte) 95);
            cache.put(definition, id);
            return definition;
        }
    }

    /**
     * Decodes object/int array sections.
     */
    void decodeSections(Buffer reader, int version) {
        // Same version 1 layout as decodeArrays, filling this definition's arrays.
        if (1 == version) {
            int count = reader.readUnsignedByte(872149548);
            if (null == this.intArrays) {
                this.intArrays = new int[count][];
            }

            for(int key = reader.readUnsignedByte(1262470966); key != 255; key = reader.readUnsignedByte(1432376354)) {
                int index = key & 127;
                boolean hasObjectData = 0 != (key & 128);
                int size = reader.readUnsignedByte(571036829);
                int[] data = new int[size];

                for(int j = 0; j < data.length; ++j) {
                    data[j] = reader.readSmartOrShort(1506038944);
                }

                this.intArrays[index] = data;
                if (hasObjectData) {
                    if (null == this.objectArrays) {
                        this.objectArrays = new Object[this.intArrays.length][];
                    }

                    this.objectArrays[index] = Buffer3.readObjects(reader, data, (byte) 56);
                }
            }
        }

    }

    void clearState() {
    }

    public static void clearCacheThree() {
        cache.clear();
    }

    void clearAll() {
    }

    void clearExtra() {
    }


    /**
     * Follows decodeEntry's structure but reads through readInt, crc32Masked and
     * readBigSmartChecked instead of the byte and smart readers, so it expects a different byte
     * stream. The first key comes from crc32Masked and later keys from readBigSmartChecked, and
     * 255 still ends the loop. A seed at or above -576951554 makes the guards throw or return.
     */
    void decodeArraysWith(Buffer reader, int version, int seed) {
        try {
            if (1 == version) {
                if (seed >= -576951554) {
                    throw new IllegalStateException();
                }

                int count = reader.readInt(1341275675);
                if (null == this.intArrays) {
                    if (seed >= -576951554) {
                        throw new IllegalStateException();
                    }

                    this.intArrays = new int[count][];
                }

                for(int key = reader.crc32Masked(1830868714); key != 255; key = reader.readBigSmartChecked(1076305912)) {
                    int index = key & 127;
                    boolean hasObjects;
                    if (0 != (key & 128)) {
                        if (seed >= -576951554) {
                            return;
                        }

                        hasObjects = true;
                    } else {
                        hasObjects = false;
                    }

                    int length = reader.crc32Masked(795188183);
                    int[] values = new int[length];

                    for(int i = 0; i < values.length; ++i) {
                        if (seed >= -576951554) {
                            throw new IllegalStateException();
                        }

                        values[i] = reader.readInt(1913534364);
                    }

                    this.intArrays[index] = values;
                    if (hasObjects) {
                        if (seed >= -576951554) {
                            throw new IllegalStateException();
                        }

                        if (null == this.objectArrays) {
                            if (seed >= -576951554) {
                                throw new IllegalStateException();
                            }

                            this.objectArrays = new Object[this.intArrays.length][];
                        }

                        this.objectArrays[index] = Buffer3.readObjects(reader, values, (byte) 43);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.af(" + ')');
        }
    }

    void prepare(byte flag) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "wv.ao(" + ')');
        }
    }

}
