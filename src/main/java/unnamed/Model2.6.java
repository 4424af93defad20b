package unnamed;

import java.awt.Shape;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;

public class Model2 extends Renderable2 implements Model {

	public int bufferOffset;
	static float[] viewX;
	static float[] viewY;
	public byte priority;
	static final int PRIORITY_LEVELS = 20;
	static boolean[] faceClipped = new boolean[6500];
	public byte[] faceTransparencies;
	static final int TRANSFORM_TYPES = 5;
	static float[] viewZ;
	byte[] faceBias;
	static int originZ;
	static int[] projectedX;
	static int[] projectedY2;
	int[] faceVertexB;
	static char[] depthBucketSizes;
	static char[][] depthBuckets;
	static int[] priorityFaceCounts;
	static int[][] priorityFaces;
	static int[] priorityDepthSums;
	static int[] priorityDepthCounts;
	public short[] animLabels;
	static boolean pickingEnabled;
	static int[] sinTable;
	static int[] cosTable;
	static int[] palette;
	static int[] faceDepths;
	static int[] projectedZ;
	public int vertexCount = 0;
	static byte[] decodeBuffer;
	static Model2 sharedModel;
	static final int NEAR_PLANE = 50;
	int[] faceColors;
	static Matrix42 modelTransform;
	static int[] drawOrder;
	public int[] normalX;
	static int[] clipX;
	static boolean[] faceHidden;
	public boolean hasAlpha;
	static int originX;
	static int originY;
	int boundsState;
	public int textureId;
	public float[] vertexZ;
	public int[] normalY;
	int[] vertexLabels;
	public int faceCount = 0;
	int[] faceVertexA;
	static boolean[] faceNearClipped = new boolean[6500];
	public float[] vertexX;
	static final int MAX_FACES_PER_BUCKET = 2500;
	int[] faceBaseA;
	int[] textureVertexB;
	byte[] facePriorities;
	int[][] faceGroups;
	byte[] faceTexture;
	static int[] vertexDepths;
	int[] textureVertexA;
	static int[] clipY;
	int[] faceVertexC;
	int[] faceColorC;
	short[] faceTextures;
	int[] texIndices3;
	static final int MAX_DEPTH = 6000;
	static float[] depthPlane;
	static Matrix42 cameraTransform;
	public float[] vertexY;
	public int[] normalZ;
	int boundRadius;
	int boundDiameter;
	public int hashValue;
	int renderRadius;
	int[][] vertexGroups;
	int[][] alphaFaceGroups;
	ModelBounds bounds;
	LightingMode renderType;

	public void applyAnimation(ItemNode skins, AnimationSequence sequence, int frame, boolean[] mask, boolean masked, boolean withFrameSet) {
		FrameSet frameSet = ItemNode.getFrameSet(skins, 485505366);
		if (frameSet != null) {
			frameSet.apply(sequence, frame, mask, masked, -114021248);
			if (withFrameSet) {
				applyFrameSet(frameSet, AnimationSequence.getFrameIndex(sequence, (short) -1563));
			}
		}
		if (!masked && sequence.isBlended((byte) 8)) {
			applySequence(sequence, frame);
		}
	}

	public static void sortAndDrawFaces(Model2 model, boolean usePriorities) {
		if (model == null) {
			model.drawFaces(usePriorities);
			return;
		}
		// bucket the visible faces by their average vertex depth
		for (char face = '\0'; face < model.faceCount; face++) {
			// The bucket index is the mean of the three vertex depths plus renderRadius. Only
			// buckets 0 to boundDiameter - 1 are drawn by the loop below. Face indices are stored
			// as char, so they cannot exceed 65535.
			if (!faceHidden[face]) {
				int depth = (vertexDepths[model.faceVertexA[face]] + vertexDepths[model.faceVertexB[face]] + vertexDepths[model.faceVertexC[face]]) / 3 + model.renderRadius;
				depthBuckets[depth][depthBucketSizes[depth]++] = face;
			}
		}
		if (model.facePriorities != null && usePriorities) {
			model.drawFacesByPriority();
		} else {
			// draw from the farthest bucket to the nearest
			for (int depth = model.boundDiameter - 1; depth >= 0; depth--) {
				// Farther faces go first so nearer ones, drawn later, cover them.
				char size = depthBucketSizes[depth];
				if (size > '\0') {
					char[] bucket = depthBuckets[depth];
					for (int i = 0; i < size; i++) {
						drawFace(model, bucket[i]);
					}
				}
			}
		}
	}

	public void applyFrameMasked(AnimationBase base, int frameIndex, int[] labels, boolean inMask) {
		if (labels == null) {
			applyFrame(base, frameIndex);
			return;
		}
		AnimationFrame frame = base.frames[frameIndex];
		ItemNode skins = frame.skins;
		int index = 0;
		// labels is walked forward in step with frame.labelIndices, so both must be ascending.
		// labels must also end with an entry no smaller than the largest label index, or the while
		// loop reads past its end.
		int next = labels[index++];
		// The origin fields are static and shared by every model. They are zeroed so a pivot left
		// over from an earlier call is not reused.
		originX = 0;
		originY = 0;
		originZ = 0;
		// labels lists the groups to apply when inMask is set, and the groups to skip otherwise
		for (int i = 0; i < frame.count; i++) {
			int label = frame.labelIndices[i];
			while (label > next) {
				next = labels[index++];
			}
			if (inMask) {
				// Entries of type 0 pass whatever the mask says. Only the other types are filtered
				// by label.
				if (label == next || skins.types[label] == 0) {
					addFaceEntry(skins.types[label], skins.labels[label], frame.deltaX[i], frame.deltaY[i], frame.deltaZ[i]);
				}
			} else if (label != next || skins.types[label] == 0) {
				addFaceEntry(skins.types[label], skins.labels[label], frame.deltaX[i], frame.deltaY[i], frame.deltaZ[i]);
			}
		}
	}

	public void transformAt(int index, Matrix42 matrix) {
		applyTransform(index, matrix);
	}

	public static void setRenderType(Model2 model, LightingMode renderType) {
		if (model == null) model.getVerticesZ();
		model.renderType = renderType;
	}

	public static void translateModel(Model2 model, int dx, int dy, int dz) {
		if (model == null) model.scale3(dx, dx, dx);
		for (int i = 0; i < model.vertexCount; i++) {
			// Each coordinate is truncated to an int before the offset is added, so fractional
			// parts are lost. For example, 10.7 moved by 5 becomes 15.0.
			model.vertexX[i] = (int) model.vertexX[i] + dx;
			model.vertexY[i] = (int) model.vertexY[i] + dy;
			model.vertexZ[i] = (int) model.vertexZ[i] + dz;
		}
		ObjectUtil.resetState(model);
	}

	@Override
	public int getUvBufferOffset() {
		return textureId;
	}

	public Shape getCanvasHull(Renderer renderer, int localX, int localY, int orientation, int tileHeight) {
		int[] localPositionsX = new int[vertexCount];
		int[] localPositionsY = new int[vertexCount];
		// The model's Y axis is vertical, so vertexY goes in the last coordinate slot and vertexZ
		// in the middle one.
		Perspective.modelToCanvas(Connection.gameClient, renderer, vertexCount, localX, localY, tileHeight, orientation, vertexX, vertexZ, vertexY, localPositionsX, localPositionsY);
		return Jarvis.convexHull(localPositionsX, localPositionsY);
	}

	@Override
	public byte[] getFaceBias() {
		return faceBias;
	}

	public static void applyFrameBlend(Model2 model, AnimationBase base1, int frame1, AnimationBase base2, int frame2, int[] labels) {
		if (model == null) model.ensureBoundRadius();
		// A frame1 of -1 means there is nothing to apply. Without labels or a second frame, only
		// frame1 is applied.
		if (frame1 == -1) return;
		if (labels == null || frame2 == -1) {
			model.applyFrame(base1, frame1);
			return;
		}
		// Both passes look up types and labels through frame1's skins, including for frame2's
		// entries. Pass one applies frame1 everywhere except the listed labels. Pass two applies
		// frame2 only on the listed labels.
		AnimationFrame frame = base1.frames[frame1];
		AnimationFrame frame2f = base2.frames[frame2];
		ItemNode skins = frame.skins;
		originX = 0;
		originY = 0;
		originZ = 0;
		int index = 0;
		int next = labels[index++];
		for (int i = 0; i < frame.count; i++) {
			int label = frame.labelIndices[i];
			while (label > next) {
				next = labels[index++];
			}
			if (label != next || skins.types[label] == 0) {
				model.addFaceEntry(skins.types[label], skins.labels[label], frame.deltaX[i], frame.deltaY[i], frame.deltaZ[i]);
			}
		}
		// The origin and the labels cursor restart so the second pass does not inherit the first
		// pass's pivot or position.
		originX = 0;
		originY = 0;
		originZ = 0;
		index = 0;
		next = labels[index++];
		for (int i = 0; i < frame2f.count; i++) {
			int label = frame2f.labelIndices[i];
			while (label > next) {
				next = labels[index++];
			}
			if (label == next || skins.types[label] == 0) {
				model.addFaceEntry(skins.types[label], skins.labels[label], frame2f.deltaX[i], frame2f.deltaY[i], frame2f.deltaZ[i]);
			}
		}
		ObjectUtil.resetState(model);
	}

	@Override
	public int getFaceCount() {
		return faceCount;
	}

	public Model2 alignToTerrain(int[][] heights, int x, int baseHeight, int z, boolean copy, int alignAmount) {
		computeExtents(this);
		int minX = x - boundRadius;
		int maxX = x + boundRadius;
		int minZ = z - boundRadius;
		int maxZ = z + boundRadius;
		// The tests round maxX and maxZ up by a whole tile (+128), so the tile after the last
		// covered one must also exist. The interpolation below reads heights[chX + 1] and
		// heights[chZ + 1]. For example, maxX = 300 gives (428 >> 7) = 3, so heights needs at
		// least 4 columns, and a vertex at 300 reads columns 2 and 3.
		if (minX >= 0 && (maxX + 128 >> 7) < heights.length && minZ >= 0 && (maxZ + 128 >> 7) < heights[0].length) {
			minX >>= 7;
			maxX = maxX + 127 >> 7;
			minZ >>= 7;
			maxZ = maxZ + 127 >> 7;
			// Only the four corner tiles of the footprint are compared with baseHeight. If all
			// four match, the model is returned unchanged, even if tiles inside the footprint
			// differ.
			if (heights[minX][minZ] != baseHeight || heights[maxX][minZ] != baseHeight || heights[minX][maxZ] != baseHeight || heights[maxX][maxZ] != baseHeight) {
				Model2 tMesh;
				// With copy set, only vertexY gets a fresh array, so the source heights stay as
				// they are. Every loop below reads from this model's arrays and writes only to
				// tMesh.vertexY.
				if (copy) {
					tMesh = new Model2(this);
					tMesh.vertexY = new float[tMesh.vertexCount];
				} else {
					tMesh = this;
				}
				if (alignAmount == 0) {
					for (int i = 0; i < tMesh.vertexCount; i++) {
						int vX = (int) vertexX[i] + x;
						int vZ = (int) vertexZ[i] + z;
						int cX = vX & 127;
						int cZ = vZ & 127;
						int chX = vX >> 7;
						int chZ = vZ >> 7;
						// This is bilinear interpolation in 1/128 fixed point. cX weights the next
						// column and cZ weights the next row. For example, heights 100 and 200
						// with cX = 32 give (100*96 + 200*32) >> 7 = 125.
						int y = heights[chX][chZ] * (128 - cX) + heights[chX + 1][chZ] * cX >> 7;
						int y2 = heights[chX][chZ + 1] * (128 - cX) + heights[chX + 1][chZ + 1] * cX >> 7;
						int averageHeight = y * (128 - cZ) + y2 * cZ >> 7;
						tMesh.vertexY[i] = (int) vertexY[i] + averageHeight - baseHeight;
					}
				} else {
					for (int i = 0; i < tMesh.vertexCount; i++) {
						// Vertices whose roofHeightPerc reaches alignAmount keep their height.
						// Below that, they receive (alignAmount - roofHeightPerc) / alignAmount of
						// the terrain offset. With alignAmount 100 and roofHeightPerc 25, a vertex
						// moves 75% of (averageHeight - baseHeight).
						int roofHeightPerc = 65536 * -(int) vertexY[i] / (height * -1631679313);
						if (roofHeightPerc < alignAmount) {
							int vX = (int) vertexX[i] + x;
							int vZ = (int) vertexZ[i] + z;
							int cX = vX & 127;
							int cZ = vZ & 127;
							int chX = vX >> 7;
							int chZ = vZ >> 7;
							int y = heights[chX][chZ] * (128 - cX) + heights[chX + 1][chZ] * cX >> 7;
							int y2 = heights[chX][chZ + 1] * (128 - cX) + heights[chX + 1][chZ + 1] * cX >> 7;
							int averageHeight = y * (128 - cZ) + y2 * cZ >> 7;
							tMesh.vertexY[i] = (int) vertexY[i] + (alignAmount - roofHeightPerc) * (averageHeight - baseHeight) / alignAmount;
						} else {
							tMesh.vertexY[i] = vertexY[i];
						}
					}
				}
				ObjectUtil.resetState(tMesh);
				return tMesh;
			} else {
				return this;
			}
		} else {
			return this;
		}
	}

	@Override
	public int[] getFaceColors2() {
		return faceBaseA;
	}

	/**
	 * Type 0 sets the shared pivot, 1 translates, 2 rotates about the pivot, 3 scales about the
	 * pivot, and 5 shifts face alpha. Any other type leaves the model untouched. Types 2 and 3
	 * rely on a type 0 call having set originX, originY and originZ first.
	 */
	void transformGroup(int type, int[] labels, int x, int y, int z) {
		int labelCount = labels.length;
		if (type == 0) {
			int vertexCount = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int index = 0; index < labelCount; ++index) {
				int animLabel = labels[index];
				// Labels at or beyond vertexGroups.length are skipped rather than rejected.
				if (animLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexGroupEntry = vertexGroup[vertexGroupIndex];
						originX += (int) vertexX[vertexGroupEntry];
						originY += (int) vertexY[vertexGroupEntry];
						originZ += (int) vertexZ[vertexGroupEntry];
						++vertexCount;
					}
				}
			}
			// An empty group leaves the pivot at the offset alone, which also avoids dividing by
			// zero.
			if (vertexCount > 0) {
				originX = originX / vertexCount + x;
				originY = originY / vertexCount + y;
				originZ = originZ / vertexCount + z;
			} else {
				originX = x;
				originY = y;
				originZ = z;
			}
		} else if (type == 1) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + x;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + y;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + z;

					}
				}
			}
		} else if (type == 2) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] - originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] - originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] - originZ;
						// Only the low 8 bits of each value are used, times 8, as a table index.
						// For example, x = 300 gives (300 & 255) * 8 = 352. The table products are
						// fixed point and are shifted right by 16.
						int transformX = (x & 255) * 8;
						int transformY = (y & 255) * 8;
						int transformZ = (z & 255) * 8;
						int transform;
						int cos;
						int sin;
						// The rotation order is Z, then X, then Y. Reordering these changes the
						// result because rotations do not commute.
						if (transformZ != 0) {
							sin = sinTable[transformZ];
							cos = cosTable[transformZ];
							// The new X goes into a temporary because both new coordinates must be
							// computed from the old X and Y.
							transform = (int) vertexY[vertexIndex] * sin + (int) vertexX[vertexIndex] * cos >> 16;
							vertexY[vertexIndex] = (int) vertexY[vertexIndex] * cos - (int) vertexX[vertexIndex] * sin >> 16;
							vertexX[vertexIndex] = transform;
						}
						if (transformX != 0) {
							sin = sinTable[transformX];
							cos = cosTable[transformX];
							transform = (int) vertexY[vertexIndex] * cos - (int) vertexZ[vertexIndex] * sin >> 16;
							vertexZ[vertexIndex] = (int) vertexY[vertexIndex] * sin + (int) vertexZ[vertexIndex] * cos >> 16;
							vertexY[vertexIndex] = transform;
						}
						if (transformY != 0) {
							sin = sinTable[transformY];
							cos = cosTable[transformY];
							transform = (int) vertexZ[vertexIndex] * sin + (int) vertexX[vertexIndex] * cos >> 16;
							vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] * cos - (int) vertexX[vertexIndex] * sin >> 16;
							vertexX[vertexIndex] = transform;
						}
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + originZ;
					}
				}
			}
		} else if (type == 3) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < vertexGroups.length) {
					int[] vertexGroup = vertexGroups[animationLabel];
					for (int vertexGroupIndex = 0; vertexGroupIndex < vertexGroup.length; ++vertexGroupIndex) {
						int vertexIndex = vertexGroup[vertexGroupIndex];
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] - originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] - originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] - originZ;
						// A factor of 128 leaves a coordinate unchanged, 256 doubles it and 64
						// halves it. Integer division truncates toward zero.
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] * x / 128;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] * y / 128;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] * z / 128;
						vertexX[vertexIndex] = (int) vertexX[vertexIndex] + originX;
						vertexY[vertexIndex] = (int) vertexY[vertexIndex] + originY;
						vertexZ[vertexIndex] = (int) vertexZ[vertexIndex] + originZ;
					}
				}
			}
		} else if (type == 5 && alphaFaceGroups != null && faceTransparencies != null) {
			for (int index = 0; index < labelCount; ++index) {
				int animationLabel = labels[index];
				if (animationLabel < alphaFaceGroups.length) {
					int[] alphaGroup = alphaFaceGroups[animationLabel];
					for (int alphaGroupIndex = 0; alphaGroupIndex < alphaGroup.length; ++alphaGroupIndex) {
						int alphaGroupEntry = alphaGroup[alphaGroupIndex];
						// Each unit of x moves alpha by 8. The result is clamped to 0..255 before
						// the byte cast, and reads use & 255, so stored values above 127 survive.
						// For example, 250 with x = 2 gives 266, which is clamped to 255.
						int newAlpha = (faceTransparencies[alphaGroupEntry] & 255) + x * 8;
						if (newAlpha < 0) {
							newAlpha = 0;
						} else if (newAlpha > 255) {
							newAlpha = 255;
						}
						faceTransparencies[alphaGroupEntry] = (byte) newAlpha;
					}
				}
			}
		}
	}

	public void rotateY270() {
		for (int i = 0; i < vertexCount; i++) {
			// Each vertex maps (x, z) to (z, -x), a quarter turn about the vertical axis. For
			// example, (10, 3) becomes (3, -10).
			int x = (int) vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -x;
		}
		ObjectUtil.resetState(this);
	}

	@Override
	public int[] getVertexNormalsX() {
		return normalX;
	}

	@Override
	public int getDiameter() {
		return boundDiameter;
	}

	public void allocateAnimLabels(int p1, int p2, int p3) {
		if ((client.featureFlags & 64) != 0) animLabels = new short[p2];
	}

	public void rotateY0() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	public void rotateY90() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	public void rotateY0DEG() {
		for (int index = 0; index < vertexCount; index++) {
			int x = (int) vertexX[index];
			vertexX[index] = vertexZ[index];
			vertexZ[index] = -x;
		}
		ObjectUtil.resetState(this);
	}

	public static int boundRadiusOf(Model2 model) {
		if (model == null) model.getFaceIndices3();
		computeExtents(model);
		return model.boundRadius;
	}

	public void rotateY270Ccw() {
		for (int i = 0; i < vertexCount; i++) {
			int x = (int) vertexX[i];
			vertexX[i] = vertexZ[i];
			vertexZ[i] = -x;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * angle must be a valid index into both tables. Only Y and Z change, using 16-bit fixed-point
	 * products.
	 */
	public void rotateAroundX(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < vertexCount; ++i) {
			int y = (int) vertexY[i] * cos - (int) vertexZ[i] * sin >> 16;
			vertexZ[i] = (int) vertexY[i] * sin + (int) vertexZ[i] * cos >> 16;
			vertexY[i] = y;
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Negating both X and Z is a half turn about the vertical axis.
	 */
	public void negateXZ() {
		for (int i = 0; i < vertexCount; ++i) {
			vertexX[i] = -(int) vertexX[i];
			vertexZ[i] = -(int) vertexZ[i];
		}
		ObjectUtil.resetState(this);
	}

	/**
	 * Each vertex maps (x, z) to (-z, x). For example, (10, 3) becomes (-3, 10).
	 */
	public void rotateXZ() {
		for (int i = 0; i < vertexCount; i++) {
			int z = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -z;
		}
		ObjectUtil.resetState(this);
	}

	public void rotateXYZ() {
		for (int i = 0; i < vertexCount; i++) {
			int z = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -z;
		}
		ObjectUtil.resetState(this);
	}

	public static void renderWith(Model2 model, FrameSet frames, int index) {
		if(model == null) {
			model.applyRenderState(frames, index);
		} else {
			model.renderAnimated(FrameDefaults.defaultValue, frames, index);
		}
	}

	@Override
	public short[] getFaceTextures() {
		return faceTextures;
	}

	@Override
	public void setSceneId(int sceneId) {
		hashValue = sceneId;
	}

	/**
	 * The target receives these same array references, not copies. Later writes to normals or
	 * animLabels through either model appear in both.
	 */
	public void shareNormals(boolean z, Model2 target, byte[] data) {
		target.normalX = normalX;
		target.normalY = normalY;
		target.normalZ = normalZ;
		target.animLabels = animLabels;
	}

	@Override
	public int getXYZMag() {
		return boundRadius;
	}

	@Override
	public void drawFrustum(int orientation, int rotation, int diameter, int x, int y, int z, int type) {
		projectVertices(orientation, rotation, diameter, x, y, z, type);
	}

	@Override
	void renderModel(int renderType, Matrix42 transform, int x, int y, int z, long hash) {
		if (RenderContext.settings.mode == 1 && faceTransparencies == null) return;
		// Extents are recomputed only when boundsState is not already 1.
		if (boundsState != 1) computeExtents(this);

		computeBounds(renderType);

		TransformState transformState = AbstractRenderable.takeFromPool((byte) -21);
		transformState.rotation.setEuler(renderType * 0.0030679614F, 0.0F, 0.0F, (byte) 0);
		transformState.scale.set(1.0F, 1.0F, 1.0F, (byte) 16);
		transformState.position.set(x, y, z, (byte) 16);

		Matrix42 localToCamera = ModelLoader2.obtain(1607694301);
		localToCamera.setFromQuaternion(transformState, (byte) -51);
		localToCamera.multiply(transform, (byte) 14);

		int depth = (int) localToCamera.transformPointZ(0.0F, 0.0F, 0.0F, -1515117275);

		boolean renderable = false;
		// This flag is set when the bounding sphere comes within 50 units (NEAR_PLANE) of the
		// camera, or the model has textures. For example, depth 200 with renderRadius 160 gives
		// 40, which sets it. The flag is passed to every projectVertex call.
		boolean outsideBounds = depth - renderRadius <= 50 || faceTextures != null;
		boolean shouldMousePick = ScriptOps4.isNonZeroBit19Clear(hash);
		boolean fastPickable = false;

		if (shouldMousePick && RenderHelper.renderEnabled) {
			if (Bucket.drawIfEnabled(this, renderType, x, y, z, transform, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom(), -209437847)) {
				if (hasAlpha) {
					Model2 self = this;
					IntEnumValue.layoutWidget(transform, RenderContext.centerX(), RenderContext.centerY(), RenderContext.zoom(), -1762622699);
					int value = ServerSlot.rayBoxDistance(x - 1026133653 * CameraPosition.cameraX, y - 1394203465 * ClassReader.cameraY, z - 750047687 * OffsetZ.cameraZ, 244444019 * IntSetting.originX, -1944503901 * Anchor.originY, 1454834585 * RenderHelper.originZ, 2121205605 * GameStateRef.directionX, 1132419157 * Connection.directionY, -268644855 * WorldMapArea.directionZ, self.findChildById(renderType), (byte) -73);
					value += 32;
					SoundPlayer.recordPick(hash, value, 64061234);
				} else {
					fastPickable = true;
				}
			}
		}

		int cx = RenderContext.centerX();
		int cz = RenderContext.centerY();

		for (int i = 0; i < vertexCount; i++) {
			int vx = (int) vertexX[i];
			int vy = (int) vertexY[i];
			int vz = (int) vertexZ[i];
			localToCamera.transformPointInto(vx, vy, vz, depthPlane, (byte) -9);
			float tx = depthPlane[0];
			float ty = depthPlane[1];
			float tz = depthPlane[2];
			// One vertex reporting true is enough to mark the whole model renderable.
			renderable |= projectVertex(i, tx, ty, tz, depth, cx, cz, outsideBounds);
		}

		// The pooled transform state and the matrix are handed back only after their last use in
		// the vertex loop.
		transformState.pushIfRoom(301128014);
		localToCamera.recycle(1661642523);

		try {
			renderFinal(this, renderable, fastPickable, hasAlpha, hash);
		} catch (Exception ignored) {}
	}

	public int ensureBoundRadius() {
		computeExtents(this);
		return boundRadius;
	}

	public static void drawFaceShaded(
			Model2 model,
			int i,
			float localX,
			float localY,
			float localZ,
			float tanAlpha,
			float cosBeta_sinGamma,
			float tanBeta,
			float localTranslateX,
			float localTranslateY,
			float tanGamma,
			int color1,
			int color2,
			int color3
	) {
		if (model.faceTextures != null && model.faceTextures[i] != -1) {
			int indexA;
			int indexB;
			int indexC;
			// A face with a faceTexture entry takes its texture-space corners from the texture
			// triangle. Otherwise it uses its own three vertices.
			if (model.faceTexture != null && model.faceTexture[i] != -1) {
				// The byte is read unsigned. With -1 already excluded, indices run from 0 to 254.
				int triangle = model.faceTexture[i] & 0xFF;
				indexA = model.textureVertexA[triangle];
				indexB = model.textureVertexB[triangle];
				indexC = model.texIndices3[triangle];
			} else {
				indexA = model.faceVertexA[i];
				indexB = model.faceVertexB[i];
				indexC = model.faceVertexC[i];
			}

			// A faceColorC of -1 marks a flat face, so color1 is used for all three corners.
			if (model.faceColorC[i] == -1) {
				RenderContext.drawTexturedTriangle(
					localX,
					localY,
					localZ,
					tanAlpha,
					cosBeta_sinGamma,
					tanBeta,
					localTranslateX,
					localTranslateY,
					tanGamma,
					color1,
					color1,
					color1,
					projectedX[indexA],
					projectedX[indexB],
					projectedX[indexC],
					projectedY2[indexA],
					projectedY2[indexB],
					projectedY2[indexC],
					projectedZ[indexA],
					projectedZ[indexB],
					projectedZ[indexC],
					model.faceTextures[i]
				);
			} else {
				RenderContext.drawTexturedTriangle(
					localX,
					localY,
					localZ,
					tanAlpha,
					cosBeta_sinGamma,
					tanBeta,
					localTranslateX,
					localTranslateY,
					tanGamma,
					color1,
					color2,
					color3,
					projectedX[indexA],
					projectedX[indexB],
					projectedX[indexC],
					projectedY2[indexA],
					projectedY2[indexB],
					projectedY2[indexC],
					projectedZ[indexA],
					projectedZ[indexB],
					projectedZ[indexC],
					model.faceTextures[i]
				);
			}
		} else {
			// Untextured flat faces take their colour from palette[faceColors[i]]. Shaded faces
			// use the three passed colours.
			boolean alpha = model.isFaceDrawn(i);
			if (model.faceColorC[i] == -1 && alpha) {
				RenderContext.drawFlatTriangleAlpha(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, palette[model.faceColors[i]]);
			} else if (model.faceColorC[i] == -1) {
				RenderContext.drawFlatTriangle(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, palette[model.faceColors[i]]);
			} else if (alpha) {
				RenderContext.drawGouraudTriangleAlpha(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, color1, color2, color3);
			} else {
				RenderContext.drawGouraudTriangle(localX, localY, localZ, tanAlpha, cosBeta_sinGamma, tanBeta, localTranslateX, localTranslateY, tanGamma, color1, color2, color3);
			}
		}
	}

	public void rotateAroundZ(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];
		for (int i = 0; i < vertexCount; ++i) {
			int y = (int) vertexY[i] * cos - (int) vertexZ[i] * sin >> 16;
			vertexZ[i] = (int) vertexY[i] * sin + (int) vertexZ[i] * cos >> 16;
			vertexY[i] = y;
		}
		ObjectUtil.resetState(this);
	}

}
