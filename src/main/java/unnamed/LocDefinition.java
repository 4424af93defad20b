package unnamed;

/**
 * The definition of a loc (a map object: wall, decoration, scenery), config group 6: its models
 * per shape type, size, collision, animation, varbit or varp transforms and ambient sound.
 * Int fields are stored through the multipliers the files read them with (for example
 * sizeX * -1969198077, animationId * 298862895); decode writes them so.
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

	int modelSizeX = 128;

	int modelHeight = 128;

	int modelSizeY = 128;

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
		this.ambientSoundId = -1 * inverse(-1278731617);
	}

	static int inverse(int multiplier) {
		int inverse = multiplier;
		for (int i = 0; i < 5; ++i) {
			inverse *= 2 - multiplier * inverse;
		}
		return inverse;
	}

	/** Reads opcodes until 0. */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1866830181);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer data, int opcode) {
		if (opcode == 1 || opcode == 5) {
			int size = data.readUnsignedByte(1866830181);
			if (size > 0) {
				this.modelIds = new int[size];
				this.modelTypes = opcode == 1 ? new int[size] : null;
				for (int i = 0; i < size; ++i) {
					this.modelIds[i] = data.readUnsignedShortReversed(-986513430);
					if (opcode == 1) {
						this.modelTypes[i] = data.readUnsignedByte(1866830181);
					}
				}
			}
		} else if (opcode == 2) {
			this.name = data.readCString(1400431138);
		} else if (opcode == 14) {
			this.sizeX = data.readUnsignedByte(1866830181) * 1320853163;
		} else if (opcode == 15) {
			this.sizeY = data.readUnsignedByte(1866830181) * -136133547;
		} else if (opcode == 17) {
			this.clipType = 0;
			this.blocksProjectile = false;
		} else if (opcode == 18) {
			this.blocksProjectile = false;
		} else if (opcode == 19) {
			this.interactType = data.readUnsignedByte(1866830181) * -682112843;
		} else if (opcode == 24) {
			int animation = data.readUnsignedShortReversed(-986513430);
			this.animationId = (animation == 65535 ? -1 : animation) * 1824366031;
		} else if (opcode == 27) {
			this.clipType = -1135262255;
		} else if (opcode == 28) {
			this.decorOffset = data.readUnsignedByte(1866830181) * 1193646995;
		} else if (opcode == 29) {
			this.ambient = data.readSignedByte(-1015530770);
		} else if (opcode == 39) {
			this.contrast = data.readSignedByte(-1015530770);
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = data.readCString(1400431138);
			if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 40) {
			int size = data.readUnsignedByte(1866830181);
			this.recolorFrom = new short[size];
			this.recolorTo = new short[size];
			for (int i = 0; i < size; ++i) {
				this.recolorFrom[i] = (short) data.readUnsignedShortReversed(-986513430);
				this.recolorTo[i] = (short) data.readUnsignedShortReversed(-986513430);
			}
		} else if (opcode == 41) {
			int size = data.readUnsignedByte(1866830181);
			this.retextureFrom = new short[size];
			this.retextureTo = new short[size];
			for (int i = 0; i < size; ++i) {
				this.retextureFrom[i] = (short) data.readUnsignedShortReversed(-986513430);
				this.retextureTo[i] = (short) data.readUnsignedShortReversed(-986513430);
			}
		} else if (opcode == 61) {
			data.readUnsignedShortReversed(-986513430);
		} else if (opcode == 62) {
			this.mirrored = true;
		} else if (opcode == 64) {
			this.castsShadow = false;
		} else if (opcode == 65) {
			this.modelSizeX = data.readUnsignedShortReversed(-986513430);
		} else if (opcode == 66) {
			this.modelHeight = data.readUnsignedShortReversed(-986513430);
		} else if (opcode == 67) {
			this.modelSizeY = data.readUnsignedShortReversed(-986513430);
		} else if (opcode == 68) {
			this.mapSceneId = data.readUnsignedShortReversed(-986513430) * -11083487;
		} else if (opcode == 69) {
			data.readUnsignedByte(1866830181);
		} else if (opcode == 70) {
			this.offsetX = data.readSignedShortChecked((byte) -26);
		} else if (opcode == 71) {
			this.offsetHeight = data.readSignedShortChecked((byte) -26);
		} else if (opcode == 72) {
			this.offsetY = data.readSignedShortChecked((byte) -26);
		} else if (opcode == 73) {
			this.occludes = true;
		} else if (opcode == 74) {
			this.hollow = true;
		} else if (opcode == 75) {
			this.contourMode = data.readUnsignedByte(1866830181) * 691697371;
		} else if (opcode == 77 || opcode == 92) {
			int varbit = data.readUnsignedShortReversed(-986513430);
			this.varbitId = (varbit == 65535 ? -1 : varbit) * inverse(-934151815);
			int varp = data.readUnsignedShortReversed(-986513430);
			this.varpId = (varp == 65535 ? -1 : varp) * inverse(-1150325867);
			int last = -1;
			if (opcode == 92) {
				last = data.readUnsignedShortReversed(-986513430);
				if (last == 65535) {
					last = -1;
				}
			}
			int size = data.readUnsignedByte(1866830181);
			this.transforms = new int[size + 2];
			for (int i = 0; i <= size; ++i) {
				this.transforms[i] = data.readUnsignedShortReversed(-986513430);
				if (this.transforms[i] == 65535) {
					this.transforms[i] = -1;
				}
			}
			this.transforms[size + 1] = last;
		} else if (opcode == 78) {
			this.ambientSoundId = data.readUnsignedShortReversed(-986513430) * inverse(-1278731617);
			this.ambientSoundDistance = data.readUnsignedByte(1866830181) * -769038617;
			this.ambientSoundMinDistance = data.readUnsignedByte(1866830181) * 1533503619;
		} else if (opcode == 79) {
			this.ambientSoundMinDelay = data.readUnsignedShortReversed(-986513430) * inverse(-917052495);
			this.ambientSoundMaxDelay = data.readUnsignedShortReversed(-986513430) * inverse(-1858765253);
			this.ambientSoundDistance = data.readUnsignedByte(1866830181) * -769038617;
			this.ambientSoundMinDistance = data.readUnsignedByte(1866830181) * 1533503619;
			int size = data.readUnsignedByte(1866830181);
			this.ambientSoundIds = new int[size];
			for (int i = 0; i < size; ++i) {
				this.ambientSoundIds[i] = data.readUnsignedShortReversed(-986513430);
			}
		} else if (opcode == 81) {
			data.readUnsignedByte(1866830181);
		} else if (opcode == 82) {
			this.mapIconId = data.readUnsignedShortReversed(-986513430) * -2047382243;
		} else if (opcode == 89) {
			this.randomizeAnimStart = false;
		} else if (opcode == 90) {
			this.keepInLowDetail = true;
		} else if (opcode == 91) {
			this.ambientSoundCurve = EaseType.byId[data.readUnsignedByte(1866830181)];
		} else if (opcode == 93) {
			this.ambientSoundFadeInCurve = EaseType.byId[data.readUnsignedByte(1866830181)];
			this.ambientSoundFadeInDuration = data.readUnsignedShortReversed(-986513430) * inverse(-1431446497);
			this.ambientSoundFadeOutCurve = EaseType.byId[data.readUnsignedByte(1866830181)];
			this.ambientSoundFadeOutDuration = data.readUnsignedShortReversed(-986513430) * inverse(-1672803623);
		} else if (opcode == 95) {
			data.readUnsignedByte(1866830181);
		} else if (opcode == 96) {
			data.readUnsignedByte(1866830181);
		} else if (opcode == 249) {
			this.params = GameUtils2.decodeGroup(data, this.params, -907685007);
		}
	}

	/** Settles the defaults that depend on other fields. */
	void postDecode() {
		if (this.interactType * 1243669917 == -1) {
			boolean interactive = this.modelIds != null && (this.modelTypes == null || this.modelTypes[0] == 10);
			for (int i = 0; i < 5; ++i) {
				if (this.actions[i] != null) {
					interactive = true;
				}
			}
			this.interactType = (interactive ? 1 : 0) * -682112843;
		}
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
		if (index >= 0 && index < this.transforms.length - 1) {
			child = this.transforms[index];
		} else {
			child = this.transforms[this.transforms.length - 1];
		}
		return child == -1 ? null : DefinitionLoader.getLocDefinition(child, guard);
	}

	LocDefinition resolve(int guard) {
		return this.transform(guard);
	}

	int getSizeY() {
		return this.sizeY * -729016067;
	}

	/** True for locs whose placement the client reports to the host (those with transforms). */
	boolean requiresCallback() {
		return this.transforms != null;
	}

	/** True when the loc plays an ambient sound. */
	static boolean hasSound(LocDefinition loc, int guard) {
		return loc.ambientSoundId * -1278731617 != -1 || loc.ambientSoundIds != null;
	}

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
		if (this.modelTypes == null) {
			return type == 10 || type == 11 ? this.modelIds : null;
		}
		for (int i = 0; i < this.modelTypes.length; ++i) {
			if (this.modelTypes[i] == type || type == 11 && this.modelTypes[i] == 10) {
				return new int[] {this.modelIds[i]};
			}
		}
		return null;
	}

	/** True when every model of the type is loaded (or there are none). */
	static boolean isValidForType(LocDefinition loc, int type, int guard) {
		int[] ids = loc.modelsFor(type);
		if (ids == null) {
			return true;
		}
		boolean ready = true;
		for (int i = 0; i < ids.length; ++i) {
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
		long key = ((long) this.id << 10) + ((long) type << 3) + (long) orientation;
		Model2 model = (Model2) modelCache.get(key);
		if (model == null) {
			int[] ids = this.modelsFor(type);
			if (ids == null) {
				return null;
			}
			ModelData[] parts = new ModelData[ids.length];
			for (int i = 0; i < ids.length; ++i) {
				parts[i] = ModelData.load(IndexUtil.modelStore, ids[i], 0);
				if (parts[i] == null) {
					return null;
				}
			}
			ModelData data = parts.length == 1 ? parts[0] : new ModelData(parts, parts.length);
			if (this.recolorFrom != null) {
				for (int i = 0; i < this.recolorFrom.length; ++i) {
					data.recolor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}
			if (this.retextureFrom != null) {
				for (int i = 0; i < this.retextureFrom.length; ++i) {
					data.retexture(this.retextureFrom[i], this.retextureTo[i]);
				}
			}
			model = data.light(64 + this.ambient, 768 + this.contrast * 5, -50, -10, -50);
			if (this.mirrored ^ orientation > 3) {
				Model2.mirror(model);
			}
			int quarter = orientation & 3;
			if (quarter == 1) {
				model.rotateY90();
			} else if (quarter == 2) {
				model.rotateY180();
			} else if (quarter == 3) {
				model.rotateY270();
			}
			if (this.modelSizeX != 128 || this.modelHeight != 128 || this.modelSizeY != 128) {
				model.scale2(this.modelSizeX, this.modelHeight, this.modelSizeY);
			}
			if (this.offsetX != 0 || this.offsetHeight != 0 || this.offsetY != 0) {
				model.translate2(this.offsetX, this.offsetHeight, this.offsetY);
			}
			model.calculateBoundsCylinder();
			modelCache.put(model, key);
		}
		if (this.contourMode * 1811584339 == 0 || heights == null) {
			return model;
		}
		Model2 contoured = model.copyModel2(true);
		for (int v = 0; v < contoured.vertexCount; ++v) {
			int vx = x + (int) contoured.vertexX[v];
			int vy = y + (int) contoured.vertexZ[v];
			int tileX = vx >> 7;
			int tileY = vy >> 7;
			if (tileX >= 0 && tileY >= 0 && tileX < heights.length - 1 && tileY < heights[0].length - 1) {
				int offX = vx & 127;
				int offY = vy & 127;
				int south = heights[tileX][tileY] * (128 - offX) + heights[tileX + 1][tileY] * offX >> 7;
				int north = heights[tileX][tileY + 1] * (128 - offX) + heights[tileX + 1][tileY + 1] * offX >> 7;
				int ground = south * (128 - offY) + north * offY >> 7;
				contoured.vertexY[v] += (float) (ground - z);
			}
		}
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
