package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A world view: one map area with its own scene (the root view, id -1, is the main map; others
 * belong to world entities such as boats). It holds the tile heights and settings, the
 * collision maps, the scene graph, the ground items, the players, NPCs and world entities in it,
 * and the lists of spot animations, projectiles and ambient sounds.
 * <p>
 * Int fields are stored through the multipliers the files read them with (id * 1556374901,
 * plane * 267563645, baseX * -1556856429, baseY * -1702622311, sizeX * 690289157,
 * sizeY * 2136348891).
 */
public class Renderer extends Node {

	/** The view's id; -1 for the root view. */
	int id;

	int plane;

	int baseX;

	int baseY;

	int sizeX;

	int sizeY;

	ViewMode mode;

	/** Height of each tile corner, [plane][sizeX + 1][sizeY + 1]. */
	int[][][] tileHeights;

	/** Tile settings (bit 1 blocked, 2 bridge, 4 roof, 8 drawn below, 16 low-detail hidden). */
	byte[][][] tileSettings;

	MapTile[] collisionMaps;

	/** The scene graph drawn for this view. */
	Geometry scene;

	/** Ground items per tile, [plane][x][y]. */
	EventList[][][] groundItems;

	/** Per tile, the cycle at which an entity last claimed it. */
	int[][] tileCycles;

	final EntitySet players = new EntitySet();

	final EntitySet npcs = new EntitySet();

	final EntitySet worldEntities = new EntitySet();

	EventList spotAnimations = new EventList();

	EventList projectiles = new EventList();

	EventList pendingSpawns = new EventList();

	EventList taskList = new EventList();

	EventList soundList = new EventList();

	EventList queue = new EventList();

	/** The loaded map data of this view, once a region has been loaded. */
	Object sceneData;

	/** Instance templates, [plane][13][13], when the region is an instance. */
	int[][][] regionChunks;

	/** Whether the loaded region is an instance. */
	boolean instanced;

	/** The region ids of the loaded area. */
	int[] regionIds;

	/** The XTEA keys of the loaded regions. */
	int[][] xteaKeys;

	/** Passed to the loc model builder (client.createModel). */
	ModelLoader modelLoader;

	/** Ordering of views: views with more weight are handled first. */
	final ViewSettings settings = new ViewSettings();

	Renderer(int id, int sizeX, int sizeY, int drawDistance, ViewMode mode) {
		// The sizes are stored encoded. Read them back through the decoding multipliers in the
		// class comment, never as raw fields.
		this.id = id * -497843491;
		this.sizeX = sizeX * 805094093;
		this.sizeY = sizeY * 1812996947;
		this.mode = mode;
		// Corners need one more entry than tiles on each axis. A 104 by 104 view holds 105 by 105
		// corner heights per plane.
		this.tileHeights = new int[4][sizeX + 1][sizeY + 1];
		this.tileSettings = new byte[4][sizeX][sizeY];
		this.collisionMaps = new MapTile[4];
		// Each of the four planes gets its own collision map of the view's size.
		for (int plane = 0; plane < 4; ++plane) {
			this.collisionMaps[plane] = new MapTile(sizeX, sizeY, true);
		}
		this.scene = new Geometry(4, sizeX, sizeY, drawDistance, this.tileHeights);
		this.groundItems = new EventList[4][sizeX][sizeY];
		// Unlike the other tables, tileCycles has a single plane.
		this.tileCycles = new int[sizeX][sizeY];
	}

	public int getId() {
		return this.id * 1556374901;
	}

	public int getPlane() {
		return this.plane * 267563645;
	}

	public Geometry getScene() {
		return this.scene;
	}

	public boolean isTopLevel() {
		// True only for the root view, whose id is -1. The five checks below all reduce to this.
		return this.id * 1556374901 == -1;
	}

	/** The root view does not move; others follow their world entity. */
	boolean isFixed(int guard) {
		return this.isTopLevel();
	}

	/** The root view's minimap uses flat tile positions; other views project theirs. */
	boolean hasFlag(int guard) {
		return this.isTopLevel();
	}

	/**
	 * Like isFixed, this is true only for the root view, as are isReady and needsDecoration.
	 */
	boolean isComplete(int guard) {
		return this.isTopLevel();
	}

	boolean isReady(int guard) {
		return this.isTopLevel();
	}

	boolean needsDecoration(int guard) {
		return this.isTopLevel();
	}

	/** The player with the given index in this view, or null. */
	Player findComponent(int index) {
		// The index is widened to long for the table key. A missing index gives null, and a
		// non-Player entry would throw ClassCastException.
		return (Player) this.players.get((long) index);
	}

	Player getComponent(int index, int guard) {
		return this.findComponent(index);
	}

	/** The value of the tile model's face under the screen point (x, y); see ToneGenerator.hitTestTriangle. */
	int hitTest(Tile2 tile, int arg, int ignored, int x, int y) {
		return ToneGenerator.hitTestTriangle(this, tile, arg, ignored, x, y);
	}

	public Iterable npcs() {
		return this.npcs;
	}

	public Iterable players() {
		return this.players;
	}

	/** The ambient sounds of the view. */
	static EventList soundList(Renderer view, int guard) {
		return view.soundList;
	}

	static EventList getSources(Renderer view, int guard) {
		return view.soundList;
	}

	/** Adds the ambient sound of a loc placed at (x, y) on the given plane. */
	void addSound(int plane, int x, int y, LocDefinition loc, int orientation, int guard) {
		// The source records this view's decoded id along with the loc and its place.
		this.soundList.addLast(new AmbientSoundSource(this.getId(), plane, x, y, orientation, loc));
	}

	/**
	 * Alias of addSound, as is trackLoc.
	 */
	void applyLoc(int plane, int x, int y, LocDefinition loc, int orientation, int guard) {
		this.addSound(plane, x, y, loc, orientation, guard);
	}

	void trackLoc(int plane, int x, int y, LocDefinition loc, int orientation, int guard) {
		this.addSound(plane, x, y, loc, orientation, guard);
	}

	/** Clears the scene, the collision maps, the ground items and the lists for a new region. */
	void clearScene(int guard) {
		this.scene.clear();
		for (int plane = 0; plane < 4; ++plane) {
			this.collisionMaps[plane].reset();
			// The bounds are decoded from the stored sizes. tileHeights and tileCycles are not
			// cleared here.
			for (int x = 0; x < this.sizeX * 690289157; ++x) {
				for (int y = 0; y < this.sizeY * 2136348891; ++y) {
					this.tileSettings[plane][x][y] = 0;
					this.groundItems[plane][x][y] = null;
				}
			}
		}
		// The ambient-sound loop below ends only because each enqueue takes its source off
		// soundList. A source left in the list would keep the loop spinning.
		this.spotAnimations.clear();
		this.projectiles.clear();
		this.pendingSpawns.clear();
		// The ambient sounds of the old map fade out and leave (client.updateSound).
		while (this.soundList.peekNextFront() != null) {
			((AmbientSoundSource) this.soundList.peekNextFront()).enqueue((byte) 0);
		}
	}

	/**
	 * Both clears are needed. clear resets the index list that get(i) reads, and clearTable
	 * empties the map that get(index) and iterator read.
	 */
	void reset(int guard) {
		this.clearScene(guard);
		this.players.clear((short) 0);
		this.npcs.clear((short) 0);
		this.worldEntities.clear((short) 0);
		this.players.clearTable();
		this.npcs.clearTable();
		this.worldEntities.clearTable();
	}

	/** Drops what the view holds; it is not used afterwards. */
	void destroy() {
		// sceneData is dropped last, after reset has emptied the lists and tables.
		this.reset(0);
		this.sceneData = null;
	}

	/** Unlinks the view from the list it is in. */
	static void detach(Renderer view, int guard) {
		view.removeSelf();
	}

	/** Restricts the scene's drawing to the given tile rectangle. */
	void setClip(int minX, int minY, int maxX, int maxY) {
		this.scene.setDrawArea(minX, minY, maxX, maxY);
	}

	/** The view with the given id, or null. */
	static Renderer forWorldViewId(int id) {
		// This is a linear scan comparing decoded ids, and the first match wins. Every entry must
		// be a Renderer or the cast throws.
		for (Object view : client.entityLookup) {
			if (((Renderer) view).id * 1556374901 == id) {
				return (Renderer) view;
			}
		}
		return null;
	}

	static Renderer findByRegion(int id) {
		return forWorldViewId(id);
	}

	/** Settings of a view. */
	static final class ViewSettings {

		int weight;
	}

	/**
	 * Players, NPCs or world entities of a view: a table from index to entity plus the list of
	 * the indices in use, in update order.
	 */
	static final class EntitySet implements Iterable {

		/**
		 * Entities are keyed by their index widened to long.
		 */
		final HashMap<Long, Object> table = new HashMap<>();

		/**
		 * Starts at 64 slots and doubles when full, so the 65th add grows it to 128.
		 */
		int[] indices = new int[64];

		int count;

		Object get(long index) {
			return this.table.get(index);
		}

		Object lookup(long index) {
			return this.get(index);
		}

		Object find(long index) {
			return this.get(index);
		}

		Object findNode(long index) {
			return this.get(index);
		}

		Object getChild(long index) {
			return this.get(index);
		}

		void put(Object entity, long index) {
			this.table.put(index, entity);
		}

		Object remove(long index) {
			return this.table.remove(index);
		}

		void clearTable() {
			this.table.clear();
		}

		public Iterator iterator() {
			// This iterates over a copy, so the set can change while it is walked. The order is
			// the map's, not update order.
			return new ArrayList<Object>(this.table.values()).iterator();
		}

		/** The number of indices in the list. */
		int size(short guard) {
			return this.count;
		}

		int count(short guard) {
			return this.count;
		}

		/** The i-th index in the list. */
		int get(int i, int guard) {
			// There is no check against count. i must be below count, because slots past it can
			// hold stale indices after clear.
			return this.indices[i];
		}

		int valueAt(int i, int guard) {
			return this.indices[i];
		}

		int keyAt(int i, int guard) {
			return this.indices[i];
		}

		int indexAt(int i, int guard) {
			return this.indices[i];
		}

		void add(int index, int guard) {
			if (this.count == this.indices.length) {
				int[] grown = new int[this.count * 2];
				System.arraycopy(this.indices, 0, grown, 0, this.count);
				this.indices = grown;
			}
			this.indices[this.count++] = index;
		}

		void clear(short guard) {
			// Only the count is reset. The array keeps its size and its old values.
			this.count = 0;
		}
	}
}
