/*
 * Keeps a group of Matrix42 entries read from a buffer, plus per-index data derived from them: the
 * Euler angles of each inverse, each translation (m12, m13, m14) and each set of axes. Groups
 * chain through parent, and most lookups combine an entry with the parent's entry at the same
 * index. Those results are cached lazily in cachedModels (combined) and modelCache (inverted). A
 * second path works on the ClientState slot chosen by slot, combining slot bases with parent
 * results. That path is guarded by the secondaryStale and bufferStale flags or by the slot's own
 * dirty flags, which must be raised again after any change.
 */
package unnamed;

public class ModelGroup {
    Matrix42 secondaryModel;
    /**
     * Raised by setModelInternal and cleared once modelBuffer is rebuilt. It is one flag for the
     * whole group, so the buffer built for one index is returned for every index until the flag is
     * raised again.
     */
    boolean bufferStale = true;
    final Matrix42[] models;
    boolean secondaryStale = true;
    /**
     * Filled lazily per index with the entry combined with the parent's entry at the same index.
     * Several methods fill it in slightly different ways, and whichever runs first for an index
     * decides what later callers get.
     */
    Matrix42[] cachedModels;
    public int slot;
    public ModelGroup parent;
    public final int uid;
    Matrix42 baseModel;
    float[][] bounds;
    float[][] positions;
    Matrix42 modelBuffer;
    /**
     * Holds per-index inverted matrices shared by getCopy, getCachedCopy, getCopyB, getOrLoad and
     * getSlotInverse. These methods fill it from different sources and with invert or invert4, so
     * the first one to run for an index fixes the stored value.
     */
    Matrix42[] modelCache;
    float[][] colours;

    /**
     * Fills the three derived arrays from the current models: bounds from the Euler angles of each
     * inverted matrix, positions from each translation, and colours from each matrix's axes. The
     * scratch matrix comes from Matrix42.obtain and goes back through recycle after the loop, so
     * it must not be kept beyond this call.
     */
    public static void initArrays(ModelGroup group) {
        group.bounds = new float[group.models.length][3];
        group.positions = new float[group.models.length][3];
        group.colours = new float[group.models.length][3];
        Matrix42 scratch = Matrix42.obtain();
        for (int i = 0; i < group.models.length; i++) {
            Matrix42 item = group.getModel(i, 1826925629);
            scratch.copyFrom(item, 1461906653);
            scratch.invert(-962389735);
            group.bounds[i] = Matrix42.getEulerAnglesOf2(scratch, (byte) -66);
            group.positions[i][0] = item.m12;
            group.positions[i][1] = item.m13;
            group.positions[i][2] = item.m14;
            group.colours[i] = Matrix42.getAxesOf(item, -1378587473);
        }
        scratch.recycle(1443555828);
    }

    /**
     * Ignores i and returns the base of the ClientState.current slot named by slot, so every index
     * gets the same matrix.
     */
    public Matrix42 getSlotModel(int i) {
        return ClientState.current.slots[slot].base;
    }

    /**
     * Uses the same lazy fill as loadCachedModel. The multiply is applied to a new Matrix42 made
     * from the entry, so models[i] is not the object multiplied. The parent needs an entry at
     * index i.
     */
    public static Matrix42 getCachedModel(ModelGroup group, int i) {
        if (group == null) {
            group.getColoursOf(i);
        }
        if (group.cachedModels[i] == null) {
            Matrix42 matrix = group.getModel(i, 1826925629);
            if (null != group.parent) {
                matrix = new Matrix42(matrix);
                matrix.multiply(group.parent.getDerivedModel(i, (byte) 100), (byte) 52);
            }
            group.cachedModels[i] = matrix;
        }
        return group.cachedModels[i];
    }

    Matrix42 getModel(int i, int guard) {
        try {
            return models[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ax(").append(')').toString());
        }
    }

    public void setBaseModel(Matrix42 matrix) {
        setModelInternal(matrix, (byte) 71);
    }

    /**
     * Reads uid as a signed short (stored times a constant), then reads count entries. Each entry
     * is a Matrix42 followed by three floats that are read only to move past them. The derived
     * arrays are built after every entry has been read, and a count of 0 gives empty arrays.
     */
    public ModelGroup(int count, Buffer buffer, boolean flag) {
        uid = buffer.readSignedShort() * 369371481;
        models = new Matrix42[count];
        cachedModels = new Matrix42[count];
        modelCache = new Matrix42[count];
        for (int index = 0; index < count; index++) {
            models[index] = new Matrix42(buffer, flag);
            buffer.readFloat();
            buffer.readFloat();
            buffer.readFloat();
        }
        rebuild();
    }

    public static float[] getBounds(ModelGroup group, int i) {
        return group.bounds[i];
    }

    public static Matrix42 loadCachedModel(ModelGroup group, int i) {
        if (group.cachedModels[i] == null) {
            Matrix42 matrix = group.getModel(i, 1826925629);
            if (null != group.parent) {
                matrix = new Matrix42(matrix);
                matrix.multiply(group.parent.getDerivedModel(i, (byte) 9), (byte) 126);
            }
            group.cachedModels[i] = matrix;
        }
        return group.cachedModels[i];
    }

    public static int getKey(Actor actor) {
        if (actor == null) {
            actor.validate();
        }
        return -861753011 * actor.key;
    }

    /**
     * Walks up the parent chain. A dirty slot is reset to its base, then multiplied by the
     * parent's resolved matrix through multiply3, then marked clean. A clean slot returns its
     * stored matrix unchanged, so any change to a base or a parent needs matrixDirty raised again.
     */
    public Matrix42 resolveModel(ClientState state) {
        ClientSlot slot = state.slots[this.slot];
        if (slot.matrixDirty) {
            slot.matrix.set(slot.base);
            if (parent != null) {
                slot.matrix.multiply3(parent.resolveModel(state));
            }
            slot.matrixDirty = false;
        }
        return slot.matrix;
    }

    public void rebuild() {
        initArraysChecked((byte) 3);
    }

    public Matrix42 getBase() {
        return baseModel;
    }

    /**
     * Copies into the existing baseModel instead of replacing it, then marks both cached products
     * stale so the next secondary and primary lookups rebuild them; b is not read.
     */
    void setModelInternal(Matrix42 matrix, byte b) {
        try {
            baseModel.copyFrom(matrix, -308168425);
            secondaryStale = true;
            bufferStale = true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ad(").append(')').toString());
        }
    }

    float[] getPosition(int i, byte b) {
        try {
            return bounds[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.as(").append(')').toString());
        }
    }

    /**
     * While stale, rebuilds secondaryModel as the slot base times the parent's secondary model,
     * recursing up the chain with 93. On that path b must be above 82, or it throws
     * IllegalStateException. When not stale, the stored matrix is returned without checking b.
     */
    Matrix42 getSecondaryModel(byte b) {
        try {
            if (secondaryStale) {
                if (b <= 82) {
                    throw new IllegalStateException();
                }
                secondaryModel.copyFrom(getSlotModel(-674797487), 1491996323);
                if (null != parent) {
                    if (b <= 82) {
                        throw new IllegalStateException();
                    }
                    secondaryModel.multiply(parent.getSecondaryModel((byte) 93), (byte) 98);
                }
                secondaryStale = false;
            }
            return secondaryModel;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ay(").append(')').toString());
        }
    }

    /**
     * Builds modelBuffer as the cached inverse for i times the secondary model, and throws when
     * stale if b is 0. Once built, the result no longer depends on i, because only bufferStale
     * decides whether to rebuild.
     */
    public Matrix42 getPrimaryModel(int i, byte b) {
        try {
            if (bufferStale) {
                if (b == 0) {
                    throw new IllegalStateException();
                }
                modelBuffer.copyFrom(getOrLoad(this, i, (byte) -32), 773976120);
                modelBuffer.multiply(getSecondaryModel((byte) 108), (byte) 71);
                bufferStale = false;
            }
            return modelBuffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.al(").append(')').toString());
        }
    }

    public Matrix42 getRootModel() {
        return baseModel;
    }

    float[] getPositions(int i, int guard) {
        try {
            return positions[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.aw(").append(')').toString());
        }
    }

    float[] getCenters(int i, int guard) {
        try {
            return colours[i];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ab(").append(')').toString());
        }
    }

    void rebuildArrays() {
        bounds = new float[models.length][3];
        positions = new float[models.length][3];
        colours = new float[models.length][3];
        Matrix42 scratch = Matrix42.obtain();
        for (int i = 0; i < models.length; i++) {
            Matrix42 item = getModel(i, 1826925629);
            scratch.copyFrom(item, 1993053347);
            scratch.invert(-962389735);
            bounds[i] = Matrix42.getEulerAnglesOf2(scratch, (byte) 3);
            positions[i][0] = item.m12;
            positions[i][1] = item.m13;
            positions[i][2] = item.m14;
            colours[i] = Matrix42.getAxesOf(item, -1378587473);
        }
        scratch.recycle(783402045);
    }

    /**
     * Called by rebuild from the constructor. It throws IllegalStateException when b is 1 and at
     * least one model exists, and it wraps runtime failures through ErrorWrapper.
     */
    void initArraysChecked(byte b) {
        try {
            bounds = new float[models.length][3];
            positions = new float[models.length][3];
            colours = new float[models.length][3];
            Matrix42 scratch = Matrix42.obtain();
            for (int i = 0; i < models.length; i++) {
                if (b == 1) {
                    throw new IllegalStateException();
                }
                Matrix42 item = getModel(i, 1826925629);
                scratch.copyFrom(item, 1346398153);
                scratch.invert(-962389735);
                bounds[i] = Matrix42.getEulerAnglesOf2(scratch, (byte) -8);
                positions[i][0] = item.m12;
                positions[i][1] = item.m13;
                positions[i][2] = item.m14;
                colours[i] = Matrix42.getAxesOf(item, -1378587473);
            }
            scratch.recycle(916080912);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ac(").append(')').toString());
        }
    }

    float[] getColours(int i) {
        return colours[i];
    }

    /**
     * On first use for i, stores a new matrix made from the derived entry and inverted in place
     * with invert; getCachedCopy and getCopyB do the same.
     */
    Matrix42 getCopy(int i) {
        if (modelCache[i] == null) {
            modelCache[i] = new Matrix42(getDerivedModel(i, (byte) 31));
            modelCache[i].invert(-962389735);
        }
        return modelCache[i];
    }

    // Sums three noise octaves and clamps the result to 10..60.
    static final int computeShade(int x, int y, int seed) {
        try {
            // Each sample is centred by subtracting 128, then the second is halved and the third
            // quartered with arithmetic shifts. The sum is scaled by 0.3, truncated toward zero
            // and offset by 35. With all three samples at 128 the result is 35; with the first at
            // 228 and the others at 128, 35 + (int)(100 * 0.3) = 65, which the clamp lowers to 60.
            int shade = 35 + (int) ((LandscapeBuilder.interpolateNoise(x + 45365, y + 91923, 4) - 128
                    + (LandscapeBuilder.interpolateNoise(x + 10294, y + 37821, 2) - 128 >> 1)
                    + (LandscapeBuilder.interpolateNoise(x, y, 1) - 128 >> 2)) * 0.3);
            // seed must be below 1020080750, but it is checked only when clamping happens, so an
            // in-range result is returned whatever seed is.
            if (shade < 10) {
                if (seed >= 1020080750) {
                    throw new IllegalStateException();
                }
                shade = 10;
            } else if (shade > 60) {
                if (seed >= 1020080750) {
                    throw new IllegalStateException();
                }
                shade = 60;
            }
            return shade;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.au(").append(')').toString());
        }
    }

    Matrix42 getCachedCopy(int i) {
        if (modelCache[i] == null) {
            modelCache[i] = new Matrix42(getDerivedModel(i, (byte) 75));
            modelCache[i].invert(-962389735);
        }
        return modelCache[i];
    }

    public float[] getVertexPositions(int i) {
        return getPositions(i, -425935807);
    }

    /**
     * Leaves modelCache[i] and the derived arrays as they are, and getModel(i) returns null from
     * then on.
     */
    public void clearModel(int i) {
        models[i] = null;
        cachedModels[i] = null;
    }

    public Matrix42 loadModel(int i) {
        return getModel(i, 1826925629);
    }

    public static void initArraysStatic(ModelGroup group) {
        group.bounds = new float[group.models.length][3];
        group.positions = new float[group.models.length][3];
        group.colours = new float[group.models.length][3];
        Matrix42 scratch = Matrix42.obtain();
        for (int i = 0; i < group.models.length; i++) {
            Matrix42 item = group.getModel(i, 1826925629);
            scratch.copyFrom(item, 538085950);
            scratch.invert(-962389735);
            group.bounds[i] = Matrix42.getEulerAnglesOf2(scratch, (byte) -123);
            group.positions[i][0] = item.m12;
            group.positions[i][1] = item.m13;
            group.positions[i][2] = item.m14;
            group.colours[i] = Matrix42.getAxesOf(item, -1378587473);
        }
        scratch.recycle(2035337992);
    }

    Matrix42 getCopyB(int i) {
        if (modelCache[i] == null) {
            modelCache[i] = new Matrix42(getDerivedModel(i, (byte) 17));
            modelCache[i].invert(-962389735);
        }
        return modelCache[i];
    }

    /**
     * Combines with multiply3 and reaches the parent's entry through getParentModel, which calls
     * back into this method on the parent. A chain of n parents therefore recurses n levels on the
     * first fill of an index.
     */
    Matrix42 getDerivedModel(int i, byte b) {
        if (cachedModels[i] == null) {
            Matrix42 matrix = loadModel(i);
            if (parent != null) {
                matrix = new Matrix42(matrix);
                matrix.multiply3(parent.getParentModel(i));
            }
            cachedModels[i] = matrix;
        }
        return cachedModels[i];
    }

    public Matrix42 getPrimaryModelFor(int i) {
        return getOrLoad(this, i, (byte) -32);
    }

    public Matrix42 getParentModel(int i) {
        return getDerivedModel(i, (byte) 17);
    }

    /**
     * Static form of the secondary rebuild without the b check on this group; the parent's rebuild
     * still goes through getSecondaryModel with 120.
     */
    public static Matrix42 getSecondaryModelOf(ModelGroup group) {
        if (group.secondaryStale) {
            group.secondaryModel.copyFrom(group.getSlotModel(-674797487), 1396849118);
            if (null != group.parent) {
                group.secondaryModel.multiply(group.parent.getSecondaryModel((byte) 120), (byte) 52);
            }
            group.secondaryStale = false;
        }
        return group.secondaryModel;
    }

    public Matrix42 getPrimaryModelOf(int i) {
        if (bufferStale) {
            modelBuffer.copyFrom(getOrLoad(this, i, (byte) -9), 1817841240);
            modelBuffer.multiply(getSecondaryModel((byte) 83), (byte) 54);
            bufferStale = false;
        }
        return modelBuffer;
    }

    public Matrix42 getPrimaryModelAlt(int i) {
        if (bufferStale) {
            modelBuffer.copyFrom(getOrLoad(this, i, (byte) 2), 2122705976);
            modelBuffer.multiply(getSecondaryModel((byte) 99), (byte) 114);
            bufferStale = false;
        }
        return modelBuffer;
    }

    public float[] getPositionAt(int i) {
        return getPosition(i, (byte) 1);
    }

    void rebuildAll() {
        bounds = new float[models.length][3];
        positions = new float[models.length][3];
        colours = new float[models.length][3];
        Matrix42 scratch = Matrix42.obtain();
        for (int i = 0; i < models.length; i++) {
            Matrix42 item = getModel(i, 1826925629);
            scratch.copyFrom(item, 324098263);
            scratch.invert(-962389735);
            bounds[i] = Matrix42.getEulerAnglesOf2(scratch, (byte) -83);
            positions[i][0] = item.m12;
            positions[i][1] = item.m13;
            positions[i][2] = item.m14;
            colours[i] = Matrix42.getAxesOf(item, -1378587473);
        }
        scratch.recycle(1311560427);
    }

    float[] getBoundsAt(int i) {
        return bounds[i];
    }

    /**
     * Combines the cached inverse for i with this group's resolved slot matrix and keeps the
     * result in the slot until transformedDirty is raised again. As with the buffer flags, i
     * matters only when the result is rebuilt.
     */
    public Matrix42 getResolvedModel(ClientState state, int i) {
        ClientSlot slot = state.slots[this.slot];
        if (slot.transformedDirty) {
            slot.transformed.set(getPrimaryModelFor(i));
            slot.transformed.multiply3(resolveModel(state));
            slot.transformedDirty = false;
        }
        return slot.transformed;
    }

    public static Matrix42 getSecondaryModelFor(ModelGroup group) {
        if (group.secondaryStale) {
            group.secondaryModel.copyFrom(group.getSlotModel(-674797487), 1557657533);
            if (null != group.parent) {
                group.secondaryModel.multiply(group.parent.getSecondaryModel((byte) 125), (byte) 42);
            }
            group.secondaryStale = false;
        }
        return group.secondaryModel;
    }

    float[] getBoundsOf(int i) {
        return bounds[i];
    }

    float[] getPositionsOf(int i) {
        return positions[i];
    }

    public float[] getVertexPositionsAt(int i) {
        return getCenters(i, -1899413633);
    }

    float[] getPositionsAt(int i) {
        return positions[i];
    }

    float[] getColoursAt(int i) {
        return colours[i];
    }

    /**
     * Stores, on first use for i, a new matrix made from getParentModel(i) and inverted by
     * invert4; b is not read on this path.
     */
    public static Matrix42 getOrLoad(ModelGroup group, int i, byte b) {
        if (group == null) {
            return group.getSlotInverse(i, b);
        }
        if (group.modelCache[i] == null) {
            Matrix42 matrix = new Matrix42(group.getParentModel(i));
            matrix.invert4();
            group.modelCache[i] = matrix;
        }
        return group.modelCache[i];
    }

    float[] getColoursOf(int i) {
        return colours[i];
    }

    /**
     * Instance form of loadCachedModel, sharing cachedModels with it.
     */
    Matrix42 getParentCopy(int i) {
        if (cachedModels[i] == null) {
            Matrix42 matrix = getModel(i, 1826925629);
            if (null != parent) {
                matrix = new Matrix42(matrix);
                matrix.multiply(parent.getDerivedModel(i, (byte) 118), (byte) 82);
            }
            cachedModels[i] = matrix;
        }
        return cachedModels[i];
    }

    static final void resetClient(int i) {
        try {
            // Tears the session down in a fixed order. The packet writer's stream is closed first,
            // then scripts, map loading, pending events, the object cache and the scene are reset,
            // and System.gc is requested after that. Only then are input, the login state (10) and
            // the loading stage reset. Last, the default profile is fetched twice, once for
            // applyProfile and once for applyProfileSettings.
            Logger2.closeStream(client.packetWriter, (byte) 4);
            ScriptContext.resetAll(1940738614);
            client.mapLoader.reset(-1766924163);
            EventList.clearList(client.pendingEvents);
            client.objectCache.clear((byte) -23);
            PlayerLoader.resetScene(client.scene, -2039882676);
            System.gc();
            TimedNode.rebuildLists(0, 0, 912346757);
            Input.reset((byte) 10);
            client.sceneLoaded = false;
            AnimatedMapObject.updateAll((byte) -115);
            ClientUtils.advanceLoginState(10, (byte) 4);
            client.loadingStage = 0;
            client.resetSession();
            Render.applyProfile(WorldUpdater.getDefaultProfile((byte) 23), (short) -7515);
            Render.applyProfileSettings(WorldUpdater.getDefaultProfile((byte) 35), -537766307);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.gl(").append(')').toString());
        }
    }

    static void sendInteraction(int packed, int x, int y, int third, String text, byte mode) {
        try {
            // packed holds two 16-bit halves, where lo is the option number and hi selects the
            // packet; for example, 0x00020005 gives hi 2 and lo 5. The widget's onSelectScript
            // runs before the content-type and click-mask checks, so it runs even when no packet
            // is sent.
            int hi = packed >>> 16;
            int lo = packed & 0xffff;
            SceneEntity widget = EntityRenderer2.spriteLoader.getChildChecked(x, y, -898818616);
            if (widget == null) {
                return;
            }
            if (widget.onSelectScript != null) {
                if (mode == 2) {
                    throw new IllegalStateException();
                }
                PendingAction request = new PendingAction();
                request.source = widget;
                request.opIndex = lo * 584521417;
                request.extraValue = hi * -1734291659;
                request.opBase = text;
                request.args = widget.onSelectScript;
                ObjectDefinition2.runScript(request, -571781577);
            }
            boolean proceed = true;
            // For a positive content type, ActionHandler.handleWidgetOpcode decides whether the
            // click goes on to the mask check and the packet.
            if (widget.contentType * -852257533 > 0) {
                if (mode == 2) {
                    throw new IllegalStateException();
                }
                proceed = ActionHandler.handleWidgetOpcode(widget, -1598460810);
            }
            if (!proceed) {
                if (mode == 2) {
                    return;
                }
                return;
            }
            // The option must be enabled in the widget's click mask.
            if (((ChannelTable.resolvePatch(widget, 32768) >> lo - 1 & 1) != 0 ? 1 : 0) == 0) {
                if (mode == 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            // When hi is 0, sends widgetAction with int x, shorts y and third, and byte lo. Any
            // other hi sends widgetSubAction with the same fields plus hi - 1, so the packed
            // example above writes 5 and then 1.
            if (hi == 0) {
                if (mode == 2) {
                    throw new IllegalStateException();
                }
                Message chunk = Rotation.createPacket(CurveKind.widgetAction, client.packetWriter.cipher, -1779200100);
                chunk.buffer.writeInt(x, (byte) 40);
                chunk.buffer.writeShort(y, -1695274619);
                chunk.buffer.writeShort(third, -1883488969);
                chunk.buffer.writeByte(lo, 1685616702);
                client.packetWriter.queuePacket(chunk, (byte) 57);
            } else {
                Message chunk = Rotation.createPacket(CurveKind.widgetSubAction, client.packetWriter.cipher, -1779200100);
                chunk.buffer.writeInt(x, (byte) 84);
                chunk.buffer.writeShort(y, -1846572578);
                chunk.buffer.writeShort(third, -1969583726);
                chunk.buffer.writeByte(lo, 742503370);
                chunk.buffer.writeByte(hi - 1, 672437700);
                client.packetWriter.queuePacket(chunk, (byte) 40);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.lm(").append(')').toString());
        }
    }

    // Key code mappings differ when the vendor string contains "microsoft".
    static void initKeyTable(int i) {
        try {
            // Both branches write the same twelve target values at different indices: for example,
            // 57 goes to 186 in one branch and to 59 in the other, and entries not named keep
            // their earlier contents. The microsoft branch needs i above 758548910. The other
            // branch writes index 520, so keyCodeMap must have at least 521 entries.
            if (Utf8Encoder.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
                if (i <= 758548910) {
                    throw new IllegalStateException();
                }
                Tables.keyCodeMap[186] = 57;
                Tables.keyCodeMap[187] = 27;
                Tables.keyCodeMap[188] = 71;
                Tables.keyCodeMap[189] = 26;
                Tables.keyCodeMap[190] = 72;
                Tables.keyCodeMap[191] = 73;
                Tables.keyCodeMap[192] = 58;
                Tables.keyCodeMap[219] = 42;
                Tables.keyCodeMap[220] = 74;
                Tables.keyCodeMap[221] = 43;
                Tables.keyCodeMap[222] = 59;
                Tables.keyCodeMap[223] = 28;
            } else {
                Tables.keyCodeMap[44] = 71;
                Tables.keyCodeMap[45] = 26;
                Tables.keyCodeMap[46] = 72;
                Tables.keyCodeMap[47] = 73;
                Tables.keyCodeMap[59] = 57;
                Tables.keyCodeMap[61] = 27;
                Tables.keyCodeMap[91] = 42;
                Tables.keyCodeMap[92] = 74;
                Tables.keyCodeMap[93] = 43;
                Tables.keyCodeMap[192] = 28;
                Tables.keyCodeMap[222] = 58;
                Tables.keyCodeMap[520] = 59;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrapError(e, new StringBuilder().append("fc.ac(").append(')').toString());
        }
    }

    /**
     * Shares modelCache with getOrLoad but fills it from the slot base, which ignores i. Every
     * index therefore gets the inverse of one matrix, unless another method filled that index
     * first.
     */
    Matrix42 getSlotInverse(int i, byte b) {
        if (modelCache[i] == null) {
            Matrix42 matrix = new Matrix42(getSlotModel(i));
            matrix.invert4();
            modelCache[i] = matrix;
        }
        return modelCache[i];
    }
}
