/*
 * Holds an object key with an int slot, and offers two static lookups: a test on TileData flags,
 * and a sprite fetch for a WorldEntityDefinition that checks WorldEntityDefinition.modelCache
 * before loading through ArchiveLoader.
 */
package unnamed;

public final class TaggedKey {
	final Object key;
	int slot;

	static final int FLAG_BITS = 33;

	public static boolean isLinkedTile(TileData data, int maxY) {
		if (data == null) data.ensureTile(maxY, maxY);
		
		// True only when data.isSet reports maxY and the flag at that index is 2 or 3.
		return data.isSet(maxY, (byte) 0) && (data.flags[maxY] == 2 || data.flags[maxY] == 3);
	}

	TaggedKey(Object key, int index) {
		this.key = key;
		// The slot holds index times a constant, not the index itself.
		this.slot = index * 1659697103;
	}

	public static Sprite lookupDefinition(WorldEntityDefinition definition) {
		// A negative product of modelId and a constant means no sprite, and null returns without
		// touching the cache.
		if (definition.modelId * -2031334083 < 0) {
			return null;
		} else {
			Sprite cached = (Sprite) WorldEntityDefinition.modelCache.get(199051521 * definition.modelId);

			if (cached != null) {
				return cached;
			} else {
				Sprite sprite = ArchiveLoader.loadSprite(ComponentDefinition.sharedCache, 
						199051521 * definition.modelId, 0, (byte) -27);

				// A null load is not cached, so later calls try loading again.
				if (null != sprite) {
					WorldEntityDefinition.modelCache.put(sprite, 199051521 * definition.modelId);
				}

				return sprite;
			}
		}
	}
}
