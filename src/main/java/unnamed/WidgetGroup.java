package unnamed;

/**
 * A world-map drawing area: the scale of a tile on it, in pixels, and its bounds; with the sprite
 * cache (by PoolCounts.computeKey) and the root area that the map drawing shares.
 */
public class WidgetGroup {

	/** Drawn map sprites by packed key. */
	public static LinkedCache cache = new LinkedCache(64);
	/** The area the map is drawn in. */
	public static WidgetGroup root = new WidgetGroup();
	public int scale;
	public int tileSize;
	int x;
	int y;
	int width;
	int height;

	/** Drops the drawn sprites, so the map is drawn again. */
	public void refresh() {
		// cache is static: this clears the sprites of every WidgetGroup, and of
		// WidgetLookup.spriteCache, which holds the same cache.
		cache.clear();
	}

	public void refresh(int guard) {
		refresh();
	}

	/**
	 * Only the bounds change here; the drawn sprites are kept until refresh.
	 */
	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
