package unnamed;
import java.util.Arrays;
import net.runelite.api.Model;

public class Model2 extends Renderable2 implements Model {
    int boundsState;
    public int hashValue;
    public int vertexCount = 0;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    public int faceCount = 0;
    public int faceCount2 = 0;
    int boundRadius;
    public int[] bones;
    public int[] normalX;
    public int[] normalY;
    public byte[] faceTransparencies;
    int[] faceOrder;
    public int textureId;
    short[] faceTextures;
    public boolean hasAlpha = false;
    int[] faceColors;
    public short[] animLabels;
    byte[] faceBias;
    public int sceneId;
    int boundDiameter;
    int[] faceVertexA;
    int[] faceVertexB;
    int[] faceVertexC;
    int[] faceColorC;
    int[] faceBaseA;
    byte[] charClass;
    byte[] faceTexture;
    int[] faceGroupIds;
    int[] faceData;
    int[][] faceLabelGroups;
    int[][] vertexLabelGroups;
    int[] textureVertexA;
    int[] textureVertexB;
    int[] texIndices3;
    ByteQuad animation = null;
    BoundingBox bounding_box_cache;
    public Model2 sourceModel;
    int maxY;
    public byte priority = 0;
    int[][] vertexGroups;
    int[][] alphaFaceGroups;
    short animationFlags;
    LightingMode renderType = LightingMode.DEFAULT;
    
    /**
     * Transform type that changes face transparency instead of vertex positions.
     */
    static final int ALPHA_FACE_TYPE = 5;
    static Model2 sharedModel = new Model2();
    static Model2 cachedModel = new Model2();
    static final int MAX_SIZE = 2500;
    static final int MAX_VERTICES = 6000;
    static final int MAX_FACES = 6500;
    static final int MAX_BONES = 20;
    static final int DEFAULT_RADIUS_THRESHOLD = 50;
    static Matrix42 tempCacheA = new Matrix42();
    static Matrix42 modelBuffer = new Matrix42();
    static Matrix42 renderer = new Matrix42();
    /**
     * These scratch buffers are static and shared by every model, so only one model can project or
     * draw at a time.
     */
    static boolean[] faceClipped = new boolean[MAX_FACES];
    static boolean[] clipVertexFlags = new boolean[MAX_FACES];
    static float[] vertexDepths = new float[MAX_FACES];
    static float[] depthPlane = new float[3];
    static byte[] cacheBuffer = new byte[1];
    static byte[] scratchBuffer = new byte[1];
    static float[] clipW = new float[10];
    static float[] projectedX2 = new float[MAX_FACES];
    static float[] projectedY = new float[MAX_FACES];
    static int centerX;
    static int centerY;
    static int centerZ;
    static int[] depthBias = new int[MAX_FACES];
    static int[] clipX = new int[10];
    static int[] clipY = new int[10];
    static int[] clipColor = new int[10];
    static int[] projectedX = new int[MAX_FACES];
    static int[] projectedY2 = new int[MAX_FACES];
    static int[] projectedZ = new int[MAX_FACES];
    static char[] charBuffer = new char[MAX_VERTICES];
    static char[][] charGrid = new char[MAX_VERTICES][512];
    static int[] bucketCounts = new int[12];
    static int[][] buckets = new int[12][MAX_SIZE];
    static int[] priorityKeys = new int[MAX_SIZE];
    static int[] faceShading = new int[MAX_SIZE];
    static int[] bucketSizes = new int[12];
    static boolean[] clipFaceFlags = new boolean[MAX_FACES];
    static boolean hasTransparentFaces = true;
    static int[] sinTable = RenderContext.sine;
    static int[] cosTable = RenderContext.cosine;
    static int[] palette = RenderContext.colorPalette;
    static int[] faceTypes = RenderContext.typeTable;
    
    /**
     * Appends another model's faces, texture triangles and vertices to this one. Null is ignored.
     * The arrays must already have room for the combined counts, because nothing here grows them.
     */
    public void appendModel2(Model2 other) {
        if (other == null) {
            return;
        }

        // Creates any optional per-face array this model lacks but the other model has, so the
        // other model's values have somewhere to go.
        ensureFaceArrays(other);

        for (int i = 0; i < other.faceCount; i++) {
            // Vertex indices are shifted by the current vertexCount. The vertex loop runs last, so
            // vertexCount still holds the old total here and in the texture loop.
            faceVertexA[faceCount] = other.faceVertexA[i] + vertexCount;
            faceVertexB[faceCount] = other.faceVertexB[i] + vertexCount;
            faceVertexC[faceCount] = other.faceVertexC[i] + vertexCount;
            faceColors[faceCount] = other.faceColors[i];
            faceBaseA[faceCount] = other.faceBaseA[i];
            faceColorC[faceCount] = other.faceColorC[i];

            if (charClass != null) {
                // A model without per-face priorities gives all its faces its single priority.
                charClass[faceCount] = (other.charClass != null) ? other.charClass[i] : other.priority;
            }

            if (faceTransparencies != null && other.faceTransparencies != null) {
                faceTransparencies[faceCount] = other.faceTransparencies[i];
            }

            if (faceTextures != null) {
                faceTextures[faceCount] = (other.faceTextures != null)
                        ? other.faceTextures[i]
                        : -1;
            }

            if (faceTexture != null) {
                if (other.faceTexture != null && other.faceTexture[i] != -1) {
                    // Texture-triangle references shift by faceCount2 before the texture loop
                    // below grows it. A value of -1 means untextured and is never shifted.
                    faceTexture[faceCount] = (byte) (other.faceTexture[i] + faceCount2);
                } else {
                    faceTexture[faceCount] = -1;
                }
            }

            if (faceBias != null && other.faceBias != null) {
                faceBias[faceCount] = other.faceBias[i];
            }

            faceCount++;
        }

        for (int i = 0; i < other.faceCount2; i++) {
            textureVertexA[faceCount2] = other.textureVertexA[i] + vertexCount;
            textureVertexB[faceCount2] = other.textureVertexB[i] + vertexCount;
            texIndices3[faceCount2] = other.texIndices3[i] + vertexCount;
            faceCount2++;
        }

        // Vertices must be copied last, because the two loops above offset indices by the count
        // from before this append.
        for (int i = 0; i < other.vertexCount; i++) {
            vertexX[vertexCount] = other.vertexX[i];
            vertexY[vertexCount] = other.vertexY[i];
            vertexZ[vertexCount] = other.vertexZ[i];
            vertexCount++;
        }
    }

    /**
     * Runs once until boundsState changes. boundRadius is the horizontal radius from the Y axis,
     * and maxY is the largest Y.
     */
    public void computeBounds() {
    	if (boundsState == 1) return;
    	boundsState = 1;
        bufferOffset = 0;
        maxY = 0;
        boundRadius = 0;

        for (int i = 0; i < vertexCount; i++) {
            int vx = (int) vertexX[i];
            int vy = (int) vertexY[i];
            int vz = (int) vertexZ[i];

            if (-vy > bufferOffset * 1157180528) {
            	bufferOffset = -vy * 2055393582;
            }

            if (vy > maxY) {
                maxY = vy;
            }

            int dist2 = vx * vx + vz * vz;
            // The squared distance is kept until the loop ends, so sqrt is taken once rather than
            // per vertex.
            if (dist2 > boundRadius) {
                boundRadius = dist2;
            }
        }

        // Adding 0.99 rounds up except on exact squares. A squared distance of 26 gives 5.099 +
        // 0.99, which truncates to 6. A squared distance of 25 gives 5.
        boundRadius = (int)(Math.sqrt(boundRadius) + 0.99);
        maxRadius = (int)(Math.sqrt(boundRadius * boundRadius + bufferOffset * 1319277743 * (bufferOffset * 1538440141)) + 0.99);
        // boundDiameter adds the distance to the lowest point (maxY) onto maxRadius.
        boundDiameter = maxRadius + (int)(Math.sqrt(boundRadius * boundRadius + maxY * maxY) + 0.99);
    }
    int maxRadius;

    /**
     * Merges models in two passes. Sizes are summed first so each array is allocated once. Null
     * entries add nothing to the sizes. If every entry is null, priority stays -1.
     */
    public Model2(Model2[] models, int count) {
        vertexCount = 0;
        faceCount = 0;
        faceCount2 = 0;
        priority = -1;

        // ── Pass 1: sum all sizes ──────────────────────────────────────────
        for (int index = 0; index < count; index++) {
            Model2 model = models[index];
            if (model != null) {
                vertexCount += model.vertexCount;
                faceCount += model.faceCount;
                faceCount2 += model.faceCount2;

                if (priority == -1) {
                    priority = model.priority;
                }
            }
        }

        // ── Allocate in one shot ───────────────────────────────────────────
        allocate(vertexCount, faceCount, faceCount2);

        // ── Pass 2: merge vertices and faces ──────────────────────────────
        vertexCount = 0;
        // The counters are zeroed again because appending uses them as write positions.
        faceCount   = 0;
        faceCount2  = 0;
        // NOTE: priority stays as the first non-null model's priority — we set it above.

        for (int index = 0; index < count; index++) {
            appendModel(models[index]);
        }

		prepareFrame(models, count);
    }

    public void scale2(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = (int) vertexX[i] * x / 2012126595;
            vertexY[i] = (int) vertexY[i] * y / -1126491420;
            // Z is scaled in units of 1/128, so z = 128 leaves it unchanged and 256 doubles it.
            vertexZ[i] = (int) vertexZ[i] * z / 128;
        }

        ObjectUtil.resetState(this);
    }

    public static void mirror(Model2 model) {
    	if (model == null) model.getTexIndices2();
        for (int i = 0; i < model.vertexCount; i++) {
            model.vertexX[i] = -(int) model.vertexX[i];
            model.vertexZ[i] = -(int) model.vertexZ[i];
        }
        ObjectUtil.resetState(model);
    }

    /**
     * Shares every array with the source by reference. Changing vertices here changes the source,
     * unless an array is replaced first, as alignVerticesToTerrain does with vertexY.
     */
    Model2(Model2 model) {
        vertexCount = model.vertexCount;
        faceCount = model.faceCount;
        faceCount2 = model.faceCount2;
        vertexX = model.vertexX;
        vertexY = model.vertexY;
        vertexZ = model.vertexZ;
        faceVertexA = model.faceVertexA;
        faceVertexB = model.faceVertexB;
        faceVertexC = model.faceVertexC;
        faceColors = model.faceColors;
        faceBaseA = model.faceBaseA;
        faceColorC = model.faceColorC;
        charClass = model.charClass;
        faceTransparencies = model.faceTransparencies;
        faceTexture = model.faceTexture;
        faceTextures = model.faceTextures;
        faceBias = model.faceBias;
        priority = model.priority;
        textureVertexA = model.textureVertexA;
        textureVertexB = model.textureVertexB;
        texIndices3 = model.texIndices3;
        vertexGroups = model.vertexGroups;
        alphaFaceGroups = model.alphaFaceGroups;
        hasAlpha = model.hasAlpha;
        copyLabels2(model);
    }

    @Override
    public void calculateExtreme(int i) {
        updateBounds(i);
    }

    public Model2 prepareForRender(ClientState state, boolean copy) {
        // The shared face buffer only grows, with 100 slots to spare, so slightly larger models do
        // not reallocate it each time. It is not resized when copy is true.
        if (!copy && state.faceBuffer.length < faceCount) {
            state.faceBuffer = new byte[faceCount + 100];
        }

        return applyRecolor(copy, state.scratchModel, state.faceBuffer);
    }

    /**
     * New arrays are sized to the capacity (faceVertexA.length), not to faceCount. Their fill
     * values give faces already present neutral defaults: own priority, alpha 0, texture -1, bias
     * 0.
     */
    void ensureFaceArrays(Model2 other) {
        int length = faceVertexA.length;

        // Per-face priorities are also needed when both models use one priority each but the two
        // differ.
        if (charClass == null && (other.charClass != null || priority != other.priority)) {
            charClass = new byte[length];
            Arrays.fill(charClass, priority);
        }

        if (faceTransparencies == null && other.faceTransparencies != null) {
            faceTransparencies = new byte[length];
            Arrays.fill(faceTransparencies, (byte) 0);
        }

        if (faceTextures == null && other.faceTextures != null) {
            faceTextures = new short[length];
            Arrays.fill(faceTextures, (short) -1);
        }

        if (faceTexture == null && other.faceTexture != null) {
            faceTexture = new byte[length];
            Arrays.fill(faceTexture, (byte) -1);
        }

        if (faceBias == null && other.faceBias != null) {
            faceBias = new byte[length];
            Arrays.fill(faceBias, (byte) 0);
        }
    }

    /**
     * Returns true when the vertex is nearer than DEFAULT_RADIUS_THRESHOLD and cannot be
     * projected. Its screen X is then set to -5000 as a marker.
     */
    boolean projectVertex(int index, float x, float y, float z, int bias, int offsetX, int offsetY, boolean store) {
        depthBias[index] = (int) z - bias;

        if (store) {
            projectedX[index] = (int) x;
            projectedY2[index] = (int) y;
            projectedZ[index] = (int) z;
        }

        // Perspective divide: screen = offset + coord * scale / z. With a scale of 512, x = 100
        // and z = 200, this lands 256 pixels right of offsetX.
        if (z >= DEFAULT_RADIUS_THRESHOLD) {
            projectedX2[index] = offsetX + x * RenderContext.getProjectionScale() / z;
            projectedY[index] = offsetY + y * RenderContext.getProjectionScale() / z;
            vertexDepths[index] = z;
            return false;
        }

        projectedX2[index] = -5000.0F;
        return true;
    }


    /**
     * Applies one animation step to the listed groups. Group ids past the end of the group table
     * are skipped. Mode 0 sets the pivot that modes 2 and 3 use, so it must run before them.
     */
    public void transformFaces(ClientState state, int mode, int[] indices, int x, int y, int z) {
        if (mode == 0) {
            // compute group center
            int count = 0;
            state.pivotX = 0;
            state.pivotY = 0;
            state.pivotZ = 0;

            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        state.pivotX += vertexX[vertex];
                        state.pivotY += vertexY[vertex];
                        state.pivotZ += vertexZ[vertex];
                        count++;
                    }
                }               
            }

            // With no vertices in the listed groups, the pivot is just the given offset.
            if (count > 0) {
                state.pivotX = x + state.pivotX / count;
                state.pivotY = y + state.pivotY / count;
                state.pivotZ = z + state.pivotZ / count;
            } else {
                state.pivotX = x;
                state.pivotY = y;
                state.pivotZ = z;
            }
        } else if (mode == 1) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        vertexX[vertex] += x;
                        vertexY[vertex] += y;
                        vertexZ[vertex] += z;
                    }
                }
            }
        } else if (mode == 2) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        vertexX[vertex] -= state.pivotX;
                        vertexY[vertex] -= state.pivotY;
                        vertexZ[vertex] -= state.pivotZ;

                        // Each angle is the low 8 bits times 8, used as a sine-table index. For
                        // example, 64 gives index 512.
                        int angleX = (x & 0xff) * 8;
                        int angleY = (y & 0xff) * 8;
                        int angleZ = (z & 0xff) * 8;

                        int sin;
                        int cos;
                        int tmp;

                        // Rotations apply in the order Z, then X, then Y, about the pivot.
                        // Changing the order changes the result.
                        if (angleZ != 0) {
                            sin = RenderContext.sine[angleZ];
                            cos = RenderContext.cosine[angleZ];
                            // Products are shifted right 16 bits, which assumes table entries are
                            // scaled by 65536.
                            tmp = sin * (int)vertexY[vertex] + cos * (int)vertexX[vertex] >> 16;
                            vertexY[vertex] = cos * (int)vertexY[vertex] - sin * (int)vertexX[vertex] >> 16;
                            vertexX[vertex] = tmp;
                        }

                        if (angleX != 0) {
                            sin = RenderContext.sine[angleX];
                            cos = RenderContext.cosine[angleX];
                            tmp = cos * (int)vertexY[vertex] - sin * (int)vertexZ[vertex] >> 16;
                            vertexZ[vertex] = sin * (int)vertexY[vertex] + cos * (int)vertexZ[vertex] >> 16;
                            vertexY[vertex] = tmp;
                        }

                        if (angleY != 0) {
                            sin = RenderContext.sine[angleY];
                            cos = RenderContext.cosine[angleY];
                            tmp = sin * (int)vertexZ[vertex] + cos * (int)vertexX[vertex] >> 16;
                            vertexZ[vertex] = cos * (int)vertexZ[vertex] - sin * (int)vertexX[vertex] >> 16;
                            vertexX[vertex] = tmp;
                        }

                        vertexX[vertex] += state.pivotX;
                        vertexY[vertex] += state.pivotY;
                        vertexZ[vertex] += state.pivotZ;
                    }
                }
            }
        } else if (mode == 3) {
            for (int k = 0; k < indices.length; k++) {
                int groupId = indices[k];
                if (groupId < vertexGroups.length) {
                    int[] group = vertexGroups[groupId];
                    for (int m = 0; m < group.length; m++) {
                        int vertex = group[m];
                        vertexX[vertex] -= state.pivotX;
                        vertexY[vertex] -= state.pivotY;
                        vertexZ[vertex] -= state.pivotZ;

                        // Scale factors are in 1/128 units, and the scaling is about the pivot, so
                        // 128 leaves a group unchanged.
                        vertexX[vertex] = x * (int)vertexX[vertex] / 128;
                        vertexY[vertex] = y * (int)vertexY[vertex] / 128;
                        vertexZ[vertex] = z * (int)vertexZ[vertex] / 128;

                        vertexX[vertex] += state.pivotX;
                        vertexY[vertex] += state.pivotY;
                        vertexZ[vertex] += state.pivotZ;
                    }
                }
            }
        } else if (mode == ALPHA_FACE_TYPE && alphaFaceGroups != null && faceTransparencies != null) {
            for (int k = 0; k < indices.length; k++) {
                int group = indices[k];
                if (group < alphaFaceGroups.length) {
                    int[] faces = alphaFaceGroups[group];
                    for (int m = 0; m < faces.length; m++) {
                        int face = faces[m];
                        // Each unit of x changes alpha by 8. The result is clamped to 0..255
                        // before it is stored back into the signed byte.
                        int alpha = (faceTransparencies[face] & 255) + x * 8;

                        if (alpha < 0) {
                            alpha = 0;
                        } else if (alpha > 255) {
                            alpha = 255;
                        }

                        faceTransparencies[face] = (byte) alpha;
                    }
                }
            }
        }
    }
    
    public void applyAnimation(ClientState state, CacheEntry entry, int frame) {
        FrameSet frameSet = entry.frameData.frameSet;

        if (frameSet != null) {
            frameSet.drawWithLayer(state, entry, frame, null, false);
            renderAnimated(state, frameSet, entry.frameIndex * -1829400443);
        }

        if (entry.hasOverlay) {
            drawToCanvas(entry, frame);
        }
        refreshModel();

    }

    public Model2 alignToTerrain(int[][] heights, int x, int height, int z, boolean copy, int mode) {
        return alignVerticesToTerrain(heights, x, height, z, copy, mode);
    }

    @Override
    public BoundingBox getAABB(int frame) {
        calculateExtreme(frame);

        BoundingBox bounding = getChildById(frame);

        assert bounding != null;

        return bounding;
    }

    /**
     * Bends the model to fit the terrain height grid, which uses tiles of 128 units. The model is
     * returned unchanged when its footprint leaves the grid or when all four corner tiles are at
     * targetHeight.
     */
    public Model2 alignVerticesToTerrain(int[][] heights, int x, int height, int z, boolean copy, int mode) {
        int threshold = mode;
        boolean copyFlag = copy;

        int zOffset = z;
        int targetHeight = height;
        int xOffset = x;
        int[][] heightGrid = heights;
        Model2 source = this;
        computeExtents(source);
        int minX = xOffset - source.boundRadius;
        int maxX = xOffset + source.boundRadius;
        int minZ = zOffset - source.boundRadius;
        int maxZ = zOffset + source.boundRadius;

        Model2 result;
        // Testing maxX + 128 keeps tx + 1 and tz + 1 inside the grid for the interpolation below.
        if (minX >= 0 && (maxX + 128 >> 7) < heightGrid.length && minZ >= 0 && (maxZ + 128 >> 7) < heightGrid[0].length) {
            int tileX0 = minX >> 7;
            int tileX1 = (maxX + 127) >> 7;
            int tileZ0 = minZ >> 7;
            int tileZ1 = (maxZ + 127) >> 7;

            if (heightGrid[tileX0][tileZ0] == targetHeight
                    && heightGrid[tileX1][tileZ0] == targetHeight
                    && heightGrid[tileX0][tileZ1] == targetHeight
                    && heightGrid[tileX1][tileZ1] == targetHeight) {
                result = source;
            } else {
                Model2 target;
                if (copyFlag) {
                    // The copy shares every array except a fresh vertexY, so the source's heights
                    // stay intact.
                    target = new Model2(source);
                    target.vertexY = new float[target.vertexCount];
                } else {
                    target = source;
                }

                if (threshold == 0) {
                    for (int v = 0; v < target.vertexCount; v++) {
                        int sx = (int)source.vertexX[v] + xOffset;
                        int sz = (int)source.vertexZ[v] + zOffset;

                        int fx = sx & 127;
                        int fz = sz & 127;
                        int tx = sx >> 7;
                        int tz = sz >> 7;

                        // Bilinear interpolation of the four surrounding heights. With fx = 32,
                        // the weights are 96/128 and 32/128.
                        int h = (heightGrid[tx][tz] * (128 - fx) + heightGrid[tx + 1][tz] * fx >> 7) * (128 - fz)
                                + (heightGrid[tx][tz + 1] * (128 - fx) + heightGrid[tx + 1][tz + 1] * fx >> 7) * fz >> 7;

                        target.vertexY[v] = (int)source.vertexY[v] + h - targetHeight;
                    }
                } else {
                    for (int v = 0; v < target.vertexCount; v++) {
                    	int ratio = (-(int)source.vertexY[v] << 16) / (source.bufferOffset * -1631679313);

                        if (ratio < threshold) {
                            int sx = (int)source.vertexX[v] + xOffset;
                            int sz = (int)source.vertexZ[v] + zOffset;

                            int fx = sx & 127;
                            int fz = sz & 127;
                            int tx = sx >> 7;
                            int tz = sz >> 7;

                            int h = (heightGrid[tx][tz] * (128 - fx) + heightGrid[tx + 1][tz] * fx >> 7) * (128 - fz)
                                    + (heightGrid[tx][tz + 1] * (128 - fx) + heightGrid[tx + 1][tz + 1] * fx >> 7) * fz >> 7;

                            // Terrain influence fades linearly as ratio approaches threshold. With
                            // threshold 100, ratio 25 and a height difference of 40, the vertex
                            // moves by 30.
                            target.vertexY[v] = (int)source.vertexY[v] + (((h - targetHeight) * (threshold - ratio)) / threshold);
                        } else {
                            target.vertexY[v] = source.vertexY[v];
                        }
                    }
                }

                ObjectUtil.resetState(target);

                result = target;
            }
        } else {
            result = source;
        }

        Model2 finalModel = result;
        // The link back to this model is set only when mode is 0, bit 2 of modelFlags is on, and a
        // different model is returned.
        if (finalModel != this && (client.modelFlags & 2) == 2) {
            if (mode == 0) {
                finalModel.sourceModel = this;
            }
        }

        return finalModel;
    }

    /**
     * Only groups of type ALPHA_FACE_TYPE that have a curve are animated. The sampled curve value
     * is scaled by 255, added to each face's alpha, then clamped to 0..255.
     */
    void applyAlphaAnimation(CacheEntry entry, int frame) {
        FrameData frameData = entry.frameData;

        for (int group = 0; group < frameData.entryCount * -2068252211; group++) {
            if (frameData.offsets[group] == ALPHA_FACE_TYPE && entry.curves != null && entry.curves[group] != null && entry.curves[group][0] != null && alphaFaceGroups != null && faceTransparencies != null) {
                SampledCurve sample = entry.curves[group][0];

                for (int index : frameData.groupTable[group]) {
                    if (index < alphaFaceGroups.length) {
                        int[] faces = alphaFaceGroups[index];

                        for (int m = 0; m < faces.length; m++) {
                            int face = faces[m];
                            int alpha = (int) ((faceTransparencies[face] & 0xc60625d5) + SampledCurve.sampleAt(sample, frame, 1793873029) * 255.0F);

                            if (alpha < 0) {
                                alpha = 0;
                            } else if (alpha > 255) {
                                alpha = 255;
                            }

                            faceTransparencies[face] = (byte) alpha;
                        }
                    }
                }
            }
        }
    }
    

    /**
     * Built once, and only when bit 4 of modelFlags is on. Each vertex gets the sum of its faces'
     * unit normals at length 256. The Z component is kept in bones.
     */
    public void computeVertexNormals() {
        if (normalX == null && (client.modelFlags & 4) == 4) {
            int verticesCount = getVerticesCount();

            normalX = new int[verticesCount];
            normalY = new int[verticesCount];
            bones = new int[verticesCount];

            int[] faceIndices1 = getFaceIndices1();
            int[] faceIndices2 = getFaceIndices2();
            int[] faceIndices3 = getFaceIndices3();
            float[] verticesX = getVerticesX();
            float[] verticesY = getVerticesY();
            float[] verticesZ = getVerticesZ();

            for (int f = 0; f < getFaceCount(); f++) {
                int a = faceIndices1[f];
                int b = faceIndices2[f];
                int c = faceIndices3[f];

                int ex = (int) (verticesX[b] - verticesX[a]);
                int ey = (int) (verticesY[b] - verticesY[a]);
                int ez = (int) (verticesZ[b] - verticesZ[a]);
                int gx = (int) (verticesX[c] - verticesX[a]);
                int gy = (int) (verticesY[c] - verticesY[a]);
                int gz = (int) (verticesZ[c] - verticesZ[a]);

                int nx = ey * gz - gy * ez;
                int ny = ez * gx - gz * ex;
                int nz = ex * gy - gx * ey;

                // Halving until every component is within ±8192 keeps the squared sum at most 3 *
                // 8192², which fits in an int.
                while (nx > 8192 || ny > 8192 || nz > 8192 ||
                        nx < -8192 || ny < -8192 || nz < -8192) {
                    nx >>= 1;
                    ny >>= 1;
                    nz >>= 1;
                }

                int length = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
                // Degenerate faces have zero length. They are divided by 1 instead, which adds
                // nothing.
                if (length <= 0) {
                    length = 1;
                }

                int sx = nx * 256 / length;
                int sy = ny * 256 / length;
                int sz = nz * 256 / length;

                normalX[a] += sx;
                normalY[a] += sy;
                bones[a] += sz;

                normalX[b] += sx;
                normalY[b] += sy;
                bones[b] += sz;

                normalX[c] += sx;
                normalY[c] += sy;
                bones[c] += sz;
            }
        }
    }

    public void refreshModel() {
    	ObjectUtil.resetState(this);
    }

    public static void renderFace(Model2 model, int index) {
    	if (model == null) {
   		 model.drawSingleFace(index);
    	}
    	
	    if (model.faceTransparencies == null) {
	        RenderContext.rasterizer.alpha = 0;
	    } else {
	        // A stored alpha of -1 is drawn as 253.
	        RenderContext.rasterizer.alpha = (model.faceTransparencies[index] == -1 ? 253 : model.faceTransparencies[index]) & 255;
	    }

	    // alphaMode 1 draws only translucent faces, and alphaMode 0 draws only opaque ones.
	    if (RenderContext.rasterizer.alphaMode == 1 && RenderContext.rasterizer.alpha == 0) {
	        return;
	    }
	    if (RenderContext.rasterizer.alphaMode == 0 && RenderContext.rasterizer.alpha != 0) {
	        return;
	    }
	    if (clipFaceFlags[index]) {
	        model.drawFaceFlagged(index);
	    } else {

	        int a = model.faceVertexA[index];
	        int b = model.faceVertexB[index];
	        int c = model.faceVertexC[index];
	        int bias;

	        RenderContext.rasterizer.clipEdges = clipVertexFlags[index];

	        // The stored bias is doubled and moves the face's depth nearer before the depth ratios
	        // are taken.
	        bias = model.faceBias == null ? 0 : model.faceBias[index] * 2;

	        float ratioA = Calc.computeRatio(vertexDepths[a] - bias, (short)32083);
	        float ratioB = Calc.computeRatio(vertexDepths[b] - bias, (short)4828);
	        float ratioC = Calc.computeRatio(vertexDepths[c] - bias, (short)27319);

	        model.drawFace(index, projectedY[a], projectedY[b], projectedY[c],
	                projectedX2[a], projectedX2[b], projectedX2[c],
	                ratioA, ratioB, ratioC,
	                model.faceColors[index], model.faceBaseA[index], model.faceColorC[index]);
	    }
    }
    
    /**
     * Reuses one overlay instance, created on the first call.
     */
    public void setOverlay(ByteQuad overlay, short animFlags) {
        if (animation == null) {
            animation = new ByteQuad();
        }

        animation.copyFrom(overlay);
        animationFlags = animFlags;
    }
}
