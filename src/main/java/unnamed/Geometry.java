package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The scene graph of a world view: per plane and tile (Tile2) the ground and what stands on it,
 * plus the occluders, and the code that draws it all from a camera. Coordinates: x and y are
 * tiles (128 fine units each), z is height (negative is up), and heights holds the height of each
 * tile corner.
 */
public class Geometry {

	/** Set by the widget drawing code while the scene may not be drawn. */
	static boolean active;

	static final int MAX_OBJECT_SIZE = 16;

	int planeCount;

	int sizeX;

	int sizeY;

	int drawDistance;

	/** Tiles of margin around the loaded area that may be drawn (an extended scene). */
	int border;

	int[][][] heights;

	Tile2[][][] tiles;

	/** Per plane, per tile, a free index (used by the map loaders). */
	short[][][] tileIndices;

	/** Added to tile coordinates by the loc placement of extended scenes. */
	int tileOffset;

	/** The models of the tiles in use, per plane and tile, when the scene keeps them. */
	Model2[][][] models;

	final ArrayList<Occluder> occluders = new ArrayList<>();

	/** Game objects added for one frame only (actors, projectiles, spot animations). */
	final ArrayList<GameObject> temporary = new ArrayList<>();

	DrawMode drawMode = DrawMode.DEFAULT;

	int cycle;

	int overrideId = -1;

	boolean enabled;

	int id = -1;

	/** The world this scene was built for (read as worldId * 1224452417). */
	int worldId;

	int[] mask;

	int[] flags;

	int x;

	int y;

	int z;

	int width;

	int height;

	/** The camera of the last drawScene. */
	int cameraX;

	int cameraY;

	int cameraZ;

	int pitchSin;

	int pitchCos;

	int yawSin;

	int yawCos;

	int pitch;

	int yaw;

	/** The drawable tile rectangle (setDrawArea), inclusive. */
	int drawMinX;

	int drawMinY;

	int drawMaxX;

	int drawMaxY;

	/** Mouse picking of the tile under the mouse (updateHover). */
	boolean checkClick;

	int clickPlane;

	int clickX;

	int clickY;

	int selectedX = -1;

	int selectedY = -1;

	/** Kept for the scene loaders that track per-slot entities. */
	int[] slotIds = new int[2048];

	Object[] playerSlots = new Object[2048];

	Object[] npcSlots = new Object[2048];

	Object[] objectSlots = new Object[2048];

	Object[] itemSlots = new Object[2048];

	Object[] projectileSlots = new Object[2048];

	Object[] graphicSlots = new Object[2048];

	Object[] soundSlots = new Object[2048];

	Object[] overlaySlots = new Object[2048];

	Object[] pendingSlots = new Object[2048];

	byte[] slotFlags = new byte[2048];

	int slotCount;

	SceneChunk[][] chunks;

	Geometry() {
		this(4, 104, 104, 25, new int[4][105][105]);
	}

	Geometry(int planeCount, int sizeX, int sizeY, int drawDistance, int[][][] heights) {
		this.planeCount = planeCount;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.drawDistance = drawDistance > 0 ? drawDistance : 25;
		this.heights = heights;
		this.tiles = new Tile2[planeCount][sizeX][sizeY];
		this.tileIndices = new short[planeCount][sizeX][sizeY];
		this.chunks = new SceneChunk[sizeX >> 3][sizeY >> 3];
		for (int cx = 0; cx < sizeX >> 3; ++cx) {
			for (int cy = 0; cy < sizeY >> 3; ++cy) {
				this.chunks[cx][cy] = new SceneChunk();
			}
		}
		this.drawMaxX = sizeX - 1;
		this.drawMaxY = sizeY - 1;
	}

	public Tile2[][][] getTiles() {
		return this.tiles;
	}

	/** Fails when the scene has no tiles to work on. */
	void checkLoaded() {
		if (this.tiles == null) {
			throw new IllegalStateException();
		}
	}

	/** True when the entity is shown (it has what it needs to be drawn). */
	static boolean isVisible(Mover entity, boolean unused) {
		return entity != null && entity.isVisible(0);
	}

	/** True when the player is shown (it has what it needs to be drawn). */
	static boolean canRender(Player player, boolean unused) {
		return player != null && player.isVisible(0);
	}

	void configure(int x, int y, int z) {
		this.setPosition(x, y, z);
	}

	void setPosition(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	void resetBounds(int x, int y, int width, int height, boolean unused) {
		this.setBounds(x, y, width, height);
	}

	/** True when the flag word at index has any of the given bits. */
	boolean containsPointIn(int[] words, int bits, int index, int unused1, int unused2) {
		return words != null && index >= 0 && index < words.length && (words[index] & bits) != 0;
	}

	/** True when any tile of the rectangle is set in the mask (a sizeX-wide tile grid). */
	boolean isBlockedAt(int[] mask, int x, int y, int width, int height) {
		if (mask == null) {
			return false;
		}
		for (int tx = x; tx < x + width; ++tx) {
			for (int ty = y; ty < y + height; ++ty) {
				int index = tx + ty * this.sizeX;
				if (index >= 0 && index < mask.length && mask[index] != 0) {
					return true;
				}
			}
		}
		return false;
	}

	int getOverrideAmount() {
		return this.overrideId;
	}

	void throwIfNull() {
		this.checkLoaded();
	}

	void validate() {
		this.checkLoaded();
	}

	/**
	 * Joins an unlit model at (x, y) with the unlit models of the tiles it touches, before they
	 * are lit (see ModelData.merge).
	 */
	void mergeModel(ModelData model, int plane, int x, int y, int sizeX, int sizeY) {
		for (int tx = x - 1; tx <= x + sizeX; ++tx) {
			for (int ty = y - 1; ty <= y + sizeY; ++ty) {
				if (!this.inside(tx, ty) || this.tiles[plane][tx][ty] == null) {
					continue;
				}
				Tile2 tile = this.tiles[plane][tx][ty];
				int offsetX = (tx - x) * 128;
				int offsetY = (ty - y) * 128;
				for (int i = 0; i < tile.gameObjectCount; ++i) {
					if (tile.gameObjects[i].renderable instanceof ModelData && tile.gameObjects[i].renderable != model) {
						ModelData.merge(model, (ModelData) tile.gameObjects[i].renderable, offsetX, 0, offsetY, false);
					}
				}
			}
		}
	}

	static void mergeSingleModel(Geometry scene, ModelData model, int plane, int x, int y) {
		scene.mergeModel(model, plane, x, y, 1, 1);
	}

	/**
	 * True when some tile of the xSize by ySize area from (start, start) on the plane exists,
	 * or, with requireAll, when all of them do. start is both the first x and the first y: the
	 * area is x from start to start + xSize - 1 and y from start to start + ySize - 1.
	 */
	boolean scan(Tile2[][][] tiles, int xSize, int ySize, int plane, int start, boolean requireAll) {
		boolean any = false;
		boolean all = true;
		for (int tx = start; tx < start + xSize; ++tx) {
			for (int ty = start; ty < start + ySize; ++ty) {
				boolean present = this.inside(tx, ty) && tiles[plane][tx][ty] != null;
				any |= present;
				all &= present;
			}
		}
		return requireAll ? all : any;
	}

	/** Empties every tile and drops the occluders and temporary objects. */
	void clear() {
		for (int plane = 0; plane < this.planeCount; ++plane) {
			for (int x = 0; x < this.sizeX; ++x) {
				Arrays.fill(this.tiles[plane][x], null);
			}
		}
		this.occluders.clear();
		this.temporary.clear();
	}

	void setDrawArea(int minX, int minY, int maxX, int maxY) {
		this.drawMinX = minX;
		this.drawMinY = minY;
		this.drawMaxX = maxX;
		this.drawMaxY = maxY;
	}

	void setDrawMode(DrawMode mode) {
		this.drawMode = mode;
	}

	/** Starts a frame: drops the objects added for the last frame. */
	/** Sets the draw distance in tiles (the preferences' draw distance, CacheEntry.syncSelfName). */
	void update(int drawDistance) {
		this.drawDistance = drawDistance;
	}

		void tick(int cycle) {
		this.cycle = cycle;
		this.clearTemporary();
	}

	Tile2 tile(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		if (tile == null) {
			tile = this.tiles[plane][x][y] = new Tile2(plane, x, y);
		}
		return tile;
	}

	boolean inside(int x, int y) {
		return x >= 0 && y >= 0 && x < this.sizeX && y < this.sizeY;
	}

	// ---- the ground ----

	/**
	 * Sets the ground of a tile. Shape 0 is a plain paint of the underlay colours (packed HSL per
	 * corner sw, se, ne, nw); other shapes put the overlay (its colours, texture or -1) over part
	 * of the tile as given by shape and rotation. The rgb values are for the minimap.
	 */
	void addTile(int plane, int x, int y, int shape, int rotation, int texture, int swHeight, int seHeight, int neHeight, int nwHeight, int swColor, int seColor, int neColor, int nwColor, int swOverlay, int seOverlay, int neOverlay, int nwOverlay, int underlayRgb, int overlayRgb) {
		if (shape == 0) {
			Paint paint = new Paint();
			paint.swColor = swColor;
			paint.seColor = seColor;
			paint.neColor = neColor;
			paint.nwColor = nwColor;
			paint.texture = -1;
			paint.rgb = underlayRgb;
			this.tile(plane, x, y).paint = paint;
		} else if (shape == 1) {
			Paint paint = new Paint();
			paint.swColor = swOverlay;
			paint.seColor = seOverlay;
			paint.neColor = neOverlay;
			paint.nwColor = nwOverlay;
			paint.texture = texture;
			paint.rgb = overlayRgb;
			this.tile(plane, x, y).paint = paint;
		} else {
			TileModel model = new TileModel();
			model.shape = shape;
			model.rotation = rotation;
			model.texture = texture;
			model.underlay = new int[] {swColor, seColor, neColor, nwColor};
			model.overlay = new int[] {swOverlay, seOverlay, neOverlay, nwOverlay};
			model.underlayRgb = underlayRgb;
			model.overlayRgb = overlayRgb;
			int[][] triangles = SHAPES[Math.min(shape, SHAPES.length - 1)];
			model.faceA = new int[triangles.length];
			model.faceB = new int[triangles.length];
			model.faceC = new int[triangles.length];
			for (int i = 0; i < triangles.length; ++i) {
				model.faceA[i] = rotate(triangles[i][1], rotation);
				model.faceB[i] = rotate(triangles[i][2], rotation);
				model.faceC[i] = rotate(triangles[i][3], rotation);
			}
			this.tile(plane, x, y).mesh = model;
		}
		for (int p = plane; p >= 0; --p) {
			this.tile(p, x, y);
		}
	}

	void placeLocation(int plane, int x, int y, int shape, int rotation, int texture, int swHeight, int seHeight, int neHeight, int nwHeight, int swColor, int seColor, int neColor, int nwColor, int swOverlay, int seOverlay, int neOverlay, int nwOverlay, int underlayRgb, int overlayRgb) {
		this.addTile(plane, x, y, shape, rotation, texture, swHeight, seHeight, neHeight, nwHeight, swColor, seColor, neColor, nwColor, swOverlay, seOverlay, neOverlay, nwOverlay, underlayRgb, overlayRgb);
	}

	void addQuad(int plane, int x, int y, int shape, int rotation, int texture, int swHeight, int seHeight, int neHeight, int nwHeight, int swColor, int seColor, int neColor, int nwColor, int swOverlay, int seOverlay, int neOverlay, int nwOverlay, int underlayRgb, int overlayRgb) {
		this.addTile(plane, x, y, shape, rotation, texture, swHeight, seHeight, neHeight, nwHeight, swColor, seColor, neColor, nwColor, swOverlay, seOverlay, neOverlay, nwOverlay, underlayRgb, overlayRgb);
	}

	void addTileFace(int plane, int x, int y, int shape, int rotation, int texture, int swHeight, int seHeight, int neHeight, int nwHeight, int swColor, int seColor, int neColor, int nwColor, int swOverlay, int seOverlay, int neOverlay, int nwOverlay, int underlayRgb, int overlayRgb) {
		this.addTile(plane, x, y, shape, rotation, texture, swHeight, seHeight, neHeight, nwHeight, swColor, seColor, neColor, nwColor, swOverlay, seOverlay, neOverlay, nwOverlay, underlayRgb, overlayRgb);
	}

	/** The lowest plane a tile is drawn on (0 under bridges, else its own). */
	void setTileMinPlane(int plane, int x, int y, int minPlane) {
		Tile2 tile = this.tiles[plane][x][y];
		if (tile != null) {
			tile.minPlane = minPlane;
		}
	}

	void setTileLevel(int plane, int x, int y, int minPlane) {
		this.setTileMinPlane(plane, x, y, minPlane);
	}

	void setFaceShade(int plane, int x, int y, int minPlane) {
		this.setTileMinPlane(plane, x, y, minPlane);
	}

	void setLayer(int plane, int x, int y, int minPlane) {
		this.setTileMinPlane(plane, x, y, minPlane);
	}

	/**
	 * Makes (x, y) a bridge: each plane's tile moves one plane down, plane 1's tile keeps the
	 * plane 0 tile linked below it, and plane 3 gets a fresh tile.
	 */
	void setLinkBelow(int x, int y) {
		Tile2 ground = this.tiles[0][x][y];
		for (int plane = 0; plane < this.planeCount - 1; ++plane) {
			Tile2 tile = this.tiles[plane][x][y] = this.tiles[plane + 1][x][y];
			if (tile != null) {
				--tile.plane;
				for (int i = 0; i < tile.gameObjectCount; ++i) {
					GameObject object = tile.gameObjects[i];
					if ((object.tag >> 16 & 7) == 2 && object.startX == x && object.startY == y) {
						--object.plane;
					}
				}
			}
		}
		if (this.tiles[0][x][y] == null) {
			this.tiles[0][x][y] = new Tile2(0, x, y);
		}
		this.tiles[0][x][y].linkedBelow = ground;
		this.tiles[this.planeCount - 1][x][y] = null;
	}

	void markBridge(int x, int y) {
		this.setLinkBelow(x, y);
	}

	void applyBridge(int x, int y) {
		this.setLinkBelow(x, y);
	}

	void markShadow(int x, int y) {
		this.setLinkBelow(x, y);
	}

	void addOverlayMarker(int x, int y) {
		this.setLinkBelow(x, y);
	}

	// ---- what stands on tiles ----

	/** A wall: one or two renderables along the tile's edges (orientation bits). */
	static void addWall(Geometry scene, int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, long tag, int flags) {
		if (renderable == null && renderable2 == null) {
			return;
		}
		Wall wall = new Wall();
		wall.tag = tag;
		wall.flags = flags;
		wall.x = x * 128 + 64;
		wall.y = y * 128 + 64;
		wall.z = z;
		wall.renderable = renderable;
		wall.renderable2 = renderable2;
		wall.orientation = orientation;
		wall.orientation2 = orientation2;
		for (int p = plane; p >= 0; --p) {
			scene.tile(p, x, y);
		}
		scene.tiles[plane][x][y].wall = wall;
	}

	static void addBoundary(Geometry scene, int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, long tag, int flags) {
		addWall(scene, plane, x, y, z, renderable, renderable2, orientation, orientation2, tag, flags);
	}

	void addBoundary(int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, long tag, int flags) {
		addWall(this, plane, x, y, z, renderable, renderable2, orientation, orientation2, tag, flags);
	}

	/** A wall decoration, drawn at the given offsets from the tile centre. */
	static void addWallDecoration(Geometry scene, int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, int xOffset, int yOffset, int xOffset2, int yOffset2, long tag, int flags) {
		if (renderable == null) {
			return;
		}
		TileOverlay decoration = new TileOverlay();
		decoration.tag = tag;
		decoration.flags = flags;
		decoration.z = z;
		decoration.renderable = renderable;
		decoration.renderable2 = renderable2;
		decoration.orientation = orientation;
		decoration.orientation2 = orientation2;
		decoration.shiftX = xOffset;
		decoration.shiftY = yOffset;
		decoration.shiftX2 = xOffset2;
		decoration.shiftY2 = yOffset2;
		for (int p = plane; p >= 0; --p) {
			scene.tile(p, x, y);
		}
		scene.tiles[plane][x][y].wallDecoration = decoration;
	}

	static void addDecoration(Geometry scene, int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, int xOffset, int yOffset, int xOffset2, int yOffset2, long tag, int flags) {
		addWallDecoration(scene, plane, x, y, z, renderable, renderable2, orientation, orientation2, xOffset, yOffset, xOffset2, yOffset2, tag, flags);
	}

	static void addComposite(Geometry scene, int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, int xOffset, int yOffset, int xOffset2, int yOffset2, long tag, int flags) {
		addWallDecoration(scene, plane, x, y, z, renderable, renderable2, orientation, orientation2, xOffset, yOffset, xOffset2, yOffset2, tag, flags);
	}

	void addBoundaryDecoration(int plane, int x, int y, int z, Renderable2 renderable, Renderable2 renderable2, int orientation, int orientation2, int xOffset, int yOffset, int xOffset2, int yOffset2, long tag, int flags) {
		addWallDecoration(this, plane, x, y, z, renderable, renderable2, orientation, orientation2, xOffset, yOffset, xOffset2, yOffset2, tag, flags);
	}

	/** Moves the wall decoration of a tile out by the given distance along its orientation. */
	static void setWallDecorationOffset(Geometry scene, int plane, int x, int y, int offset) {
		Tile2 tile = scene.tiles[plane][x][y];
		if (tile != null && tile.wallDecoration != null) {
			TileOverlay decoration = tile.wallDecoration;
			decoration.shiftX = decoration.shiftX * offset / 16;
			decoration.shiftY = decoration.shiftY * offset / 16;
		}
	}

	static void setDecorationOffset(Geometry scene, int plane, int x, int y, int offset) {
		setWallDecorationOffset(scene, plane, x, y, offset);
	}

	void setDecorationOffset(int plane, int x, int y, int offset) {
		setWallDecorationOffset(this, plane, x, y, offset);
	}

	/** A floor decoration drawn flat at the tile centre. */
	void addGroundDecoration(int plane, int x, int y, int z, Renderable2 renderable, long tag, int flags) {
		if (renderable == null) {
			return;
		}
		FloorDecoration decoration = new FloorDecoration();
		decoration.renderable = renderable;
		decoration.x = x * 128 + 64;
		decoration.y = y * 128 + 64;
		decoration.z = z;
		decoration.tag = tag;
		decoration.flags = flags;
		for (int p = plane; p >= 0; --p) {
			this.tile(p, x, y);
		}
		this.tiles[plane][x][y].floorDecoration = decoration;
	}

	void addFloorDecoration(int plane, int x, int y, int z, Renderable2 renderable, long tag, int flags) {
		this.addGroundDecoration(plane, x, y, z, renderable, tag, flags);
	}

	void addTile(int plane, int x, int y, int z, Renderable2 renderable, long tag, int flags) {
		this.addGroundDecoration(plane, x, y, z, renderable, tag, flags);
	}

	void addWallObject(int plane, int x, int y, int z, Renderable2 renderable, long tag, int flags) {
		this.addGroundDecoration(plane, x, y, z, renderable, tag, flags);
	}

	/** An item pile: up to three item models stacked at the tile centre. */
	void addItemPile(int plane, int x, int y, int z, Renderable2 first, long tag, Renderable2 second, Renderable2 third) {
		ItemPile pile = new ItemPile();
		pile.first = first;
		pile.second = second;
		pile.third = third;
		pile.x = x * 128 + 64;
		pile.y = y * 128 + 64;
		pile.z = z;
		pile.tag = tag;
		int height = 0;
		Tile2 tile = this.tiles[plane][x][y];
		if (tile != null) {
			for (int i = 0; i < tile.gameObjectCount; ++i) {
				GameObject object = tile.gameObjects[i];
				if ((object.flags & 256) == 256 && object.renderable instanceof Model2) {
					Model2 model = (Model2) object.renderable;
					model.calculateBoundsCylinder();
					if (model.height * -1631679313 > height) {
						height = model.height * -1631679313;
					}
				}
			}
		}
		pile.height = height;
		this.tile(plane, x, y).itemPile = pile;
	}

	static void removeTileItems(Geometry scene, int plane, int x, int y) {
		Tile2 tile = scene.tiles[plane][x][y];
		if (tile != null) {
			tile.itemPile = null;
		}
	}

	/**
	 * A game object covering sizeX by sizeY tiles from (x, y). Fails, adding nothing, when it
	 * would go off the scene or a tile already holds five.
	 */
	static boolean addGameObject(Geometry scene, int plane, int x, int y, int z, int sizeX, int sizeY, Renderable2 renderable, int orientation, long tag, int flags) {
		if (renderable == null) {
			return true;
		}
		int fineX = x * 128 + sizeX * 64;
		int fineY = y * 128 + sizeY * 64;
		return scene.addObject(plane, x, y, x + sizeX - 1, y + sizeY - 1, fineX, fineY, z, renderable, orientation, false, tag, flags);
	}

	static boolean addObject(Geometry scene, int plane, int x, int y, int z, int sizeX, int sizeY, Renderable2 renderable, int orientation, long tag, int flags) {
		return addGameObject(scene, plane, x, y, z, sizeX, sizeY, renderable, orientation, tag, flags);
	}

	static boolean addSquare(Geometry scene, int plane, int x, int y, int z, int sizeX, int sizeY, Renderable2 renderable, int orientation, long tag, int flags) {
		return addGameObject(scene, plane, x, y, z, sizeX, sizeY, renderable, orientation, tag, flags);
	}

	boolean addObject(int plane, int x, int y, int z, int sizeX, int sizeY, Renderable2 renderable, int orientation, long tag, int flags) {
		return addGameObject(this, plane, x, y, z, sizeX, sizeY, renderable, orientation, tag, flags);
	}

	boolean addObject(int plane, int startX, int startY, int endX, int endY, int fineX, int fineY, int z, Renderable2 renderable, int orientation, boolean temporary, long tag, int flags) {
		for (int tx = startX; tx <= endX; ++tx) {
			for (int ty = startY; ty <= endY; ++ty) {
				if (!this.inside(tx, ty)) {
					return false;
				}
				Tile2 tile = this.tiles[plane][tx][ty];
				if (tile != null && tile.gameObjectCount >= 5) {
					return false;
				}
			}
		}
		GameObject object = new GameObject();
		object.tag = tag;
		object.flags = flags;
		object.plane = plane;
		object.x = fineX;
		object.y = fineY;
		object.z = z;
		object.renderable = renderable;
		object.orientation = orientation;
		object.startX = startX;
		object.startY = startY;
		object.endX = endX;
		object.endY = endY;
		for (int tx = startX; tx <= endX; ++tx) {
			for (int ty = startY; ty <= endY; ++ty) {
				for (int p = plane; p >= 0; --p) {
					this.tile(p, tx, ty);
				}
				Tile2 tile = this.tiles[plane][tx][ty];
				tile.gameObjects[tile.gameObjectCount++] = object;
			}
		}
		if (temporary) {
			this.temporary.add(object);
		}
		return true;
	}

	/**
	 * An actor or other moving thing for this frame only, centred on fine (x, y) with the given
	 * half size; large ones cover the tiles of their whole square.
	 */
	boolean addEntity(int plane, int x, int y, int z, int size, Renderable2 renderable, int orientation, long tag, boolean large) {
		if (renderable == null) {
			return true;
		}
		int half = large ? size + 64 : size;
		return this.addObject(plane, x - half >> 7, y - half >> 7, x + half >> 7, y + half >> 7, x, y, z, renderable, orientation, true, tag, 0);
	}

	/** As addEntity, covering the given tile rectangle. */
	boolean addEntityBounded(int plane, int x, int y, int z, int size, Renderable2 renderable, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		if (renderable == null) {
			return true;
		}
		return this.addObject(plane, minX, minY, maxX, maxY, x, y, z, renderable, orientation, true, tag, 0);
	}

	boolean addEntry(int plane, int x, int y, int z, int size, Renderable2 renderable, int orientation, long tag, boolean large) {
		return this.addEntity(plane, x, y, z, size, renderable, orientation, tag, large);
	}

	boolean drawOverlay(int plane, int x, int y, int z, int size, Renderable2 renderable, int orientation, long tag, boolean large) {
		return this.addEntity(plane, x, y, z, size, renderable, orientation, tag, large);
	}

	void removeObject(GameObject object) {
		for (int tx = object.startX; tx <= object.endX; ++tx) {
			for (int ty = object.startY; ty <= object.endY; ++ty) {
				Tile2 tile = this.tiles[object.plane][tx][ty];
				if (tile == null) {
					continue;
				}
				for (int i = 0; i < tile.gameObjectCount; ++i) {
					if (tile.gameObjects[i] == object) {
						System.arraycopy(tile.gameObjects, i + 1, tile.gameObjects, i, tile.gameObjectCount - i - 1);
						tile.gameObjects[--tile.gameObjectCount] = null;
						break;
					}
				}
			}
		}
	}

	void clearTemporary() {
		for (GameObject object : this.temporary) {
			this.removeObject(object);
		}
		this.temporary.clear();
	}

	/** An occluder: a wall (type 1 along y, 2 along x) or a floor (4) that hides what is behind. */
	static void addOccluder(Geometry scene, int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		Occluder occluder = new Occluder();
		occluder.plane = plane;
		occluder.type = type;
		occluder.minX = minX;
		occluder.maxX = maxX;
		occluder.minY = minY;
		occluder.maxY = maxY;
		occluder.minZ = minZ;
		occluder.maxZ = maxZ;
		scene.occluders.add(occluder);
	}

	static void addFace(Geometry scene, int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		addOccluder(scene, plane, type, minX, maxX, minY, maxY, minZ, maxZ);
	}

	static void addLargeQuad(Geometry scene, int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		addOccluder(scene, plane, type, minX, maxX, minY, maxY, minZ, maxZ);
	}

	static void addMergedFace(Geometry scene, int plane, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		addOccluder(scene, plane, type, minX, maxX, minY, maxY, minZ, maxZ);
	}

	// ---- lookups ----

	long getWallTag(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		return tile == null || tile.wall == null ? 0L : tile.wall.tag;
	}

	long getBoundaryTag(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getWallKey(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getPackedA(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getDecorationTag(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		return tile == null || tile.wallDecoration == null ? 0L : tile.wallDecoration.tag;
	}

	/** The tag of the tile's loc game object (type 2 in the tag) whose origin is this tile. */
	long getGameObjectTag(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		if (tile == null) {
			return 0L;
		}
		for (int i = 0; i < tile.gameObjectCount; ++i) {
			GameObject object = tile.gameObjects[i];
			if ((object.tag >> 16 & 7) == 2 && object.startX == x && object.startY == y) {
				return object.tag;
			}
		}
		return 0L;
	}

	long getObjectTag(int plane, int x, int y) {
		return this.getGameObjectTag(plane, x, y);
	}

	long getPackedB(int plane, int x, int y) {
		return this.getGameObjectTag(plane, x, y);
	}

	long getDiagonalWallTag(int plane, int x, int y) {
		return this.getGameObjectTag(plane, x, y);
	}

	long getWallObjectTag(int plane, int x, int y) {
		return this.getGameObjectTag(plane, x, y);
	}

	long getGroundDecorationTag(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		return tile == null || tile.floorDecoration == null ? 0L : tile.floorDecoration.tag;
	}

	/** The tag on one layer of the tile: 0 wall, 1 wall decoration, 2 game object, else floor decoration. */
	long getLayerTag(int layer, int plane, int x, int y) {
		if (layer == 0) {
			return this.getWallTag(plane, x, y);
		} else if (layer == 1) {
			return this.getDecorationTag(plane, x, y);
		} else if (layer == 2) {
			return this.getGameObjectTag(plane, x, y);
		}
		return this.getGroundDecorationTag(plane, x, y);
	}

	long getPrimary(int plane, int x, int y) {
		return this.getWallTag(plane, x, y);
	}

	long getSecondary(int plane, int x, int y) {
		return this.getGameObjectTag(plane, x, y);
	}

	long getTertiary(int plane, int x, int y) {
		return this.getGroundDecorationTag(plane, x, y);
	}

	/** The flags stored with the element of the tile that has the given tag, or -1. */
	int getObjectConfig(int plane, int x, int y, long tag) {
		Tile2 tile = this.tiles[plane][x][y];
		if (tile == null) {
			return -1;
		}
		if (tile.wall != null && tile.wall.tag == tag) {
			return tile.wall.flags & 255;
		}
		if (tile.wallDecoration != null && tile.wallDecoration.tag == tag) {
			return tile.wallDecoration.flags & 255;
		}
		if (tile.floorDecoration != null && tile.floorDecoration.tag == tag) {
			return tile.floorDecoration.flags & 255;
		}
		for (int i = 0; i < tile.gameObjectCount; ++i) {
			if (tile.gameObjects[i].tag == tag) {
				return tile.gameObjects[i].flags & 255;
			}
		}
		return -1;
	}

	int getFlags(int plane, int x, int y, long tag) {
		return this.getObjectConfig(plane, x, y, tag);
	}

	Wall getDecoration(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.wall;
	}

	TileOverlay getTileDecoration(int plane, int x, int y) {
		Tile2 tile = this.tiles[plane][x][y];
		return tile == null ? null : tile.wallDecoration;
	}

	// ---- lighting ----

	/**
	 * Lights the loc models of the scene once it is built: the unlit wall, object and floor
	 * models are first merged with the ones they touch and lit (ComponentDefinition.applyTransform,
	 * see ModelData.merge); every model still unlit is then lit from the given light direction.
	 */
	void applyLighting(int lightX, int lightY, int lightZ) {
		ComponentDefinition.applyTransform(this, lightX, lightY, lightZ);
		for (int plane = 0; plane < this.planeCount; ++plane) {
			for (int x = 0; x < this.sizeX; ++x) {
				for (int y = 0; y < this.sizeY; ++y) {
					Tile2 tile = this.tiles[plane][x][y];
					if (tile == null) {
						continue;
					}
					if (tile.wall != null) {
						tile.wall.renderable = light(tile.wall.renderable, lightX, lightY, lightZ);
						tile.wall.renderable2 = light(tile.wall.renderable2, lightX, lightY, lightZ);
					}
					if (tile.wallDecoration != null) {
						tile.wallDecoration.renderable = light(tile.wallDecoration.renderable, lightX, lightY, lightZ);
						tile.wallDecoration.renderable2 = light(tile.wallDecoration.renderable2, lightX, lightY, lightZ);
					}
					if (tile.floorDecoration != null) {
						tile.floorDecoration.renderable = light(tile.floorDecoration.renderable, lightX, lightY, lightZ);
					}
					for (int i = 0; i < tile.gameObjectCount; ++i) {
						GameObject object = tile.gameObjects[i];
						object.renderable = light(object.renderable, lightX, lightY, lightZ);
					}
				}
			}
		}
	}

	static Renderable2 light(Renderable2 renderable, int lightX, int lightY, int lightZ) {
		if (renderable instanceof ModelData) {
			return ((ModelData) renderable).light(64, 768, lightX, lightY, lightZ);
		}
		return renderable;
	}

	void finish(int lightX, int lightY, int lightZ) {
		this.applyLighting(lightX, lightY, lightZ);
	}

	void build(int lightX, int lightY, int lightZ) {
		this.applyLighting(-50, -10, -50);
	}

	void resetFlags(int lightX, int lightY, int unused) {
		this.applyLighting(lightX, lightY, -50);
	}

	// ---- drawing ----

	/** Asks drawScene to find the tile under (x, y) on the given plane. */
	void updateHover(int plane, int x, int y) {
		this.checkClick = true;
		this.clickPlane = plane;
		this.clickX = x;
		this.clickY = y;
		this.selectedX = -1;
		this.selectedY = -1;
	}

	/**
	 * Draws the scene from the camera at fine (cameraX, cameraY) and height cameraZ, looking with
	 * the given pitch and yaw (2048ths of a turn), up to plane maxPlane. Tiles within the draw
	 * distance of the focal point are drawn plane by plane, far to near: first the ground of
	 * every tile, then walls, objects and decorations.
	 */
	static void drawScene(Geometry scene, int cameraX, int cameraZ, int cameraY, int pitch, int yaw, int maxPlane, int focalX, int focalY, boolean freeCamera) {
		scene.cameraX = cameraX;
		scene.cameraY = cameraY;
		scene.cameraZ = cameraZ;
		scene.pitch = pitch & 2047;
		scene.yaw = yaw & 2047;
		scene.pitchSin = RenderContext.sinTable[scene.pitch];
		scene.pitchCos = RenderContext.cosTable[scene.pitch];
		scene.yawSin = RenderContext.sinTable[scene.yaw];
		scene.yawCos = RenderContext.cosTable[scene.yaw];
		int centerX = (freeCamera ? cameraX : focalX) >> 7;
		int centerY = (freeCamera ? cameraY : focalY) >> 7;
		int minX = Math.max(Math.max(0, scene.drawMinX), centerX - scene.drawDistance);
		int minY = Math.max(Math.max(0, scene.drawMinY), centerY - scene.drawDistance);
		int maxX = Math.min(Math.min(scene.sizeX - 1, scene.drawMaxX), centerX + scene.drawDistance);
		int maxY = Math.min(Math.min(scene.sizeY - 1, scene.drawMaxY), centerY + scene.drawDistance);
		++scene.cycle;
		ArrayList<Tile2> order = new ArrayList<>();
		for (int plane = 0; plane < scene.planeCount; ++plane) {
			order.clear();
			for (int x = minX; x <= maxX; ++x) {
				for (int y = minY; y <= maxY; ++y) {
					Tile2 tile = scene.tiles[plane][x][y];
					if (tile != null && tile.minPlane <= maxPlane) {
						order.add(tile);
					}
				}
			}
			order.sort(new Comparator<Tile2>() {
				public int compare(Tile2 a, Tile2 b) {
					return Long.compare(distance(b, cameraX, cameraY), distance(a, cameraX, cameraY));
				}
			});
			for (Tile2 tile : order) {
				if (tile.linkedBelow != null) {
					scene.drawGround(tile.linkedBelow);
				}
				scene.drawGround(tile);
			}
			for (Tile2 tile : order) {
				if (tile.linkedBelow != null) {
					scene.drawStanding(tile.linkedBelow);
				}
				scene.drawStanding(tile);
			}
		}
		scene.checkClick = false;
		scene.clearTemporary();
	}

	static long distance(Tile2 tile, int cameraX, int cameraY) {
		long dx = (long) (tile.x * 128 + 64 - cameraX);
		long dy = (long) (tile.y * 128 + 64 - cameraY);
		return dx * dx + dy * dy;
	}

	/** The tile's paint or shaped ground, its floor decoration and its item pile. */
	void drawGround(Tile2 tile) {
		int plane = tile.plane;
		int x = tile.x;
		int y = tile.y;
		if (x + 1 >= this.heights[plane].length || y + 1 >= this.heights[plane][0].length) {
			return;
		}
		int[] sx = new int[9];
		int[] sy = new int[9];
		float[] depth = new float[9];
		boolean visible = true;
		for (int point = 0; point < 9; ++point) {
			int px = x * 128 + POINT_X[point];
			int py = y * 128 + POINT_Y[point];
			int pz = this.heightAt(plane, x, y, POINT_X[point], POINT_Y[point]);
			int[] screen = this.project(px, py, pz);
			if (screen == null) {
				visible = false;
				break;
			}
			sx[point] = screen[0];
			sy[point] = screen[1];
			depth[point] = Calc.computeRatio((float) screen[2], (short) 0);
			if (tile.mesh != null) {
				tile.mesh.screenX[point] = screen[0];
				tile.mesh.screenY[point] = screen[1];
				tile.mesh.screenZ[point] = screen[2];
			}
		}
		if (visible) {
			if (tile.paint != null) {
				Paint paint = tile.paint;
				int[] colors = {paint.swColor, paint.seColor, paint.neColor, paint.nwColor};
				this.drawTriangle(sx, sy, depth, 0, 1, 2, colors, paint.texture, paint.rgb);
				this.drawTriangle(sx, sy, depth, 0, 2, 3, colors, paint.texture, paint.rgb);
				this.pick(tile, sx, sy, 0, 1, 2);
				this.pick(tile, sx, sy, 0, 2, 3);
			} else if (tile.mesh != null) {
				TileModel model = tile.mesh;
				int[][] triangles = SHAPES[Math.min(model.shape, SHAPES.length - 1)];
				for (int i = 0; i < triangles.length; ++i) {
					int[] triangle = triangles[i];
					int a = rotate(triangle[1], model.rotation);
					int b = rotate(triangle[2], model.rotation);
					int c = rotate(triangle[3], model.rotation);
					if (triangle[0] == 1) {
						this.drawTriangle(sx, sy, depth, a, b, c, model.overlay, model.texture, model.overlayRgb);
					} else {
						this.drawTriangle(sx, sy, depth, a, b, c, model.underlay, -1, model.underlayRgb);
					}
					this.pick(tile, sx, sy, a, b, c);
				}
			}
		}
		FloorDecoration decoration = tile.floorDecoration;
		if (decoration != null) {
			this.drawRenderable(decoration.renderable, 0, decoration.x, decoration.y, decoration.z, decoration.tag);
		}
		ItemPile pile = tile.itemPile;
		if (pile != null) {
			this.drawRenderable(pile.first, 0, pile.x, pile.y, pile.z - pile.height, pile.tag);
			if (pile.first instanceof Model2) {
				pile.stack = ((Model2) pile.first).height * -1631679313;
			}
			this.drawRenderable(pile.second, 0, pile.x, pile.y, pile.z - pile.height - pile.stack, pile.tag);
			this.drawRenderable(pile.third, 0, pile.x, pile.y, pile.z - pile.height - pile.stack * 2, pile.tag);
		}
	}

	/** The tile's wall, game objects (each once per frame) and wall decoration. */
	void drawStanding(Tile2 tile) {
		Wall wall = tile.wall;
		if (wall != null) {
			this.drawRenderable(wall.renderable, 0, wall.x, wall.y, wall.z, wall.tag);
			this.drawRenderable(wall.renderable2, 0, wall.x, wall.y, wall.z, wall.tag);
		}
		for (int i = 0; i < tile.gameObjectCount; ++i) {
			GameObject object = tile.gameObjects[i];
			if (object.drawnCycle == this.cycle) {
				continue;
			}
			// An object over several tiles is drawn with the tile of its span nearest the camera.
			int nearX = Math.max(object.startX, Math.min(object.endX, this.cameraX >> 7));
			int nearY = Math.max(object.startY, Math.min(object.endY, this.cameraY >> 7));
			if (tile.x != nearX || tile.y != nearY) {
				continue;
			}
			object.drawnCycle = this.cycle;
			this.drawRenderable(object.renderable, object.orientation, object.x, object.y, object.z, object.tag);
		}
		TileOverlay decoration = tile.wallDecoration;
		if (decoration != null) {
			int x = tile.x * 128 + 64;
			int y = tile.y * 128 + 64;
			this.drawRenderable(decoration.renderable, 0, x + decoration.shiftX, y + decoration.shiftY, decoration.z, decoration.tag);
			this.drawRenderable(decoration.renderable2, 0, x + decoration.shiftX2, y + decoration.shiftY2, decoration.z, decoration.tag);
		}
	}

	void drawRenderable(Renderable2 renderable, int orientation, int x, int y, int z, long tag) {
		if (renderable != null) {
			renderable.render(orientation, this.pitch, this.yaw, x - this.cameraX, z - this.cameraZ, y - this.cameraY, tag);
		}
	}

	/** Screen x, y (relative to the 3D clip) and depth of a fine point, or null when too near. */
	int[] project(int x, int y, int z) {
		int dx = x - this.cameraX;
		int dy = y - this.cameraY;
		int dz = z - this.cameraZ;
		int rotatedY = dy * this.yawCos - dx * this.yawSin >> 16;
		int screenX = dy * this.yawSin + dx * this.yawCos >> 16;
		int depth = dz * this.pitchSin + rotatedY * this.pitchCos >> 16;
		int screenY = dz * this.pitchCos - rotatedY * this.pitchSin >> 16;
		if (depth < 50) {
			return null;
		}
		int zoom = RenderContext.zoom();
		return new int[] {RenderContext.centerX() + screenX * zoom / depth, RenderContext.centerY() + screenY * zoom / depth, depth};
	}

	/** The ground height at a point of the tile, from its four corners. */
	int heightAt(int plane, int x, int y, int offsetX, int offsetY) {
		int[][] h = this.heights[plane];
		int south = h[x][y] * (128 - offsetX) + h[x + 1][y] * offsetX >> 7;
		int north = h[x][y + 1] * (128 - offsetX) + h[x + 1][y + 1] * offsetX >> 7;
		return south * (128 - offsetY) + north * offsetY >> 7;
	}

	void drawTriangle(int[] sx, int[] sy, float[] depth, int a, int b, int c, int[] colors, int texture, int rgb) {
		int ca = cornerColor(colors, a);
		int cb = cornerColor(colors, b);
		int cc = cornerColor(colors, c);
		if (ca == 12345678 || ca == -1 && cb == -1 && cc == -1) {
			return;
		}
		if (texture >= 0) {
			RenderContext.drawTexturedTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], depth[a], depth[b], depth[c], ca, cb, cc, sx[0], sx[1], sx[3], sy[0], sy[1], sy[3], depth[0], depth[1], depth[3], (short) texture);
		} else if (ca == cb && cb == cc) {
			RenderContext.drawFlatTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], depth[a], depth[b], depth[c], RenderContext.colorPalette[ca & 0xffff]);
		} else {
			RenderContext.drawGouraudTriangle(sy[a], sy[b], sy[c], sx[a], sx[b], sx[c], depth[a], depth[b], depth[c], ca, cb, cc);
		}
	}

	/** The colour of a point: corners as given, edge midpoints and the centre averaged. */
	static int cornerColor(int[] colors, int point) {
		if (point < 4) {
			return colors[point];
		}
		if (point < 8) {
			return average(colors[point - 4], colors[point - 3 & 3]);
		}
		return average(average(colors[0], colors[2]), average(colors[1], colors[3]));
	}

	static int average(int a, int b) {
		if (a == -1 || b == -1) {
			return a == -1 ? b : a;
		}
		return (a & 0xff80) | ((a & 127) + (b & 127)) >> 1;
	}

	/** Records the tile when the hover point falls in the triangle. */
	void pick(Tile2 tile, int[] sx, int[] sy, int a, int b, int c) {
		if (this.checkClick && tile.plane == this.clickPlane && containsPoint(this.clickY, this.clickX, sy[a], sy[b], sy[c], sx[a], sx[b], sx[c])) {
			this.selectedX = tile.x;
			this.selectedY = tile.y;
		}
	}

	/** True when (x, y) lies in the triangle with the given corners (either winding). */
	static boolean containsPoint(int y, int x, int y0, int y1, int y2, int x0, int x1, int x2) {
		long d0 = (long) (x1 - x0) * (y - y0) - (long) (y1 - y0) * (x - x0);
		long d1 = (long) (x2 - x1) * (y - y1) - (long) (y2 - y1) * (x - x1);
		long d2 = (long) (x0 - x2) * (y - y2) - (long) (y0 - y2) * (x - x2);
		return d0 >= 0 && d1 >= 0 && d2 >= 0 || d0 <= 0 && d1 <= 0 && d2 <= 0;
	}

	static boolean insideTriangle(int x, int y, int y0, int y1, int y2, int x0, int x1, int x2) {
		return containsPoint(y, x, y0, y1, y2, x0, x1, x2);
	}

	/**
	 * Draws one tile of the minimap: a 4 by 4 block at offset in a pixel array of the given
	 * width, in the tile's ground colours.
	 */
	static void drawTile(Geometry scene, int[] pixels, int offset, int width, int plane, int x, int y) {
		Tile2 tile = scene.tiles[plane][x][y];
		if (tile == null) {
			return;
		}
		if (tile.paint != null) {
			int rgb = tile.paint.rgb;
			if (rgb != 0) {
				for (int row = 0; row < 4; ++row) {
					for (int col = 0; col < 4; ++col) {
						pixels[offset + col] = rgb;
					}
					offset += width;
				}
			}
		} else if (tile.mesh != null) {
			TileModel model = tile.mesh;
			int[][] triangles = SHAPES[Math.min(model.shape, SHAPES.length - 1)];
			for (int row = 0; row < 4; ++row) {
				for (int col = 0; col < 4; ++col) {
					// Rows run north to south on the minimap.
					int px = col * 32 + 16;
					int py = (3 - row) * 32 + 16;
					int rgb = model.underlayRgb;
					for (int i = 0; i < triangles.length; ++i) {
						int[] triangle = triangles[i];
						int a = rotate(triangle[1], model.rotation);
						int b = rotate(triangle[2], model.rotation);
						int c = rotate(triangle[3], model.rotation);
						if (triangle[0] == 1 && containsPoint(py, px, POINT_Y[a], POINT_Y[b], POINT_Y[c], POINT_X[a], POINT_X[b], POINT_X[c])) {
							rgb = model.overlayRgb;
							break;
						}
					}
					if (rgb != 0) {
						pixels[offset + col + row * width] = rgb;
					}
				}
			}
		}
	}

	static void shadeTile(Geometry scene, int[] pixels, int offset, int width, int plane, int x, int y) {
		drawTile(scene, pixels, offset, 512, plane, x, y);
	}

	/** Points of a tile: 0-3 the corners sw, se, ne, nw, 4-7 the edge midpoints s, e, n, w, 8 the centre. */
	static final int[] POINT_X = {0, 128, 128, 0, 64, 128, 64, 0, 64};

	static final int[] POINT_Y = {0, 0, 128, 128, 0, 64, 128, 64, 64};

	static int rotate(int point, int rotation) {
		if (point < 4) {
			return point + rotation & 3;
		}
		if (point < 8) {
			return 4 + (point - 4 + rotation & 3);
		}
		return 8;
	}

	/** Ground shapes: triangles {overlay?, a, b, c} over the tile points, before rotation. */
	static final int[][][] SHAPES = {
		{{0, 0, 1, 2}, {0, 0, 2, 3}},
		{{1, 0, 1, 2}, {1, 0, 2, 3}},
		{{1, 0, 1, 3}, {0, 1, 2, 3}},
		{{1, 0, 4, 7}, {0, 4, 1, 2}, {0, 4, 2, 3}, {0, 4, 3, 7}},
		{{1, 0, 1, 2}, {1, 0, 2, 7}, {0, 7, 2, 3}},
		{{1, 0, 1, 5}, {1, 0, 5, 7}, {0, 7, 5, 2}, {0, 7, 2, 3}},
		{{1, 0, 1, 5}, {1, 0, 5, 3}, {0, 5, 2, 3}},
		{{1, 0, 4, 8}, {1, 0, 8, 7}, {0, 4, 1, 2}, {0, 4, 2, 8}, {0, 8, 2, 3}, {0, 8, 3, 7}},
		{{0, 0, 4, 7}, {1, 4, 1, 2}, {1, 4, 2, 3}, {1, 4, 3, 7}},
		{{1, 0, 1, 2}, {0, 0, 2, 3}},
		{{1, 0, 1, 8}, {1, 1, 2, 8}, {1, 2, 3, 8}, {0, 3, 0, 8}},
		{{1, 4, 1, 5}, {1, 4, 5, 7}, {1, 7, 5, 3}, {0, 0, 4, 7}, {0, 5, 2, 3}},
		{{1, 0, 1, 5}, {1, 0, 5, 6}, {1, 0, 6, 3}, {0, 5, 2, 6}},
	};

	/** The plain paint of a tile: one packed HSL colour per corner (sw, se, ne, nw). */
	static final class Paint {

		int swColor;

		int seColor;

		int neColor;

		int nwColor;

		int texture;

		int rgb;
	}

	/** A shaped tile: overlay and underlay parts (see SHAPES). */
	static final class TileModel {

		int shape;

		int rotation;

		int texture;

		int[] underlay;

		int[] overlay;

		int underlayRgb;

		int overlayRgb;

		/** The triangles of the shape, turned by rotation: corner indices into the screen points. */
		int[] faceA;

		int[] faceB;

		int[] faceC;

		/** The nine points of the tile as last drawn: screen x, y and depth (for picking). */
		final int[] screenX = new int[9];

		final int[] screenY = new int[9];

		final int[] screenZ = new int[9];
	}

	static final class Wall {

		Renderable2 renderable;

		Renderable2 renderable2;

		int orientation;

		int orientation2;

		int x;

		int y;

		int z;

		long tag;

		int flags;

		int getId() {
			return (int) (this.tag >>> 20);
		}
	}

	static final class FloorDecoration {

		Renderable2 renderable;

		int x;

		int y;

		int z;

		long tag;

		int flags;
	}

	static final class ItemPile {

		Renderable2 first;

		Renderable2 second;

		Renderable2 third;

		int x;

		int y;

		int z;

		int height;

		int stack;

		long tag;
	}

	static final class GameObject {

		Renderable2 renderable;

		int plane;

		int x;

		int y;

		int z;

		int orientation;

		int startX;

		int startY;

		int endX;

		int endY;

		long tag;

		int flags;

		int drawnCycle = -1;
	}

	static final class Occluder {

		int plane;

		int type;

		int minX;

		int maxX;

		int minY;

		int maxY;

		int minZ;

		int maxZ;
	}
}
