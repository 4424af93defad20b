package unnamed;

/**
 * One tile of a scene (Geometry): its ground (a flat paint or a shaped model), and what stands on
 * it: a wall, a wall decoration, a floor decoration, an item pile and up to five game objects.
 */
public class Tile2 {

	int plane;

	int x;

	int y;

	/** The lowest plane the tile is drawn with (bridges move a tile below its own plane). */
	int minPlane;

	/** The tile of the plane below, drawn with this one when this tile is a bridge. */
	Tile2 linkedBelow;

	Geometry.Paint paint;

	Geometry.TileModel mesh;

	Geometry.Wall wall;

	TileOverlay wallDecoration;

	Geometry.FloorDecoration floorDecoration;

	Geometry.ItemPile itemPile;

	/**
	 * Always five slots; gameObjectCount says how many of them are in use.
	 */
	final Geometry.GameObject[] gameObjects = new Geometry.GameObject[5];

	int gameObjectCount;

	/** A hash of the flags of the tile's game objects, rebuilt by WorldMapArea.clearTiles. */
	int hash;

	/** A free value set through StateHelper.setTileOverlay, stored as value * 1880491039. */
	int overlay;

	/** The frame in which the tile's walls and objects were last drawn. */
	int drawnCycle = -1;

	Tile2(int plane, int x, int y) {
		this.plane = plane;
		// minPlane starts equal to the tile's own plane.
		this.minPlane = plane;
		this.x = x;
		this.y = y;
	}

	public int getPlane() {
		return this.plane;
	}
}
