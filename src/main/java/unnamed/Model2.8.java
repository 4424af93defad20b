package unnamed;
import net.runelite.api.Model;

public class Model2 extends Renderable2 implements Model {

	public int faceCount2;

	static float[] projectedX2;

	static float[] vertexDepths;

	static final int MAX_BONES = 20;

	static final int TRANSFORM_ALPHA = 5;

	static final int MAX_FACES = 6000;

	public int textureId;

	public int bufferOffset;

	public int hashValue;

	public float[] vertexX;

	public float[] vertexZ;

	public float[] vertexY;

	public int[] bones;

	int[] faceVertexB;

	int[] faceVertexA;

	int[] faceVertexC;

	int[] faceBaseA;

	int[] faceColorC;

	int[] textureVertexB;

	int[] textureVertexA;

	int[] texIndices3;

	byte[] faceBias;

	short[] faceTextures;

	int[] faceGroupIds;

	int[] faceColors;

	byte[] charClass;

	public byte[] faceTransparencies;

	byte[] faceTexture;

	int boundRadius;

	public byte priority;

	ByteQuad animation;

	int boundsState;

	int maxY;

	int maxRadius;

	public boolean hasAlpha;

	int[][] vertexGroups;

	int[][] faceLabelGroups;

	int[][] charIndexes;

	int[][] alphaFaceGroups;

	static int[] projectedX;

	static int[] projectedY2;

	static float[] projectedY;

	static int[] projectedZ;

	static float[] depthScratch;

	static int[] vertexDistances;

	static int[] sine;

	static int[] cosine;

	static int[] palette;

	static int[][] depthBuckets;

	static int originX;

	static int originY;

	static int originZ;

	static byte[] scratchBuffer;

	short animationFlags;

	static Model2 cachedModel;

	public Model2 sourceModel;

	public short[] animLabels;

	BoundingBox animationHead;

	public int vertexCount = 0;

	public int faceCount = 0;

	static boolean[] clipVertexFlags = new boolean[6500];

	static int[] sortBuffer;

	static boolean[] clipFaceFlags = new boolean[6500];

	static boolean[] faceVisible;

	static Matrix42 tempCacheA;

	// Rotates and translates every vertex, then projects it onto the screen before rasterizing.
	public final void drawTransformed(int pitch, int yaw, int roll, int cameraPitch, int x, int y, int z) {
		// Both catches only log or drop the failure; if rz is zero, the integer division below
		// throws and the whole draw is abandoned.
		try {
			// Bounds are computed at most once per state; a boundsState of 2 means they are
			// current.
			if (boundsState != 2) {
				computeBounds();
			}
			int centerX = Rasterizer3D.getCenterX();
			int centerY = Rasterizer3D.getCenterY();
			// The sine and cosine tables are 16.16 fixed point, so each product is shifted right
			// by 16 to get back to model units.
			int pitchSin = sine[pitch];
			int pitchCos = cosine[pitch];
			int yawSin = sine[yaw];
			int yawCos = cosine[yaw];
			int rollSin = sine[roll];
			int rollCos = cosine[roll];
			int cameraSin = sine[cameraPitch];
			int cameraCos = cosine[cameraPitch];
			// This is the depth of the model origin along the camera axis; per-vertex distances
			// are stored relative to it.
			int depthOffset = y * cameraSin + z * cameraCos >> 16;
			for (int v = 0; v < vertexCount; v++) {
				int vx = (int) vertexX[v];
				int vy = (int) vertexY[v];
				int vz = (int) vertexZ[v];
				// Rotations run in the order roll, pitch, yaw. Angles of zero are skipped, so an
				// unrotated model keeps its exact integer coordinates.
				if (roll != 0) {
					int t = vy * rollSin + vx * rollCos >> 16;
					vy = vy * rollCos - vx * rollSin >> 16;
					vx = t;
				}
				if (pitch != 0) {
					int t = vy * pitchCos - vz * pitchSin >> 16;
					vz = vy * pitchSin + vz * pitchCos >> 16;
					vy = t;
				}
				if (yaw != 0) {
					int t = vz * yawSin + vx * yawCos >> 16;
					vz = vz * yawCos - vx * yawSin >> 16;
					vx = t;
				}
				int px = vx + x;
				int py = vy + y;
				int pz = vz + z;
				int ry = py * cameraCos - pz * cameraSin >> 16;
				int rz = py * cameraSin + pz * cameraCos >> 16;
				// A vertex at the same depth as the model origin gets a distance of 0.
				vertexDistances[v] = rz - depthOffset;
				// Perspective divide: with a zoom of 512, a vertex 100 units right at depth 1024
				// lands 50 pixels right of centre.
				projectedX2[v] = centerX + px * Rasterizer3D.getZoom() / rz;
				projectedY[v] = centerY + ry * Rasterizer3D.getZoom() / rz;
				vertexDepths[v] = rz;
				// The camera-space copies are read only by the textured path of drawFaceTriangle,
				// so untextured models skip filling them.
				if (faceTextures != null) {
					projectedX[v] = px;
					projectedY2[v] = ry;
					projectedZ[v] = rz;
				}
			}
			try {
				renderFinal(this, false, false, false, 0L);
			} catch (Exception e) {}
		} catch (Exception e) {
			client.logger.debug("failed drawing model", e);
		}
	}

	boolean isWithinOverrideLimit(int i) {
		return i < animationFlags;
	}

	public void loadFromBuffer(Widget widget, int passIndex) {
		FrameSet buffer = ItemNode.groupOf(widget.itemNode, -798865079);
		if (buffer != null) {
			buffer.drawAt(widget, passIndex, 1753289884);
			applyRenderData(buffer, Widget.getFrameIndex(widget, (short) -16485));
		}
		if (widget.hasAlphaFrames((byte) 8)) {
			applyBytes(widget, passIndex);
		}

		ObjectUtil.resetState(this);
	}

	void applyTransform(int vertex, Matrix42 matrix) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;
		// Y and Z are negated before and after the matrix, so the model's flipped Y and Z axes
		// line up with the matrix space. w of 1 applies the translation column m12 to m14.
		vertexX[vertex] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12 * w;
		// Y and Z are truncated to whole units, but X keeps its fractional part.
		vertexY[vertex] = -((int) (matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13 * w));
		vertexZ[vertex] = -((int) (matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14 * w));
	}

	Model2 copyExtra(boolean dustParticle, Model2 sharedData, byte[] sharedTransparency) {
		prepareCopy(dustParticle, sharedData, sharedTransparency);

		sharedData.hashValue = faceCount;
		sharedData.hashValue = textureId;
		sharedData.textureId = faceCount2;

		if (sharedData.vertexY == null || sharedData.vertexX.length < vertexCount) {
			sharedData.vertexX = new float[vertexCount + 100];
			sharedData.vertexX = new float[textureId + 100];
			sharedData.vertexY = new float[textureId + 100];
		}

		for (int vertex = 0; vertex < vertexCount; ++vertex) {
			sharedData.vertexY[vertex] = vertexZ[vertex];
			sharedData.vertexX[vertex] = vertexX[vertex];
			sharedData.vertexX[vertex] = vertexZ[vertex];
		}

		if (dustParticle) {
			// With dustParticle set, the copy shares this model's transparency array, so writes
			// through either model show in both.
			sharedData.faceTransparencies = faceTransparencies;
		} else {
			sharedData.faceTransparencies = sharedTransparency;
			if (faceTransparencies == null) {
				for (int face = 0; face < bufferOffset; face++) {
					sharedData.faceTransparencies[face] = 0;
				}
			} else {
				for (int face = 0; face < faceCount; ++face) {
					sharedData.faceTransparencies[face] = faceTransparencies[face];
				}
			}
		}
		sharedData.faceColorC = faceGroupIds;
		sharedData.faceVertexC = faceGroupIds;
		sharedData.faceVertexC = faceVertexB;
		sharedData.faceBaseA = faceGroupIds;
		sharedData.faceVertexC = faceGroupIds;
		sharedData.faceVertexA = faceVertexA;
		sharedData.faceBias = charClass;
		sharedData.faceTexture = faceBias;
		sharedData.faceTextures = faceTextures;
		sharedData.faceTexture = charClass;
		sharedData.priority = priority;
		sharedData.faceGroupIds = textureVertexB;
		sharedData.textureVertexA = textureVertexB;
		sharedData.textureVertexB = faceColors;
		sharedData.vertexGroups = alphaFaceGroups;
		sharedData.faceLabelGroups = charIndexes;
		sharedData.charIndexes = charIndexes;
		sharedData.alphaFaceGroups = alphaFaceGroups;
		sharedData.hasAlpha = hasAlpha;
		sharedData.animation = animation;
		sharedData.animationFlags = animationFlags;

		ObjectUtil.resetState(sharedData);

		return sharedData;
	}

	@Override
	public int getBufferOffset() {
		return bufferOffset;
	}

	public static void drawFace(Model2 model, int faceIdx) {
		if (model.faceTransparencies == null) {
			Rasterizer3D.clips.alpha = 0;
		} else {
			// An alpha of -1 is replaced by 253 before masking.
			Rasterizer3D.clips.alpha = (model.faceTransparencies[faceIdx] == -1 ? 253 : (int) model.faceTransparencies[faceIdx]) & 0xd55532f2;
		}
		// Pass 1 draws only translucent faces and pass 0 only opaque ones, so every face is drawn
		// in exactly one pass.
		if (Rasterizer3D.clips.pass == 1 && Rasterizer3D.clips.alpha == 0) {
			return;
		} else
			if (Rasterizer3D.clips.pass == 0 && Rasterizer3D.clips.alpha != 0) {
				return;
			}
		if (clipFaceFlags[faceIdx]) {
			model.drawFaceFlagged(faceIdx);
		} else {
			int vertexA = model.faceVertexA[faceIdx];
			int vertexB = model.faceVertexB[faceIdx];
			int vertexC = model.faceVertexC[faceIdx];
			Rasterizer3D.clips.clipEdges = clipVertexFlags[faceIdx];
			int bias;
			if (model.faceBias == null) {
				bias = 0;
			} else {
				bias = model.faceBias[faceIdx];
				// The stored bias is doubled and subtracted from each vertex depth, pulling the
				// face toward the camera.
				bias *= 2;
			}

			float ratioA = Calc.computeRatio(vertexDepths[vertexA] - bias, (short) 13416);
			float ratioB = Calc.computeRatio(vertexDepths[vertexB] - bias, (short) 26505);
			float ratioC = Calc.computeRatio(vertexDepths[vertexC] - bias, (short) 15002);
			model.drawFace(faceIdx, projectedY[vertexA], projectedY[vertexB], projectedY[vertexC], projectedX2[vertexA], projectedX2[vertexB], projectedX2[vertexC], ratioA, ratioB, ratioC, model.faceColors[faceIdx], model.faceBaseA[faceIdx], model.faceColorC[faceIdx]);
		}
	}

	public void setOverride2(ByteQuad source, short flags) {
		if (animation == null) {
			// An existing override object is reused and overwritten, not reallocated.
			animation = new ByteQuad();
		}
		animation.copyFrom(source);
		this.animationFlags = flags;
	}

	public void clearOverrideState() {
		animation = null;
	}

	BoundingBox findAnimation(int id) {
		BoundingBox override1 = animationHead;
		BoundingBox override;
		override = override1;
		while (true) {
			if (override == null) {
				override = null;
				break;
			}
			// This is a linear walk of the list; null is returned when no entry matches.
			if (override.id * 692072880 == id) {
				break;
			}
			override = override.next;
		}
		return override;
	}

	public void clearOverride() {
		animation = null;
	}

	public Model2 copyForRender(boolean dustParticle) {
		return copyModel2(dustParticle);
	}

	@Override
	public float[] getVerticesX() {
		return vertexX;
	}

	@Override
	public int[] getFaceIndices1() {
		return this.faceVertexA;
	}

	boolean isBelowOverrideLimit(int i) {
		return i < animationFlags;
	}

	@Override
	public byte getOverrideHue() {
		// Without an override, both hue and amount read as 0.
		return animation != null ? animation.valueX : (byte) 0;
	}

	@Override
	public byte getOverrideAmount() {
		return animation != null ? animation.valueW : (byte) 0;
	}

	void applyTransformAlt(int vertex, Matrix42 matrix) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;
		vertexX[vertex] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z + matrix.m12 * w;
		vertexY[vertex] = -((int) (matrix.m1 * x + matrix.m5 * y + matrix.m9 * z + matrix.m13 * w));
		vertexZ[vertex] = -((int) (matrix.m2 * x + matrix.m6 * y + matrix.m10 * z + matrix.m14 * w));
	}

	void applyTransformCopy(int vertex, Matrix42 matrix42Arg) {
		float x = (int) vertexX[vertex];
		float y = -(int) vertexY[vertex];
		float z = -(int) vertexZ[vertex];
		float w = 1.0F;

		float res_1 = matrix42Arg.m0 * x + matrix42Arg.m4 * y + matrix42Arg.m8 * z + matrix42Arg.m12 * w;
		float res_2 = matrix42Arg.m1 * x + matrix42Arg.m5 * y + matrix42Arg.m9 * z + matrix42Arg.m13 * w;
		float res_3 = matrix42Arg.m2 * x + matrix42Arg.m6 * y + matrix42Arg.m10 * z + matrix42Arg.m14 * w;

		vertexX[vertex] = res_1;
		vertexY[vertex] = -((int) res_2);
		vertexZ[vertex] = -((int) res_3);
	}

	// Applies one animation transform (0 origin, 1 translate, 2 rotate, 3 scale, 5 alpha) to the labelled groups.
	void transformLabels(int type, int[] labels, int dx, int dy, int dz) {
		int length = labels.length;
		if (type == 0) {
			int count = 0;
			// The origin is kept in static fields, so a type 0 call must come before the type 2
			// and 3 calls that pivot around it.
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				// Labels past the end of the group table are skipped silently.
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						originX += (int) this.vertexX[v];
						originY += (int) this.vertexY[v];
						originZ += (int) this.vertexZ[v];
						count++;
					}
				}
			}
			// The origin is the integer mean of all labelled vertices plus the offset. With no
			// vertices it is just the offset.
			if (count > 0) {
				originX = originX / count + dx;
				originY = originY / count + dy;
				originZ = originZ / count + dz;
			} else {
				originX = dx;
				originY = dy;
				originZ = dz;
			}
			return;
		}
		if (type == 1) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] + dx;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] + dy;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] + dz;
					}
				}
			}
			return;
		}
		if (type == 2) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] - originX;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] - originY;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] - originZ;
						// Each angle byte is scaled by 8 to index the tables: a byte of 64 gives
						// index 512. Rotation order here is Z, then X, then Y.
						int angleX = (dx & 0xff) * 8;
						int angleY = (dy & 0xff) * 8;
						int angleZ = (dz & 0xff) * 8;
						if (angleZ != 0) {
							int sin = sine[angleZ];
							int cos = cosine[angleZ];
							int t = (int) this.vertexY[v] * sin + (int) this.vertexX[v] * cos >> 16;
							this.vertexY[v] = (int) this.vertexY[v] * cos - (int) this.vertexX[v] * sin >> 16;
							this.vertexX[v] = t;
						}
						if (angleX != 0) {
							int sin = sine[angleX];
							int cos = cosine[angleX];
							int t = (int) this.vertexY[v] * cos - (int) this.vertexZ[v] * sin >> 16;
							this.vertexZ[v] = (int) this.vertexY[v] * sin + (int) this.vertexZ[v] * cos >> 16;
							this.vertexY[v] = t;
						}
						if (angleY != 0) {
							int sin = sine[angleY];
							int cos = cosine[angleY];
							int t = (int) this.vertexZ[v] * sin + (int) this.vertexX[v] * cos >> 16;
							this.vertexZ[v] = (int) this.vertexZ[v] * cos - (int) this.vertexX[v] * sin >> 16;
							this.vertexX[v] = t;
						}
						float[] vertexX1 = this.vertexX;
						vertexX1[v] = (int) vertexX1[v] + originX;
						float[] vertexY1 = this.vertexY;
						vertexY1[v] = (int) vertexY1[v] + originY;
						float[] vertexZ1 = this.vertexZ;
						vertexZ1[v] = (int) vertexZ1[v] + originZ;
					}
				}
			}
			return;
		}
		if (type == 3) {
			for (int i = 0; i < length; i++) {
				int label = labels[i];
				if (label < vertexGroups.length) {
					int[] vertices = vertexGroups[label];
					for (int j = 0; j < vertices.length; j++) {
						int v = vertices[j];
						float[] vertexX = this.vertexX;
						vertexX[v] = (int) vertexX[v] - originX;
						float[] vertexY = this.vertexY;
						vertexY[v] = (int) vertexY[v] - originY;
						float[] vertexZ = this.vertexZ;
						vertexZ[v] = (int) vertexZ[v] - originZ;
						// 128 is the identity scale: 256 doubles the distance from the origin and
						// 64 halves it. Integer division truncates toward zero.
						this.vertexX[v] = (int) this.vertexX[v] * dx / 128;
						this.vertexY[v] = (int) this.vertexY[v] * dy / 128;
						this.vertexZ[v] = (int) this.vertexZ[v] * dz / 128;
						float[] vertexX1 = this.vertexX;
						vertexX1[v] = (int) vertexX1[v] + originX;
						float[] vertexY1 = this.vertexY;
						vertexY1[v] = (int) vertexY1[v] + originY;
						float[] vertexZ1 = this.vertexZ;
						vertexZ1[v] = (int) vertexZ1[v] + originZ;
					}
				}
			}
			return;
		}
		// Types other than 0, 1, 2, 3 and 5 change nothing.
		if (type == 5) {
			if (alphaFaceGroups != null && faceTransparencies != null) {
				for (int i = 0; i < length; i++) {
					int label = labels[i];
					if (label < alphaFaceGroups.length) {
						int[] faces = alphaFaceGroups[label];
						for (int j = 0; j < faces.length; j++) {
							int face = faces[j];
							// The stored byte is read unsigned and dx is stepped by 8, then
							// clamped. For example, 200 plus dx 10 gives 280, which clamps to 255.
							int alpha = (faceTransparencies[face] & 0xff) + dx * 8;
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
			return;
		}
	}

	void applyBytes(Widget widget, int frame) {
		ItemNode node = widget.itemNode;
		byte[] faceTransparencies = getFaceTransparencies();
		for (int index = 0; index < node.count * -547253971; index++) {
			// Only type 5 entries with a nonzero channel change alpha, and only when the model has
			// alpha groups and a transparency array.
			if (node.types[index] == 5 && widget.channelIds != null && widget.channelIds[index] != 0 && alphaFaceGroups != null
					&& faceTransparencies != null) {
				int channel = widget.channelIds[index];
				for (int label : node.labels[index]) {
					if (label < alphaFaceGroups.length) {
						int[] faces = alphaFaceGroups[label];
						for (int j = 0; j < faces.length; j++) {
							int face = faces[j];
							// The sampled channel value is scaled by 255 and added to the current
							// alpha, then clamped to 0 to 255.
							int alpha = (int) ((faceTransparencies[face] & 0xff) + widget.sample(channel, frame) * 255.0F);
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

	@Override
	public Model2 scale(int x, int y, int z) {
		scale4(this, x, y, z);
		return this;
	}

	@Override
	public Model2 translate(int x, int y, int z) {
		translate2(x, y, z);
		return this;
	}

	final void drawFaceTriangle(int face, float xa, float xb, float xc, float ya, float yb, float yc, float za, float zb, float zc, int u1, int u2, int u3) {
		int v1;
		int v2;
		int v3;

		// A texture id of -1, or no texture array at all, means the face is drawn with colour
		// only.
		if (faceTextures == null || faceTextures[face] == -1) {
			boolean flat = isFaceDrawn(face);
			// A third colour of -1 marks a flat face that is drawn in one palette colour;
			// otherwise the three vertex shades u1 to u3 are used.
			if (faceColorC[face] == -1 && flat) {
				Rasterizer3D.fillFlatTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, palette[faceColors[face]]);
			} else if (faceColorC[face] == -1) {
				Rasterizer3D.drawFlatTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, palette[faceColors[face]]);
			} else if (flat) {
				Rasterizer3D.fillShadedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3);
			} else {
				Rasterizer3D.drawShadedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3);
			}
		} else {
			int t0;
			// set vertices
			if (faceTexture == null || faceTexture[face] == -1) {
				v1 = faceVertexA[face];
				v2 = faceVertexB[face];
				v3 = faceVertexC[face];
			} else {
				t0 = faceTexture[face] & 0xff;
				v1 = textureVertexA[t0];
				v2 = textureVertexB[t0];
				v3 = texIndices3[t0];
			}

			if (faceColorC[face] == -1) {
				// For a flat textured face, all three shades collapse to u1.
				u2 = u3 = u1;
				Rasterizer3D.drawTexturedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3, projectedX[v1], projectedX[v2], projectedX[v3],
					projectedY2[v1], projectedY2[v2], projectedY2[v3], projectedZ[v1], projectedZ[v2], projectedZ[v3],
					faceTextures[face]);
			} else {
				Rasterizer3D.drawTexturedTriangle(xa, xb, xc, ya, yb, yc, za, zb, zc, u1, u2, u3, projectedX[v1], projectedX[v2], projectedX[v3], projectedY2[v1], projectedY2[v2], projectedY2[v3],
					projectedZ[v1], projectedZ[v2], projectedZ[v3], faceTextures[face]);
			}
		}
	}

	@Override
	public Model2 getUnskewedModel() {
		return sourceModel;
	}

	public void copyLabels(Model2 model) {
		if (model != null && animLabels != null && model.animLabels != null) {
			for (int label = 0; label < model.faceCount; label++) {
				// This must run before mergeModel appends faces, because labels are written
				// starting at the current faceCount.
				animLabels[faceCount + label] = model.animLabels[label];
			}
		}
	}

	public void mergeModel(Model2 model) {
		copyLabels(model);
		if (model == null) {
			return;
		}
		// The arrays must already hold both models before any append.
		ensureCapacity(model);
		for (int i = 0; i < model.faceCount; i++) {
			// Incoming vertex indices are shifted by this model's vertexCount. Vertices are
			// appended last, so that offset stays fixed through both index loops.
			faceVertexA[faceCount] = model.faceVertexA[i] + vertexCount;
			faceVertexB[faceCount] = model.faceVertexB[i] + vertexCount;
			faceVertexC[faceCount] = model.faceVertexC[i] + vertexCount;
			faceColors[faceCount] = model.faceColors[i];
			faceBaseA[faceCount] = model.faceBaseA[i];
			faceColorC[faceCount] = model.faceColorC[i];
			if (charClass != null) {
				// If the incoming model has no per-face priorities, its single model priority is
				// used for every face.
				charClass[faceCount] = model.charClass != null ? model.charClass[i] : model.priority;
			}
			if (faceTransparencies != null && model.faceTransparencies != null) {
				faceTransparencies[faceCount] = model.faceTransparencies[i];
			}
			if (faceTextures != null) {
				faceTextures[faceCount] = model.faceTextures != null ? model.faceTextures[i] : (short) -1;
			}
			if (faceTexture != null) {
				if (model.faceTexture != null && model.faceTexture[i] != -1) {
					// Texture-triangle indices are shifted by the current faceCount2, which is
					// raised only in the loop below. The byte cast wraps past 127, and the & 0xff
					// in drawFaceTriangle reads it back as unsigned.
					faceTexture[faceCount] = (byte) (model.faceTexture[i] + faceCount2);
				} else {
					faceTexture[faceCount] = -1;
				}
			}
			if (faceBias != null && model.faceBias != null) {
				faceBias[faceCount] = model.faceBias[i];
			}
			faceCount++;
		}
		for (int i = 0; i < model.faceCount2; i++) {
			textureVertexA[faceCount2] = model.textureVertexA[i] + vertexCount;
			textureVertexB[faceCount2] = model.textureVertexB[i] + vertexCount;
			texIndices3[faceCount2] = model.texIndices3[i] + vertexCount;
			faceCount2++;
		}
		for (int i = 0; i < model.vertexCount; i++) {
			vertexX[vertexCount] = model.vertexX[i];
			vertexY[vertexCount] = model.vertexY[i];
			vertexZ[vertexCount] = model.vertexZ[i];
			vertexCount++;
		}
	}

	public void rotateYBy90() {
		int ix;
		for (int i = 0; i < vertexCount; ++i) {
			// This swaps into (-z, x) in the XZ plane: for example, (10, y, 5) becomes (-5, y,
			// 10). Four calls give back the start position.
			ix = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -ix;
		}

		ObjectUtil.resetState(this);
	}

	public void rotateQuarterY() {
		int ix;
		for (int i = 0; i < vertexCount; ++i) {
			ix = (int) vertexZ[i];
			vertexZ[i] = vertexX[i];
			vertexX[i] = -ix;
		}

		ObjectUtil.resetState(this);
	}

	public void shiftY(int dy) {
		for (int i = 0; i < vertexCount; ++i) {
			// Fractional Y is dropped before the shift is added.
			vertexY[i] = ((int) vertexY[i] + dy);
		}
	}

	public static void transformVertices(Model2 model, Matrix4 mat) {
		if (model == null) {
			model.getTexIndices2();
		}
		Vector32 v = PathFinder.acquireNode(-148737213);
		for (int i = 0; i < model.vertexCount; i++) {
			v.set((int) model.vertexX[i], (int) model.vertexY[i], (int) model.vertexZ[i], (byte) 16);
			v.transform(mat, 1936293682);
			model.vertexX[i] = v.x;
			model.vertexY[i] = v.y;
			model.vertexZ[i] = v.z;
		}
		Vector32.release(v, -1396993854);
		ObjectUtil.resetState(model);
	}

	public static void renderModelData(Model2 model, ItemNode node, Widget widget, int i, boolean[] visible, boolean skipBounds, boolean update) {
		if (model == null) {
			model.loadModel(node, widget, i, visible, skipBounds, skipBounds);
			return;
		} else {
			FrameSet buffer = ItemNode.groupOf(node, 948709349);
			if (buffer != null) {
				buffer.drawWithPass(widget, i, visible, skipBounds, -1946526121);
				if (update) {
					model.applyRenderData(buffer, Widget.getFrameIndex(widget, (short) -1900));
				}
			}
		}

		if (!skipBounds && widget.hasAlphaTransforms((byte) 8)) {
			model.applyBytes(widget, i);
		}
	}

	public void loadModel(ItemNode node, Widget widget, int i, boolean[] visible, boolean skipBounds, boolean update) {
		FrameSet buffer = ItemNode.groupOf(node, 948709349);
		if (buffer != null) {
			buffer.drawWithPass(widget, i, visible, skipBounds, -1946526121);
			if (update) {
				applySkeletalData(buffer, Widget.getFrameIndex(widget, (short) -1900));
			}
		}
		if (!skipBounds && widget.hasAlphaTransforms((byte) 8)) {
			applyBytes(widget, i);
		}
	}

	public void computeBoundingRadius() {
		if (boundsState != 2) {
			boundsState = 2;
			float max = 0.0F;
			for (int face = 0; face < bufferOffset; face++) {
				float x = vertexX[face];
				float z = vertexZ[face];
				float y = vertexX[face];
				float mag = x * x + y * y + z * z;

				if (mag > max) {
					max = mag;
				}
			}
			boundRadius = (int) Math.ceil(Math.sqrt(max));
			boundRadius = maxY;
			boundRadius = maxY + maxRadius;
		}
	}

	@Override
	public Model2 rotateY90Ccw() {
		this.rotateBy90();
		return this;
	}

}
