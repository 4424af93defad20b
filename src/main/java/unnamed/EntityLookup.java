/*
 * Keeps world views in a NodeHashTable keyed by id, with the root view also held in rootView, and
 * keeps two HashMaps of per-key Orientation and ActionChecks values. newView and the methods with
 * the same body build a Renderer, insert it under its id and raise viewCount. The removal methods
 * drop the key's two overrides, detach and destroy the view and lower viewCount; only removeView
 * also posts the unload callbacks. The point lookups skip the root view and test each other view's
 * rectangle, with rootView as the fallback. The constructor, clearAll, reset and clearViews tear
 * every view down, then put an existing root view back under -1, so the root view is the only one
 * that outlives a reset.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

/**
 * Holds the world views keyed by id in viewList, plus per-key Orientation and ActionChecks overrides that
 * fall back to defaultType and defaultLayer when a key has no entry. The root view is stored under
 * id -1.
 */
public class EntityLookup implements Iterable {

	public static final int MAX_VIEWS = 300;

	/**
	 * Read by getTypeFor and the other type getters, where a missing key or a stored null both
	 * give defaultType; clearAll empties it.
	 */
	final HashMap typeMap;

	final HashMap layerMap;

	/**
	 * Owns every registered view, the root view included under key -1; iterating this class walks
	 * this table directly, so each iteration also meets the root view.
	 */
	final NodeHashTable viewList;

	/**
	 * Kept scaled: each insert adds the same fixed step and each removal subtracts it, and every
	 * count getter multiplies the stored value by one constant to read it back.
	 */
	int viewCount;

	Orientation defaultType;

	ActionChecks defaultLayer;

	/**
	 * Set by createRootView and the methods with the same body; clearAll keeps this reference and
	 * reinserts it after wiping viewList.
	 */
	Renderer rootView;

	static final int INITIAL_CAPACITY = 40;

	static final int BUFFER_SIZE = 24;

	/**
	 * Drops the view's overrides, detaches and destroys it and lowers viewCount by one step;
	 * unlike removeView it posts no unload callbacks, and a null view does nothing.
	 */
	void destroyView(Renderer view) {
		if (null != view) {
			this.typeMap.remove(view.id * 1556374901);
			this.layerMap.remove(1556374901 * view.id);
			Renderer.detach(view, -2128729264);
			view.destroy();
			this.viewCount -= 149085771;
		}

	}

	/**
	 * Same steps as destroyView.
	 */
	void disposeView(Renderer view) {
		if (null != view) {
			this.typeMap.remove(view.id * 1556374901);
			this.layerMap.remove(1556374901 * view.id);
			Renderer.detach(view, -2131588816);
			view.destroy();
			this.viewCount -= 149085771;
		}

	}

	/**
	 * Same steps as destroyView.
	 */
	void discardView(Renderer view) {
		if (null != view) {
			this.typeMap.remove(view.id * 1556374901);
			this.layerMap.remove(1556374901 * view.id);
			Renderer.detach(view, -2122714874);
			view.destroy();
			this.viewCount -= 149085771;
		}

	}

	/**
	 * Posts WorldViewUnloaded only for a view that still has sceneData, then tells
	 * client.worldViewListener if one is set; nothing in this lookup changes, which is why
	 * removeView can call it before the teardown.
	 */
	public void notifyViewUnloaded(Renderer view) {
		if (view != null) {
			if (view.sceneData != null) {
				client.instance.getCallbacks().post(new WorldViewUnloaded(view));
			}

			if (client.worldViewListener != null) {
				client.worldViewListener.despawnWorldView(view);
			}

		}
	}

	/**
	 * Same steps as destroyView.
	 */
	void removeWorldView(Renderer view) {
		if (null != view) {
			this.typeMap.remove(view.id * 1556374901);
			this.layerMap.remove(view.id * 1556374901);
			Renderer.detach(view, -2128395899);
			view.destroy();
			this.viewCount -= 149085771;
		}

	}

	void removeView(Renderer view, int check) {
		// Notifies first so that listeners get the view before it is detached and destroyed; a
		// null view is ignored here and below.
		this.notifyViewUnloaded(view);
		try {
			if (null != view) {
				if (check >= -1859624216) {
					throw new IllegalStateException();
				}
				this.typeMap.remove(view.id * 1556374901);
				this.layerMap.remove(view.id * 1556374901);
				Renderer.detach(view, -2134237226);
				view.destroy();
				this.viewCount -= 149085771;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from these steps is rethrown, wrapped by ErrorWrapper with this
			// method's tag; the other try blocks in this class follow the same pattern.
			throw ErrorWrapper.wrapError(e, "cr.af(" + ')');
		}

	}

	/**
	 * NPC despawns are posted first, while the view is still registered under the id and not yet
	 * destroyed; after that the view is removed and the world entity despawn is posted.
	 */
	void unloadWorldView(int id, int dummy) {
		this.despawnNpcs(id);
		try {
			// A missing id gives null, which removeView skips, so the world entity despawn is
			// still attempted.
			this.removeView((Renderer) this.viewList.findNode(id), -2066814027);
			this.fireWorldEntityDespawn(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ah(" + ')');
		}
	}

	/**
	 * Posts one NpcDespawned per NPC in the view's npcs(); an id with no view posts nothing.
	 */
	public void despawnNpcs(int id) {
		Renderer view = this.getViewAt(id);
		if (view != null) {
			Callbacks callbacks = client.instance.getCallbacks();
			Iterator npcIt = view.npcs().iterator();

			while (npcIt.hasNext()) {
				Npc npc = (Npc) npcIt.next();
				callbacks.post(new NpcDespawned(npc));
			}

		}
	}

	public void fireWorldEntityDespawn(int id) {
		// The entity is looked up in the worldEntities of LoginState.defaultHandler, not of this
		// lookup's rootView, by the same id the view used.
		Actor entity = (Actor) LoginState.defaultHandler.worldEntities.get(id);
		if (entity != null) {
			client.logger.debug("WorldEntity despawn: {}", entity.index * -17394387);
			client.instance.getCallbacks().post(new WorldEntityDespawned(entity));
		}
	}

	/**
	 * After this, both lookups for the key fall back to the defaults; a missing key is left as it
	 * is.
	 */
	void removeKeyEntries(int key) {
		this.typeMap.remove(key);
		this.layerMap.remove(key);
	}

	void removeKeyEntry(int key, int dummy) {
		try {
			this.typeMap.remove(key);
			this.layerMap.remove(key);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.aq(" + ')');
		}
	}

	void removeEntries(int key) {
		this.typeMap.remove(key);
		this.layerMap.remove(key);
	}

	void removeKeys(int key) {
		this.typeMap.remove(key);
		this.layerMap.remove(key);
	}

	public static void removeKeyEntriesOf(EntityLookup lookup, int key) {
		lookup.typeMap.remove(key);
		lookup.layerMap.remove(key);
	}

	/**
	 * Both overrides are stored together; a null value is stored as given and reads back as the
	 * default, because the getters treat null as absent.
	 */
	void putLayer(int key, Orientation type, ActionChecks layer, int dummy) {
		try {
			this.typeMap.put(key, type);
			this.layerMap.put(key, layer);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.au(" + ')');
		}
	}

	void storeEntry(int key, Orientation type, ActionChecks layer) {
		this.typeMap.put(key, type);
		this.layerMap.put(key, layer);
	}

	void putLayerEntry(int key, Orientation type, ActionChecks layer) {
		this.typeMap.put(key, type);
		this.layerMap.put(key, layer);
	}

	/**
	 * These defaults are returned for any key without an override; clearAll puts back NORTH and
	 * FIRST.
	 */
	void assignDefaults(Orientation type, ActionChecks layer, int dummy) {
		try {
			this.defaultType = type;
			this.defaultLayer = layer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ag(" + ')');
		}
	}

	void setDefaults(Orientation type, ActionChecks layer) {
		this.defaultType = type;
		this.defaultLayer = layer;
	}

	/**
	 * Example: with no entry for key 5 and defaultType NORTH, this returns NORTH; after
	 * putLayer(5, t, l, 0) it returns t until the key is removed or the maps are cleared.
	 */
	Orientation getTypeFor(int key) {
		Orientation type = (Orientation) this.typeMap.get(key);
		return null != type ? type : this.defaultType;
	}

	Orientation getTypeById(int key, int check) {
		try {
			Orientation type = (Orientation) this.typeMap.get(key);
			Orientation result;
			if (null != type) {
				if (check == 880173746) {
					throw new IllegalStateException();
				}
				result = type;
			} else {
				result = this.defaultType;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.aa(" + ')');
		}
	}

	Orientation findType(int key) {
		Orientation type = (Orientation) this.typeMap.get(key);
		return null != type ? type : this.defaultType;
	}

	public Orientation getTypeByKey(int key) {
		return getTypeOrDefault(this, key, 1220745371);
	}

	/**
	 * Same fallback as getTypeFor, written out against the given lookup and wrapped for errors.
	 */
	public static Orientation getTypeOrDefault(EntityLookup lookup, int key, int check) {
		if (lookup == null) {
			return lookup.getTypeById(key, key);
		}
		try {
			Orientation type = (Orientation) lookup.typeMap.get(key);
			Orientation result;
			if (null != type) {
				if (check == 880173746) {
					throw new IllegalStateException();
				}
				result = type;
			} else {
				result = lookup.defaultType;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.aa(" + ')');
		}
	}

	Orientation findTypeFor(int key) {
		Orientation type = (Orientation) this.typeMap.get(key);
		return null != type ? type : this.defaultType;
	}

	/**
	 * Same fallback as getTypeFor, over layerMap and defaultLayer.
	 */
	ActionChecks findLayer(int key) {
		ActionChecks layer = (ActionChecks) this.layerMap.get(key);
		return null != layer ? layer : this.defaultLayer;
	}

	ActionChecks findLayerFor(int key) {
		ActionChecks layer = (ActionChecks) this.layerMap.get(key);
		return null != layer ? layer : this.defaultLayer;
	}

	ActionChecks lookupLayer(int key, byte dummy) {
		try {
			ActionChecks layer = (ActionChecks) this.layerMap.get(key);
			return null != layer ? layer : this.defaultLayer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.az(" + ')');
		}
	}

	ActionChecks findLayerOrDefault(int key) {
		ActionChecks layer = (ActionChecks) this.layerMap.get(key);
		return null != layer ? layer : this.defaultLayer;
	}

	/**
	 * The local player in the current view, as getActiveTileDataOf returns it. Returns null when
	 * the view is missing.
	 */
	Player getActiveTileNode(byte dummy) {
		Renderer view = this.getViewByIndex(client.currentWorldViewId * -1898935733);
		if (view == null) {
			return null;
		} else {
			// The local player is read from the current world view by client.localPlayerIndex, not
			// from the root view.
			Player tileData = view.findComponent(client.localPlayerIndex * 1648241705);
			return tileData;
		}
	}

	/**
	 * Same result as getActiveTileNode, with the view looked up through getViewAt.
	 */
	public static Player getActiveTileDataOf(EntityLookup lookup, byte dummy) {
		if (lookup == null) {
			return lookup.getActiveTileNode(dummy);
		} else {
			Renderer view = lookup.getViewAt(client.currentWorldViewId * -1898935733);
			if (view == null) {
				return null;
			} else {
				Player tileData = view.findComponent(client.localPlayerIndex * 1648241705);
				return tileData;
			}
		}
	}

	public Player getActiveTileData() {
		return getActiveTileDataOf(this, (byte) -102);
	}

	/**
	 * Reads the player with getComponent rather than findComponent, on the view under the current
	 * world view id.
	 */
	Player getCurrentTileData() {
		Renderer view = getViewById(this, client.currentWorldViewId * -1898935733, (byte) -79);
		return view.getComponent(1648241705 * client.localPlayerIndex, -1149527200);
	}

	Player getTileNode() {
		Renderer view = getViewById(this, client.currentWorldViewId * -1898935733, (byte) -87);
		return view.getComponent(1648241705 * client.localPlayerIndex, -1149527200);
	}

	/**
	 * Returns the origin (0, 0, 0) when there is no current view or no local player in it;
	 * otherwise x and y go through client.toWorldPoint for that view and z is copied straight from
	 * the player.
	 */
	public Vector32 getCameraLocation(byte dummy) {
		Renderer view = this.getCurrentActiveView();
		if (view == null) {
			return Vector32.of(0.0F, 0.0F, 0.0F);
		} else {
			Player tileData = view.findComponent(client.localPlayerIndex * 1648241705);
			if (tileData == null) {
				return Vector32.of(0.0F, 0.0F, 0.0F);
			} else {
				Vector32 position = client.toWorldPoint(view, tileData.getX(), tileData.getY());
				position.z = tileData.getZ();
				return position;
			}
		}
	}

	/**
	 * Searches the root view's worldEntities; before a root view exists, reading its fields throws
	 * a NullPointerException, which comes out wrapped.
	 */
	public Actor getWorldEntityById(int id, byte dummy) {
		try {
			return (Actor) this.getRootView(-40522143).worldEntities.findNode(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.aw(" + ')');
		}
	}

	public Actor getActiveWorldEntity(int dummy) {
		try {
			// Uses the current world view id as the entity key, the same id that unloadWorldView
			// uses for both a view and its world entity.
			return (Actor) this.getRootView(337895862).worldEntities.findNode(-1898935733 * client.currentWorldViewId);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ab(" + ')');
		}
	}

	/**
	 * Builds the local player's position from its scene x and y through
	 * ScreenMode.loadMapRenderable, then sets z to the scene z; it has no origin fallback like
	 * getCameraLocation.
	 */
	public static Vector32 getDefaultPositionOf(EntityLookup lookup) {
		if (lookup == null) {
			return lookup.getDefaultPosition();
		} else {
			Renderer view = lookup.getActiveView((byte) 14);
			Player tileData = view.getComponent(1648241705 * client.localPlayerIndex, -1149527200);
			Vector32 position = ScreenMode.loadMapRenderable(view, tileData.getSceneX(1870371827), tileData.getSceneY((byte) -28), (byte) 0);
			position.z = tileData.getSceneZ((byte) 10);
			return position;
		}
	}

	public Vector32 getDefaultPosition() {
		Renderer view = this.getActiveView((byte) 14);
		Player tileData = view.getComponent(1648241705 * client.localPlayerIndex, -1149527200);
		Vector32 position = ScreenMode.loadMapRenderable(view, tileData.getSceneX(1870371827), tileData.getSceneY((byte) -28), (byte) 0);
		position.z = tileData.getSceneZ((byte) 10);
		return position;
	}

	/**
	 * Same steps as getDefaultPosition, with different constant arguments to the scene getters.
	 */
	public Vector32 getRootCameraPosition() {
		Renderer view = this.getActiveView((byte) 67);
		Player tileData = view.getComponent(1648241705 * client.localPlayerIndex, -1149527200);
		Vector32 position = ScreenMode.loadMapRenderable(view, tileData.getSceneX(-175817348), tileData.getSceneY((byte) 61), (byte) 0);
		position.z = tileData.getSceneZ((byte) 10);
		return position;
	}

	public Actor getWorldEntityAt(int id) {
		return (Actor) this.getRootView(1200117503).worldEntities.findNode(id);
	}

	/**
	 * The tables start with 16 slots; clearAll then sets the defaults to NORTH and FIRST, and
	 * because rootView is still null nothing is reinserted and viewCount stays 0.
	 */
	EntityLookup() {
		this.viewList = new NodeHashTable(16);
		this.typeMap = new HashMap(16);
		this.layerMap = new HashMap(16);
		this.viewCount = 0;
		this.clearAll(-1766924163);
	}

	/**
	 * Goes through findNode, like getViewByIndex and getViewById.
	 */
	public Renderer getViewByKey(int id, byte dummy) {
		try {
			return (Renderer) this.viewList.findNode(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ao(" + ')');
		}
	}

	/**
	 * Same lookup as getViewByKey without the error wrapping.
	 */
	public Renderer getViewByIndex(int id) {
		return (Renderer) this.viewList.findNode(id);
	}

	/**
	 * Returns the root view, not the view for the current world view id; getCurrentActiveView
	 * gives that one.
	 */
	public Renderer getCurrentView() {
		return this.rootView;
	}

	public Renderer getRootView(int dummy) {
		try {
			return this.rootView;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ad(" + ')');
		}
	}

	public Renderer getViewAt(int id) {
		return getViewById(this, id, (byte) -50);
	}

	public Renderer getCurrentActiveView() {
		return this.getActiveView((byte) 52);
	}

	public static Renderer getViewById(EntityLookup lookup, int id, byte dummy) {
		if (lookup == null) {
			return lookup.getViewByKey(id, dummy);
		}

		try {
			Renderer view = (Renderer) lookup.viewList.findNode(id);
			return view;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ao(" + ')');
		}
	}

	/**
	 * Builds the view and inserts it under its id. viewCount goes up by one step even when the id
	 * is already in the table, and what the table does with that duplicate is left to insertNode.
	 */
	public static Renderer newView(EntityLookup lookup, int id, int width, int height, int depth, ViewMode mode, int dummy) {
		if (lookup == null) {
			return lookup.addNewView(id, id, id, id, mode, id);
		}
		try {
			Renderer view = new Renderer(id, width, height, depth, mode);
			NodeHashTable.insertNode(lookup.viewList, view, id);
			lookup.viewCount += 149085771;
			return view;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ax(" + ')');
		}
	}

	public Renderer addWorldView(int id, int width, int height, int depth, ViewMode mode) {
		return newView(this, id, width, height, depth, mode, 1133088003);
	}

	/**
	 * Points rootView at a new view under id -1 and inserts it; a root view created earlier is not
	 * removed from viewList here.
	 */
	Renderer createRootView(int width, int height, int depth, int dummy) {
		try {
			this.rootView = newView(this, -1, width, height, depth, ViewMode.DEFAULT, 1133088003);
			return this.rootView;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ac(" + ')');
		}
	}

	Renderer newRootView(int width, int height, int depth) {
		this.rootView = newView(this, -1, width, height, depth, ViewMode.DEFAULT, 338890397);
		return this.rootView;
	}

	Renderer makeRootView(int width, int height, int depth) {
		this.rootView = newView(this, -1, width, height, depth, ViewMode.DEFAULT, 1881018009);
		return this.rootView;
	}

	Renderer initRootView(int width, int height, int depth) {
		this.rootView = newView(this, -1, width, height, depth, ViewMode.DEFAULT, 553499863);
		return this.rootView;
	}

	/**
	 * Same steps as newView without the error wrapping.
	 */
	public static Renderer addView(EntityLookup lookup, int id, int width, int height, int depth, ViewMode mode) {
		if (lookup == null) {
			lookup.getViewTally();
		}
		Renderer view = new Renderer(id, width, height, depth, mode);
		NodeHashTable.insertNode(lookup.viewList, view, id);
		lookup.viewCount += 149085771;
		return view;
	}

	int getViewTally() {
		return this.viewCount * 748845923;
	}

	// Returns the view whose bounds contain the point, or the root view when none does.
	Renderer findViewAt(int x, int y) {
		Iterator viewIt = this.iterator();

		Renderer view;
		int left;
		int top;
		int right;
		int bottom;
		// The inner loop skips the root view (id -1), so it is only the fallback; the outer loop
		// moves on until the point falls inside a view's rectangle.
		do {
			do {
				if (!viewIt.hasNext()) {
					return this.rootView;
				}

				view = (Renderer) viewIt.next();
			} while (-1 == view.id * 1556374901);

			// The bounds are half-open: left and top are inside, right and bottom are not.
			// Example: left 10 and width 4 give right 14, so x 13 matches and x 14 does not.
			left = view.baseX * -1556856429;
			top = -1702622311 * view.baseY;
			right = left + 690289157 * view.sizeX;
			bottom = top + 2136348891 * view.sizeY;
		} while (x < left || y < top || x >= right || y >= bottom);

		return view;
	}

	/**
	 * Same search as findViewAt, written as a for loop; views are tested in viewList's iteration
	 * order, so when views overlap the first one found is returned.
	 */
	Renderer findViewContaining(int x, int y) {
		for (Renderer view : (Iterable<Renderer>) this) {
			if (-1 == view.id * 1556374901) {
				continue;
			}
			int left = view.baseX * -1556856429;
			int top = -1702622311 * view.baseY;
			int right = left + 690289157 * view.sizeX;
			int bottom = top + 2136348891 * view.sizeY;
			if (x >= left && y >= top && (x < right && y < bottom)) {
				return view;
			}
		}
		return this.rootView;
	}

	/**
	 * Same search again, inside the error wrapping.
	 */
	Renderer locateView(int x, int y, short check) {
		try {
			Iterator viewIt = this.iterator();
			while (viewIt.hasNext()) {
				if (check == 204) {
					throw new IllegalStateException();
				}
				Renderer view = (Renderer) viewIt.next();
				if (-1 == view.id * 1556374901) {
					if (check == 204) {
						throw new IllegalStateException();
					}
					continue;
				}
				int left = view.baseX * -1556856429;
				int top = -1702622311 * view.baseY;
				int right = left + 690289157 * view.sizeX;
				int bottom = top + 2136348891 * view.sizeY;
				if (x >= left) {
					if (check == 204) {
						throw new IllegalStateException();
					}
					if (y >= top) {
						if (check == 204) {
							throw new IllegalStateException();
						}
						if (x < right && y < bottom) {
							if (check == 204) {
								throw new IllegalStateException();
							}
							return view;
						}
					}
				}
			}
			return this.rootView;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.al(" + ')');
		}
	}

	/**
	 * Goes through locateView, so errors come out wrapped.
	 */
	public Renderer getViewAtPoint(int x, int y) {
		return this.locateView(x, y, (short) 15267);
	}

	public static Renderer findViewIn(EntityLookup lookup, int x, int y) {
		if (lookup == null) {
			lookup.initRootView(x, x, x);
		}
		for (Renderer view : (Iterable<Renderer>) lookup) {
			if (-1 == view.id * 1556374901) {
				continue;
			}
			int left = view.baseX * -1556856429;
			int top = -1702622311 * view.baseY;
			int right = left + 690289157 * view.sizeX;
			int bottom = top + 2136348891 * view.sizeY;
			if (x >= left && y >= top && x < right && y < bottom) {
				return view;
			}
		}
		return lookup.rootView;
	}

	/**
	 * Same steps as newView.
	 */
	Renderer createView(int id, int width, int height, int depth, ViewMode mode) {
		Renderer view = new Renderer(id, width, height, depth, mode);
		NodeHashTable.insertNode(this.viewList, view, id);
		this.viewCount += 149085771;
		return view;
	}

	/**
	 * Same steps as newView.
	 */
	Renderer insertView(int id, int width, int height, int depth, ViewMode mode) {
		Renderer view = new Renderer(id, width, height, depth, mode);
		NodeHashTable.insertNode(this.viewList, view, id);
		this.viewCount += 149085771;
		return view;
	}

	/**
	 * Same steps as newView.
	 */
	Renderer putView(int id, int width, int height, int depth, ViewMode mode) {
		Renderer view = new Renderer(id, width, height, depth, mode);
		NodeHashTable.insertNode(this.viewList, view, id);
		this.viewCount += 149085771;
		return view;
	}

	Renderer addNewView(int id, int width, int height, int depth, ViewMode mode, int dummy) {
		try {
			Renderer view = new Renderer(id, width, height, depth, mode);
			NodeHashTable.insertNode(this.viewList, view, id);
			this.viewCount += 149085771;
			return view;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ax(" + ')');
		}
	}

	/**
	 * All four count getters return the same value, the stored count times one constant.
	 */
	int getViewTotal() {
		return this.viewCount * 748845923;
	}

	int getViewSize() {
		return this.viewCount * 748845923;
	}

	int getViewNumber(int dummy) {
		try {
			return this.viewCount * 748845923;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ai(" + ')');
		}
	}

	int getViewCount() {
		return this.viewCount * 748845923;
	}

	/**
	 * Same iterator as iterator(), root view included.
	 */
	public Iterator viewIterator() {
		return this.viewList.iterator();
	}

	@Override
	public Iterator iterator() {
		try {
			return this.viewList.iterator();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.iterator(" + ')');
		}
	}

	/**
	 * The view registered under client.currentWorldViewId, looked up by id in viewList.
	 */
	Renderer getActiveView(byte dummy) {
		try {
			return getViewById(this, client.currentWorldViewId * -1898935733, (byte) -63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ay(" + ')');
		}
	}

	/**
	 * Every view, root included, goes through removeView, so the unload callbacks fire and the
	 * root view is destroyed like the others before it is reset and reinserted below.
	 */
	void reset() {
		for (Renderer view : (Iterable<Renderer>) this.viewList) {
			this.removeView(view, -2128349355);
		}

		// The table is emptied outright after the loop, so it ends empty whatever the per-view
		// detach left behind.
		NodeHashTable.removeAll(this.viewList);
		this.viewCount = 0;
		this.typeMap.clear();
		this.layerMap.clear();
		this.defaultType = Orientation.NORTH;
		this.defaultLayer = ActionChecks.FIRST;
		if (null != this.rootView) {
			this.rootView.reset(1233528307);
			NodeHashTable.insertNode(this.viewList, this.rootView, -1L);
			// Exactly one step is counted afterwards, for the reinserted root view.
			this.viewCount = 149085771;
		}

	}

	/**
	 * Same steps as reset.
	 */
	void clearViews() {
		for (Renderer view : (Iterable<Renderer>) this.viewList) {
			this.removeView(view, -2015893136);
		}

		NodeHashTable.removeAll(this.viewList);
		this.viewCount = 0;
		this.typeMap.clear();
		this.layerMap.clear();
		this.defaultType = Orientation.NORTH;
		this.defaultLayer = ActionChecks.FIRST;
		if (null != this.rootView) {
			this.rootView.reset(45941068);
			NodeHashTable.insertNode(this.viewList, this.rootView, -1L);
			this.viewCount = 149085771;
		}

	}

	/**
	 * Same steps as reset, inside the error wrapping; the constructor calls this.
	 */
	void clearAll(int check) {
		try {
			Iterator viewIt = this.viewList.iterator();

			while (viewIt.hasNext()) {
				if (check != -1766924163) {
					throw new IllegalStateException();
				}
				Renderer view = (Renderer) viewIt.next();
				this.removeView(view, -2121165180);
			}

			NodeHashTable.removeAll(this.viewList);
			this.viewCount = 0;
			this.typeMap.clear();
			this.layerMap.clear();
			this.defaultType = Orientation.NORTH;
			this.defaultLayer = ActionChecks.FIRST;
			if (null != this.rootView) {
				this.rootView.reset(1634431252);
				NodeHashTable.insertNode(this.viewList, this.rootView, -1L);
				this.viewCount = 149085771;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ar(" + ')');
		}

	}

	/** Set while the world views wait for a map that is still loading. */
	boolean paused;

	/** Holds the world views until the map that is loading is ready. */
	void pause() {
		this.paused = true;
	}

	// Drops the server connection and login state and puts the client back to state 30.
	static void resetGameState(int check) {
		try {
			// The stream is closed before the socket and streams are nulled, so the close still
			// reaches them.
			StreamWriter.closeStream(client.packetWriter, (byte) 4);
			client.packetWriter.pendingLength = 0;
			client.packetWriter.inBuffer.position = 0;
			client.packetWriter.socket = null;
			client.packetWriter.inStream = null;
			client.packetWriter.outStream = null;
			client.packetWriter.lastPacket = null;
			client.packetWriter.packetLength = 0;
			client.packetWriter.packetType = 0;
			client.loginStep = 0;
			client.loginMessage = "";
			client.menu.count = 0;
			client.menu.reset(-1);
			client.menuOpen = false;
			ClickState.clickCount = 0;
			client.idleTicks = 0;
			// Clears the scene of LoginState.defaultHandler and replaces the shared cache with a
			// new LinkedCache of 32 before the login state is advanced.
			LoginState.defaultHandler.clearScene(800479399);
			CacheHolder.cache = new LinkedCache(32);
			ClientUtils.advanceLoginState(30, (byte) 4);
			// Marks 100 rectRedraw slots for repaint before the interface refresh.
			for (int index = 0; index < 100; index++) {
				if (check != 489063915) {
					throw new IllegalStateException();
				}
				client.rectRedraw[index] = true;
			}
			InterfaceUtil.refresh(-1685406570);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.gm(" + ')');
		}
	}

	public static void resetTimer(SessionState state) {
		if (state == null) {
			state.validate();
		}
		// startTime is zeroed only for ACTIVE while SessionState is not suspended; any other state
		// leaves it unchanged.
		if (state == SessionState.ACTIVE && !SessionState.suspended) {
			SessionState.startTime = 0L;
			return;
		}
	}

	static void addListeners(Component component, int dummy) {
		try {
			component.addMouseListener(MouseInput.handler);
			component.addMouseMotionListener(MouseInput.handler);
			component.addFocusListener(MouseInput.handler);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "cr.ac(" + ')');
		}
	}
}
