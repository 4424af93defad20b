package unnamed;

/**
 * An unlit model as loaded from the model archive: vertices, triangles with packed HSL colours,
 * and optional per-face priorities, transparencies and textures. light turns it into a Model2
 * with lit colours. Models can be merged, recoloured and retextured before lighting.
 * <p>
 * File layout (big-endian): u16 vertex count, u16 face count, u8 flags (1 priorities,
 * 2 transparencies, 4 textures); then per vertex three s16 (x, y, z); per face three u16
 * vertex indices and a u16 colour; then, when flagged, a u8 priority, a u8 transparency and a
 * s16 texture (-1 none) per face; then, flagged 8, a u8 skin label per vertex and, flagged 16,
 * a u8 skin label per face (the groups animation frames move or fade). Empty data is an empty
 * model.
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

	/**
	 * Coordinates are signed 16-bit values from the file, kept as floats.
	 */
	float[] vertexX;

	float[] vertexY;

	float[] vertexZ;

	int faceCount;

	/**
	 * Corner vertex indices of each face; each must be below vertexCount.
	 */
	int[] faceA;

	int[] faceB;

	int[] faceC;

	/**
	 * Packed HSL: the low 7 bits are the lightness, which lit replaces, and the bits under 0xff80
	 * keep hue and saturation.
	 */
	short[] faceColors;

	/**
	 * Null unless flagged; then every face takes the model priority.
	 */
	byte[] facePriorities;

	/**
	 * Any nonzero value makes light flat shade the face.
	 */
	byte[] faceAlphas;

	/**
	 * -1 means untextured; light lights a textured face from lightness 127 alone.
	 */
	short[] faceTextures;

	/** Skin label of each vertex, for animation, or null. */
	int[] vertexSkins;

	/** Skin label of each face, for transparency animation, or null. */
	int[] faceSkins;

	/** Vertex normals (sums of the unit face normals), made by computeNormals. */
	float[] normalX;

	float[] normalY;

	float[] normalZ;

	/** Vertex normals with those of touching models added (see merge), or null. */
	float[] sharedNormalX;

	float[] sharedNormalY;

	float[] sharedNormalZ;

	/** Faces that merge found buried between two models; they are not drawn. */
	boolean[] hiddenFaces;

	/** Marks of the vertices merge found shared, by merge pass. */
	static int[] sharedMarkA = new int[10000];

	static int[] sharedMarkB = new int[10000];

	/**
	 * Bumped by each merge, so marks from earlier passes go stale and the mark tables never need
	 * clearing.
	 */
	static int mergePass;

	int[][] vertexBones;

	int[][] vertexWeights;

	/** Texture per triangle of a tile model, or null when untextured. */
	int[] extraData;

	/**
	 * Used for faces when facePriorities is null; -1 only while the joining constructor scans its
	 * parts.
	 */
	byte priority;

	/** Key and value pairs that StringArraySorterB.swapKeysAndValues swaps (size in use). */
	long[] keys;

	int[] values;

	int size;

	/** Empties the key and value pairs. */
	void reset() {
		// Only the count is cleared; the old keys and values stay in the arrays.
		this.size = 0;
	}

	/** The ambient and contrast this model is lit with by toRenderable. */
	int lightBase = 64;

	int lightFactor = 768;

	/** An empty model (no vertices or faces). */
	ModelData() {
		this((byte[]) null);
	}

	/** Decodes a model file (see the class comment). */
	ModelData(byte[] data) {
		// Fewer than five bytes cannot hold the header, so the model is empty and the optional
		// arrays stay null.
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
		// Counts are unsigned 16-bit, so at most 65535 vertices and faces.
		this.vertexCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
		this.faceCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
		int flags = data[pos++] & 255;
		this.vertexX = new float[this.vertexCount];
		this.vertexY = new float[this.vertexCount];
		this.vertexZ = new float[this.vertexCount];
		for (int v = 0; v < this.vertexCount; ++v) {
			// The short cast sign-extends, giving coordinates from -32768 to 32767.
			this.vertexX[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
			this.vertexY[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
			this.vertexZ[v] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
		}
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			// Indices are read as stored, unsigned; the data must keep them below vertexCount.
			this.faceA[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			this.faceB[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			this.faceC[f] = (data[pos++] & 255) << 8 | data[pos++] & 255;
			// The short keeps all 16 bits; light masks the value with 0xffff to get them back
			// unsigned.
			this.faceColors[f] = (short) ((data[pos++] & 255) << 8 | data[pos++] & 255);
		}
		// Optional sections follow in flag-bit order; truncated data throws
		// ArrayIndexOutOfBoundsException.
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
		if ((flags & 8) != 0) {
			this.vertexSkins = new int[this.vertexCount];
			for (int v = 0; v < this.vertexCount; ++v) {
				this.vertexSkins[v] = data[pos++] & 255;
			}
		}
		if ((flags & 16) != 0) {
			this.faceSkins = new int[this.faceCount];
			for (int f = 0; f < this.faceCount; ++f) {
				this.faceSkins[f] = data[pos++] & 255;
			}
		}
	}

	/**
	 * Joins count models into one (the kit and part models of a player, NPC or item): faces keep
	 * their colours, priorities, transparencies, textures and skins; vertices at the same place
	 * are shared (ZoneSize.findOrAddVertex), so the seams light smoothly.
	 */
	ModelData(ModelData[] parts, int count) {
		// The vertex arrays are sized for the case where no vertex is shared between parts.
		int maxVertices = 0;
		boolean priorities = false;
		boolean alphas = false;
		boolean textures = false;
		boolean vertexSkinned = false;
		boolean faceSkinned = false;
		boolean boned = false;
		// -1 means no part seen yet; parts with different priorities force per-face priorities.
		this.priority = -1;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part != null) {
				maxVertices += part.vertexCount;
				this.faceCount += part.faceCount;
				priorities |= part.facePriorities != null;
				if (this.priority == -1) {
					this.priority = part.priority;
				} else if (this.priority != part.priority) {
					priorities = true;
				}
				alphas |= part.faceAlphas != null;
				textures |= part.faceTextures != null;
				vertexSkinned |= part.vertexSkins != null;
				faceSkinned |= part.faceSkins != null;
				boned |= part.vertexBones != null;
			}
		}
		// With no non-null part the model is empty with priority 0.
		if (this.priority == -1) {
			this.priority = 0;
		}
		this.vertexX = new float[maxVertices];
		this.vertexY = new float[maxVertices];
		this.vertexZ = new float[maxVertices];
		if (vertexSkinned) {
			this.vertexSkins = new int[maxVertices];
		}
		if (boned) {
			this.vertexBones = new int[maxVertices][];
			this.vertexWeights = new int[maxVertices][];
		}
		this.faceA = new int[this.faceCount];
		this.faceB = new int[this.faceCount];
		this.faceC = new int[this.faceCount];
		this.faceColors = new short[this.faceCount];
		if (priorities) {
			this.facePriorities = new byte[this.faceCount];
		}
		if (alphas) {
			this.faceAlphas = new byte[this.faceCount];
		}
		if (textures) {
			this.faceTextures = new short[this.faceCount];
			// Faces from untextured parts must read -1 (none), not the default 0.
			java.util.Arrays.fill(this.faceTextures, (short) -1);
		}
		if (faceSkinned) {
			this.faceSkins = new int[this.faceCount];
		}
		int face = 0;
		for (int i = 0; i < count; ++i) {
			ModelData part = parts[i];
			if (part == null) {
				continue;
			}
			for (int f = 0; f < part.faceCount; ++f, ++face) {
				this.faceA[face] = ZoneSize.findOrAddVertex(this, part, part.faceA[f]);
				this.faceB[face] = ZoneSize.findOrAddVertex(this, part, part.faceB[f]);
				this.faceC[face] = ZoneSize.findOrAddVertex(this, part, part.faceC[f]);
				this.faceColors[face] = part.faceColors[f];
				if (priorities) {
					// A part without per-face priorities gives each face its own model priority.
					this.facePriorities[face] = part.facePriorities != null ? part.facePriorities[f] : part.priority;
				}
				// Faces from parts without these arrays keep the default 0, which is opaque and
				// label 0.
				if (part.faceAlphas != null) {
					this.faceAlphas[face] = part.faceAlphas[f];
				}
				if (part.faceTextures != null) {
					this.faceTextures[face] = part.faceTextures[f];
				}
				if (part.faceSkins != null) {
					this.faceSkins[face] = part.faceSkins[f];
				}
			}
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

	/** Recolours by the pairs of the first two tables, then retextures by the last two (null: none). */
	void recolorAll(short[] recolorFrom, short[] recolorTo, short[] retextureFrom, short[] retextureTo) {
		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; ++i) {
				this.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		if (retextureFrom != null) {
			for (int i = 0; i < retextureFrom.length; ++i) {
				this.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
	}

	/**
	 * The models with the given ids from the model archive joined into one (a single one as it is),
	 * then recoloured and retextured as recolorAll does; null while a part is not loaded.
	 */
	static ModelData loadRecolored(int[] ids, short[] recolorFrom, short[] recolorTo, short[] retextureFrom, short[] retextureTo) {
		ModelData[] parts = new ModelData[ids.length];
		for (int i = 0; i < ids.length; ++i) {
			// Every part comes from IndexUtil.modelStore, file 0; one missing part makes the whole
			// call return null, never a partly joined model.
			parts[i] = load(IndexUtil.modelStore, ids[i], 0);
			if (parts[i] == null) {
				return null;
			}
		}
		// A single part is used as it is, so recolouring changes that loaded object directly.
		ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
		data.recolorAll(recolorFrom, recolorTo, retextureFrom, retextureTo);
		return data;
	}

	Model2 build() {
		return this.light();
	}

	/** Lights with the default ambient and contrast. */
	Model2 light() {
		// Light comes from (-50, -10, -50) with ambient 64 and contrast 768.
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
		// These arrays are shared with the lit model; later recolouring or retexturing here
		// changes it too.
		model.faceTransparencies = this.faceAlphas;
		model.charClass = this.facePriorities;
		model.faceTextures = this.faceTextures;
		// Normals, once made, are kept, so vertices must not move between lights.
		this.computeNormals();
		// Shared normals from merge, when present, light the seam smoothly.
		float[] normalX = this.sharedNormalX != null ? this.sharedNormalX : this.normalX;
		float[] normalY = this.sharedNormalY != null ? this.sharedNormalY : this.normalY;
		float[] normalZ = this.sharedNormalZ != null ? this.sharedNormalZ : this.normalZ;
		float[] faceNormalX = new float[this.faceCount];
		float[] faceNormalY = new float[this.faceCount];
		float[] faceNormalZ = new float[this.faceCount];
		for (int f = 0; f < this.faceCount; ++f) {
			float[] normal = this.faceNormal(f);
			faceNormalX[f] = normal[0];
			faceNormalY[f] = normal[1];
			faceNormalZ[f] = normal[2];
		}
		// For (-50, -10, -50) the length is sqrt(5100), about 71.4; the light vector must not be
		// zero.
		float lightLength = (float) Math.sqrt((double) (lightX * lightX + lightY * lightY + lightZ * lightZ));
		float lx = (float) lightX / lightLength;
		float ly = (float) lightY / lightLength;
		float lz = (float) lightZ / lightLength;
		for (int f = 0; f < this.faceCount; ++f) {
			int color = this.faceColors[f] & 0xffff;
			boolean textured = this.faceTextures != null && this.faceTextures[f] != -1;
			boolean flat = this.faceAlphas != null && this.faceAlphas[f] != 0;
			// 127 has hue and saturation 0, so lit gives a plain lightness for textured faces.
			if (textured) {
				color = 127;
			}
			// faceColorC -2 marks a face merge hid; -1 marks a flat face that uses faceColors
			// alone.
			if (this.hiddenFaces != null && this.hiddenFaces[f]) {
				model.faceColors[f] = color;
				model.faceColorC[f] = -2;
			} else if (flat) {
				model.faceColors[f] = lit(color, ambient, contrast, faceNormalX[f] * lx + faceNormalY[f] * ly + faceNormalZ[f] * lz);
				model.faceColorC[f] = -1;
			} else {
				// Corner A's colour goes to faceColors, B's to faceBaseA and C's to faceColorC.
				model.faceColors[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceA[f], lx, ly, lz));
				model.faceBaseA[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceB[f], lx, ly, lz));
				model.faceColorC[f] = lit(color, ambient, contrast, cosine(normalX, normalY, normalZ, this.faceC[f], lx, ly, lz));
			}
		}
		model.vertexGroups = groups(this.vertexSkins, this.vertexCount);
		model.alphaFaceGroups = groups(this.faceSkins, this.faceCount);
		model.calculateBoundsCylinder();
		return model;
	}

	/** For each skin label, the indices (vertices or faces) that carry it; null without labels. */
	static int[][] groups(int[] labels, int count) {
		if (labels == null) {
			return null;
		}
		// Starting at -1 makes an empty label set give a zero-length table; labels must not be
		// negative.
		int max = -1;
		for (int i = 0; i < count; ++i) {
			max = Math.max(max, labels[i]);
		}
		int[] sizes = new int[max + 1];
		for (int i = 0; i < count; ++i) {
			++sizes[labels[i]];
		}
		int[][] groups = new int[max + 1][];
		for (int label = 0; label <= max; ++label) {
			// sizes is reset to become each group's fill cursor. Labels {1, 0, 1} give groups
			// {{1}, {0, 2}}.
			groups[label] = new int[sizes[label]];
			sizes[label] = 0;
		}
		for (int i = 0; i < count; ++i) {
			groups[labels[i]][sizes[labels[i]]++] = i;
		}
		return groups;
	}

	/** The unit normal of a face (zero for a degenerate face). */
	float[] faceNormal(int f) {
		int a = this.faceA[f];
		int b = this.faceB[f];
		int c = this.faceC[f];
		float ex = this.vertexX[b] - this.vertexX[a];
		float ey = this.vertexY[b] - this.vertexY[a];
		float ez = this.vertexZ[b] - this.vertexZ[a];
		float gx = this.vertexX[c] - this.vertexX[a];
		float gy = this.vertexY[c] - this.vertexY[a];
		float gz = this.vertexZ[c] - this.vertexZ[a];
		// Cross product of AB and AC; its direction follows the winding a, b, c.
		float nx = ey * gz - gy * ez;
		float ny = ez * gx - gz * ex;
		float nz = ex * gy - gx * ey;
		float length = (float) Math.sqrt((double) (nx * nx + ny * ny + nz * nz));
		// A degenerate face keeps a zero normal and adds nothing to its vertices.
		if (length > 0.0F) {
			nx /= length;
			ny /= length;
			nz /= length;
		}
		return new float[] {nx, ny, nz};
	}

	/** Makes the vertex normals (once): each is the sum of the unit normals of its faces. */
	void computeNormals() {
		// Normals already made are reused while they cover every vertex.
		if (this.normalX != null && this.normalX.length >= this.vertexCount) {
			return;
		}
		this.normalX = new float[this.vertexCount];
		this.normalY = new float[this.vertexCount];
		this.normalZ = new float[this.vertexCount];
		for (int f = 0; f < this.faceCount; ++f) {
			float[] normal = this.faceNormal(f);
			int[] corners = {this.faceA[f], this.faceB[f], this.faceC[f]};
			// Unit normals are summed unnormalised, each face weighing the same whatever its area;
			// cosine divides by the length.
			for (int v : corners) {
				this.normalX[v] += normal[0];
				this.normalY[v] += normal[1];
				this.normalZ[v] += normal[2];
			}
		}
	}

	static float cosine(float[] nx, float[] ny, float[] nz, int vertex, float lx, float ly, float lz) {
		float length = (float) Math.sqrt((double) (nx[vertex] * nx[vertex] + ny[vertex] * ny[vertex] + nz[vertex] * nz[vertex]));
		// A vertex with no faces or cancelling normals gets cosine 0, so only ambient light.
		if (length == 0.0F) {
			return 0.0F;
		}
		return (nx[vertex] * lx + ny[vertex] * ly + nz[vertex] * lz) / length;
	}

	/** The packed colour with its lightness scaled by (ambient + contrast * cosine) / 512. */
	static int lit(int hsl, int ambient, int contrast, float cosine) {
		// Ambient 64, contrast 768, cosine 0.5 give light 448; lightness 100 becomes 100 * 448 >>
		// 9 = 87. Negative light counts as 0, and the result is clamped to 2..126.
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
	 * Joins two models that touch, before they are lit: the second model stands at (offsetX,
	 * offsetY, offsetZ) from the first. Each vertex of one that lies on a vertex of the other gets
	 * the other's normal added, so both are lit as one smooth surface across the seam. With hide,
	 * once at least three vertices are shared, the faces of either model whose three corners are
	 * all shared (the buried faces between them) are hidden.
	 */
	static void merge(ModelData first, ModelData second, int offsetX, int offsetY, int offsetZ, boolean hide) {
		first.computeNormals();
		second.computeNormals();
		// The mark tables only ever grow.
		if (sharedMarkA.length < first.vertexCount) {
			sharedMarkA = new int[first.vertexCount];
		}
		if (sharedMarkB.length < second.vertexCount) {
			sharedMarkB = new int[second.vertexCount];
		}
		// A fresh pass number makes every earlier mark stale.
		++mergePass;
		int shared = 0;
		for (int a = 0; a < first.vertexCount; ++a) {
			float ax = first.normalX[a];
			float ay = first.normalY[a];
			float az = first.normalZ[a];
			// Vertices without a normal are skipped and never marked, so they can never hide a
			// face.
			if (ax == 0.0F && ay == 0.0F && az == 0.0F) {
				continue;
			}
			// First-model points are moved into the second's space; only exact float equality
			// counts as a match.
			float x = first.vertexX[a] - (float) offsetX;
			float y = first.vertexY[a] - (float) offsetY;
			float z = first.vertexZ[a] - (float) offsetZ;
			for (int b = 0; b < second.vertexCount; ++b) {
				if (second.vertexX[b] != x || second.vertexY[b] != y || second.vertexZ[b] != z) {
					continue;
				}
				float bx = second.normalX[b];
				float by = second.normalY[b];
				float bz = second.normalZ[b];
				if (bx == 0.0F && by == 0.0F && bz == 0.0F) {
					continue;
				}
				// Shared normals are copied from the own normals on the first match only.
				first.shareNormals();
				second.shareNormals();
				// Each side adds the other's own normal, not its shared one, so merging with
				// several neighbours does not compound.
				first.sharedNormalX[a] += bx;
				first.sharedNormalY[a] += by;
				first.sharedNormalZ[a] += bz;
				second.sharedNormalX[b] += ax;
				second.sharedNormalY[b] += ay;
				second.sharedNormalZ[b] += az;
				sharedMarkA[a] = mergePass;
				sharedMarkB[b] = mergePass;
				// A vertex matching several of the other's vertices counts once per match.
				++shared;
			}
		}
		// With fewer than three matches nothing is hidden.
		if (shared >= 3 && hide) {
			first.hideShared(sharedMarkA);
			second.hideShared(sharedMarkB);
		}
	}

	/** Starts the shared normals from this model's own. */
	void shareNormals() {
		if (this.sharedNormalX == null) {
			this.sharedNormalX = this.normalX.clone();
			this.sharedNormalY = this.normalY.clone();
			this.sharedNormalZ = this.normalZ.clone();
		}
	}

	/** Hides the faces whose three corners merge marked in this pass. */
	void hideShared(int[] marks) {
		for (int f = 0; f < this.faceCount; ++f) {
			// Faces are only ever marked hidden here, never unmarked.
			if (marks[this.faceA[f]] == mergePass && marks[this.faceB[f]] == mergePass && marks[this.faceC[f]] == mergePass) {
				if (this.hiddenFaces == null) {
					this.hiddenFaces = new boolean[this.faceCount];
				}
				this.hiddenFaces[f] = true;
			}
		}
	}
}
