package unnamed;

/**
 * An item definition, decoded from group 10 of the config archive (ItemLoader.loadCachedEntry).
 * Int fields are stored through the multipliers their readers use.
 * Layout: opcodes until 0. 1 model (2 bytes), 2 name, 3 examine, 4 zoom, 5 rotation, 6 roll,
 * 7 offsetX, 8 offsetY (signed shorts), 11 stackable, 12 cost (int), 13 wear slot, 14 hidden
 * slot, 15 other hidden slot, 16 members, 23/24 male models, 25/26 female models (2 bytes),
 * 30-34 ground options, 35-39 inventory options, 40 recolors, 41 retextures (count, then pairs),
 * 65 tradeable, 97 note id, 98 note template, 100-109 stack variants (id, count),
 * 121 lend id, 122 lend template, 148 placeholder id, 149 placeholder template,
 * 43 sell value (int), 249 params (GameUtils2.decodeGroup).
 */
public class ItemDefinition extends RegionBase {
	/** Decoded definitions by id. */
	static LinkedCache cache = new LinkedCache(64);
	/** Rendered item icons by their icon key. */
	static LinkedCache spriteCache = new LinkedCache(100);
	static LinkedCache primaryCache = new LinkedCache(50);
	static LinkedCache secondaryCache = new LinkedCache(50);
	static LinkedCache tertiaryCache = new LinkedCache(50);
	static LinkedCache activeCache = new LinkedCache(50);
	/** The number of item definitions, read through 513458009. */
	static int count;

	int itemId;
	int modelId;
	String name = "null";
	String defaultName;
	String examine;
	/**
	 * Defaults are stored through the same multipliers as decoded values, so an absent opcode
	 * reads back as 2000, 1 or -1.
	 */
	int zoom = 2000 * 959672119;
	int rotation;
	int modelRoll;
	int modelElevation;
	int offsetX;
	int offsetY;
	int stackable;
	int cost = 1 * 279311551;
	int wearSlot = -1 * 1953023629;
	int hiddenSlot = -1 * -1533961275;
	int otherHiddenSlot = -1 * 1881469927;
	boolean members;
	boolean membersOnly;
	boolean tradeable;
	boolean fresh = true;
	int lastUpdate;
	/** Read through 344593465 (script op 4217). */
	int sellValue;
	int colorCount;
	int[] maleModels = {-1, -1, -1};
	int[] femaleModels = {-1, -1, -1};
	int[] maleHeadModels = {-1, -1};
	int[] femaleHeadModels = {-1, -1};
	Object[] models = new Object[3];
	/**
	 * "Take" in ground slot 2 and "Drop" in inventory slot 4 stay until opcodes 32 or 39 replace
	 * them.
	 */
	String[] groundOptions = {null, null, "Take", null, null};
	String[] inventoryOptions = {null, null, null, null, "Drop"};
	String[][] subOptions;
	short[] recolorFrom;
	short[] recolorTo;
	short[] textureFrom;
	short[] textureTo;
	int[] stackIds;
	int[] stackCounts;
	/**
	 * Each -1 default means the item has no note, lend or placeholder form.
	 */
	int noteId = -1 * 717624949;
	int noteTemplateId = -1 * 1825135377;
	int lendId = -1 * 674310241;
	int lendTemplateId = -1 * -54383419;
	int placeholderId = -1 * -313923347;
	int placeholderTemplateId = -1 * -2010998331;
	/** The index of the option that a shift-click runs, or -1. */
	int shiftClickIndex = -1;
	NodeHashTable params;

	void decode(Buffer buffer, byte guard) {
		buffer.decodeOpcodes(opcode -> this.decodeOpcode(buffer, opcode));
	}

	void decodeOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShortReversed(-986513430);
		} else if (opcode == 2) {
			this.name = buffer.readCString(1400431138);
		} else if (opcode == 3) {
			this.examine = buffer.readCString(1400431138);
		} else if (opcode == 4) {
			this.zoom = buffer.readUnsignedShortReversed(-986513430) * 959672119;
		} else if (opcode == 5) {
			this.rotation = buffer.readUnsignedShortReversed(-986513430) * -1247249199;
		} else if (opcode == 6) {
			this.modelRoll = buffer.readUnsignedShortReversed(-986513430) * -1563455899;
		} else if (opcode == 7) {
			// Signed, so offsets can be negative, unlike zoom and the rotations.
			this.offsetX = buffer.readSignedShortChecked((byte) -26) * -1865014017;
		} else if (opcode == 8) {
			this.offsetY = buffer.readSignedShortChecked((byte) -26) * 1149349611;
		} else if (opcode == 11) {
			// Opcode 11 carries no value; it only sets stackable to 1.
			this.stackable = 1 * -635309193;
		} else if (opcode == 12) {
			this.cost = buffer.readInt(-957282842) * 279311551;
		} else if (opcode == 13) {
			this.wearSlot = buffer.readUnsignedByte(1866830181) * 1953023629;
		} else if (opcode == 14) {
			this.hiddenSlot = buffer.readUnsignedByte(1866830181) * -1533961275;
		} else if (opcode == 15) {
			this.otherHiddenSlot = buffer.readUnsignedByte(1866830181) * 1881469927;
		} else if (opcode == 16) {
			this.members = true;
			// The one opcode sets both flags.
			this.membersOnly = true;
		} else if (opcode == 23 || opcode == 24) {
			// Fills index 0 or 1; slot 2 of the three-slot arrays is never set here, so it stays
			// -1.
			this.maleModels[opcode - 23] = readModel(buffer);
		} else if (opcode == 25 || opcode == 26) {
			this.femaleModels[opcode - 25] = readModel(buffer);
		} else if (opcode == 27 || opcode == 28) {
			this.maleHeadModels[opcode - 27] = readModel(buffer);
		} else if (opcode == 29 || opcode == 90) {
			// Opcodes 29 and 90 fill the two female head slots.
			this.femaleHeadModels[opcode == 29 ? 0 : 1] = readModel(buffer);
		} else if (opcode >= 30 && opcode < 35) {
			// Unlike NPC actions, the text "Hidden" is kept as it is.
			this.groundOptions[opcode - 30] = buffer.readCString(1400431138);
		} else if (opcode >= 35 && opcode < 40) {
			this.inventoryOptions[opcode - 35] = buffer.readCString(1400431138);
		} else if (opcode == 40) {
			int size = buffer.readUnsignedByte(1866830181);
			this.recolorFrom = new short[size];
			this.recolorTo = new short[size];
			for (int i = 0; i < size; ++i) {
				this.recolorFrom[i] = (short) buffer.readUnsignedShortReversed(-986513430);
				this.recolorTo[i] = (short) buffer.readUnsignedShortReversed(-986513430);
			}
			this.colorCount = size;
		} else if (opcode == 41) {
			int size = buffer.readUnsignedByte(1866830181);
			this.textureFrom = new short[size];
			this.textureTo = new short[size];
			for (int i = 0; i < size; ++i) {
				this.textureFrom[i] = (short) buffer.readUnsignedShortReversed(-986513430);
				this.textureTo[i] = (short) buffer.readUnsignedShortReversed(-986513430);
			}
		} else if (opcode == 42) {
			// A signed byte, so -1 keeps the item without a shift-click option.
			this.shiftClickIndex = buffer.readSignedByte(-1015530770);
		} else if (opcode == 43) {
			this.sellValue = buffer.readInt(-957282842) * -321676791;
		} else if (opcode == 65) {
			this.tradeable = true;
		} else if (opcode == 97) {
			this.noteId = buffer.readUnsignedShortReversed(-986513430) * 717624949;
		} else if (opcode == 98) {
			this.noteTemplateId = buffer.readUnsignedShortReversed(-986513430) * 1825135377;
		} else if (opcode >= 100 && opcode < 110) {
			// Both stack arrays are made on the first variant opcode; slots that are never filled
			// keep count 0.
			if (this.stackIds == null) {
				this.stackIds = new int[10];
				this.stackCounts = new int[10];
			}
			this.stackIds[opcode - 100] = buffer.readUnsignedShortReversed(-986513430);
			// Opcode 100 fills slot 0 and opcode 109 fills slot 9.
			this.stackCounts[opcode - 100] = buffer.readUnsignedShortReversed(-986513430);
		} else if (opcode == 121) {
			this.lendId = buffer.readUnsignedShortReversed(-986513430) * 674310241;
		} else if (opcode == 122) {
			this.lendTemplateId = buffer.readUnsignedShortReversed(-986513430) * -54383419;
		} else if (opcode == 148) {
			this.placeholderId = buffer.readUnsignedShortReversed(-986513430) * -313923347;
		} else if (opcode == 149) {
			this.placeholderTemplateId = buffer.readUnsignedShortReversed(-986513430) * -2010998331;
		} else if (opcode == 249) {
			this.params = GameUtils2.decodeGroup(buffer, this.params, -907685007);
		}
	}

	private static int readModel(Buffer buffer) {
		int id = buffer.readUnsignedShortReversed(-986513430);
		return id == 65535 ? -1 : id;
	}

	/** Nothing is derived after decoding: the defaults stand for what the file leaves out. */
	void postDecode(byte guard) {
	}

	/** Turns this into the note of item: the note template's look with the item's name and cost. */
	void makeNote(ItemDefinition template, ItemDefinition item, byte guard) {
		this.modelId = template.modelId;
		this.zoom = template.zoom;
		this.rotation = template.rotation;
		this.modelRoll = template.modelRoll;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.textureFrom = template.textureFrom;
		this.textureTo = template.textureTo;
		this.name = item.name;
		this.members = item.members;
		this.cost = item.cost;
		// A note always stacks, whatever the item itself does.
		this.stackable = 1 * -635309193;
	}

	/** Turns this into the lent copy of item, shown with the lend template. */
	void makeLent(ItemDefinition item, ItemDefinition template, int guard) {
		this.modelId = item.modelId;
		this.zoom = template.zoom;
		this.rotation = template.rotation;
		this.modelRoll = template.modelRoll;
		this.offsetX = template.offsetX;
		this.offsetY = template.offsetY;
		this.name = item.name;
		this.members = item.members;
		// A lent copy has no value.
		this.cost = 0;
		this.wearSlot = item.wearSlot;
		this.hiddenSlot = item.hiddenSlot;
		this.otherHiddenSlot = item.otherHiddenSlot;
		// These arrays are shared with item, not copied.
		this.maleModels = item.maleModels;
		this.femaleModels = item.femaleModels;
		this.maleHeadModels = item.maleHeadModels;
		this.femaleHeadModels = item.femaleHeadModels;
		this.recolorFrom = item.recolorFrom;
		this.recolorTo = item.recolorTo;
		this.textureFrom = item.textureFrom;
		this.textureTo = item.textureTo;
		this.params = item.params;
		// A fresh array replaces the item's options, and only slot 4 is set, to "Discard".
		this.inventoryOptions = new String[5];
		this.inventoryOptions[4] = "Discard";
	}

	/** Turns def into the placeholder of item, shown with the placeholder template. */
	static void applyPlaceholder(ItemDefinition def, ItemDefinition item, ItemDefinition template, byte guard) {
		def.modelId = template.modelId;
		def.zoom = template.zoom;
		def.rotation = template.rotation;
		def.modelRoll = template.modelRoll;
		def.offsetX = template.offsetX;
		def.offsetY = template.offsetY;
		def.recolorFrom = template.recolorFrom;
		def.recolorTo = template.recolorTo;
		def.textureFrom = template.textureFrom;
		def.textureTo = template.textureTo;
		// Stacking follows the template, not the item.
		def.stackable = template.stackable;
		def.name = item.name;
		def.cost = 0;
		def.members = false;
		def.tradeable = false;
	}

	int getIndex(int guard) {
		return this.shiftClickIndex;
	}

	/** The option that a shift-click runs, or -1 (the host API's name for getIndex). */
	public int getShiftClickActionIndex() {
		return this.shiftClickIndex;
	}

	/** The stack variant shown for a quantity: the last variant whose count the quantity reaches. */
	ItemDefinition getStackVariant(int quantity, int guard) {
		// Quantities of 1 or less, and items without variants, keep their own look.
		if (this.stackIds != null && quantity > 1) {
			int variant = -1;
			for (int i = 0; i < 10; ++i) {
				// A count of 0 marks an unused slot. Later slots win: with counts {2, 5, 10},
				// quantity 7 picks the variant at index 1.
				if (quantity >= this.stackCounts[i] && this.stackCounts[i] != 0) {
					variant = this.stackIds[i];
				}
			}
			// If no count is reached, the item itself is used.
			if (variant != -1) {
				return ItemLoader.loadCachedEntry(variant, 0);
			}
		}
		return this;
	}

	Model2 getModelByCount(int quantity, int guard) {
		return this.getStackVariant(quantity, guard).getModel(1, guard);
	}

	/** The ground model with the item's own overrides (Animation2) applied. */
	Model2 getModelByAnim(Animation2 override, byte guard) {
		// The override is not read; this is the model for quantity 1.
		return this.getModel(1, 0);
	}

	Model2 buildModel(int quantity, int guard) {
		return this.getModelByCount(quantity, guard);
	}

	/** The lit inventory and ground model, or null while its data is missing. */
	Model2 getModel(int quantity, int guard) {
		// The quantity is not read; the base model is always loaded.
		ModelData data = ModelData.load(SortKey.nameCodec, this.modelId, 0);
		if (data == null) {
			return null;
		}
		// Colours go onto the unlit data, before lighting.
		this.applyColors(data);
		return data.light(64, 768, -50, -10, -50);
	}

	private void applyColors(ModelData data) {
		data.recolorAll(this.recolorFrom, this.recolorTo, this.textureFrom, this.textureTo);
	}

	private static boolean ready(int[] ids) {
		boolean ready = true;
		// Every id is checked without stopping at the first missing one; -1 slots count as ready.
		for (int id : ids) {
			if (id != -1 && !SortKey.nameCodec.isReady(id, 0, 0)) {
				ready = false;
			}
		}
		return ready;
	}

	private ModelData combine(int[] ids) {
		ModelData[] parts = new ModelData[ids.length];
		int count = 0;
		for (int id : ids) {
			if (id != -1) {
				parts[count++] = ModelData.load(SortKey.nameCodec, id, 0);
			}
		}
		if (count == 0) {
			return null;
		}
		// A single part is used as it is, without merging.
		ModelData model = count == 1 ? parts[0] : new ModelData(parts, count);
		this.applyColors(model);
		return model;
	}

	boolean isHeadReady(int gender, TextureOverride override, byte guard) {
		// Gender 1 selects the female arrays; any other value selects the male ones.
		return ready(gender == 1 ? this.femaleHeadModels : this.maleHeadModels);
	}

	boolean isBodyReady(int gender, TextureOverride override, int guard) {
		return ready(gender == 1 ? this.femaleModels : this.maleModels);
	}

	ModelData getHeadModelData(int gender, TextureOverride override, byte guard) {
		return this.combine(gender == 1 ? this.femaleHeadModels : this.maleHeadModels);
	}

	static ModelData getBodyModelData(ItemDefinition item, int gender, TextureOverride override, byte guard) {
		return item.combine(gender == 1 ? item.femaleModels : item.maleModels);
	}

	/** a * d + b * c: with (x, z, sin, cos) the rotated z, the partner of ValueCodec.determinant. */
	static float rotateZ(float a, float b, float c, float d, int guard) {
		return a * d + b * c;
	}

	/**
	 * Same formula as rotateZ.
	 */
	static float dotProduct(float a, float b, float c, float d, int guard) {
		return a * d + b * c;
	}

	/**
	 * Draws the root widgets of an interface group inside the clip, as EntityRenderer2 draws a
	 * container's children. Nothing is drawn while the group is not loaded.
	 */
	static void drawInterface(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int streamIndex, byte guard) {
		if (EntityRenderer2.spriteLoader.loadGroup(group)) {
			SceneEntity[] widgets = EntityRenderer2.spriteLoader.entries[group];
			if (widgets != null) {
				EntityRenderer2.renderEntityTree(widgets, 0, widgets.length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, streamIndex, 1097651103);
			}
		}
	}
}
