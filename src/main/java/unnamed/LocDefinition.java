package unnamed;

/**
 * The definition of a loc (a map object: wall, decoration, scenery), config group 6: its models
 * per shape type, size, collision, animation, varbit or varp transforms and ambient sound.
 * Int fields are stored through the multipliers the files read them with (for example
 * sizeX * -1969198077, animationId * 298862895), as the first commit's decoder
 * (StringArraySorterC.decodeOpcode, which decode runs) writes them.
 */
public class LocDefinition {

	/** Used for a source whose loc has no ambient sound curve of its own. */
	static EaseType defaultAmbientSoundCurve = EaseType.linear;

	static EaseType defaultAmbientSoundFadeInCurve = EaseType.linear;

	static EaseType defaultAmbientSoundFadeOutCurve = EaseType.linear;

	/** Built models by id, shape type and orientation (not contoured). */
	static LinkedCache modelCache = new LinkedCache(500);

	int id;

	String name = "null";

	int[] modelIds;

	int[] modelTypes;

	short[] recolorFrom;

	short[] recolorTo;

	short[] retextureFrom;

	short[] retextureTo;

	int sizeX = 1320853163;

	int sizeY = -136133547;

	/** 0 not interactive, 1 interactive; -1 until postDecode settles it. */
	int interactType = 682112843;

	/** 0 walkable, 1 blocks the tile for walking, 2 blocks walking and is solid (default). */
	int clipType = 2024442786;

	boolean blocksProjectile = true;

	/** Non-zero when the models follow the ground height under them. */
	int contourMode;

	int animationId = -1824366031;

	boolean randomizeAnimStart = true;

	int decorOffset = 16 * 1193646995;

	int ambient;

	int contrast;

	String[] actions = new String[5];

	boolean mirrored;

	boolean castsShadow = true;

	boolean occludes;

	boolean hollow;

	boolean keepInLowDetail;

	int modelSizeX = 128 * -532158529;

	int modelHeight = 128 * 354014327;

	int modelSizeY = 128 * 736143331;

	int offsetX;

	int offsetHeight;

	int offsetY;

	int mapSceneId = 11083487;

	int mapIconId = 2047382243;

	int varbitId = -320086217;

	int varpId = -947554237;

	/** Child loc ids by varbit or varp value; the last entry is the default. */
	int[] transforms;

	int ambientSoundId = 0;

	int ambientSoundDistance;

	int ambientSoundMinDistance;

	int ambientSoundMinDelay;

	int ambientSoundMaxDelay;

	int[] ambientSoundIds;

	EaseType ambientSoundCurve = EaseType.linear;

	EaseType ambientSoundFadeInCurve = EaseType.linear;

	EaseType ambientSoundFadeOutCurve = EaseType.linear;

	int ambientSoundFadeInDuration;

	int ambientSoundFadeOutDuration;

	TileRenderer ambientSoundVolumeMode = TileRenderer.TWO;

	/** Extra parameters (opcode 249). */
	NodeHashTable params;

	/** Set by opcode 22 of the first-commit decoder (StringArraySorterC.decodeOpcode). */
	boolean solid;

	/** Opcode 23. */
	boolean blocksRoute;

	/** Opcodes 21 and 81 (a byte times 256, stored through -1153328896). */
	int animationIndex;

	/** Opcode 96, stored through 2003262351. */
	int sizeFactor;

	/** When false, a second model list (opcodes 1 and 5) is skipped once one is loaded. */
	static boolean cacheEnabled;

	LocDefinition() {
		// Ids are held through a multiplier, so -1 (no single sound) is written scaled, not as -1.
		this.ambientSoundId = -1 * -966097837;
	}

	/** Reads opcodes until 0, through the first commit's loc decoder. */
	void decode(Buffer buffer) {
		buffer.decodeOpcodes(opcode -> StringArraySorterC.decodeOpcode(this, buffer, opcode));
	}

	void decodeOpcode(Buffer data, int opcode) {
		StringArraySorterC.decodeOpcode(this, data, opcode);
	}

	/** Settles the defaults that depend on other fields. */
	void postDecode() {
		// -1 means the decoder left it unset. Models count only when there is no type list or the
		// first type is 10; any action makes the loc interactive.
		if (this.interactType * 1243669917 == -1) {
			boolean interactive = this.modelIds != null && (this.modelTypes == null || this.modelTypes[0] == 10);
			for (int i = 0; i < 5; ++i) {
				if (this.actions[i] != null) {
					interactive = true;
				}
			}
			this.interactType = (interactive ? 1 : 0) * -682112843;
		}
		// Runs after decode, so a hollow loc is walkable and lets projectiles through whatever the
		// other opcodes set.
		if (this.hollow) {
			this.clipType = 0;
			this.blocksProjectile = false;
		}
	}

	/** The child definition chosen by the varbit or varp value, or null. */
	LocDefinition transform(int guard) {
		if (this.transforms == null) {
			return null;
		}
		int index = -1;
		if (this.varbitId * -934151815 != -1) {
			index = ServerList.readBitField(this.varbitId * -934151815);
		} else if (this.varpId * -1150325867 != -1) {
			index = ServerList.bitValues[this.varpId * -1150325867];
		}
		int child;
		// Any index outside 0 to length - 2 takes the last entry, the default. That includes -1
		// when neither a varbit nor a varp is set. For example, with 3 entries, value 5 gives
		// transforms[2].
		if (index >= 0 && index < this.transforms.length - 1) {
			child = this.transforms[index];
		} else {
			child = this.transforms[this.transforms.length - 1];
		}
		// A child id of -1 hides the loc, so this returns null.
		return child == -1 ? null : DefinitionLoader.getLocDefinition(child, guard);
	}

	/** The definition shown: the varbit's or varp's child of a loc with transforms, else this one. */
	LocDefinition resolve(int guard) {
		// Can return null for a loc with transforms, so callers must handle null.
		return this.transforms == null ? this : this.transform(guard);
	}

	int getSizeY() {
		return this.sizeY * -729016067;
	}

	/**
	 * True when the loc plays an ambient sound: the map-load placer (Resampler.addLocation) hands
	 * such a loc to client.registerSpecialLocation where its twins test hasSound and add the sound.
	 */
	boolean requiresCallback() {
		return hasSound(this, 0);
	}

	/** True when the loc plays an ambient sound. */
	static boolean hasSound(LocDefinition loc, int guard) {
		return loc.ambientSoundId * 476209115 != -1 || loc.ambientSoundIds != null;
	}

	/**
	 * Same test as hasSound.
	 */
	static boolean isSolid(LocDefinition loc, int guard) {
		return hasSound(loc, guard);
	}

	static boolean needsTracking(LocDefinition loc, int guard) {
		return hasSound(loc, guard);
	}

	/** The model ids for a shape type, or null when the loc has none for it. */
	int[] modelsFor(int type) {
		if (this.modelIds == null) {
			return null;
		}
		// Without a type list the whole model list serves types 10 and 11 only.
		if (this.modelTypes == null) {
			return type == 10 || type == 11 ? this.modelIds : null;
		}
		for (int i = 0; i < this.modelTypes.length; ++i) {
			// Type 11 falls back on a type-10 model. Only the first match is returned, as a
			// one-element array.
			if (this.modelTypes[i] == type || type == 11 && this.modelTypes[i] == 10) {
				return new int[] {this.modelIds[i]};
			}
		}
		return null;
	}

	/** True when every model of the type is loaded (or there are none). */
	static boolean isValidForType(LocDefinition loc, int type, int guard) {
		int[] ids = loc.modelsFor(type);
		// A type with no models is not waited on.
		if (ids == null) {
			return true;
		}
		boolean ready = true;
		for (int i = 0; i < ids.length; ++i) {
			// &= instead of returning at the first miss, so isGroupReady is called for every
			// model.
			ready &= IndexUtil.modelStore.isGroupReady(ids[i], 0);
		}
		return ready;
	}

	static boolean hasModelType(LocDefinition loc, int type, int guard) {
		return isValidForType(loc, type, guard);
	}

	/** True when every model of every type is loaded. */
	boolean isLoaded(byte guard) {
		if (this.modelIds == null) {
			return true;
		}
		boolean ready = true;
		for (int i = 0; i < this.modelIds.length; ++i) {
			ready &= IndexUtil.modelStore.isGroupReady(this.modelIds[i], 0);
		}
		return ready;
	}

	boolean ensureLoaded(byte guard) {
		return this.isLoaded(guard);
	}

	/**
	 * The lit model for a shape type turned to orientation (0 to 3, 4 to 7 for the diagonal
	 * variants), placed at fine (x, y) with ground height z; contoured locs follow the heights
	 * around it. Null while a model is not loaded.
	 */
	Model2 getModel(int type, int orientation, int[][] heights, int x, int z, int y, byte guard) {
		// Orientation takes bits 0 to 2 (0 to 7) and type bits 3 to 9. For example, id 5, type 10,
		// orientation 2 gives 5120 + 80 + 2 = 5202.
		long key = ((long) this.id << 10) + ((long) type << 3) + (long) orientation;
		Model2 model = (Model2) modelCache.get(key);
		if (model == null) {
			int[] ids = this.modelsFor(type);
			if (ids == null) {
				return null;
			}
			ModelData data = ModelData.loadRecolored(ids, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
			if (data == null) {
				return null;
			}
			// Ambient starts from 64 and contrast from 768 plus five times the decoded contrast.
			model = data.light(64 + this.ambient * 2094694429, 768 + this.contrast * -772333429 * 5, -50, -10, -50);
			// The diagonal variants (4 to 7) flip the mirroring. A mirrored loc at orientation 5
			// is drawn unmirrored.
			if (this.mirrored ^ orientation > 3) {
				Model2.mirror(model);
			}
			// Orientation 5 turns like 1: 90 degrees.
			int quarter = orientation & 3;
			if (quarter == 1) {
				model.rotateY90();
			} else if (quarter == 2) {
				model.rotateY180();
			} else if (quarter == 3) {
				model.rotateY270();
			}
			int sizeX = this.modelSizeX * -1259337665;
			int height = this.modelHeight * -1954659001;
			int sizeY = this.modelSizeY * -870722101;
			// 128 is unscaled, so scaling runs only when a size differs.
			if (sizeX != 128 || height != 128 || sizeY != 128) {
				model.scale2(sizeX, height, sizeY);
			}
			if (this.offsetX != 0 || this.offsetHeight != 0 || this.offsetY != 0) {
				model.translate2(this.offsetX * 525775619, this.offsetHeight * -841369955, this.offsetY * -1595633043);
			}
			model.calculateBoundsCylinder();
			// The cached model is shared and stays flat, so contouring below must work on a copy.
			modelCache.put(model, key);
		}
		// Contouring needs both a non-zero mode and a height grid.
		if (this.contourMode * 1811584339 == 0 || heights == null) {
			return model;
		}
		Model2 contoured = model.copyModel2(true);
		for (int v = 0; v < contoured.vertexCount; ++v) {
			int vx = x + (int) contoured.vertexX[v];
			int vy = y + (int) contoured.vertexZ[v];
			// A tile is 128 fine units.
			int tileX = vx >> 7;
			int tileY = vy >> 7;
			// The +1 neighbours must stay inside the grid. A vertex off it keeps its height.
			if (tileX >= 0 && tileY >= 0 && tileX < heights.length - 1 && tileY < heights[0].length - 1) {
				int offX = vx & 127;
				int offY = vy & 127;
				// Linear blend along x. Heights 100 and 200 with offX 32 give (100 * 96 + 200 *
				// 32) >> 7 = 125.
				int south = heights[tileX][tileY] * (128 - offX) + heights[tileX + 1][tileY] * offX >> 7;
				int north = heights[tileX][tileY + 1] * (128 - offX) + heights[tileX + 1][tileY + 1] * offX >> 7;
				// Then along y, giving the ground height under the vertex.
				int ground = south * (128 - offY) + north * offY >> 7;
				// Moves the vertex by the ground's rise over the loc's base height z.
				contoured.vertexY[v] += (float) (ground - z);
			}
		}
		// Heights changed, so the bounds are computed again.
		contoured.calculateBoundsCylinder();
		return contoured;
	}

	Model2 getModel(int type, int orientation, int[][] heights, int x, int z, int y) {
		return this.getModel(type, orientation, heights, x, z, y, (byte) 0);
	}

	Model2 buildModel(int type, int orientation, int[][] heights, int x, int z, int y, byte guard) {
		return this.getModel(type, orientation, heights, x, z, y, guard);
	}

	Renderable2 buildRenderable(int type, int orientation, int[][] heights, int x, int z, int y, byte guard) {
		return this.getModel(type, orientation, heights, x, z, y, guard);
	}

	Renderable2 createModel(int type, int orientation, int[][] heights, int x, int z, int y, byte guard) {
		return this.getModel(type, orientation, heights, x, z, y, guard);
	}

	Renderable2 getRenderable(int type, int orientation, int[][] heights, int x, int z, int y, byte guard) {
		return this.getModel(type, orientation, heights, x, z, y, guard);
	}
}
