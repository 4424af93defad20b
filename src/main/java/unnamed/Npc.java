package unnamed;

/**
 * An NPC actor: its definition and the overrides that the server sends for it (models, head
 * models, recoloured slots, name, combat level).
 */
public final class Npc extends Mover implements net.runelite.api.NPC {

	/** Counters that give each override its own cache id (read * -397504629, * -259731405). */
	static int modelOverrideCounter;
	static long headOverrideCounter;

	/** The NPC's definition. */
	Helpers definition;
	/** Overrides of the body models and of the chathead models. */
	NpcOverrideData modelOverride;
	NpcOverrideData headOverride;
	/** Name shown instead of the definition's, or null. */
	String nameOverride;
	/** Combat level shown instead of the definition's, 0 for none (levelOverride * -566924997). */
	int levelOverride;
	/** The byte of update mask 8192. */
	int maskByte;
	/** Head icons drawn over the NPC (update mask 524288, 8 slots, -1 for none): sprite archive ids and sprite indexes. */
	int[] headIconIds;
	short[] headIconIndexes;
	/**
	 * Set when the update list drops the NPC (PathGrid.readState), cleared when the same update
	 * adds it again; still set at the end of the update, it loses its definition.
	 */
	boolean pendingRemoval;
	/** Set when another entity stands over it this frame. */
	boolean blocked;
	/** Facing the NPC was spawned with (facing * 1040652979). */
	int facing;
	/** Passed with its scene entry: whether the NPC can be clicked. */
	boolean extraData = true;

	public Npc() {
	}

	public Npc(int index) {
		this.index = index * 289295415;
	}

	@Override
	boolean isVisible(int guard) {
		// The NPC is visible only while it has a definition, which it loses if pendingRemoval is
		// still set at the end of the update.
		return this.definition != null;
	}

	void setDefinition(Helpers definition) {
		this.definition = definition;
		if (definition != null) {
			// A null definition keeps the old size.
			this.size = definition.size * 228532923;
		}
	}

	/** Drops what is cached for drawing the NPC. */
	void clearModel() {
		// Both overrides are dropped, so the next model is built from the definition alone.
		this.modelOverride = null;
		this.headOverride = null;
	}

	void setModelOverride(NpcOverrideData override, byte guard) {
		this.modelOverride = override;
	}

	void clearModelOverride(int guard) {
		this.modelOverride = null;
	}

	void setHeadOverride(NpcOverrideData override, byte guard) {
		this.headOverride = override;
	}

	void clearHeadOverride(int guard) {
		this.headOverride = null;
	}

	void setSlotOverrides(int[] ids, short[] colors, int guard) {
		// The arrays are stored as given, so later changes by the caller show on the NPC.
		this.headIconIds = ids;
		this.headIconIndexes = colors;
	}

	void clearSlotOverrides(int guard) {
		this.headIconIds = null;
		this.headIconIndexes = null;
	}

	/** The model overrides, for drawing the NPC in an interface. */
	NpcOverrideData getOverrides(byte guard) {
		return this.modelOverride;
	}

	void applyMaskByte(int value, int guard) {
		this.maskByte = value;
	}

	/** Sets the name override of the NPC. */
	static void applyText(Npc npc, String name, int guard) {
		npc.nameOverride = name;
	}

	/** The name shown for the NPC. */
	String getDisplayName(byte guard) {
		if (this.nameOverride != null) {
			return this.nameOverride;
		}
		// Null when there is neither an override nor a definition.
		return this.definition == null ? null : this.definition.name;
	}

	int[] getTextureIds(byte guard) {
		return this.headIconIds;
	}

	short[] getTextureOffsets(int guard) {
		return this.headIconIndexes;
	}

	/** Half the footprint in fine units, the offset of its centre from its south-west corner. */
	int getFrameKey(int guard) {
		// 128 fine units make a tile. For example, size 1 gives 0 and size 2 gives 64.
		return this.getSize(guard) * 64 - 64;
	}

	/** The scene draws the NPC's model (Renderable2.render): its definition's, posed and with spot animations as the player's is. */
	@Override
	protected Model2 buildModelRaw(int guard) {
		Helpers definition = (Helpers) this.getTransformedComposition();
		// A null composition, either the definition or its transform, builds no model, so nothing
		// is drawn.
		if (definition == null) {
			return null;
		}
		return this.addSpotAnimationsAndTint(definition.getModel(this.animation.getSequence(0), this.animation.getFrameIndex(0), this.movement.getSequence(0), this.movement.getFrameIndex(0), this.modelOverride, guard));
	}

	@Override
	public Object getTransformedComposition() {
		Helpers definition = this.definition;
		if (definition != null && definition.transforms != null) {
			definition = Helpers.transform(definition, 0);
		}
		return definition;
	}
}
