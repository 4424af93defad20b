/*
 * Loads a scene node's icon state. It resolves the group's definition into a map icon id, kept in
 * fileId, then fetches that id's definition through the WidgetLookup and copies the icon sprite's
 * width and height, or zero for both when no sprite is found. The constructor runs this load once
 * through loadStateFor, and loadState, reloadState, refreshState and loadSizes repeat the same
 * steps. The getters decode the stored fields, and several of them under different names return
 * the same value. Two static helpers work on global lists: one resets and empties MidiManager's
 * active requests, and the other enqueues the ambient sound sources of every renderer.
 */
package unnamed;

import java.util.Iterator;

public class AnimatedMapObject extends SceneNode {
	// Field values are stored scaled by constant multipliers and decoded in the getters.
	int width;
	final WidgetLookup cache;
	int fileId;
	ObjectDefinition2 data;
	/**
	 * Final, so a node keeps the same icon group for its lifetime; every load decodes it with the
	 * same multiplier before calling DefinitionLoader.get.
	 */
	final int groupId;
	int height;
	static final int DEFAULT_VALUE = 11;

	/**
	 * Returns the same decoded width as getSizeX(int) and getPlane2, so all three must change
	 * together if the width encoding changes.
	 */
	int getSizeX() { return width * -1872413447; }

	@Override
	public int getPlane(int dummy) {
		try {
			// The load methods call this to choose the sprite's cache, so fileId must already be
			// written before they call it.
			return fileId * -919028353;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.ax(" + ')');
		}
	}

	int getSizeY() { return height * -1721279937; }

	@Override
	int getSizeX(int dummy) {
		try {
			return width * -1872413447;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.af(" + ')');
		}
	}

	AnimatedMapObject(Coordinate first, Coordinate second, int group, WidgetLookup lookup) {
		super(first, second);
		this.groupId = 1367952927 * group;
		// cache must be assigned before the next line runs, because the first load calls
		// cache.getDefinition.
		this.cache = lookup;
		// 2032771916 is above the 1118471007 threshold, so when a sprite is found its sizes are
		// stored and no IllegalStateException is thrown.
		loadStateFor(this, 2032771916);
	}

	void loadState() {
		// Stores the resolved mapIconId in encoded form; the next line decodes it again to fetch
		// the matching definition.
		this.fileId = DefinitionLoader.get(-1993953825 * this.groupId,  -424855448).resolve(828641036).mapIconId * 1612007243;
		this.data = this.cache.getDefinition( BitMath.getCache(-919028353 * this.fileId, (byte)43),1952040722);
		Sprite sprite = BitMath.getCache(getPlane(1704421877),  (byte)119).getIcon(false, 1497519951);
		if (null != sprite) {
			// Any new write to width or height must use these same multipliers so that the getters
			// decode it correctly.
			this.width = sprite.width * -1603877559;
			this.height = 40080831 * sprite.height;
		} else {
			// With no sprite both sizes are zero, and zero times any multiplier stays zero, so
			// every size getter then returns 0.
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	int getPlane2() {
		return this.width * -1872413447;
	}

	/**
	 * Performs the same three steps as loadState and overwrites fileId, data, width and height on
	 * each call.
	 */
	void reloadState() {
		this.fileId = DefinitionLoader.get(-1993953825 * this.groupId, 287519309).resolve(555758067).mapIconId * 1612007243;
		this.data = this.cache.getDefinition( BitMath.getCache(-919028353 * this.fileId, (byte)88), 1716732928);
		Sprite sprite = BitMath.getCache(getPlane(2098858375), (byte)21).getIcon(false, 520996569);
		if (null != sprite) {
			this.width = sprite.width * -1603877559;
			this.height = 40080831 * sprite.height;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	int getSizeY(byte dummy) {
		try {
			return this.height * -1721279937;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.ao(" + ')');
		}
	}

	/**
	 * Returns the same decoded fileId as getPlane(int), getPlaneIndex and getPlane.
	 */
	public int getPlane2Index() {
		return this.fileId * -919028353;
	}

	@Override
	public int getPlaneIndex() {
		return this.fileId * -919028353;
	}

	ObjectDefinition2 getDefinition() {
		return this.data;
	}

	/**
	 * check must be above 1118471007, or a found sprite raises IllegalStateException; the catch
	 * wraps that exception under the tag ls.ac. When there is no sprite, check is never read.
	 */
	public static void loadStateFor(AnimatedMapObject node, int check) {
		if (node == null) {
			node.loadSizes(check);
		} else {
			try {
				node.fileId = DefinitionLoader.get(-1993953825 * node.groupId, 74236322).resolve(947622232).mapIconId * 1612007243;
				node.data = node.cache.getDefinition( BitMath.getCache(-919028353 * node.fileId, (byte)90),2130642052);
				Sprite sprite = BitMath.getCache(node.getPlane(922322636), (byte)35).getIcon(false, -564571680);
				if (null != sprite) {
					if (check <= 1118471007) {
						throw new IllegalStateException();
					}

					node.width = sprite.width * -1603877559;
					node.height = 40080831 * sprite.height;
				} else {
					node.width = 0;
					node.height = 0;
				}

			} catch (RuntimeException e) {
				throw ErrorWrapper.wrapError(e, "ls.ac(" + ')');
			}
		}
	}

	/**
	 * Repeats the same load as loadState, so all four load methods leave a node in the same state.
	 */
	void refreshState() {
		this.fileId = DefinitionLoader.get(-1993953825 * this.groupId, -1882073859).resolve(1855150102).mapIconId * 1612007243;
		this.data = this.cache.getDefinition( BitMath.getCache(-919028353 * this.fileId, (byte)125), 921169195);
		Sprite sprite = BitMath.getCache(getPlane(939913147), (byte)18).getIcon(false, -1761310872);
		if (null != sprite) {
			this.width = sprite.width * -1603877559;
			this.height = 40080831 * sprite.height;
		} else {
			this.width = 0;
			this.height = 0;
		}

	}

	@Override
	ObjectDefinition2 getDefinition(int dummy) {
		try {
			return this.data;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.ah(" + ')');
		}
	}

	@Override
	int getSizeY2() {
		return this.height * -1721279937;
	}

	public int getPlane() {
		return this.fileId * -919028353;
	}

	@Override
	int getSizeY3() {
		return this.height * -1721279937;
	}

	/**
	 * Resets every active request's player (sequence, samples, volume, pitch wheel) and then
	 * notifies listeners with the decoded archive and entry ids. Null entries are skipped.
	 */
	static void flushPending(int check) {
		try {
			Iterator iterator = MidiManager.activeRequests.iterator();

			while (iterator.hasNext()) {
				// Any check of 502205979 or below throws on the first element, so callers pass a
				// larger value. An empty list never enters the loop and is still cleared.
				if (check <= 502205979) {
					throw new IllegalStateException();
				}

				ActionRequest request = (ActionRequest)iterator.next();
				if (request == null) {
					if (check <= 502205979) {
						return;
					}
					continue;
				}

				// The player's sequence is cleared and the player reset before volume and pitch
				// wheel are zeroed, and listeners are notified last for each request.
				request.player.clearSequence((byte)70);
				request.player.resetAll(1576318869);
				ChannelTable.setVolumeSync(request.player, 0, (byte)-22);
				request.player.pitchWheel = 0;
				RegionLoader.notifyListeners(-814300461 * request.archiveId, 1152019827 * request.fileId, (byte)-26);
			}

			// Clearing once after the loop drops every request, nulls included, so the next call
			// starts from an empty list.
			MidiManager.activeRequests.clear();

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.au(" + ')');
		}
	}

	/**
	 * For every renderer, registers each ambient source from the first onward, advancing the list
	 * cursor until it yields null: the source moves to the sources that fade out and leave
	 * (AmbientSoundSource.enqueue, the twin of registerC).
	 */
	static void updateAll(byte dummy) {
		try {
			Iterator iterator = client.entityLookup.iterator();

			while (iterator.hasNext()) {
				Renderer renderer = (Renderer)iterator.next();
				AmbientSoundSource source = (AmbientSoundSource) Renderer.getSources(renderer, 615854892).first();

				// first() starts the walk and pollCursorOf advances the same list's cursor, so
				// sources are visited in list order until null. A renderer with no sources yields
				// null at once and is skipped.
				while(source != null) {
					source.enqueue((byte)27);
					source = (AmbientSoundSource) EventList.pollCursorOf( Renderer.getSources(renderer, 519795022));
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.av(" + ')');
		}
	}

	/**
	 * Same body and error tag as loadStateFor applied to this node, with the same 1118471007
	 * threshold on check.
	 */
	void loadSizes(int check) {
		try {
			this.fileId = DefinitionLoader.get(-1993953825 * this.groupId, 74236322).resolve(947622232).mapIconId * 1612007243;
			this.data = this.cache.getDefinition( BitMath.getCache(-919028353 * this.fileId, (byte)90),2130642052);
			Sprite sprite = BitMath.getCache(getPlane(922322636), (byte)35).getIcon(false, -564571680);
			if (null != sprite) {
				if (check <= 1118471007) {
					throw new IllegalStateException();
				}

				this.width = sprite.width * -1603877559;
				this.height = 40080831 * sprite.height;
			} else {
				this.width = 0;
				this.height = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "ls.ac(" + ')');
		}
	}
}
