package unnamed;

/**
 * An unlit model as loaded from the model archive: vertices, triangles with packed HSL colours,
 * and optional per-face priorities, transparencies and textures. light turns it into a Model2
 * with lit colours. Models can be merged, recoloured and retextured before lighting.
 * <p>
 * File layout (big-endian): u16 vertex count, u16 face count, u8 flags (1 priorities,
 * 2 transparencies, 4 textures); then per vertex three s16 (x, y, z); per face three u16
 * vertex indices and a u16 colour; then, when flagged, a u8 priority, a u8 transparency and a
 * s16 texture (-1 none) per face. Empty data is an empty model.
 */
public class ModelData extends Renderable2 {

	/** Projection scratch for tile models drawn through a matrix camera (see Flags). */
	static int[] screenX = new int[6500];

	static int[] screenY = new int[6500];

	static int[] screenZ = new int[6500];

	static float[] projectedX = new float[6500];

	static float[] projectedY = new float[6500];

	static float[] ratio = new float[6500];

	int vertexCount;

	float[] vertexX;

	float[] vertexY;

	float[] vertexZ;

	int faceCount;

	int[] faceA;

	int[] faceB;

	int[] faceC;

	short[] faceColors;

	byte[] facePriorities;

	byte[] faceAlphas;

	short[] faceTextures;

	/** Skin label of each vertex, for animation, or null. */
	int[] vertexSkins;

	int[][] vertexBones;

	int[][] vertexWeights;

	/** Texture per triangle of a tile model, or null when untextured. */
	int[] extraData;

	byte priority;

	/** Key and value pairs that StringArraySorterB.swapKeysAndValues swaps (size in use). */
	long[] keys;

	int[] values;

	int size;

	/** Empties the key and value pairs. */
	void reset() {
		this.size = 0;
	}

	/** The ambient and contrast this model is lit with by toRenderable. */
	int lightBase = 64;

	int lightFactor = 768;

	ModelData() {
		this.vertexX = new float[0];
		this.vertexY = new float[0];
		this.vertexZ = new float[0];
		this.faceA = new int[0];
		this.faceB = new int[0];
		this.faceC = new int[0];
		this.faceColors = new short[0];
	}

	/** Decodes a model file (see the class comment). */
	ModelData(byte[] data) {
		if (data == null || data.length < 5) {
			this.vertexX = new float[0];
			this.vertexY = new float[0];
			this.vertexZ = new float[0];
			this.faceA = new int[0];
			this.faceB = new int[0];
			this.faceC = new int[0];
			this.faceColors = new short[0];
			return;
		}
		int pos = 0;
		this.vertexCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
		this.faceCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
		int flags = data[pos++] & 255;
		this.vertexX = new float[this.vertexCount];
		this.vertexY = new float[this.vertexCount];
		this.vertexZ = new float[this.vertexCount];
		for (int v = 0; v < this.vertexCount; ++v) {
			this.vertexX[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
			this.vertexY[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
			this.vertexZ[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
		}
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			this.faceA[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			this.faceB[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			this.faceC[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			this.faceColors[f] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
		}
		if ((flags & 1) != 0) {
			this.facePriorities = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.facePriorities[f] = data[pos++];
			}
		}
		if ((flags & 2) != 0) {
			this.faceAlphas = new byte[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceAlphas[f] = data[pos++];
			}
		}
		if ((flags & 4) != 0) {
			this.faceTextures = new short[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceTextures[f] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
			}
		}
	}

	/** Joins count models into one; faces keep their colours and extras. */
	ModelData(ModelData[] parts, int count) {
		for (int i = 0; i < count; ++i) {
			if (parts[i] != null) {
				this.vertexCount += parts[i].vertexCount;
				this.faceCount += parts[i].faceCount;
			}
		}
		this.vertexX = new float[this.vertexCount];
		this.vertexY = new float[this.vertexCount];
		this.vertexZ = new float[this.vertexCount];
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		boolean priorities = false;
		boolean alphas = false;
		boolean textures = false;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part != null) {
				priorities |= part.facePriorities != null;
				alphas |= part.faceAlphas != null;
				textures |= part.faceTextures != null;
			}
		}
		if (priorities) {
			this.facePriorities = new byte[this.faceCount];
		}
		if (alphas) {
			this.faceAlphas = new byte[this.faceCount];
		}
		if (textures) {
			this.faceTextures = new short[this.faceCount];
			java.util.Arrays.fill(this.faceTextures, (short) -1);
		}
		int vertexBase = 0;
		int faceBase = 0;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part == null) {
				continue;
			}
			System.arraycopy(part.vertexX, 0, this.vertexX, vertexBase, part.vertexCount);
			System.arraycopy(part.vertexY, 0, this.vertexY, vertexBase, part.vertexCount);
			System.arraycopy(part.vertexZ, 0, this.vertexZ, vertexBase, part.vertexCount);
			for (int f = 0; f < part.faceCount; ++f) {
				this.faceA[faceBase + f] = part.faceA[f] + vertexBase;
				this.faceB[faceBase + f] = part.faceB[f] + vertexBase;
				this.faceC[faceBase + f] = part.faceC[f] + vertexBase;
				this.faceColors[faceBase + f] = part.faceColors[f];
				if (part.facePriorities != null) {
					this.facePriorities[faceBase + f] = part.facePriorities[f];
				} else if (priorities) {
					this.facePriorities[faceBase + f] = part.priority;
				}
				if (part.faceAlphas != null) {
					this.faceAlphas[faceBase + f] = part.faceAlphas[f];
				}
				if (part.faceTextures != null) {
					this.faceTextures[faceBase + f] = part.faceTextures[f];
				}
			}
			vertexBase += part.vertexCount;
			faceBase += part.faceCount;
		}
	}

	/** The model with the given id from the archive, or null while it is not loaded. */
	static ModelData load(Buffer2 archive, int id, int file) {
		byte[] data = archive.getFile(id, file, 0);
		return data == null ? null : new ModelData(data);
	}

	static ModelData fromArchive(Buffer2 archive, int id, int file) {
		return load(archive, id, file);
	}

	void recolor(short from, short to) {
		for (int f = 0; f < this.faceCount; ++f) {
			if (this.faceColors[f] == from) {
				this.faceColors[f] = to;
			}
		}
	}

	void retexture(short from, short to) {
		if (this.faceTextures == null) {
			return;
		}
		for (int f = 0; f < this.faceCount; ++f) {
			if (this.faceTextures[f] == from) {
				this.faceTextures[f] = to;
			}
		}
	}

	Model2 build() {
		return this.light();
	}

	/** Lights with the default ambient and contrast. */
	Model2 light() {
		return this.light(64, 768, -50, -10, -50);
	}

	Model2 toRenderable(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		return this.light(ambient, contrast, lightX, lightY, lightZ);
	}

	/**
	 * A model lit from the direction (lightX, lightY, lightZ): each face corner's lightness is
	 * ambient plus contrast times the cosine between the vertex normal and the light, as packed
	 * HSL (textured faces keep only the lightness; transparent faces are flat shaded).
	 */
	Model2 light(int ambient, int contrast, int lightX, int lightY, int lightZ) {
		Model2 model = new Model2(this.vertexCount, this.faceCount, 0, this.priority);
		model.vertexCount = this.vertexCount;
		model.faceCount = this.faceCount;
		System.arraycopy(this.vertexX, 0, model.vertexX, 0, this.vertexCount);
		System.arraycopy(this.vertexY, 0, model.vertexY, 0, this.vertexCount);
		System.arraycopy(this.vertexZ, 0, model.vertexZ, 0, this.vertexCount);
		System.arraycopy(this.faceA, 0, model.faceVertexA, 0, this.faceCount);
		System.arraycopy(this.faceB, 0, model.faceVertexB, 0, this.faceCount);
		System.arraycopy(this.faceC, 0, model.faceVertexC, 0, this.faceCount);
		model.faceTransparencies = this.faceAlphas;
		model.charClass = this.facePriorities;
		model.faceTextures = this.faceTextures;
		float[] normalX = new float[this.vertexCount];
		float[] normalY = new float[this.vertexCount];
		float[] normalZ = new float[this.vertexCount];
		float[] faceNormalX = new float[this.faceCount];
		float[] faceNormalY = new float[this.faceCount];
		float[] faceNormalZ = new float[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			int a = this.faceA[f];
			int b = this.faceB[f];
			int c = this.faceC[f];
			float ex = this.vertexX[b] - this.vertexX[a];
			float ey = this.vertexY[b] - this.vertexY[a];
			float ez = this.vertexZ[b] - this.vertexZ[a];
			float gx = this.vertexX[c] - this.vertexX[a];
			float gy = this.vertexY[c] - this.vertexY[a];
			float gz = this.vertexZ[c] - this.vertexZ[a];
			float nx = ey * gz - gy * ez;
			float ny = ez * gx - gz * ex;
			float nz = ex * gy - gx * ey;
			float length = (float) Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
			if (length > 0.0F) {
				nx /= length;
				ny /= length;
				nz /= length;
			}
			faceNormalX[f] = nx;
			faceNormalY[f] = ny;
			faceNormalZ[f] = nz;
			normalX[a] += nx;
			normalY[a] += ny;
			normalZ[a] += nz;
			normalX[b] += nx;
			normalY[b] += ny;
			normalZ[b] += nz;
			normalX[c] += nx;
			normalY[c] += ny;
			normalZ[c] += nz;
		}
		float lightLength = (float) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		float lx = (float) lightX / lightLength;
		float ly = (float) lightY / lightLength;
		float lz = (float) lightZ / lightLength;
		for (int f = 0; f < this.faceCount; ++f) {
			int color = this.faceColors[f] & 0xffff;
			boolean textured = this.faceTextures != null && this.faceTextures[f] != -1;
			boolean flat = this.faceAlphas != null && this.faceAlphas[f] != 0;
			if (textured) {
				color = 127;
			}
			if (flat) {
				model.faceColors[f] = lit(color, ambient, contrast, faceNormalX[f] * lx + faceNormalY[f] * ly + faceNormalZ[f] * lz);
				model.faceColorC[f] = -1;
			} else {
				model.faceColors[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceA[f], lx, ly, lz));
				model.faceBaseA[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceB[f], lx, ly, lz));
				model.faceColorC[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceC[f], lx, ly, lz));
			}
		}
		model.calculateBoundsCylinder();
		return model;
	}

	static float cosine(float[] nx, float[] ny, float[] nz, int vertex, float lx, float ly, float lz) {
		float length = (float) Math.sqrt((double) (nx[vertex] * nx[vertex] + ny[vertex] * ny[vertex] + nz[vertex] * nz[vertex]));
		if (length == 0.0F) {
			return 0.0F;
		}
		return (nx[vertex] * lx + ny[vertex] * ly + nz[vertex] * lz) / length;
	}

	/** The packed colour with its lightness scaled by (ambient + contrast * cosine) / 512. */
	static int lit(int hsl, int ambient, int contrast, float cosine) {
		int light = ambient + (int) ((float) contrast * cosine);
		int lightness = (hsl & 127) * Math.max(0, light) >> 9;
		if (lightness < 2) {
			lightness = 2;
		} else if (lightness > 126) {
			lightness = 126;
		}
		return hsl & 0xff80 | lightness;
	}

	/**
	 * Joins two models that touch before lighting. Each model here is lit from its own normals
	 * (see light), so the join has nothing to carry over.
	 */
	static void merge(ModelData first, ModelData second, int offsetX, int offsetY, int offsetZ, boolean hide) {
	}
}
