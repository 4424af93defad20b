package unnamed;

/**
 * The per-item look of one ground item: its own copies of the definition's recolor and
 * retexture targets that the server may change, the frame shown and the model built from them.
 */
public class Animation2 {
	final int itemId;
	/** Recolor targets, in the order of the definition's recolors. */
	short[] overrideA;
	/** Retexture targets, in the order of the definition's retextures. */
	short[] overrideB;
	/** A value the server attached to the item, if any. */
	Object value;
	/** The frame shown, read through 26338245; -1 for none. */
	int frameIndex = -1 * -1252154611;
	Model2 cachedModel;

	Animation2(int itemId) {
		this.itemId = itemId;
		ItemDefinition def = ItemLoader.loadCachedEntry(itemId, 0);
		// These are clones, so server changes to this item leave the shared definition alone. With
		// no recolors, overrideA stays null and isSet returns false.
		if (def.recolorTo != null) {
			this.overrideA = def.recolorTo.clone();
		}
		if (def.textureTo != null) {
			this.overrideB = def.textureTo.clone();
		}
	}

	boolean isSet(int guard) {
		return this.overrideA != null;
	}

	/**
	 * True when the definition has retextures.
	 */
	static boolean needsRebuild(Animation2 animation, byte guard) {
		return animation.overrideB != null;
	}

	/**
	 * A step of the world update (AscendingComparator.updateWorld) on the top-level view, between
	 * the destination check and the target click. No file tells what it updates (the view's
	 * projectile list is never filled: no projectile class or packet exists): left empty.
	 */
	static void updateAll(Renderer view, byte guard) {
	}
}
