package unnamed;
import net.runelite.api.Model;

/**
 * 3D model: vertex and face data with projection, near-plane clipping and
 * priority-sorted face drawing.
 */
public class Model2 extends Renderable2 implements Model {
  static float[]           projectedX2;
  static float[]           vertexDepths;
  static final int         DEPTH_MARGIN = 20;
  static boolean[]         faceVisible = new boolean[6500];
  public byte[]            faceTransparencies;
  static float[]           clipW;
  public int               bufferOffset;
  static final int         DEPTH_STEP = 5;
  static float[]           projectedY;
  byte[]                   faceBias;
  static int[]             projectedX;
  static int[]             projectedY2;
  int[]                    faceVertexB;
  static char[]            charBuffer;
  static char[][]          charGrid;
  static int[]             bucketCounts;
  static int[][]           buckets;
  static int[]             priorityKeys;
  static int[]             secondaryPriorityKeys;
  static int[]             bucketDepthSums;
  static boolean           hasTransparentFaces;
  static int[]             sinTable;
  static int[]             cosTable;
  static int[]             palette;
  static int[]             reciprocals;
  static int[]             projectedZ;
  public int               vertexCount = 0;
  static byte[]            scratchBuffer;
  static Model2            cachedModel;
  static final int         NEAR_PLANE = 50;
  int[]                    faceColors;
  static int[]             clipX;
  static int[]             clipY;
  static boolean[]         faceCulled;
  public boolean           hasAlpha;
  int                      boundsState;
  public float[]           vertexZ;
  int[]                    faceOrder;
  int[]                    faceGroupIds;
  public int               faceCount = 0;
  int[]                    faceVertexA;
  static boolean[]         clipFaceFlags = new boolean[6500];
  public float[]           vertexX;
  int[]                    faceColorB;
  int[]                    textureVertexB;
  byte[]                   facePriorities;
  int[][]                  charIndexes;
  byte[]                   faceTexture;
  static int[]             relativeDepths;
  int[]                    textureVertexA;
  static int[]             clipColor;
  int[]                    faceVertexC;
  int[]                    faceColorC;
  short[]                  faceTextures;
  int[]                    textureVertexC;
  static final int         MAX_DEPTH = 6000;
  static float[]           depthPlane;
  static Model2            sharedModel;
  public float[]           vertexY;
  int                      maxY;
  public int[]             bones;
  int                      boundRadius;
  int                      depthRange;
  int                      maxRadius;
  Entity3                  animationHead;
  ByteQuad                 animation;
  short                    animationFlags;

  public Model2 duplicateWithBuffer(boolean reuseAlpha) {
    if (!reuseAlpha && Model2.scratchBuffer.length < this.faceCount) {
      Model2.scratchBuffer = new byte[this.faceCount - 1952482543];
    }

    return TreeNode.copyModel(this, reuseAlpha, Model2.sharedModel, Model2.scratchBuffer);
  }

  public Model2 duplicateOrSelf(boolean reuseAlpha) {
    return this.copyModel(reuseAlpha);
  }

  // Draws a face that crosses the near plane; vertices behind it are interpolated onto z = 50.
  final void drawFaceFlagged(final int face) {
    final int centerX = RenderContext.centerX();
    final int centerY = RenderContext.centerY();
    int count = 0;
    final int vertexA = this.faceVertexA[face];
    final int vertexB = this.faceVertexB[face];
    final int vertexC = this.faceVertexC[face];
    final int depthA = Model2.projectedZ[vertexA];
    final int depthB = Model2.projectedZ[vertexB];
    final int depthC = Model2.projectedZ[vertexC];
    if (this.faceTransparencies == null) {
      RenderContext.rasterizer.alpha = 0;
    } else {
      RenderContext.rasterizer.alpha = this.faceTransparencies[face] & 255;
    }

    // A vertex at or beyond depth 50 keeps its projected point. A nearer vertex is replaced by the
    // points where its two edges cross depth 50. Trying A toward C before A toward B, B toward A
    // before B toward C, and C toward B before C toward A keeps the output points in the face's
    // winding order.
    if (depthA >= 50) {
      clipX[count] = (int)Model2.projectedX2[vertexA];
      clipY[count] = (int)Model2.projectedY[vertexA];
      clipW[count] = Model2.vertexDepths[vertexA];
      clipColor[count++] = this.faceColors[face];
    } else {
      final int x = Model2.projectedX[vertexA];
      final int y = Model2.projectedY2[vertexA];
      final int color = this.faceColors[face];
      if (depthC >= 50) {
        // scale is the fraction (50 - depthA) / (depthC - depthA) as a 16-bit fixed-point value,
        // indexed by a difference that is always positive here. With depthA = 30 and depthC = 130,
        // the crossing lies a fifth of the way from A to C.
        final int scale = (50 - depthA) * Model2.reciprocals[depthC - depthA];
        // projectedX and projectedY2 hold camera-space coordinates, so the interpolated point is
        // projected here by dividing by the near depth 50 and offsetting by the view centre.
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexC] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexC] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        // Every crossing point lies exactly on the near plane, so its depth is 50.
        clipW[count] = 50.0F;
        // The colour is interpolated along the edge with the same fraction as the position.
        clipColor[count++] = color + ((this.faceColorC[face] - color) * scale >> 16);
      }

      if (depthB >= 50) {
        final int scale = (50 - depthA) * Model2.reciprocals[depthB - depthA];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexB] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexB] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColorB[face] - color) * scale >> 16);
      }
    }

    if (depthB >= 50) {
      clipX[count] = (int)Model2.projectedX2[vertexB];
      clipY[count] = (int)Model2.projectedY[vertexB];
      clipW[count] = Model2.vertexDepths[vertexB];
      clipColor[count++] = this.faceColorB[face];
    } else {
      final int x = Model2.projectedX[vertexB];
      final int y = Model2.projectedY2[vertexB];
      final int color = this.faceColorB[face];
      if (depthA >= 50) {
        final int scale = (50 - depthB) * Model2.reciprocals[depthA - depthB];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexA] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexA] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColors[face] - color) * scale >> 16);
      }

      if (depthC >= 50) {
        final int scale = (50 - depthB) * Model2.reciprocals[depthC - depthB];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexC] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexC] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColorC[face] - color) * scale >> 16);
      }
    }

    if (depthC >= 50) {
      clipX[count] = (int)Model2.projectedX2[vertexC];
      clipY[count] = (int)Model2.projectedY[vertexC];
      clipW[count] = Model2.vertexDepths[vertexC];
      clipColor[count++] = this.faceColorC[face];
    } else {
      final int x = Model2.projectedX[vertexC];
      final int y = Model2.projectedY2[vertexC];
      final int color = this.faceColorC[face];
      if (depthB >= 50) {
        final int scale = (50 - depthC) * Model2.reciprocals[depthB - depthC];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexB] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexB] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColorB[face] - color) * scale >> 16);
      }

      if (depthA >= 50) {
        final int scale = (50 - depthC) * Model2.reciprocals[depthA - depthC];
        clipX[count] = centerX + (x + ((Model2.projectedX[vertexA] - x) * scale >> 16)) * RenderContext.zoom() / 50;
        clipY[count] = centerY + (y + ((Model2.projectedY2[vertexA] - y) * scale >> 16)) * RenderContext.zoom() / 50;
        clipW[count] = 50.0F;
        clipColor[count++] = color + ((this.faceColors[face] - color) * scale >> 16);
      }
    }

    // count is 3 when two vertices are in front of depth 50, which leaves one kept point and two
    // crossings. It is 4 when one vertex is in front, giving a quad. It is 0 when all three are in
    // front, and then neither branch below draws.
    final int x0 = clipX[0];
    final int x1 = clipX[1];
    final int x2 = clipX[2];
    final int y0 = clipY[0];
    final int y1 = clipY[1];
    final int y2 = clipY[2];
    // faceBias is doubled and subtracted from each depth before the ratio is computed. A null
    // faceBias means no bias.
    final int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
    final float ratio0 = Calc.computeRatio(clipW[0] - bias, (short)25100);
    final float ratio1 = Calc.computeRatio(clipW[1] - bias, (short)24667);
    final float ratio2 = Calc.computeRatio(clipW[2] - bias, (short)18620);
    // Edge clipping is switched on only when some point falls outside 0..maxX horizontally.
    RenderContext.rasterizer.clipEdges = false;
    final int maxX = RenderContext.maxX();
    if (count == 3) {
      if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxX || x1 > maxX || x2 > maxX) {
        RenderContext.rasterizer.clipEdges = true;
      }

      this.drawFace(face, y0, y1, y2, x0, x1, x2,
          ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
    }

    // The quad is drawn as the fan (0, 1, 2) plus (0, 2, 3), both sharing point 0.
    if (count == 4) {
      if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > maxX || x1 > maxX || x2 > maxX || clipX[3] < 0 || clipX[3] > maxX) {
        RenderContext.rasterizer.clipEdges = true;
      }

      if (this.faceTextures == null || this.faceTextures[face] == -1) {
        final boolean drawn = this.isFaceDrawn(face);
        // A faceColorC of -1 marks a flat face drawn in the single palette colour of faceColors.
        if (this.faceColorC[face] == -1 && drawn) {
          final int rgb = Model2.palette[this.faceColors[face]];
          RenderContext.drawFlatTriangleAlt(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, rgb);
          RenderContext.drawFlatTriangleAlt(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], rgb);
        } else if (this.faceColorC[face] == -1) {
          final int rgb = Model2.palette[this.faceColors[face]];
          RenderContext.drawFlatTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, rgb);
          RenderContext.drawFlatTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], rgb);
        } else if (drawn) {
          RenderContext.drawShadedTriangleAlt(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
          RenderContext.drawShadedTriangleAlt(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
        } else {
          RenderContext.drawShadedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2]);
          RenderContext.drawShadedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3]);
        }
      } else {
        int texA;
        int texB;
        int texC;
        // Texture space comes from the face's own vertices unless faceTexture gives an unsigned
        // byte index into the textureVertex arrays.
        if (this.faceTexture == null || this.faceTexture[face] == -1) {
          texA = vertexA;
          texB = vertexB;
          texC = vertexC;
        } else {
          final int coordIndex = this.faceTexture[face] & 255;
          texA = this.textureVertexA[coordIndex];
          texB = this.textureVertexB[coordIndex];
          texC = this.textureVertexC[coordIndex];
        }

        final short texture = this.faceTextures[face];
        if (this.faceColorC[face] == -1) {
          // Both halves use the unclipped camera-space positions of the texture vertices, so the
          // mapping stays continuous across the split.
          RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, this.faceColors[face], this.faceColors[face], this.faceColors[face], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
          RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], this.faceColors[face], this.faceColors[face], this.faceColors[face], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
        } else {
          RenderContext.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, ratio0, ratio1, ratio2, clipColor[0], clipColor[1], clipColor[2], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
          RenderContext.drawTexturedTriangle(y0, y2, clipY[3], x0, x2, clipX[3], ratio0, ratio2, clipW[3], clipColor[0], clipColor[2], clipColor[3], Model2.projectedX[texA], Model2.projectedX[texB], Model2.projectedX[texC], Model2.projectedY2[texA], Model2.projectedY2[texB], Model2.projectedY2[texC], Model2.projectedZ[texA], Model2.projectedZ[texB], Model2.projectedZ[texC], texture);
        }
      }
    }
  }

  public void refresh() {
    this.computeBoundingRadius();
  }

  public static void setAnimation(final Model2 model, final ByteQuad source, final short flags) {
    if (model.animation == null) {
      model.animation = new ByteQuad();
    }

    model.animation.copyFrom(source);
    model.animationFlags = flags;
  }

  Entity3 findLabel(final int labelId) {
    for (Entity3 label = this.animationHead; label != null; label = label.next) {
      if (label.id * 1080866469 == labelId) {
        return label;
      }
    }

    return null;
  }

  public final void transformAndProject(final int rotX, final int rotY, final int rotZ, final int pitch, final int offsetX, final int offsetY, final int offsetZ, final int depth) {
    if (this.boundsState != 2) {
      this.computeBoundingRadius();
    }

    final int centerX = RenderContext.centerX();
    final int centerY = RenderContext.centerY();
    final int sinX = Model2.sinTable[rotX];
    final int cosX = Model2.cosTable[rotX];
    final int sinY = Model2.sinTable[rotY];
    final int cosY = Model2.cosTable[rotY];
    final int sinZ = Model2.sinTable[rotZ];
    final int cosZ = Model2.cosTable[rotZ];
    final int sinPitch = Model2.sinTable[pitch];
    final int cosPitch = Model2.cosTable[pitch];
    // depthOffset is the camera depth of the offset point itself. relativeDepths therefore stores
    // each vertex's depth relative to the model origin.
    final int depthOffset = offsetY * sinPitch + offsetZ * cosPitch >> 16;

    for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
      int x = (int)this.vertexX[vertex];
      int y = (int)this.vertexY[vertex];
      int z = (int)this.vertexZ[vertex];
      int temp;
      // Rotation order is Z, then X, then Y. An angle of 0 skips its step, and table values are
      // 16-bit fixed point, hence >> 16.
      if (rotZ != 0) {
        temp = y * sinZ + x * cosZ >> 16;
        y = y * cosZ - x * sinZ >> 16;
        x = temp;
      }

      if (rotX != 0) {
        temp = y * cosX - z * sinX >> 16;
        z = y * sinX + z * cosX >> 16;
        y = temp;
      }

      if (rotY != 0) {
        temp = z * sinY + x * cosY >> 16;
        z = z * cosY - x * sinY >> 16;
        x = temp;
      }

      x += offsetX;
      y += offsetY;
      z += offsetZ;
      final int screenY = y * cosPitch - z * sinPitch >> 16;
      final int cameraZ = y * sinPitch + z * cosPitch >> 16;
      Model2.relativeDepths[vertex] = cameraZ - depthOffset;
      // Every vertex is divided by the same caller-supplied depth, so depth must be non-zero, and
      // vertexDepths is uniform for the whole model.
      Model2.projectedX2[vertex] = centerX + x * RenderContext.zoom() / depth;
      Model2.projectedY[vertex] = centerY + screenY * RenderContext.zoom() / depth;
      Model2.vertexDepths[vertex] = depth;
      // Camera-space coordinates are kept only for textured models, because texture mapping reads
      // them.
      if (this.faceTextures != null) {
        Model2.projectedX[vertex] = x;
        Model2.projectedY2[vertex] = screenY;
        Model2.projectedZ[vertex] = cameraZ;
      }
    }

    try {
      renderFinal(this, false, false, false, 0L);
    } catch (final Exception e) {
    }
  }

  @Override
  public int getRadius() {
    return this.maxRadius;
  }

  void applyRenderData(final FrameSet frames, final int frame) {
    applySkinStatic(this, frames, frame);
  }

  void render(final int rotation, final int cameraPitch, final int cameraYaw, final int x, final int y, final int z, final long tag) {
    // Pass 1 draws only translucent faces, so a model without faceTransparencies has nothing to
    // draw in that pass.
    if (RenderContext.rasterizer.renderPass == 1 && this.faceTransparencies == null) {
      return;
    }

    final int pitchSin = RenderContext.sinTable[cameraPitch];
    final int pitchCos = RenderContext.cosTable[cameraPitch];
    final int yawSin = RenderContext.sinTable[cameraYaw];
    final int yawCos = RenderContext.cosTable[cameraYaw];
    final float pitchSinF = RenderContext.sinTableF[cameraPitch];
    final float pitchCosF = RenderContext.cosTableF[cameraPitch];
    final float yawSinF = RenderContext.sinTableF[cameraYaw];
    final float yawCosF = RenderContext.cosTableF[cameraYaw];
    if (this.boundsState != 1) {
      computeExtents(this);
    }

    this.computeBounds(rotation);
    // The model origin is rotated by yaw and then pitch to get its camera depth.
    final int rotatedZ = z * yawCos - x * yawSin >> 16;
    final int depth = y * pitchSin + rotatedZ * pitchCos >> 16;
    final int radiusDepth = this.boundRadius * pitchCos >> 16;
    final int farDepth = depth + radiusDepth;
    // farDepth is the depth of the far side of the bounding radius. If even that is within the
    // near plane at 50 the model is skipped, and it is also skipped when its centre is past the
    // draw distance.
    if (farDepth > 50 && depth < Camera.drawDistance()) {
      final int screenX = z * yawSin + x * yawCos >> 16;
      final int left = (screenX - this.boundRadius) * RenderContext.zoom();
      // Each side of the bounding radius is projected at farDepth and compared with the viewport,
      // so the model is rejected when that side already lies outside.
      if (left / farDepth >= RenderContext.viewportRight()) {
        return;
      }

      final int right = (screenX + this.boundRadius) * RenderContext.zoom();
      if (right / farDepth <= RenderContext.viewportLeft()) {
        return;
      }

      final int screenY = y * pitchCos - rotatedZ * pitchSin >> 16;
      final int radiusHeight = this.boundRadius * pitchSin >> 16;
      final int bottom = (screenY + (radiusHeight + (this.maxY * pitchCos >> 16))) * RenderContext.zoom();
      if (bottom / farDepth <= RenderContext.viewportTop()) {
        return;
      }

      final int top = (screenY - (radiusHeight + (this.modelHeight * -1631679313 * pitchCos >> 16))) * RenderContext.zoom();
      if (top / farDepth >= RenderContext.viewportBottom()) {
        return;
      }

      final int nearExtent = radiusDepth + (this.modelHeight * -1631679313 * pitchSin >> 16);
      boolean clipped = false;
      // Vertices need clip handling when the nearest extent may reach depth 50, and also for
      // textured models, whose texture mapping uses camera-space positions.
      final boolean nearPlane = depth - nearExtent <= 50;
      final boolean needsClip = nearPlane || this.faceTextures != null;
      final int mouseX = -1260829679 * RenderHelper.mouseX;
      final int mouseY = -2141793005 * RenderHelper.mouseY;
      final boolean checkMouse = RenderHelper.checkMouse;
      boolean taggable = ScriptOps4.isNonZeroBit19Clear(tag);
      boolean hovered = false;
      if (taggable && checkMouse) {
        boolean mouseInside = false;
        if (Model2.hasTransparentFaces) {
          mouseInside = TextureManager.drawTexture(this, rotation, x, y, z, pitchSinF, pitchCosF, yawSinF, yawCosF, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom(), 1090859257);
        } else {
          // Screen-space bounding box of the model, tested against the mouse position
          int nearDepth = depth - radiusDepth;
          // nearDepth is clamped to the near plane, which keeps the divisors below positive.
          if (nearDepth <= 50) {
            nearDepth = 50;
          }

          int boxRight;
          int boxLeft;
          // For a model right of centre, the left edge is innermost at farDepth and the right edge
          // outermost at nearDepth. Mixing them gives a box that covers every depth the model
          // spans.
          if (screenX > 0) {
            boxLeft = left / farDepth;
            boxRight = right / nearDepth;
          } else {
            boxRight = right / farDepth;
            boxLeft = left / nearDepth;
          }

          int boxBottom;
          int boxTop;
          if (screenY > 0) {
            boxTop = top / farDepth;
            boxBottom = bottom / nearDepth;
          } else {
            boxBottom = bottom / farDepth;
            boxTop = top / nearDepth;
          }

          final int relativeX = mouseX - RenderContext.centerX();
          final int relativeY = mouseY - RenderContext.centerY();
          // The comparisons are strict, so a mouse exactly on the box border does not count as
          // inside.
          if (relativeX > boxLeft && relativeX < boxRight && relativeY > boxTop && relativeY < boxBottom) {
            mouseInside = true;
          }
        }

        if (mouseInside) {
          // hasAlpha models register the tag here, while others only set hovered for renderFinal.
          if (this.hasAlpha) {
            final int value = TitleSetting.render(this, rotation, x, y, z, pitchSinF, pitchCosF, yawSinF, yawCosF, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom(), 1768346228);
            final int adjusted = value + 32;
            NamedItem.add(tag, adjusted, 138605545);
          } else {
            hovered = true;
          }
        }
      }

      final int centerX = RenderContext.centerX();
      final int centerY = RenderContext.centerY();
      float rotationSin = 0.0F;
      float rotationCos = 0.0F;
      if (rotation != 0) {
        rotationSin = RenderContext.sinTableF[rotation];
        rotationCos = RenderContext.cosTableF[rotation];
      }

      for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
        // Vertex coordinates are truncated to whole units before rotation, as in
        // transformAndProject.
        float vx = (int)this.vertexX[vertex];
        float vy = (int)this.vertexY[vertex];
        float vz = (int)this.vertexZ[vertex];
        if (rotation != 0) {
          final float temp = vz * rotationSin + vx * rotationCos;
          vz = vz * rotationCos - vx * rotationSin;
          vx = temp;
        }

        vx += x;
        vy += y;
        vz += z;
        final float viewX = vz * yawSinF + vx * yawCosF;
        final float viewZ = vz * yawCosF - vx * yawSinF;
        final float viewY = vy * pitchCosF - viewZ * pitchSinF;
        final float viewDepth = vy * pitchSinF + viewZ * pitchCosF;
        // clipped becomes true once any vertex reports that it needs near-plane handling.
        clipped |= this.projectVertex(vertex, viewX, viewY, viewDepth, depth, centerX, centerY, needsClip);
      }

      // Any exception from renderFinal is discarded, so one model failing to draw does not end the
      // frame.
      try {
        renderFinal(this, clipped, hovered, this.hasAlpha, tag);
      } catch (final Exception e) {
      }
    }
  }

  final void drawFace2(final int face) {
    if (this.faceTransparencies == null) {
      RenderContext.rasterizer.alpha = 0;
    } else {
      // A stored transparency of -1 is drawn as 253 rather than 255.
      RenderContext.rasterizer.alpha = (this.faceTransparencies[face] == -1 ? 253 : this.faceTransparencies[face]) & 0xFF;
    }

    // Pass 0 draws only opaque faces (alpha 0) and pass 1 only translucent ones, so each face is
    // drawn in exactly one pass.
    if (RenderContext.rasterizer.renderPass == 1 && RenderContext.rasterizer.alpha == 0) {
      return;
    }
    if (RenderContext.rasterizer.renderPass == 0 && RenderContext.rasterizer.alpha != 0) {
      return;
    }

    // Faces flagged in clipFaceFlags cross the near plane and are drawn through drawFaceFlagged.
    if (Model2.clipFaceFlags[face]) {
      this.drawFaceFlagged(face);
    } else {
      final int vertexA = this.faceVertexA[face];
      final int vertexB = this.faceVertexB[face];
      final int vertexC = this.faceVertexC[face];
      RenderContext.rasterizer.clipEdges = Model2.faceVisible[face];
      final int bias = this.faceBias == null ? 0 : this.faceBias[face] * 2;
      final float ratioA = Calc.computeRatio(Model2.vertexDepths[vertexA] - bias, (short)24603);
      final float ratioB = Calc.computeRatio(Model2.vertexDepths[vertexB] - bias, (short)26463);
      final float ratioC = Calc.computeRatio(Model2.vertexDepths[vertexC] - bias, (short)20914);
      this.drawFace(face, Model2.projectedY[vertexA], Model2.projectedY[vertexB], Model2.projectedY[vertexC], Model2.projectedX2[vertexA], Model2.projectedX2[vertexB], Model2.projectedX2[vertexC], ratioA, ratioB, ratioC, this.faceColors[face], this.faceColorB[face], this.faceColorC[face]);
    }
  }

  public static void decodeModel(final Model2 model, final Widget widget, final int index) {
    if (model == null) {
      model.loadFromBuffer(widget, index);
    } else {
      final FrameSet frames = ItemNode.lookup(widget.animationId, -798865079);
      if (frames != null) {
        frames.drawAt(widget, index, 1753289884);
        model.applyRenderData(frames, Widget.frameIndex(widget, (short)-16485));
      }

      if (widget.hasExtraData((byte)8)) {
        model.applyBytes(widget, index);
      }

      ObjectUtil.resetState(model);
    }
  }

  public Model2 duplicateWithPadding(final boolean reuseAlpha) {
    // Without reuseAlpha, the shared scratch buffer grows to faceCount plus 100 spare bytes, so
    // slightly larger models do not force another allocation.
    if (!reuseAlpha && Model2.scratchBuffer.length < this.faceCount) {
      Model2.scratchBuffer = new byte[this.faceCount + 100];
    }

    return TreeNode.copyModel(this, reuseAlpha, Model2.sharedModel, Model2.scratchBuffer);
  }

  void drawFaces() {
    for (int face = 0; face < this.faceCount; ++face) {
      // Faces are drawn in index order with no depth sorting, and culled faces are skipped.
      if (!Model2.faceCulled[face]) {
        renderFace(this, face);
      }
    }
  }

  void allocate2(final int vertices, final int faces, final int textureFaces) {
    this.vertexX = new float[vertices];
    this.vertexY = new float[vertices];
    this.vertexZ = new float[vertices];
    this.faceVertexA = new int[faces];
    this.faceVertexB = new int[faces];
    this.faceVertexC = new int[faces];
    this.faceColors = new int[faces];
    this.faceColorB = new int[faces];
    this.faceColorC = new int[faces];
    // The texture vertex arrays stay null when textureFaces is 0.
    if (textureFaces > 0) {
      this.textureVertexA = new int[textureFaces];
      this.textureVertexB = new int[textureFaces];
      this.textureVertexC = new int[textureFaces];
    }
  }

  // Buckets faces by priority, then draws them back to front, interleaving priority 10 and 11
  // faces with the lower priorities according to their depth.
  void sortFaces() {
    // There are twelve priority buckets, 0 to 11.
    for (int bucket = 0; bucket < 12; ++bucket) {
      Model2.bucketCounts[bucket] = 0;
      Model2.bucketDepthSums[bucket] = 0;
    }

    // Depths are walked from depthRange - 1 down to 0, so every bucket fills from far to near.
    for (int depth = this.depthRange - 1; depth >= 0; --depth) {
      final char count = Model2.charBuffer[depth];
      if (count > 0) {
        final char[] faces = Model2.charGrid[depth];

        for (int n = 0; n < count; ++n) {
          final char face = faces[n];
          final byte priority = this.facePriorities[face];
          final int slot = Model2.bucketCounts[priority]++;
          Model2.buckets[priority][slot] = face;
          // Priorities below 10 sum depths for the averages below. Priorities 10 and 11 store one
          // depth key per face in bucket order, so their keys fall along each bucket.
          if (priority < 10) {
            Model2.bucketDepthSums[priority] += depth;
          } else if (priority == 10) {
            Model2.priorityKeys[slot] = depth;
          } else {
            Model2.secondaryPriorityKeys[slot] = depth;
          }
        }
      }
    }

    // The averages set where priority 10 and 11 faces are spliced in: before bucket 0 for faces
    // deeper than the average of buckets 1 and 2, before bucket 3 against 3 and 4, and before
    // bucket 5 against 6 and 8. For example, depths 40 and 60 in bucket 1 and 50 in bucket 2 give
    // 150 / 3 = 50.
    int averageDepth12 = 0;
    if (Model2.bucketCounts[1] > 0 || Model2.bucketCounts[2] > 0) {
      averageDepth12 = (Model2.bucketDepthSums[1] + Model2.bucketDepthSums[2]) / (Model2.bucketCounts[1] + Model2.bucketCounts[2]);
    }

    int averageDepth34 = 0;
    if (Model2.bucketCounts[3] > 0 || Model2.bucketCounts[4] > 0) {
      averageDepth34 = (Model2.bucketDepthSums[3] + Model2.bucketDepthSums[4]) / (Model2.bucketCounts[3] + Model2.bucketCounts[4]);
    }

    int averageDepth68 = 0;
    if (Model2.bucketCounts[6] > 0 || Model2.bucketCounts[8] > 0) {
      averageDepth68 = (Model2.bucketDepthSums[6] + Model2.bucketDepthSums[8]) / (Model2.bucketCounts[6] + Model2.bucketCounts[8]);
    }

    int index = 0;
    int size = Model2.bucketCounts[10];
    int[] faces = Model2.buckets[10];
    int[] keys = Model2.priorityKeys;
    // An empty bucket 10 means the merge starts directly on bucket 11. Bucket 10 is always
    // consumed before bucket 11.
    if (index == size) {
      index = 0;
      size = Model2.bucketCounts[11];
      faces = Model2.buckets[11];
      keys = Model2.secondaryPriorityKeys;
    }

    int nextDepth;
    if (index < size) {
      nextDepth = keys[index];
    } else {
      // The value -1000 marks the merge as exhausted. Depths and averages are never negative, so
      // it never passes the comparisons.
      nextDepth = -1000;
    }

    for (int priority = 0; priority < 10; ++priority) {
      while (priority == 0 && nextDepth > averageDepth12) {
        renderFace(this, faces[index++]);
        // When bucket 10 runs out the merge switches to bucket 11 once. The check against
        // buckets[11] prevents switching again.
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      while (priority == 3 && nextDepth > averageDepth34) {
        renderFace(this, faces[index++]);
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      while (priority == 5 && nextDepth > averageDepth68) {
        renderFace(this, faces[index++]);
        if (index == size && faces != Model2.buckets[11]) {
          index = 0;
          size = Model2.bucketCounts[11];
          faces = Model2.buckets[11];
          keys = Model2.secondaryPriorityKeys;
        }

        if (index < size) {
          nextDepth = keys[index];
        } else {
          nextDepth = -1000;
        }
      }

      final int bucketSize = Model2.bucketCounts[priority];
      final int[] bucket = Model2.buckets[priority];

      for (int n = 0; n < bucketSize; ++n) {
        renderFace(this, bucket[n]);
      }
    }

    // Priority 10 and 11 faces not spliced in earlier are drawn last, over all other priorities.
    while (nextDepth != -1000) {
      renderFace(this, faces[index++]);
      if (index == size && faces != Model2.buckets[11]) {
        index = 0;
        faces = Model2.buckets[11];
        size = Model2.bucketCounts[11];
        keys = Model2.secondaryPriorityKeys;
      }

      if (index < size) {
        nextDepth = keys[index];
      } else {
        nextDepth = -1000;
      }
    }
  }

}
