package unnamed;

/**
 * The definition of an NPC (config group 9): its models, size, animations, menu actions,
 * recolouring, combat level and varbit or varp transforms. Animation ids and the level are
 * stored through the multipliers the files read them with.
 * <p>
 * Layout: opcodes until 0. 1 models (u8 count, u16 each), 2 name, 12 size (u8), 13 idle
 * animation, 14 walk animation, 15 turn left, 16 turn right, 17 walk back, left, right,
 * 18 run, run back, left, right, 19 crawl, crawl back, left, right (u16 each, 65535 none),
 * 30-34 actions, 40 recolour (u8 count, u16 pairs), 41 retexture, 60 chathead models,
 * 93 hidden on the minimap, 95 level (u16), 99 drawn below others, 106 and 118 transforms
 * (as locs), 107 not interactable, 109 not solid, 110 turn speed (u16, default 32),
 * 111 restricted, 249 params.
 */
public class Helpers {

	/** Definitions by id. */
	static LinkedCache definitionCache = new LinkedCache(64);

	/** The id, stored as id * 1378708835. */
	int id;

	/**
	 * When opcode 2 is absent, this stays the text "null", not a null reference.
	 */
	String name = "null";

	/** Tiles per side. */
	int size = 1;

	/**
	 * Opcode 1 sets this and model to the same array; both stay null without it.
	 */
	int[] models;

	/**
	 * Null unless opcode 60 is present; getChatheadModelData then gives null.
	 */
	int[] chatheadModels;

	String[] actions = new String[5];

	short[] recolorFrom;

	short[] recolorTo;

	short[] retextureFrom;

	short[] retextureTo;

	/** Shown on the minimap. */
	boolean enabled = true;

	boolean visible = true;

	boolean interactable = true;

	/** Walked into by nothing else; false lets others share the tile. */
	boolean solid = true;

	/** Listed in menus only for the allowed index. */
	boolean restricted;

	/** Drawn below players and other NPCs. */
	boolean lowPriority;

	/** Where in the draw order the NPC is added (SceneEntityBuilder.addNpcs). */
	Anchor anchor = Anchor.DEFAULT;

	/** Read as idleAnimation * 779851975. */
	int idleAnimation = -647735543;

	/** Read as turnLeftAnimation * 212706689. */
	int turnLeftAnimation = 17786239;

	/** Read as turnRightAnimation * 1614255837. */
	int turnRightAnimation = 1715801739;

	/** Read as walkAnimation * 109040827. */
	int walkAnimation = -557535347;

	/** Read as walkBackAnimation * 825444607. */
	int walkBackAnimation = -184268543;

	/** Read as walkLeftAnimation * 607178883. */
	int walkLeftAnimation = -628751915;

	/** Read as walkRightAnimation * 265164351. */
	int walkRightAnimation = 685844033;

	/** Read as runAnimation * 2077327355. */
	int runAnimation = -1420145459;

	/** Read as runBackAnimation * -897339007. */
	int runBackAnimation = -36605569;

	/** Read as runLeftAnimation * -1961668809. */
	int runLeftAnimation = 128870777;

	/** Read as runRightAnimation * -1300129257. */
	int runRightAnimation = -290143655;

	/** Read as crawlAnimation * 1685743697. */
	int crawlAnimation = 605560655;

	/** Read as crawlBackAnimation * -1639084981. */
	int crawlBackAnimation = -1173544291;

	/** Read as crawlLeftAnimation * 1666277147. */
	int crawlLeftAnimation = 906763501;

	/** Read as crawlRightAnimation * 318249871. */
	int crawlRightAnimation = -1965073263;

	/** Read as level * -1814967157. */
	int level = 0;

	/** Turn per cycle (EntityUpdater.applyDefinition gives it to the NPC); 0 never turns. */
	int turnSpeed = 32;

	int varbitId = -1;

	int varpId = -1;

	/** Child NPC ids by varbit or varp value; the last entry is the default. */
	int[] transforms;

	/** The same as transforms, kept where callers test for variants. */
	int[] variants;

	/** Non-null when the NPC has a model (its model ids). */
	int[] model;

	/** A handle set for NPCs whose definition is refreshed before drawing (the transforms). */
	int[] handle;

	NodeHashTable paramTable;

	int[] values;

	/**
	 * Opcodes are read until 0; the byte guard is not used.
	 */
	void decode(Buffer buffer, byte guard) {
		buffer.decodeOpcodes(opcode -> this.decodeOpcode(buffer, opcode));
	}

	/**
	 * Ids are read as unsigned 16-bit, so 65535 is the only value that becomes -1 (none).
	 */
	static int animation(Buffer buffer) {
		int id = buffer.readUnsignedShortReversed(-986513430);
		return id == 65535 ? -1 : id;
	}

	void decodeOpcode(Buffer buffer, int opcode) {
		// Both model lists share one layout: a one-byte count, then that many two-byte ids.
		if (opcode == 1 || opcode == 60) {
			int count = buffer.readUnsignedByte(1866830181);
			int[] ids = new int[count];
			for (int i = 0; i < count; ++i) {
				ids[i] = buffer.readUnsignedShortReversed(-986513430);
			}
			if (opcode == 1) {
				this.models = ids;
				this.model = ids;
			} else {
				this.chatheadModels = ids;
			}
		} else if (opcode == 2) {
			this.name = buffer.readCString(1400431138);
		} else if (opcode == 12) {
			this.size = buffer.readUnsignedByte(1866830181);
		} else if (opcode == 13) {
			// The animation fields keep the names the NPC update's block (PlayerSyncState) reads
			// them by, one place before the NPC's own (EntityUpdater.applyDefinition): the idle
			// animation is the NPC's idle, so it goes to crawlRightAnimation, and so on.
			this.crawlRightAnimation = animation(buffer) * 1965073263;
		} else if (opcode == 14) {
			this.turnRightAnimation = animation(buffer) * -1715801739;
		} else if (opcode == 15) {
			this.idleAnimation = animation(buffer) * 647735543;
		} else if (opcode == 16) {
			this.turnLeftAnimation = animation(buffer) * -17786239;
		} else if (opcode == 17) {
			this.walkAnimation = animation(buffer) * 557535347;
			// The three reads follow file order: back, then left, then right.
			this.walkBackAnimation = animation(buffer) * 184268543;
			this.walkLeftAnimation = animation(buffer) * 628751915;
		} else if (opcode == 18) {
			this.walkRightAnimation = animation(buffer) * -685844033;
			this.runAnimation = animation(buffer) * 1420145459;
			this.runBackAnimation = animation(buffer) * 36605569;
			this.runLeftAnimation = animation(buffer) * -128870777;
		} else if (opcode == 19) {
			this.runRightAnimation = animation(buffer) * 290143655;
			this.crawlAnimation = animation(buffer) * -605560655;
			this.crawlBackAnimation = animation(buffer) * 1173544291;
			this.crawlLeftAnimation = animation(buffer) * -906763501;
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readCString(1400431138);
			// Any case of "Hidden" is stored as null, the same as an action the file leaves out.
			if (this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 40 || opcode == 41) {
			// Recolours and retextures share one layout: a count, then from/to pairs. Ids above
			// 32767 become negative in the short cast.
			int count = buffer.readUnsignedByte(1866830181);
			short[] from = new short[count];
			short[] to = new short[count];
			for (int i = 0; i < count; ++i) {
				from[i] = (short) buffer.readUnsignedShortReversed(-986513430);
				to[i] = (short) buffer.readUnsignedShortReversed(-986513430);
			}
			if (opcode == 40) {
				this.recolorFrom = from;
				this.recolorTo = to;
			} else {
				this.retextureFrom = from;
				this.retextureTo = to;
			}
		} else if (opcode == 93) {
			this.enabled = false;
		} else if (opcode == 95) {
			// Stored through the multiplier that the level is read with.
			this.level = buffer.readUnsignedShortReversed(-986513430) * -1255720157;
		} else if (opcode == 99) {
			this.lowPriority = true;
		} else if (opcode == 106 || opcode == 118) {
			// Varbit and varp ids use the same read as animations, so 65535 in the file means none
			// (-1).
			this.varbitId = animation(buffer);
			this.varpId = animation(buffer);
			int last = -1;
			if (opcode == 118) {
				last = animation(buffer);
			}
			int count = buffer.readUnsignedByte(1866830181);
			// count + 1 ids are read, and one more slot holds the default. For example, count 2
			// fills slots 0 to 2 and slot 3 holds the default. Opcode 106 leaves the default at
			// -1.
			this.transforms = new int[count + 2];
			for (int i = 0; i <= count; ++i) {
				this.transforms[i] = animation(buffer);
			}
			this.transforms[count + 1] = last;
			// variants and handle are this same array, not copies, so changing one changes all
			// three.
			this.variants = this.transforms;
			this.handle = this.transforms;
		} else if (opcode == 107) {
			this.interactable = false;
		} else if (opcode == 109) {
			this.solid = false;
		} else if (opcode == 110) {
			this.turnSpeed = buffer.readUnsignedShortReversed(-986513430);
		} else if (opcode == 111) {
			this.restricted = true;
		} else if (opcode == 249) {
			this.paramTable = GameUtils2.decodeGroup(buffer, this.paramTable, -907685007);
		}
	}

	/**
	 * Nothing is derived after decoding.
	 */
	void postProcess(int guard) {
	}

	/** The child definition chosen by the varbit or varp value, or null. */
	static Helpers transform(Helpers definition, int guard) {
		// An NPC without transforms is its own final definition.
		if (definition.transforms == null) {
			return definition;
		}
		int index = -1;
		// The varbit wins when both ids are set. When neither is set, index stays -1 and the
		// default entry is used.
		if (definition.varbitId != -1) {
			index = ServerList.readBitField(definition.varbitId);
		} else if (definition.varpId != -1) {
			index = ServerList.bitValues[definition.varpId];
		}
		int child;
		// Example: with transforms {10, 11, 12, -1}, index 1 picks 11, while index 7 or -1 picks
		// the last entry, -1.
		if (index >= 0 && index < definition.transforms.length - 1) {
			child = definition.transforms[index];
		} else {
			child = definition.transforms[definition.transforms.length - 1];
		}
		// A -1 child gives null instead of a definition.
		return child == -1 ? null : ClanMember.loadDefinition(child, -1960672513);
	}

	/**
	 * Gives the same result as transform.
	 */
	static Helpers resolveVariant(Helpers definition, int guard) {
		return transform(definition, guard);
	}

	/**
	 * Gives the same result as transform.
	 */
	static Helpers refresh(Helpers definition, int guard) {
		return transform(definition, guard);
	}

	/** True when the NPC takes part in the blocking test of SceneEntityBuilder (it is solid). */
	static boolean isMatch(Helpers definition, short guard) {
		return definition.solid;
	}

	/** True for NPCs that are drawn (that have a model). */
	boolean isMoving(short guard) {
		// Tests models, not model; opcode 1 sets both together.
		return this.models != null;
	}

	boolean hasColors(byte guard) {
		return this.recolorTo != null;
	}

	/**
	 * Throws NullPointerException when no opcode 40 was decoded; hasColors tells that case.
	 */
	int[] getColors(int guard) {
		int[] colors = new int[this.recolorTo.length];
		for (int i = 0; i < colors.length; ++i) {
			colors[i] = this.recolorTo[i];
		}
		return colors;
	}

	/**
	 * Returns the recolour source array itself, not a copy.
	 */
	short[] getAlphas(byte guard) {
		return this.recolorFrom;
	}

	/** The unlit model of the NPC's chathead, or null while a part is not loaded. */
	ModelData getChatheadModelData(Object overrides, int guard) {
		return this.buildData(this.chatheadModels);
	}

	ModelData buildData(int[] ids) {
		// Without ids (the opcode was absent) there is no model data.
		if (ids == null) {
			return null;
		}
		return ModelData.loadRecolored(ids, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
	}

	/**
	 * The lit model posed by the primary animation at its frame, the secondary one at its frame,
	 * or both, or null while a part is not loaded.
	 */
	Model2 getModel(AnimSequence primary, int primaryFrame, AnimSequence secondary, int secondaryFrame, Object overrides, int guard) {
		ModelData data = this.buildData(this.models);
		if (data == null) {
			return null;
		}
		// Lighting comes before posing, so the animation moves the already lit model.
		Model2 model = data.light(64, 850, -30, -50, -30);
		// With both sequences set, the model is blended. With one, that one poses it. With
		// neither, it is returned unposed.
		if (primary != null && secondary != null) {
			model = primary.animateBlend(model, primaryFrame, secondary, secondaryFrame, (short) 0);
		} else if (primary != null) {
			model = primary.animateTo(model, primaryFrame);
		} else if (secondary != null) {
			model = secondary.animateTo(model, secondaryFrame);
		}
		return model;
	}

	/** Scripts set a pair of byte tables of a component's key options (slot 0 to 10); its rate and delay arrays (ops 1352/1353) come with them. */
	static void applyByteTables(SceneEntity component, int slot, byte[] first, byte[] second, int guard) {
		// Each 11-slot array is made on first use and then kept.
		if (component.optionFlags == null) {
			component.optionFlags = new byte[11][];
		}
		// slot must be 0 to 10, or the store throws ArrayIndexOutOfBoundsException.
		component.optionFlags[slot] = first;
		if (component.optionKeyCodes == null) {
			component.optionKeyCodes = new byte[11][];
		}
		component.optionKeyCodes[slot] = second;
		// optionOffsets is made only together with optionKeys, so only optionKeys is tested.
		if (component.optionKeys == null) {
			component.optionKeys = new int[11];
			component.optionOffsets = new int[11];
		}
		component.hasCustomState = true;
	}
}
