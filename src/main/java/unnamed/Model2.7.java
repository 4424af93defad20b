package unnamed;
import net.runelite.api.Model;

/**
 * Vertex and face arrays belong to each model, but the projection, visibility and depth-bucket
 * arrays are static and shared by every instance. One model's projection and drawing must
 * therefore finish before another model is projected.
 */
public class Model2 extends Renderable2 implements Model {

	public int hashValue;
	static float[] projectedX2;
	static float[] vertexDepths;
	static final int MAX_FACES = 6500;
	public byte priority;
	static boolean[] clipVertexFlags = new boolean[MAX_FACES];
	public byte[] faceTransparencies;
	static final int ALPHA_FACE_TYPE = 5;
	static float[] projectedY;
	byte[] faceBias;
	static int centerZ;
	static int[] projectedX;
	static int[] projectedY2;
	int[] faceVertexB;
	static char[] charBuffer;
	static char[][] charGrid;
	static int[] clipColor;
	public short[] animLabels;
	static int[] sinTable;
	static int[] cosTable;
	static int[] projectedZ;
	public int vertexCount = 0;
	static byte[] scratchBuffer;
	static final int DEFAULT_RADIUS_THRESHOLD = 50;
	int[] faceColorA;
	int[][] faceLabelGroups;
	static Matrix42 renderer;
	static boolean[] faceVisible;
	public boolean hasAlpha;
	static int centerX;
	static int centerY;
	int boundsState;
	int[] textureVertexB;
	public float[] vertexZ;
	public int faceCount = 0;
	int[] faceVertexA;
	static boolean[] clipFaceFlags = new boolean[MAX_FACES];
	public float[] vertexX;
	static final int MAX_SIZE = 2500;
	static Matrix42 tempCacheA;
	int[] faceColorB;
	int[] textureVertexC;
	byte[] charClass;
	int[][] charIndexes;
	byte[] faceTexture;
	static int[] depthBias;
	static int[] bucketSizes;
	int[] faceVertexC;
	int[] faceColorC;
	short[] faceTextures;
	static final int MAX_VERTICES = 6000;
	static Model2 tempModel;
	static Matrix42 modelBuffer;
	public float[] vertexY;
	int maxY;
	int boundDiameter;
	public int sceneId;
	int maxRadius;
	int[][] vertexGroups;
	BoundingBox animationHead;
	ByteQuad animation;
	LightingMode renderType;
	short animationFlags;

	public void rotateX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int v = 0; v < vertexCount; v++) {
			// The new Y goes into a temporary first because the Z update on the next line still
			// needs the old Y. Sin and cos are fixed point with 65536 as 1.0, so cos 65536 and sin
			// 0 leave y = 100 at 100.
			int y = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
			vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
			vertexY[v] = y;
		}

		ObjectUtil.resetState(this);
	}

	public static void scale4(Model2 model, int scaleX, int scaleY, int scaleZ) {
		if (model == null) {
			model.scale(scaleX, scaleX, scaleX);
			return;
		}
		for (int i = 0; i < model.vertexCount; i++) {
			// 128 means unchanged: scaleX 256 doubles X and 64 halves it. The division is in
			// float, so nothing is truncated.
			model.vertexX[i] = scaleX * model.vertexX[i] / 128.0F;
			model.vertexY[i] = scaleY * model.vertexY[i] / 128.0F;
			model.vertexZ[i] = scaleZ * model.vertexZ[i] / 128.0F;
		}
		model.refreshModel();
	}

	boolean isFaceDrawn(int face) {
		// Only faces whose index is below animationFlags count; projectTri raises it to faceCount
		// for the duration of a draw.
		return face < animationFlags;
	}

	public void animate(AnimationBase base, int id) {
		if (vertexGroups == null) {
			return;
		}

		if (id == -1) {
			return;
		}

		AnimationFrame frame = base.frames[id];
		ItemNode group = frame.group;
		centerX = 0;
		centerY = 0;
		centerZ = 0;

		for (int i = 0; i < frame.count; i++) {
			int group2 = frame.slots[i];

			transformOrdinal(group.offsets[group2], group.groupTable[group2], frame.xs[i], frame.ys[i], frame.zs[i]);
		}

		ObjectUtil.resetState(this);
	}

	@Override
	public short[] getUnlitFaceColors() {
		return animLabels;
	}

	public static void projectTri(Model2 model, boolean clipNear, boolean enqueue, boolean largeThreshold, long key) {
		if (model == null) {
			model.projectFaces(clipNear, clipNear, clipNear, key);
			return;
		}

		// A model whose bound diameter reaches MAX_VERTICES is not drawn at all.
		if (model.boundDiameter >= MAX_VERTICES) {
			return;
		}

		// faceDepths increments these bucket counts, so they must start at zero on every draw.
		// Otherwise faces left over from the previous model are drawn again.
		for (int bucket = 0; bucket < model.boundDiameter; bucket++) {
			charBuffer[bucket] = '\0';
		}

		int threshold = largeThreshold ? 20 : 5;
		int bounds = RenderContext.viewWidth();

		// A true entry in faceVisible means the draw loops skip that face.
		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColorC[face] == -2) {
				faceVisible[face] = true;
			} else {
				if (model.renderType != LightingMode.FLAT) {
					// Mode 1 skips opaque faces and mode 0 skips translucent ones, matching the
					// checks in drawFace. FLAT models are never skipped this way.
					if (RenderContext.state.mode == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
						faceVisible[face] = true;
						continue;
					}
					if (RenderContext.state.mode == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
						faceVisible[face] = true;
						continue;
					}
				}

				int x1 = model.faceVertexA[face];
				int x2 = model.faceVertexB[face];
				int x3 = model.faceVertexC[face];
				float x1x = projectedX2[x1];
				float x2x = projectedX2[x2];
				float x3x = projectedX2[x3];
				// -5000 marks a vertex in front of the near plane
				clipFaceFlags[face] = clipNear && (x1x == -5000.0F || x2x == -5000.0F || x3x == -5000.0F);

				// A face with a vertex behind the near plane has no usable screen position. Its
				// facing is instead tested in view space with the triple product of vertex B and
				// the two edge vectors.
				if (clipFaceFlags[face]) {
					int cx1 = projectedX[x1];
					int cx2 = projectedX[x2];
					int cx3 = projectedX[x3];
					int cy1 = projectedY2[x1];
					int cy2 = projectedY2[x2];
					int cy3 = projectedY2[x3];
					int cz1 = projectedZ[x1];
					int cz2 = projectedZ[x2];
					int cz3 = projectedZ[x3];
					int dx1 = cx1 - cx2;
					int dx3 = cx3 - cx2;
					int dy1 = cy1 - cy2;
					int dy3 = cy3 - cy2;
					int dz1 = cz1 - cz2;
					int dz3 = cz3 - cz2;
					faceVisible[face] = cx2 * (dy1 * dz3 - dz1 * dy3) + cy2 * (dz1 * dx3 - dx1 * dz3) + cz2 * (dx1 * dy3 - dy1 * dx3)
							<= 0.0F;
				} else {
					// This is the signed screen area. For A(0,0), B(10,0), C(0,10) it is -10*10 -
					// 0*(-10) = -100, so the face is skipped. Listing the vertices in the other
					// winding gives +100, and the face is drawn. Zero-area faces are skipped too.
					faceVisible[face] = (x1x - x2x) * (projectedY[x3] - projectedY[x2]) - (projectedY[x1] - projectedY[x2]) * (x3x - x2x) <= 0.0F;

					// Only X is tested against [0, viewWidth]; drawFace passes this flag on as
					// RenderContext.state.clipping.
					clipVertexFlags[face] = x1x < 0.0F || x2x < 0.0F || x3x < 0.0F || x1x > bounds || x2x > bounds
							|| x3x > bounds;

					if (enqueue && Clipper.clipTest((int) projectedY[x1], (int) projectedY[x2],
							(int) projectedY[x3], (int) x1x, (int) x2x, (int) x3x, threshold, (byte) 40)) {
						// The depth passed on is the mean of the three vertex depths.
						NamedItem.enqueue(key,
								(int) (vertexDepths[x1] + vertexDepths[x2] + vertexDepths[x3]) / 3, 106292565);
					}
				}
			}
		}

		// animationFlags is overwritten and the queue may be pushed. The finally block restores
		// the flags and pops only if this call pushed, even when drawing throws.
		short savedFlags = model.animationFlags;
		boolean flag = false;

		if (RenderContext.state.queue.isReady()) {
			model.animationFlags = (short) model.faceCount;
		} else if (model.animation != null && model.animation.hasPositiveW()) {
			RenderContext.state.queue.push(model.animation);
			flag = true;
		}

		try {
			if (!RenderContext.isEnabled()) {
				drawSortedFaces(model, true);
			} else {
				LightingMode mode = model.renderType;

				// DEFAULT resolves to SHADED only when the mode is not 0 and the model has
				// transparencies; otherwise it resolves to UNLIT.
				if (mode == LightingMode.DEFAULT) {
					if (RenderContext.state.mode != 0 && model.faceTransparencies != null) {
						mode = LightingMode.SHADED;
					} else {
						mode = LightingMode.UNLIT;
					}
				}

				switch (mode.code) {
					case 1:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						drawSortedFaces(model, false);
						break;

					// Two passes run, first with passFlag 0 and then with passMode 0. Both fields
					// are returned to -1 so that later draws start from the same state as cases 1
					// and 3.
					case 2:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = 0;
						drawSortedFaces(model, true);
						RenderContext.state.passMode = 0;
						RenderContext.state.passFlag = -1;
						drawSortedFaces(model, true);
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						break;

					case 3:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						model.drawFaces();
						break;

					default:
						break;
				}
			}
		} finally {
			model.animationFlags = savedFlags;

			if (flag) {
				RenderContext.state.queue.pop();
			}
		}
	}

	@Override
	public int getSceneId() {
		return sceneId;
	}

	public static void shiftY(Model2 model, int transformY) {
		if (model == null) {
			model.translate(transformY, transformY, transformY);
		}
		for (int vertex = 0; vertex < model.vertexCount; vertex++) {
			// Y is truncated to an int before the shift is added.
			model.vertexY[vertex] = (int) model.vertexY[vertex] + transformY;
		}
	}

	BoundingBox findBoundingBox(int id) {
		for (BoundingBox box = this.animationHead; box != null; box = box.next) {
			if (box.id * 1080866469 == id) {
				return box;
			}
		}
		return null;
	}

	public Model2 applyRecolor(boolean shareVertexState, Model2 model2, byte[] lowerMasks) {
		return ComponentInfo.copyModel(this, shareVertexState, model2, lowerMasks);
	}

	@Override
	public Model2 rotateY180Ccw() {
		this.rotateY180();
		return this;
	}

	public void scale5(int x, int y, int z) {
		for (int i = 0; i < vertexCount; i++) {
			// The int division truncates toward zero: -3 * 64 / 128 gives -1, not -1.5.
			vertexX[i] = (int) vertexX[i] * x / 128;
			vertexY[i] = (int) vertexY[i] * y / 128;
			vertexZ[i] = (int) vertexZ[i] * z / 128;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * (x, z) becomes (-z, x), so x = 10, z = 0 turns into x = 0, z = 10.
	 */
	public void rotate90() {
		Model2 model = this;
		for (int v = 0; v < model.vertexCount; v++) {
			float i = model.vertexZ[v];
			model.vertexZ[v] = model.vertexX[v];
			model.vertexX[v] = -i;
		}
		model.refreshModel();
	}

	/**
	 * Hidden faces are bucketed by average vertex depth. Adding maxRadius shifts that average so
	 * it can serve as a bucket index.
	 */
	public static void faceDepths(Model2 model, boolean flag) {
		if (model == null) {
			model.updateFaces();
			return;
		}

		// Face indices are stored as chars in charGrid, so they must stay below 65536.
		for (char f = '\0'; f < model.faceCount; f++) {
			if (!faceVisible[f]) {
				int dep = (depthBias[model.faceVertexA[f]] + depthBias[model.faceVertexB[f]]
						+ depthBias[model.faceVertexC[f]]) / 3 + model.maxRadius;
				charGrid[dep][charBuffer[dep]++] = f;
			}
		}

		if (model.charClass != null && flag) {
			model.drawFaces2();
		} else {
			// Buckets are walked from the highest depth down, so nearer faces are painted over
			// farther ones.
			for (int bucket = model.boundDiameter - 1; bucket >= 0; bucket--) {
				char count = charBuffer[bucket];

				if (count > '\0') {
					char[] buf = charGrid[bucket];

					for (int i = 0; i < count; i++) {
						renderFace(model, buf[i]);
					}
				}
			}
		}
	}

	/**
	 * Rotation order is roll, then pitch, then yaw. The offset is applied after that, then the
	 * camera pitch. An angle of 0 skips its rotation.
	 */
	public final void drawPerspective(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ) {
		if (boundsState != 2) {
			computeBoundingRadius();
		}

		int originX = RenderContext.originX();
		int originY = RenderContext.originY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		// This is the camera-space depth of the offset alone, so each depthBias entry is a vertex
		// depth measured relative to the model's position.
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int v = 0; v < vertexCount; v++) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];

			if (roll != 0) {
				int t = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = t;
			}

			if (pitch != 0) {
				int t = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = t;
			}

			if (yaw != 0) {
				int t = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = t;
			}

			int viewX = x + offsetX;
			int translatedY = y + offsetY;
			int translatedZ = z + offsetZ;
			int rotatedY = translatedY * cameraCos - translatedZ * cameraSin >> 16;
			int viewZ = translatedY * cameraSin + translatedZ * cameraCos >> 16;
			int viewY = rotatedY;
			depthBias[v] = viewZ - depthOffset;
			// Unlike projectVertex, this path has no near-plane test and divides by viewZ
			// directly.
			projectedX2[v] = originX + viewX * RenderContext.zoom() / viewZ;
			projectedY[v] = originY + viewY * RenderContext.zoom() / viewZ;
			vertexDepths[v] = viewZ;

			// View-space coordinates are kept only for textured models. The near-clip branch of
			// projectTri reads them.
			if (faceTextures != null) {
				projectedX[v] = viewX;
				projectedY2[v] = viewY;
				projectedZ[v] = viewZ;
			}
		}

		// Any exception from projection or drawing is discarded, so the model simply does not
		// appear for that call.
		try {
			projectTri(this, false, false, false, 0L);
		} catch (Exception e) {}
	}

	@Override
	public void drawOrtho(int rotationA, int rotationB, int rotationC, int rotationD, int offsetX, int offsetY, int offsetZ, int fov) {
		transformAndProject(rotationA, rotationB, rotationC, rotationD, offsetX, offsetY, offsetZ, fov);
	}

	public void applyBytesToWidget(Widget silhouetteMode, int members) {
		applyBytes(silhouetteMode, members);
	}

	public static void projectTriangles(Model2 model, boolean clipNear, boolean enqueue, boolean largeThreshold, long key) {
		if (model.boundDiameter >= -2090551698) {
			return;
		}

		for (int bucket = 0; bucket < model.boundDiameter; bucket++) {
			charBuffer[bucket] = '\0';
		}

		int threshold = largeThreshold ? 20 : 5;
		int bounds = RenderContext.viewWidth();

		for (int face = 0; face < model.faceCount; face++) {
			if (model.faceColorC[face] == -2) {
				faceVisible[face] = true;
			} else {
				if (model.renderType != LightingMode.FLAT) {
					if (RenderContext.state.mode == 1 && (model.faceTransparencies == null || model.faceTransparencies[face] == 0)) {
						faceVisible[face] = true;
						continue;
					}
					if (RenderContext.state.mode == 0 && model.faceTransparencies != null && model.faceTransparencies[face] != 0) {
						faceVisible[face] = true;
						continue;
					}
				}

				int x1 = model.faceVertexA[face];
				int x2 = model.faceVertexB[face];
				int x3 = model.faceVertexC[face];
				float x1x = projectedX2[x1];
				float x2x = projectedX2[x2];
				float x3x = projectedX2[x3];
				clipFaceFlags[face] = clipNear && (x1x == -5000.0F || x2x == -5000.0F || x3x == -5000.0F);

				if (clipFaceFlags[face]) {
					int cx1 = projectedX[x1];
					int cx2 = projectedX[x2];
					int cx3 = projectedX[x3];
					int cy1 = projectedY2[x1];
					int cy2 = projectedY2[x2];
					int cy3 = projectedY2[x3];
					int cz1 = projectedZ[x1];
					int cz2 = projectedZ[x2];
					int cz3 = projectedZ[x3];
					int dx1 = cx1 - cx2;
					int dx3 = cx3 - cx2;
					int dy1 = cy1 - cy2;
					int dy3 = cy3 - cy2;
					int dz1 = cz1 - cz2;
					int dz3 = cz3 - cz2;
					faceVisible[face] = cx2 * (dy1 * dz3 - dz1 * dy3) + cy2 * (dz1 * dx3 - dx1 * dz3) + cz2 * (dx1 * dy3 - dy1 * dx3)
							<= 0.0F;
				} else {
					faceVisible[face] = (x1x - x2x) * (projectedY[x3] - projectedY[x2]) - (projectedY[x1] - projectedY[x2]) * (x3x - x2x) <= 0.0F;

					clipVertexFlags[face] = x1x < 0.0F || x2x < 0.0F || x3x < 0.0F || x1x > bounds || x2x > bounds
							|| x3x > bounds;

					if (enqueue && Clipper.clipTest((int) projectedY[x1], (int) projectedY[x2],
							(int) projectedY[x3], (int) x1x, (int) x2x, (int) x3x, threshold,
							(byte) 126)) {
						NamedItem.enqueue(key,
								(int) (vertexDepths[x1] + vertexDepths[x2] + vertexDepths[x3]) / 3, 511005054);
					}
				}
			}
		}

		short savedFlags = model.animationFlags;
		boolean flag = false;

		if (RenderContext.state.queue.isReady()) {
			model.animationFlags = (short) model.faceCount;
		} else if (model.animation != null && model.animation.hasPositiveW()) {
			RenderContext.state.queue.push(model.animation);
			flag = true;
		}

		try {
			if (!RenderContext.isEnabled()) {
				drawSortedFaces(model, true);
			} else {
				LightingMode mode = model.renderType;

				if (mode == LightingMode.DEFAULT) {
					if (RenderContext.state.mode != 0 && model.faceTransparencies != null) {
						mode = LightingMode.SHADED;
					} else {
						mode = LightingMode.UNLIT;
					}
				}

				switch (mode.code) {
					case 1:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						drawSortedFaces(model, false);
						break;

					case 2:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = 0;
						drawSortedFaces(model, true);
						RenderContext.state.passMode = 0;
						RenderContext.state.passFlag = -1;
						drawSortedFaces(model, true);
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						break;

					case 3:
						RenderContext.state.passMode = -1;
						RenderContext.state.passFlag = -1;
						model.drawFaces();
						break;

					default:
						break;
				}
			}
		} finally {
			model.animationFlags = savedFlags;

			if (flag) {
				RenderContext.state.queue.pop();
			}
		}
	}

	@Override
	public byte getOverrideLuminance() {
		return this.animation != null ? this.animation.valueZ : (byte) 0;
	}

	Model2() {
		priority = 0;
		hashValue = 0;
		hasAlpha = false;
		animation = null;
		renderType = LightingMode.DEFAULT;
	}

	public final void drawAtFixedDepth(int pitch, int yaw, int roll, int cameraPitch, int offsetX, int offsetY, int offsetZ, int depth) {
		if (boundsState != 2) {
			computeBoundingRadius();
		}

		int originX = RenderContext.originX();
		int originY = RenderContext.originY();
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int cameraSin = sinTable[cameraPitch];
		int cameraCos = cosTable[cameraPitch];
		int depthOffset = offsetY * cameraSin + offsetZ * cameraCos >> 16;

		for (int v = 0; v < vertexCount; v++) {
			int x = (int) vertexX[v];
			int y = (int) vertexY[v];
			int z = (int) vertexZ[v];

			if (roll != 0) {
				int t = y * rollSin + x * rollCos >> 16;
				y = y * rollCos - x * rollSin >> 16;
				x = t;
			}

			if (pitch != 0) {
				int t = y * pitchCos - z * pitchSin >> 16;
				z = y * pitchSin + z * pitchCos >> 16;
				y = t;
			}

			if (yaw != 0) {
				int t = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = t;
			}

			int viewX = x + offsetX;
			int translatedY = y + offsetY;
			int translatedZ = z + offsetZ;
			int rotatedY = translatedY * cameraCos - translatedZ * cameraSin >> 16;
			int viewZ = translatedY * cameraSin + translatedZ * cameraCos >> 16;
			int viewY = rotatedY;
			// Sorting still uses the true view depth even though the projection below uses the
			// fixed depth.
			depthBias[v] = viewZ - depthOffset;
			// every vertex is projected with the same given depth
			projectedX2[v] = originX + viewX * RenderContext.zoom() / depth;
			projectedY[v] = originY + viewY * RenderContext.zoom() / depth;
			vertexDepths[v] = depth;

			if (faceTextures != null) {
				projectedX[v] = viewX;
				projectedY2[v] = viewY;
				projectedZ[v] = viewZ;
			}
		}

		try {
			projectTri(this, false, false, false, 0L);
		} catch (Exception e) {}
	}

	public static void applyFaceTextures(Model2 model2, FrameSet frameSet, int id) {
		if (model2 == null) {
			model2.animate(frameSet, id);
			return;
		}

		if (model2.faceLabelGroups == null) {
			return;
		}

		// Each vertex gets a blend of group transforms, each weighted by intensity / 255. A weight
		// of 255 applies a group fully and 128 applies about half. Vertices without labels are
		// left unchanged.
		for (int i = 0; i < model2.vertexCount; i++) {
			int[] labels = model2.faceLabelGroups[i];

			if (labels != null && labels.length != 0) {
				int[] intensities = model2.charIndexes[i];
				// The accumulator is cleared for every vertex so that sums from earlier vertices
				// do not carry over.
				tempCacheA.zeroAll(-831132652);

				for (int label = 0; label < labels.length; label++) {
					ModelGroup group = frameSet.itemAt(labels[label], 401150534);

					if (group != null) {
						modelBuffer.setScale(intensities[label] / 255.0F, -662709894);
						renderer.copyFrom(group.getPrimaryModel(id, (byte) 54), 1615986543);
						renderer.multiply(modelBuffer, (byte) 85);
						tempCacheA.add(renderer, (byte) 0);
					}
				}

				model2.transformVertex(i, tempCacheA);
			}
		}
	}

	public void transformGroups(ClientState state, int frameId, int[] frameGroups, int ctrX, int ctrY, int ctrZ) {
		// The bit with value 8 in client.optionFlags chooses addFaceTransform over transformFaces.
		if ((client.optionFlags & 8) != 0) {
			addFaceTransform(state, frameId, frameGroups, ctrX, ctrY, ctrZ);
		} else {
			transformFaces(state, frameId, frameGroups, ctrX, ctrY, ctrZ);
		}
	}

	public BoundingBox getBoundingBox(int id) {
		return findBoundingBox(id);
	}

	/**
	 * Returns true when the vertex is clipped. In that case only projectedX2 is written, and
	 * projectedY and vertexDepths keep their earlier values.
	 */
	boolean projectVertex(int vertex, float x, float y, float z, int depthOffset, int originX, int originY, boolean storeView) {
		depthBias[vertex] = (int) z - depthOffset;

		if (storeView) {
			projectedX[vertex] = (int) x;
			projectedY2[vertex] = (int) y;
			projectedZ[vertex] = (int) z;
		}

		// The near limit is inclusive: z = 50 is projected, and anything below it is clipped.
		if (z >= 50.0F) {
			projectedX2[vertex] = originX + x * RenderContext.zoom() / z;
			projectedY[vertex] = originY + y * RenderContext.zoom() / z;
			vertexDepths[vertex] = z;
			return false;
		}

		// too close to the camera: mark as clipped
		projectedX2[vertex] = -5000.0F;
		return true;
	}

	public void pitch(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int v = 0; v < vertexCount; v++) {
			int y = (int) vertexY[v] * cos - (int) vertexZ[v] * sin >> 16;
			vertexZ[v] = (int) vertexY[v] * sin + (int) vertexZ[v] * cos >> 16;
			vertexY[v] = y;
		}

		ObjectUtil.resetState(this);
	}

	void drawFacesInOrder() {
		// Faces are drawn in index order with no depth sort.
		for (int face = 0; face < faceCount; face++) {
			if (!faceVisible[face]) {
				renderFace(this, face);
			}
		}
	}

	void drawFacesUnsorted() {
		for (int face = 0; face < faceCount; face++) {
			if (!faceVisible[face]) {
				renderFace(this, face);
			}
		}
	}

	@Override
	public int getBottomY() {
		return maxY;
	}

	final void drawFace(int face) {
		if (faceTransparencies == null) {
			RenderContext.state.alphaLevel = 0;
		} else {
			// A transparency byte of -1 is replaced by 253 before the mask is applied.
			RenderContext.state.alphaLevel = (faceTransparencies[face] == -1 ? 253 : (int) faceTransparencies[face]) & 0xcb18e4e1;
		}

		if (RenderContext.state.mode == 1 && RenderContext.state.alphaLevel == 0) {
			return;
		}

		if (RenderContext.state.mode == 0 && RenderContext.state.alphaLevel != 0) {
			return;
		}

		// Faces crossing the near plane go through the separate clipped path, which uses the
		// view-space coordinates.
		if (clipFaceFlags[face]) {
			drawClippedFace(face);
			return;
		}

		int a = faceVertexA[face];
		int b = faceVertexB[face];
		int c = faceVertexC[face];
		RenderContext.state.clipping = clipVertexFlags[face];
		// Subtracting twice the bias pulls the face toward the camera for depth testing; a bias of
		// 3 moves it 6 units nearer.
		int bias = faceBias == null ? 0 : faceBias[face] * 2;
		float depthA = DepthMath.normalizeDepth(vertexDepths[a] - bias, (short) 24148);
		float depthB = DepthMath.normalizeDepth(vertexDepths[b] - bias, (short) 17860);
		float depthC = DepthMath.normalizeDepth(vertexDepths[c] - bias, (short) 13385);
		drawTriangle(face, projectedY[a], projectedY[b], projectedY[c], projectedX2[a], projectedX2[b], projectedX2[c],
				depthA, depthB, depthC, faceColorA[face], faceColorB[face], faceColorC[face]);
	}
}
