/*
 * Represents an item lying on a scene tile. It keeps the item id, quantity, spawn and despawn
 * times, ownership, a private flag, tile coordinates with a region id, five flag bits, an optional
 * Animation2 and a direction vector. Each model builder loads the ItemDefinition for the id and
 * takes the animation model when one is set, or else the model for the quantity. When the
 * direction differs from Vector32.zero, the builder returns a rotated copy instead. A tile
 * coordinate of -1 marks an item that is not on a tile, and getTile, onQuantityChanged and
 * registerPlaced check for it. Static helpers for song playback, login action dispatch and a
 * cached ActionQueue lookup sit alongside.
 */
package unnamed;

import java.util.ArrayList;

import net.runelite.api.TileItem;
import net.runelite.api.events.ItemQuantityChanged;

public final class GroundItem extends Renderable2 implements TileItem {
	public static Buffer2 itemCache;
	/**
	 * id, quantity, spawnTime, despawnTime and ownership are kept in scaled form, so read them
	 * through getId, getQuantity, getVisibleTime, getDespawnTime and getOwnership, or multiply by
	 * the same constants those getters use.
	 */
	int id;
	public int regionId;
	int quantity;
	int spawnTime;
	int despawnTime;
	int ownership;
	static final int MAX_BIT = 31;
	boolean privateFlag;
	public int tileX;
	public int tileY;
	/**
	 * Holds the flag bits in scaled form. setFlags and setFlagBits write it, and the flag tests
	 * multiply it by another constant before masking bits 0 to 4, so write it only through those
	 * setters.
	 */
	int flags;
	Animation2 model;
	static int counter;
	Vector32 position;
	/**
	 * Set by registerPlaced to the first on-tile item that registers while this is null.
	 */
	public static GroundItem placedItem;

    GroundItem() {
        // -1 means the item is not on a tile. onQuantityChanged posts nothing until setTileX runs,
        // and getTile returns null until both coordinates are set.
        tileX = -1;
        tileY = -1;
        flags = -1184982845;
        // The model builders compare this vector against Vector32.zero to decide whether to
        // rotate.
        position = Vector32.unset;
    }

    @Override
    public int getOwnership() {
        return ownership * 1995259217;
    }

    /**
     * Builds one ActionRequest per song id, but only the first id decides whether anything is
     * played. The requests either replace the selection or are queued with the given region.
     */
    static void playSongs(ArrayList songIds, int x, int y, int width, int height, int guard) {
		try {
			if (songIds.isEmpty()) {
				return;
			}

			int firstId = (Integer) songIds.get(0);
			// A first id of -1 never plays anything. Outside selection mode it rebuilds the lists
			// before returning.
			if (-1 == firstId) {
				// With this guard value the call returns here without rebuilding the lists, even
				// outside selection mode.
				if (guard == 883997877) {
					return;
				}

				if (!client.selectionMode) {
					TimedNode.rebuildLists(0, 0, 912346757);
					return;
				}
			}

			// Only the first id is tested against the filter; later ids are queued without it.
			if (-1 == firstId || ItemFilter.matchesFirst(firstId, -855739462)) {
				return;
			}

			// With this guard value the call can only return early or throw here, so it never
			// builds requests.
			if (guard == 883997877) {
				throw new IllegalStateException();
			}

			// A music volume of zero turns playing off entirely.
			if (AccountState.settings.getMusicVolumeScaled(5858400) == 0) {
				return;
			}

			// Each request gets PixelBuffer.cache, one song id, 0, the scaled music volume and
			// false. The volume is read again for every request.
			ArrayList requests = new ArrayList();

			for (int index = 0; index < songIds.size(); ++index) {
				requests.add(new ActionRequest(PixelBuffer.cache, ((Integer) songIds.get(index)).intValue(), 0, AccountState.settings.getMusicVolumeScaled(-2084535907), false));
			}

			if (client.selectionMode) {
				MidiManager.selectedRequests.clear();
				// The selection is cleared before addAll, so no earlier selected request survives
				// a new call.
				MidiManager.selectedRequests.addAll(requests);
				Matrix4.storeDimensions(x, y, width, height, (byte) -1);
			} else {
				MidiManager.queueSongs(requests, x, y, width, height, false);
			}
		} catch (RuntimeException e) {
			// Like the other wrapped methods here, any RuntimeException is rethrown through
			// ErrorWrapper.wrapError with a fixed tag string.
			throw ErrorWrapper.wrapError(e, "dl.hh(" + ')');
		}
	}

    void setFlagBits(int flagBits, byte dummy) {
		try {
			// The byte argument is ignored, and the value is stored scaled in the same way as in
			// setFlags.
			this.flags = flagBits * -2116435235;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ac(" + ')');
		}
	}

    boolean hasFlag(int bit, int guard) {
		try {
			// Bits 0 to 4 are tested against the stored flags, and any other bit, negative or
			// above 4, counts as set. For example, with flag bits 0b00101, bit 2 gives true, bit 1
			// gives false and bit 9 gives true.
			if (bit >= 0) {
				// For any non-negative bit, including bits above 4, a guard at or below 658705790
				// throws before any test.
				if (guard <= 658705790) {
					throw new IllegalStateException();
				}

				if (bit <= 4) {
					return 0 != (-1164958347 * this.flags & 1 << bit);
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ax(" + ')');
		}
	}

	public void onQuantityChanged(int newQuantity) {
        // getQuantity still returns the stored count at this point, so the event pairs old and new
        // counts correctly only if this runs before quantity is overwritten.
        if (this.tileX != -1) {
            client.logger.debug("Item quantity changed: {} ({} -> {})", this.getId(), this.getQuantity(), newQuantity);
            // getTile may still give null here when tileY is -1 or no renderer exists for
            // regionId.
            ItemQuantityChanged changed = new ItemQuantityChanged(this, this.getTile(), this.getQuantity(), newQuantity);
            client.instance.getCallbacks().post(changed);
        }
    }

	@Override
    protected final Model2 buildModelRaw(int guard) {
		try {
			// An animation model, when set, takes priority over the quantity-based model.
			ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -241756944);
			Model2 baseModel;
			if (this.model == null) {
				// A guard at or above 557535347 throws here and at the two later checks. With such
				// a guard, only an animated model that ends up rotated is returned.
				if (guard >= 557535347)
					throw new IllegalStateException();

				baseModel = definition.getModelByCount(-36448485 * this.quantity, -969190497);
			} else {
				baseModel = definition.getModelByAnim(this.model, (byte) -126);
			}

			if (null == baseModel) {
				if (guard >= 557535347)
					throw new IllegalStateException();

				return null;
			} else {
				Model2 rotated = null;
				// Rotate a copy of the model so it faces along the position vector.
				if (!Vector32.zero.equalsVector(this.position, -2020298001)) {
					Vector32 direction = this.position;
					Vector32 normalAxis = ObjectDefinition.copy(Vector32.zero, 1149027558);
					normalAxis.copyFrom(direction, (byte) 105);
					normalAxis.normalize(-1831131512);
					// The angle is the arc cosine of the dot product of Vector32.zero and the raw
					// direction. Math.acos returns NaN when that product lies outside -1 to 1.
					float angle = (float) Math.acos(Prefs.dot(Vector32.zero, direction, 1900358230));
					Matrix4 rotation = ClientSettings.obtainMatrix(-259284463);
					rotation.setAxisFromVectorC(normalAxis, angle, (byte) -65);
					Vector32.normalizeStatic(normalAxis, -2113203738);
					Matrix4.normalizeQuat(rotation, 2035922573);
					// The model from the definition is left untouched, and only the copy is
					// transformed.
					rotated = baseModel.copyModel(false);
					rotated.transform(rotation);
					// The matrix from ClientSettings.obtainMatrix goes to Matrix4.recycle right
					// after the transform and is not used again here.
					Matrix4.recycle(rotation, (byte) -83);
				}

				if (null == rotated) {
					if (guard >= 557535347)
						throw new IllegalStateException();

					return baseModel;
				} else {
					return rotated;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ah(" + ')');
		}
	}

	@Override
    public int getQuantity() {
        return -36448485 * this.quantity;
    }

    protected boolean hasModelE(byte guard) {
		try {
			ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, 1814256184);
			Model2 found;
			if (this.model == null) {
				found = definition.getModelByCount(-36448485 * this.quantity, 1971215761);
			} else {
				found = definition.getModelByAnim(this.model, (byte) -16);
			}

			if (null != found) {
				// Unlike the other hasModel checks, any nonzero guard throws once a model is
				// found.
				if (guard != 0)
					throw new IllegalStateException();

				if (null != found.faceTransparencies) {
					if (guard != 0)
						throw new IllegalStateException();

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.af(" + ')');
		}
	}

    /**
     * Performs the same model selection and rotation as buildModelRaw, without guard checks or
     * error wrapping. buildModelNoFlip and buildModelRotated repeat it line for line, so a change
     * to one usually belongs in all four.
     */
    protected final Model2 buildModel() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -825639805);
		Model2 baseModel;
		if (this.model == null) {
			baseModel = definition.getModelByCount(-36448485 * this.quantity, -2140125630);
		} else {
			baseModel = definition.getModelByAnim(this.model, (byte) -89);
		}

		if (null == baseModel) {
			return null;
		} else {
			Model2 rotated = null;
			if (!Vector32.zero.equalsVector(this.position, 690880331)) {
				Vector32 direction = this.position;
				Vector32 normalAxis = ObjectDefinition.copy(Vector32.zero, 1149027558);
				normalAxis.copyFrom(direction, (byte) -11);
				normalAxis.normalize(180856302);
				float angle = (float) Math.acos(Prefs.dot(Vector32.zero, direction, 842543640));
				Matrix4 rotation = ClientSettings.obtainMatrix(-1036293933);
				rotation.setAxisFromVectorC(normalAxis, angle, (byte) -20);
				Vector32.normalizeStatic(normalAxis, -916167006);
				Matrix4.normalizeQuat(rotation, 2083530215);
				rotated = baseModel.copyModel(false);
				rotated.transform(rotation);
				Matrix4.recycle(rotation, (byte) 26);
			}

			// Without a rotation, the model from the definition is returned unchanged.
			return null == rotated ? baseModel : rotated;
		}
	}

    public void setTileY(int tileY) {
        this.tileY = tileY;
    }

    @Override
	public int getVisibleTime() {
		// Returns the scaled spawn time minus the scaled client cycle plus client.cycleOffset. For
		// example, a spawn term of 1000, a cycle term of 900 and an offset of 0 give 100.
		// getDespawnTime uses the same client terms.
		return 1269164391 * this.spawnTime - client.cycle * -1702602613 + client.cycleOffset;
	}

	void setModel(Animation2 model, int dummy) {
		try {
			this.model = model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ay(" + ')');
		}
	}

	void clearModel(int dummy) {
		try {
			// With no model set, every builder goes back to the quantity-based model from
			// getModelByCount.
			this.model = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.al(" + ')');
		}
	}

	void setPosition(Vector32 position, int dummy) {
		try {
			// The vector is stored by reference, so later changes to it alter the rotation of
			// models built afterwards.
			this.position = position;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.as(" + ')');
		}
	}

    protected final Model2 buildModelNoFlip() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -625536314);
		Model2 baseModel;
		if (this.model == null) {
			baseModel = definition.getModelByCount(-36448485 * this.quantity, -1619097466);
		} else {
			baseModel = definition.getModelByAnim(this.model, (byte) -42);
		}

		if (null == baseModel) {
			return null;
		} else {
			Model2 rotated = null;
			if (!Vector32.zero.equalsVector(this.position, -1871337260)) {
				Vector32 direction = this.position;
				Vector32 normalAxis = ObjectDefinition.copy(Vector32.zero, 1149027558);
				normalAxis.copyFrom(direction, (byte) 44);
				normalAxis.normalize(-815916756);
				float angle = (float) Math.acos(Prefs.dot(Vector32.zero, direction, -1832074740));
				Matrix4 rotation = ClientSettings.obtainMatrix(-846477551);
				rotation.setAxisFromVectorC(normalAxis, angle, (byte) -68);
				Vector32.normalizeStatic(normalAxis, -1093021749);
				Matrix4.normalizeQuat(rotation, 2077877564);
				rotated = baseModel.copyModel(false);
				rotated.transform(rotation);
				Matrix4.recycle(rotation, (byte) -10);
			}

			return null == rotated ? baseModel : rotated;
		}
	}

    boolean isFlagSet(int bit) {
        // Performs the same test as hasFlag without the guard check. isFlagSetAlt and
        // isFlagSetStatic repeat it.
        return bit >= 0 && bit <= 4 ? 0 != (flags * -1164958347 & 1 << bit) : true;
    }

	void setModelDirect(Animation2 model) {
        // setModel, setModelDirect and the assignModel variants all overwrite this one field, and
        // once it is set every builder uses getModelByAnim.
        this.model = model;
    }

    public int getTileX() {
        return this.tileX;
    }

    protected boolean hasModelA() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -366243848);
		Model2 found;
		if (this.model == null) {
			found = definition.getModelByCount(-36448485 * this.quantity, -1902231570);
		} else {
			found = definition.getModelByAnim(this.model, (byte) -104);
		}

		// True only when a model exists for the current animation or quantity and it has a
		// faceTransparencies array. hasModelB, hasModelC and hasModelD run the same check.
		return null != found && null != found.faceTransparencies;
	}

    protected boolean hasModelB() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, 929576876);
		Model2 found;
		if (this.model == null) {
			found = definition.getModelByCount(-36448485 * this.quantity, -1556882016);
		} else {
			found = definition.getModelByAnim(this.model, (byte) -119);
		}

		return null != found && null != found.faceTransparencies;
	}

    @Override
	public boolean isPrivate() {
        return this.privateFlag;
    }

    protected boolean hasModelD() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -253357614);
		Model2 found;
		if (this.model == null) {
			found = definition.getModelByCount(-36448485 * this.quantity, 1463757959);
		} else {
			found = definition.getModelByAnim(this.model, (byte) -59);
		}

		return null != found && null != found.faceTransparencies;
	}

	void setFlags(int flagBits) {
		this.flags = flagBits * -2116435235;
	}

	void assignPosition(Vector32 position) {
		this.position = position;
	}

    boolean isFlagSetAlt(int bit) {
        return bit >= 0 && bit <= 4 ? 0 != (flags * -1164958347 & 1 << bit) : true;
    }

    public int getTileY() {
        return this.tileY;
    }

	void setPositionAlt(Vector32 position) {
		this.position = position;
	}

	Animation2 getModel() {
        return this.model;
    }

	Animation2 getModelAlt() {
        return this.model;
    }

	void assignModel(Animation2 model) {
        this.model = model;
    }

	void assignModelAlt(Animation2 model) {
        this.model = model;
    }

    @Override
	public int getDespawnTime() {
		return despawnTime * -1032606183 - client.cycle * -1702602613 + client.cycleOffset;
	}

	void assignModelB(Animation2 model) {
        this.model = model;
    }

    protected final Model2 buildModelRotated() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -1770656048);
		Model2 baseModel;
		if (this.model == null) {
			baseModel = definition.getModelByCount(-36448485 * this.quantity, 276610654);
		} else {
			baseModel = definition.getModelByAnim(this.model, (byte) -70);
		}

		if (null == baseModel) {
			return null;
		} else {
			Model2 rotated = null;
			if (!Vector32.zero.equalsVector(this.position, -1472235635)) {
				Vector32 direction = this.position;
				Vector32 normalAxis = ObjectDefinition.copy(Vector32.zero, 1149027558);
				normalAxis.copyFrom(direction, (byte) 24);
				normalAxis.normalize(-1890336749);
				float angle = (float) Math.acos(Prefs.dot(Vector32.zero, direction, -250889704));
				Matrix4 rotation = ClientSettings.obtainMatrix(2085300541);
				rotation.setAxisFromVectorC(normalAxis, angle, (byte) -66);
				Vector32.normalizeStatic(normalAxis, -2109125570);
				Matrix4.normalizeQuat(rotation, 2017860788);
				rotated = baseModel.copyModel(false);
				rotated.transform(rotation);
				Matrix4.recycle(rotation, (byte) -58);
			}

			return null == rotated ? baseModel : rotated;
		}
	}

	void assignModelC(Animation2 model) {
        this.model = model;
    }

	void clearModelRef() {
        this.model = null;
    }

	/**
	 * clearLoginMessages always runs first. Action 1 resets, and action 2 sends message 24 and sets the login
	 * labels. Any other value does nothing more.
	 */
	static final void dispatchAction(int action, int dummy) {
		try {
			ActionSetup.clearLoginMessages(243112488);
			// There is no default branch, and case 2 is last, so it needs no break.
			switch (action) {
			case 1:
				ResetState.reset(1074570958);
				break;
			case 2:
				Message.send(24, 1973163838);
				ScriptInterpreter.setLoginMessages(StringTable.USERNAME_LABEL, StringTable.PASSWORD_LABEL, StringTable.LOGIN_LABEL, -623167865);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ge(" + ')');
		}
	}

	public static boolean isFlagSetStatic(GroundItem item, int bit) {
        if(item == null)
            item.getOwnership();
        return bit >= 0 && bit <= 4 ? 0 != (item.flags * -1164958347 & 1 << bit) : true;
    }

	void assignPositionB(Vector32 position) {
        this.position = position;
    }

	public static ActionQueue getItemDef(int id, byte dummy) {
		try {
			// A cache hit returns the stored object without touching the archive.
			ActionQueue cached = (ActionQueue)ActionQueue.cache.get(id);
			if(cached != null) {
				return cached;
			} else {
				// On a miss, the bytes are read from ActionQueue.archive with 33 and the id.
				byte[] data = ActionQueue.archive.readFile(33, id, 1393862922);
				cached = new ActionQueue();
				cached.id = id * -1272421955;
				// With no data the object keeps its defaults but is still cached, so later calls
				// for the same id return it without reading the archive again.
				if(null != data) {
					cached.decode(new Buffer(data), -1150618083);
				}

				ActionQueue.cache.put(cached, id);
				return cached;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dl.ax(" + ')');
		}
	}

	void assignModelD(Animation2 model) {
        this.model = model;
    }

	protected boolean hasModelC() {
		ItemDefinition definition = ItemLoader.loadCachedEntry(-1647683001 * this.id, -1690333463);
		Model2 found;
		if (this.model == null) {
		    found = definition.getModelByCount(-36448485 * this.quantity, 954829039);
		} else {
		    found = definition.getModelByAnim(this.model, (byte) -66);
		}

		return null != found && null != found.faceTransparencies;
	}

	@Override
	public void registerPlaced() {
        // Only an on-tile item is recorded, and only while placedItem is null, so later items
        // leave the first one in place.
        if(this.tileX != -1 && null == placedItem)
            placedItem = this;
    }

	@Override
	public int getId() {
		return this.id * -1647683001;
	}

	public static Animation2 getModelStatic(GroundItem item, int dummy) {
		if(item == null)
            return item.getModelAt(dummy);
        try {
            return item.model;
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dl.ad(" + ')');
        }
	}

    public void setTileX(int tileX) {
        this.tileX = tileX;
    }

	public Tile2 getTile() {
		int x = this.tileX;
		int y = this.tileY;
		Renderer renderer = Renderer.findByRegion(this.regionId);
		// Needs both coordinates set and a renderer for regionId. The tile comes from that
		// renderer's scene at its current plane, indexed as tiles[plane][x][y].
		return x != -1 && y != -1 && renderer != null ? renderer.getScene().getTiles()[renderer.getPlane()][x][y] : null;
	}

	Animation2 getModelAt(int dummy) {
        try {
            return this.model;
        } catch(RuntimeException e) {
            throw ErrorWrapper.wrapError(e, "dl.ad(" + ')');
        }
    }
}
