/*
 * Renderable bound to one scene entity, whose three callbacks queue a PendingAction built from the
 * entity's primaryArgs when those are present. loadCachedGraphic checks
 * ObjectDefinition3.definitionCache, otherwise reads bytes through readFile(5, cacheKey), decodes
 * them and caches the result. copyMatrix copies one 4x4 matrix's values into another.
 */
package unnamed;

final class ItemChangeNotifier implements Renderable {
	public static final int MAX_ITEM_KIND = 13;
	final SceneEntity item;
	static ClanChat cachedHandle;
	static final int ITEM_CAPACITY = 17;
	static final int MAX_ITEMS = 1000;
	public static ObjectDefinition3 loadCachedGraphic(int cacheKey, int unused) {
		try {
			ObjectDefinition3 cached = (ObjectDefinition3) ObjectDefinition3.definitionCache.findNode(cacheKey);
			// On the hit and decode paths, unused must be 1637782376, or IllegalStateException is
			// thrown and wrapped.
			if (null != cached)
				if (unused != 1637782376) throw new IllegalStateException();
				else return cached;
			byte[] data = ComparatorRegistryHolder.sharedFlags.readFile(5, cacheKey, -1230579386);
			ObjectDefinition3 def = new ObjectDefinition3();
			if (null != data)
				if (unused != 1637782376) throw new IllegalStateException();
				else ObjectDefinition3.decodeLoop(def, new Buffer(data), -129588197);
			// The definition is cached even when no data exists, so an absent key keeps returning
			// the same default instance.
			ObjectDefinition3.definitionCache.put(def, cacheKey);
			return def;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dw.ac(" + ')');
		}
	}
	@Override
	public void setState(int state) {
		try {
			if (item.getConfig(1281190806).primaryArgs != null) {
				// A state of 1103051 skips submission entirely.
				if (state == 1103051) return;
				PendingAction task = new PendingAction();
				task.setSourceChecked(item, -2055675179);
				PendingAction.setArgumentsOn(task, item.getConfig(1323586380).primaryArgs, -193078829);
				PlayerLoader.getSink((byte) -24).submit(task);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dw.ac(" + ')');
		}
	}
	static final void skipStep(int state) {
	}
	ItemChangeNotifier(SceneEntity item) {
		this.item = item;
	}
	public static void copyMatrix(Matrix42 dst, Matrix42 src) {
		// Both arrays need at least 16 values; dst's first 16 are overwritten by src's.
		System.arraycopy(src.values, 0, dst.values, 0, 16);
	}
	@Override
	public void reset() {
		if (item.getConfig(1729622773).primaryArgs != null) {
			PendingAction task = new PendingAction();
			task.setSourceChecked(item, -1852181546);
			PendingAction.setArgumentsOn(task,
			                             item.getConfig(851699274).primaryArgs, -193078829);
			PlayerLoader.getSink((byte) -13).submit(task);
		}
	}
	@Override
	public void run() {
		if (item.getConfig(1468821431).primaryArgs != null) {
			PendingAction task = new PendingAction();
			task.setSourceChecked(item, -2098221197);
			PendingAction.setArgumentsOn(task,
			                             item.getConfig(776527448).primaryArgs, -193078829);
			PlayerLoader.getSink((byte) 9).submit(task);
		}
	}
}
