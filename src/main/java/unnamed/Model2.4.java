package unnamed;
import net.runelite.api.Model;

public class Model2 extends Renderable2 implements Model {
    public int vertexCount = 0;
    public int faceCount = 0;
    public float[] vertexX;
    public float[] vertexY;
    public float[] vertexZ;
    public byte priority;
    public int[] bones;
    byte[] faceTexture;
    short animationFlags;
    public boolean hasAlpha;
    int faceVertexA[];
    int faceVertexB[];
    int faceVertexC[];
    int textureVertexA[];
    int textureVertexB[];
    int texIndices3[];
    int faceColors[];
    int faceColorC[];
    short faceTextures[];
    int vertexGroups[][];
    int alphaFaceGroups[][];
    public byte faceTransparencies[];
    int faceGroupIds[];
    int faceOrder[];
    LightingMode renderType;
    int boundRadius;
    int boundDiameter;
    int maxRadius;
    int boundsState;
    ByteQuad animation;
    int charIndexes[][];
    static float[] vertexDepths;
    static int[] projectedX;
    static int[] projectedY2;
    static int[] projectedZ;
    static int[] clipX;
    static int[] clipY;
    static float[] projectedY;
    static float[] projectedX2;
    static Model2 sharedModel;
    static boolean[] faceVisible;
    static int[] bucketCounts;
    static int[] bucketSizes;
    static boolean[] clipVertexFlags        = new boolean[6500];
    static boolean[] clipFaceFlags          = new boolean[6500];
    static int centerX;
    static int centerY;
    static int centerZ;
    static Matrix42 renderer;
    static Matrix42 modelBuffer;
    static float[] depthPlane;
    static int[] depthBias;
    static char[] charBuffer;
    static final int MAX_FACES              = 6500;
    static final int MAX_VERTICES = 6000;
    static int[] faceTypes;
    static final int DEFAULT_RADIUS_THRESHOLD = 50;
    static int[] palette;
    static int[] clipColor;
    static byte[] scratchBuffer;
    static final int MAX_SIZE = 2500;
    static final int ALPHA_FACE_TYPE = 5;

    public void animateBlend(AnimationBase fromBase, int fromIndex, AnimationBase toBase, int toIndex, int[] skin) {
        if (fromIndex == -1) {
            return;
        }
        if (skin != null && toIndex != -1) {
            AnimationFrame fromFrame = fromBase.frames[fromIndex];
            AnimationFrame toFrame = toBase.frames[toIndex];
            ItemNode group = fromFrame.base;
            // The pivot is cleared before each pass so a previous call's pivot cannot leak into
            // this one.
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            // groups listed in the skin are taken from the second frame, all others from the first
            int skinPos = 0;
            int skinValue = skin[skinPos++];
            for (int frameIndex = 0; frameIndex < fromFrame.count; frameIndex++) {
                int groupId = fromFrame.groups[frameIndex];
                // The skin must be sorted ascending and must end with a value no group id exceeds.
                // Otherwise this scan runs past the end of the array and throws.
                for (; groupId > skinValue; skinValue = skin[skinPos++]) {}
                // Entries whose offsets value is 0 run in both passes whatever the skin says.
                // Other entries run here only when their group is absent from the skin.
                if (groupId != skinValue || group.offsets[groupId] == 0) {
                    this.addFaceEntry(group.offsets[groupId], group.groupTable[groupId],
                            fromFrame.deltaX[frameIndex], fromFrame.deltaY[frameIndex], fromFrame.deltaZ[frameIndex]);
                }
            }
            // The pivot is reset again so that the first frame's pivot does not carry into the
            // second frame's entries.
            centerX = 0;
            centerY = 0;
            centerZ = 0;
            int toPos = 0;
            int toValue = skin[toPos++];
            for (int frameIndex = 0; frameIndex < toFrame.count; frameIndex++) {
                int groupId = toFrame.groups[frameIndex];
                for (; groupId > toValue; toValue = skin[toPos++]) {}
                // This is the mirror of the first pass: only skin-listed groups, plus offsets-0
                // entries, are taken from the second frame.
                if (groupId == toValue || group.offsets[groupId] == 0) {
                    this.addFaceEntry(group.offsets[groupId], group.groupTable[groupId],
                            toFrame.deltaX[frameIndex], toFrame.deltaY[frameIndex], toFrame.deltaZ[frameIndex]);
                }
            }
            ObjectUtil.resetState(this);
            return;
        }
        // With no skin or no second frame, the first frame is applied on its own.
        this.applyFrame(fromBase, fromIndex);
    }

    public void transformGroups(ClientState state, int mode, int[] groups, float dx, float dy, float dz) {
        if (mode == 0) {
            // compute the pivot as the average of the grouped vertices plus the offset
            int count = 0;
            state.pivotZ = 0.0F;
            state.pivotY = 0.0F;
            state.pivotX = 0.0F;
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                // Group ids beyond vertexGroups are ignored rather than failing.
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        state.pivotX += this.vertexX[v];
                        state.pivotY += this.vertexY[v];
                        state.pivotZ += this.vertexZ[v];
                        count++;
                    }
                }
            }
            // Example: grouped X values 10 and 30 with dx 5 give pivotX 25. With no vertices the
            // pivot is just the offset.
            if (count > 0) {
                state.pivotX = dx + state.pivotX / count;
                state.pivotY = dy + state.pivotY / count;
                state.pivotZ = dz + state.pivotZ / count;
            } else {
                state.pivotX = dx;
                state.pivotY = dy;
                state.pivotZ = dz;
            }
        } else if (mode == 1) {
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        this.vertexX[v] += dx;
                        this.vertexY[v] += dy;
                        this.vertexZ[v] += dz;
                    }
                }
            }
        } else if (mode == 2) {
            // Each delta is multiplied by 8 and by this constant to get an angle. Axes with a zero
            // angle are skipped, so their zero sin and cos are never used.
            float angleX = dx * 8.0F * 0.0030679617F;
            float angleY = dy * 8.0F * 0.0030679617F;
            float angleZ = dz * 8.0F * 0.0030679617F;
            float sinX = 0.0F;
            float cosX = 0.0F;
            float sinY = 0.0F;
            float cosY = 0.0F;
            float sinZ = 0.0F;
            float cosZ = 0.0F;
            if (angleX != 0.0F) {
                sinX = (float) Math.sin(angleX);
                cosX = (float) Math.cos(angleX);
            }
            if (angleY != 0.0F) {
                sinY = (float) Math.sin(angleY);
                cosY = (float) Math.cos(angleY);
            }
            if (angleZ != 0.0F) {
                sinZ = (float) Math.sin(angleZ);
                cosZ = (float) Math.cos(angleZ);
            }
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        // Rotation is about the pivot left in state by an earlier mode 0 call.
                        // Rotations apply in the order Z, X, Y, and changing that order changes
                        // the result.
                        this.vertexX[v] -= state.pivotX;
                        this.vertexY[v] -= state.pivotY;
                        this.vertexZ[v] -= state.pivotZ;
                        if (angleZ != 0.0F) {
                            float tmp = sinZ * this.vertexY[v] + cosZ * this.vertexX[v];
                            this.vertexY[v] = cosZ * this.vertexY[v] - sinZ * this.vertexX[v];
                            this.vertexX[v] = tmp;
                        }
                        if (angleX != 0.0F) {
                            float tmp = cosX * this.vertexY[v] - sinX * this.vertexZ[v];
                            this.vertexZ[v] = sinX * this.vertexY[v] + cosX * this.vertexZ[v];
                            this.vertexY[v] = tmp;
                        }
                        if (angleY != 0.0F) {
                            float tmp = sinY * this.vertexZ[v] + cosY * this.vertexX[v];
                            this.vertexZ[v] = cosY * this.vertexZ[v] - sinY * this.vertexX[v];
                            this.vertexX[v] = tmp;
                        }
                        this.vertexX[v] += state.pivotX;
                        this.vertexY[v] += state.pivotY;
                        this.vertexZ[v] += state.pivotZ;
                    }
                }
            }
        } else if (mode == 3) {
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.vertexGroups.length) {
                    int[] vertices = this.vertexGroups[groupId];
                    for (int k = 0; k < vertices.length; k++) {
                        int v = vertices[k];
                        this.vertexX[v] -= state.pivotX;
                        this.vertexY[v] -= state.pivotY;
                        this.vertexZ[v] -= state.pivotZ;
                        // 128 is unity scale. Example: pivot 100, x 110, dx 256 gives 100 + 20 =
                        // 120.
                        this.vertexX[v] = dx * this.vertexX[v] / 128.0F;
                        this.vertexY[v] = dy * this.vertexY[v] / 128.0F;
                        this.vertexZ[v] = dz * this.vertexZ[v] / 128.0F;
                        this.vertexX[v] += state.pivotX;
                        this.vertexY[v] += state.pivotY;
                        this.vertexZ[v] += state.pivotZ;
                    }
                }
            }
        } else if (mode == 5 && this.alphaFaceGroups != null && this.faceTransparencies != null) {
            // adjust face transparency, clamped to 0..255
            for (int g = 0; g < groups.length; g++) {
                int groupId = groups[g];
                if (groupId < this.alphaFaceGroups.length) {
                    int[] faces = this.alphaFaceGroups[groupId];
                    for (int k = 0; k < faces.length; k++) {
                        int face = faces[k];
                        // dx is truncated before scaling, so dx 2.7 adds 16. The result is
                        // clamped: 250 + 16 stores 255.
                        int alpha = (this.faceTransparencies[face] & 0xFF) + (int) dx * 8;
                        if (alpha < 0) {
                            alpha = 0;
                        } else if (alpha > 255) {
                            alpha = 255;
                        }
                        this.faceTransparencies[face] = (byte) alpha;
                    }
                }
            }
        }
    }

    public static void scaleYOf(Model2 model, float factor) {
        for (int i = 0; i < model.vertexCount; i++) {
            // Y is truncated to an int before scaling, so 10.7 with factor 2 becomes 20.0.
            // multiplyY keeps the fraction.
            model.vertexY[i] = (int) model.vertexY[i] * factor;
        }
    }

    final void drawFace(int face, float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2,
                        float z2, int light1, int light2, int light3) {
        if (this.faceTextures != null && this.faceTextures[face] != -1) {
            int vA;
            int vB;
            int vC;
            // A -1 byte means no texture mapping is available. Otherwise the unsigned index 0..255
            // selects the texture-space vertices; without it the face's own vertices are used.
            if (this.faceTexture != null && this.faceTexture[face] != -1) {
                int tex = this.faceTexture[face] & 0xFF;
                vA = this.textureVertexA[tex];
                vB = this.textureVertexB[tex];
                vC = this.texIndices3[tex];
            } else {
                vA = this.faceVertexA[face];
                vB = this.faceVertexB[face];
                vC = this.faceVertexC[face];
            }
            // A colour C of -1 marks a flat face, so the first light value is used at all three
            // corners.
            if (this.faceColorC[face] == -1) {
                Rasterizer.drawTexturedTriangle(
                    x0, y0, z0,
                    x1, y1, z1,
                    x2, y2, z2,
                    light1, light1, light1,
                    projectedX[vA], projectedX[vB], projectedX[vC],
                    projectedY2[vA], projectedY2[vB], projectedY2[vC],
                    projectedZ[vA], projectedZ[vB], projectedZ[vC],
                    this.faceTextures[face]
                );
            } else {
                Rasterizer.drawTexturedTriangle(
                    x0, y0, z0,
                    x1, y1, z1,
                    x2, y2, z2,
                    light1, light2, light3,
                    projectedX[vA], projectedX[vB], projectedX[vC],
                    projectedY2[vA], projectedY2[vB], projectedY2[vC],
                    projectedZ[vA], projectedZ[vB], projectedZ[vC],
                    this.faceTextures[face]
                );
            }
        } else {
            boolean faceDrawn = this.isFaceDrawn(face);
            if (this.faceColorC[face] == -1 && faceDrawn) {
                Rasterizer.drawFlatTriangleFlagged(x0, y0, z0, x1, y1, z1, x2, y2, z2, palette[this.faceColors[face]]);
            } else if (this.faceColorC[face] == -1) {
                Rasterizer.drawFlatTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, palette[this.faceColors[face]]);
            } else if (faceDrawn) {
                Rasterizer.drawShadedTriangleFlagged(x0, y0, z0, x1, y1, z1, x2, y2, z2, light1, light2, light3);
            } else {
                Rasterizer.drawShadedTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, light1, light2, light3);
            }
        }
    }

    public void scaleY(float factor) {
        for (int i = 0; i < this.vertexCount; i++) {
            // Like scaleYOf, this truncates Y before scaling.
            this.vertexY[i] = (int) this.vertexY[i] * factor;
        }
    }

    void transformVertex(int i, Matrix42 m) {
        float x   = this.vertexX[i];
        // Y and Z are negated going into the matrix and again coming out, converting between the
        // model's axis signs and the matrix's. w = 1 lets m12..m14 translate.
        float y   = -this.vertexY[i];
        float z   = -this.vertexZ[i];
        float w   = 1.0F;
        this.vertexX[i] =  m.m0  * x + m.m4  * y + m.m8  * z + m.m12  * w;
        this.vertexY[i] = -(m.m1  * x + m.m5  * y + m.m9  * z + m.m13 * w);
        this.vertexZ[i] = -(m.m2  * x + m.m6  * y + m.m10 * z + m.m14 * w);
    }

    public Model2 snapToTerrain(int[][] heights, int x, int height, int z, boolean copy, int limit) {
        computeExtents(this);
        int minX = x - this.boundRadius;
        int maxX = x + this.boundRadius;
        int minZ = z - this.boundRadius;
        int maxZ = z + this.boundRadius;
        // Tiles are 128 units wide (>> 7). The upper bound leaves room because the interpolation
        // also reads tile tx + 1 and tz + 1.
        if (minX >= 0 && maxX + 128 >> 7 < heights.length && minZ >= 0 && maxZ + 128 >> 7 < heights[0].length) {
            int tileMinX = minX >> 7;
            int tileMaxX = maxX + 127 >> 7;
            int tileMinZ = minZ >> 7;
            int tileMaxZ = maxZ + 127 >> 7;
            // Only the four corner tiles are compared. If all of them equal height, the model is
            // returned unchanged and uncopied.
            if (heights[tileMinX][tileMinZ] == height
                && heights[tileMaxX][tileMinZ] == height
                && heights[tileMinX][tileMaxZ] == height
                && heights[tileMaxX][tileMaxZ] == height) {
                return this;
            }
            Model2 result;
            if (copy) {
                result = new Model2(this);
                // A copy gets its own Y array. Both loops read from this model and write to
                // result, so the source heights are never modified.
                result.vertexY = new float[result.vertexCount];
            } else {
                result = this;
            }
            // With limit 0 the full offset is applied to every vertex. This also keeps the
            // weighted branch from dividing by zero.
            if (limit == 0) {
                for (int v = 0; v < result.vertexCount; v++) {
                    int px = (int) this.vertexX[v] + x;
                    int pz = (int) this.vertexZ[v] + z;
                    int fx = px & 0x7F;
                    int fz = pz & 0x7F;
                    int tx = px >> 7;
                    int tz = pz >> 7;
                    // bilinear interpolation of the tile corner heights
                    int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                          + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;
                    // Y becomes relative to the given height, so a flat tile at exactly height
                    // adds nothing.
                    result.vertexY[v] = (int) this.vertexY[v] + h - height;
                }
            } else {
                for (int v = 0; v < result.vertexCount; v++) {
                    // Vertices whose ratio reaches limit keep their Y. The others get the terrain
                    // offset weighted by (limit - ratio) / limit. For example, with limit 100 and
                    // ratio 25, 75% of the offset is applied.
                    int ratio = (-(int) this.vertexY[v] << 16) / (super.height * -1631679313);
                    if (ratio < limit) {
                        int px = (int) this.vertexX[v] + x;
                        int pz = (int) this.vertexZ[v] + z;
                        int fx = px & 0x7F;
                        int fz = pz & 0x7F;
                        int tx = px >> 7;
                        int tz = pz >> 7;
                        int h = (heights[tx][tz] * (128 - fx) + heights[tx + 1][tz] * fx >> 7) * (128 - fz)
                              + (heights[tx][tz + 1] * (128 - fx) + heights[tx + 1][tz + 1] * fx >> 7) * fz >> 7;
                        result.vertexY[v] = (int) this.vertexY[v] + (h - height) * (limit - ratio) / limit;
                    } else {
                        result.vertexY[v] = this.vertexY[v];
                    }
                }
            }
            ObjectUtil.resetState(result);
            return result;
        }
        return this;
    }

    public void clearOverride() {
        this.animation = null;
    }

    public static void projectFaces(Model2 model, boolean clipAll, boolean trackHits, boolean wideRange, long key) {
        // Models this large are skipped entirely. The clearing loop below indexes charBuffer up to
        // boundDiameter.
        if (model.boundDiameter >= 6000) {
            return;
        }
        for (int i = 0; i < model.boundDiameter; i++) {
            charBuffer[i] = '\0';
        }
        int range    = wideRange ? 20 : 5;
        int maxCoord = Rasterizer.getMaxScreenCoord();
        for (int face = 0; face < model.faceCount; face++) {
            // Faces with colour C equal to -2 are flagged without any projection.
            if (model.faceColorC[face] == -2) {
                faceVisible[face] = true;
            } else {
                if (model.renderType != LightingMode.ANY_PASS) {
                    // Unless the mode is ANY_PASS, pass 1 skips opaque faces and pass 0 skips
                    // translucent ones. Skipped faces are flagged and not projected.
                    if (Rasterizer.context.pass == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
                        faceVisible[face] = true;
                        continue;
                    }
                    if (Rasterizer.context.pass == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
                        faceVisible[face] = true;
                        continue;
                    }
                }
                int   va  = model.faceVertexA[face];
                int   vb  = model.faceVertexB[face];
                int   vc  = model.faceVertexC[face];
                float sx0 = projectedX2[va];
                float sx1 = projectedX2[vb];
                float sx2 = projectedX2[vc];
                // -5000 marks a vertex that was not projected to screen. Faces are routed to the
                // view-space test only when clipAll is set.
                clipFaceFlags[face] = clipAll && (sx0 == -5000.0F || sx1 == -5000.0F || sx2 == -5000.0F);
                if (clipFaceFlags[face]) {
                    // back-face test in view space for faces with a clipped vertex
                    int px0 = projectedX[va];
                    int px1 = projectedX[vb];
                    int px2 = projectedX[vc];
                    int py0 = projectedY2[va];
                    int py1 = projectedY2[vb];
                    int py2 = projectedY2[vc];
                    int pz0 = projectedZ[va];
                    int pz1 = projectedZ[vb];
                    int pz2 = projectedZ[vc];
                    int dx1 = px0 - px1;
                    int dx2 = px2 - px1;
                    int dy1 = py0 - py1;
                    int dy2 = py2 - py1;
                    int dz1 = pz0 - pz1;
                    int dz2 = pz2 - pz1;
                    // The sign of a vertex dotted with the face normal decides facing here,
                    // because a clipped vertex has no usable screen position.
                    faceVisible[face] = px1 * (dy1 * dz2 - dz1 * dy2)
                                      + py1 * (dz1 * dx2 - dx1 * dz2)
                                      + pz1 * (dx1 * dy2 - dy1 * dx2) <= 0.0F;
                } else {
                    // This is a screen-space 2D cross product of the two edges. Its sign reflects
                    // the winding order of the projected triangle.
                    faceVisible[face] = (sx0 - sx1) * (projectedY[vc] - projectedY[vb])
                                      - (projectedY[va] - projectedY[vb]) * (sx2 - sx1) <= 0.0F;
                    // These flags are written only on the unclipped path.
                    clipVertexFlags[face] = sx0 < 0.0F || sx1 < 0.0F || sx2 < 0.0F
                                         || sx0 > maxCoord || sx1 > maxCoord || sx2 > maxCoord;
                    if (trackHits && Picking.containsMouse(
                            (int) projectedY[va], (int) projectedY[vb], (int) projectedY[vc],
                            (int) sx0, (int) sx1, (int) sx2, range, (byte) 116)) {
                        // The recorded depth is the integer mean of the three vertex depths.
                        SoundPlayer.recordPick(key, (int) (vertexDepths[va] + vertexDepths[vb] + vertexDepths[vc]) / 3, 1468074602);
                    }
                }
            }
        }
        // Flags are restored and any pushed override is popped in finally. This way the override
        // is undone even if a draw pass throws.
        short savedFlags = model.animationFlags;
        int    pushed    = 0;
        if (Rasterizer.context.override.isActive()) {
            // When an override is already active, this model's flags are temporarily set to its
            // face count instead of pushing its own override.
            model.animationFlags = (short) model.faceCount;
        } else if (model.animation != null && model.animation.hasOverride()) {
            Rasterizer.context.override.push(model.animation);
            pushed = 1;
        }
        try {
            if (!Rasterizer.isMultiPass()) {
                drawPass(model, true);
            } else {
                LightingMode type = model.renderType;
                // AUTO resolves per pass: opaque on pass 0 or when the model has no
                // transparencies, translucent otherwise.
                if (type == LightingMode.AUTO) {
                    if (Rasterizer.context.pass == 0 || model.faceTransparencies == null) {
                        type = LightingMode.OPAQUE;
                    } else {
                        type = LightingMode.TRANSLUCENT;
                    }
                }
                switch (type.mode) {
                    case 1:
                        Rasterizer.context.frontFaceMode = -1;
                        Rasterizer.context.backFaceMode = -1;
                        drawPass(model, false);
                        break;
                    case 2:
                        // The model is drawn twice with the front and back face modes swapped.
                        // Both are then reset to -1 so later draws start from the default.
                        Rasterizer.context.frontFaceMode = -1;
                        Rasterizer.context.backFaceMode = 0;
                        drawPass(model, true);
                        Rasterizer.context.frontFaceMode = 0;
                        Rasterizer.context.backFaceMode = -1;
                        drawPass(model, true);
                        Rasterizer.context.frontFaceMode = -1;
                        Rasterizer.context.backFaceMode = -1;
                        break;
                    case 3:
                        Rasterizer.context.frontFaceMode = -1;
                        Rasterizer.context.backFaceMode = -1;
                        model.drawFaces();
                        break;
                }
            }
        } finally {
            model.animationFlags = savedFlags;
            if (pushed != 0) {
                Rasterizer.context.override.pop();
            }
        }
    }

    public void multiplyY(float factor) {
        for (int i = 0; i < this.vertexCount; i++) {
            this.vertexY[i] *= factor;
        }
    }

    @Override
    public void calculateBoundsCylinder() {
        computeExtents(this);
    }

    @Override
    public int[] getTexIndices2() {
        return this.textureVertexB;
    }

    @Override
    public byte[] getTextureFaces() {
        return this.faceTexture;
    }

    public void drawAnimated(ClientState state, AnimationBase fromBase, int fromIndex, AnimationBase toBase, int toIndex, int offset, int flags) {
        if (this.vertexGroups != null && fromIndex != -1) {
            AnimationFrame fromFrame = fromBase.frames[fromIndex];
            ItemNode        group     = fromFrame.base;
            AnimationFrame toFrame   = null;
            if (toBase != null) {
                toFrame = toBase.frames[toIndex];
                // The second frame is used only when it shares the first frame's base. Otherwise
                // the first frame is applied without blending.
                if (toFrame.base != group) {
                    toFrame = null;
                }
            }
            state.pivotZ = 0.0F;
            state.pivotY = 0.0F;
            state.pivotX = 0.0F;
            // The frame position combines the caller's offset with the global cycle offset.
            this.interpolateFrames(state, group, fromFrame, toFrame, (float) offset + (float) FrameClock.cycleOffset, flags);
            this.refreshModel();
        }
    }

    public void setOverride(ByteQuad override, short flags) {
        // The existing instance is reused, so repeated calls do not allocate.
        if (this.animation == null) {
            this.animation = new ByteQuad();
        }
        this.animation.copyFrom(override);
        this.animationFlags = flags;
    }

    void setRenderType(LightingMode type) {
        this.renderType = type;
    }

    public Model2 copyModel(boolean copy) {
        // The shared scratch buffer is only used when not copying. It grows with 100 bytes of
        // slack so that small increases do not reallocate each time.
        if (!copy && scratchBuffer.length < this.faceCount) {
            scratchBuffer = new byte[this.faceCount + 100];
        }
        return TreeNode.copyModel(this, copy, sharedModel, scratchBuffer);
    }

    @Override
    void queueFace(int x, int y, int z, int x2, int y2, int z2, int ox, int oy, int oz, long key, int flagA, int flagB, boolean flag) {
        // The second point is passed relative to the o offset.
        this.addVertexRaw(x, y, z, x2 - ox, y2 - oy, z2 - oz, key);
    }

    @Override
    void queueFaceAlt(int x, int y, int z, int x2, int y2, int z2, int ox, int oy, int oz, long key, int flagA, int flagB, boolean flag) {
        this.addVertexRaw(x, y, z, x2 - ox, y2 - oy, z2 - oz, key);
    }

    void setDrawType(LightingMode type) {
        this.renderType = type;
    }

    @Override
    public byte getOverrideSaturation() {
        return this.animation != null ? this.animation.saturation : 0;
    }

    @Override
    void drawModel(int yaw, Matrix42 transform, int px, int py, int pz, long key) {
        // On pass 1 a model with no transparencies has nothing to draw.
        if (Rasterizer.context.pass == 1 && this.faceTransparencies == null) {
            return;
        }
        // Extents are computed only while boundsState is not 1.
        if (this.boundsState != 1) {
            computeExtents(this);
        }
        computeBounds(yaw);
        TransformState state = AbstractRenderable.takeFromPool((byte) 12);
        state.rotation.setRotation(yaw * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
        state.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
        state.position.set(px, py, pz, (byte) 16);
        Matrix42 matrix = ScratchBuffer.obtain(1139350930);
        matrix.setFromQuaternion(state, (byte) 18);
        matrix.multiply(transform, (byte) 112);
        int     depth   = (int) matrix.transformPointZ(0.0F, 0.0F, 0.0F, 2047164932);
        boolean anyVisible = false;
        // Models near enough to the camera, or any textured model, take the near path in
        // projectVertex.
        boolean nearEnough = depth - this.maxRadius <= 50 || this.faceTextures != null;
        boolean bitClear   = EntityTag.isPickable(key);
        boolean deferred   = false;
        if (bitClear) {
            if (RenderHelper.renderEnabled) {
                if (Bucket.drawIfEnabled(this, yaw, px, py, pz, transform, Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom(), -786460753)) {
                    if (this.hasAlpha) {
                        Model2 self = this;
                        IntEnumValue.layoutWidget(transform, Rasterizer.getCenterX(), Rasterizer.getCenterY(), Rasterizer.getZoom(), -2072109929);
                        int rayDistance = ServerSlot.rayBoxDistance(
                            px - 1026133653  * BitUtil2.cameraX,
                            py - 1394203465  * ClassReader.counter,
                            pz - 750047687   * OffsetZ.cameraZ,
                            244444019        * IntSetting.totalCount,
                            -1944503901      * Anchor.selectedIndex,
                            1454834585       * RenderHelper.originZ,
                            2121205605       * GameStateRef.value,
                            1132419157       * Connection.value,
                            -268644855       * WorldMapArea.sequenceCounter,
                            self.findChildById(yaw),
                            (byte) -47
                        );
                        // 32 is added to the ray distance before the pick is recorded.
                        rayDistance += 32;
                        SoundPlayer.recordPick(key, rayDistance, 1059741102);
                    } else {
                        deferred = true;
                    }
                }
            }
        }
        int cameraA = Rasterizer.getCenterX();
        int cameraB = Rasterizer.getCenterY();
        for (int v = 0; v < this.vertexCount; v++) {
            matrix.transformPointInto(
                (int) this.vertexX[v],
                (int) this.vertexY[v],
                (int) this.vertexZ[v],
                depthPlane,
                (byte) -29
            );
            anyVisible |= this.projectVertex(v, depthPlane[0], depthPlane[1], depthPlane[2],
                                             depth, cameraA, cameraB, nearEnough);
        }
        // Pooled objects are released once all vertices are projected, before the final render.
        state.recycleSlot(1172767483);
        matrix.recycle(1040690705);
        try {
            renderFinal(this, anyVisible, deferred, this.hasAlpha, key);
        } catch (Exception ignored) {}
    }

}
