/*
 * Holds an array of ModelGroup items decoded in sequence from a Buffer. It links each item to a
 * parent item in the same array, and draws or updates the items in bulk. The constructor reads a
 * shared per-item count and builds every item from the same reader. It then numbers the slots and
 * resolves parents, so a parent can sit later in the array than its child. Drawing passes walk the
 * items in array order, with an optional boolean mask indexed by the same positions. Static
 * helpers for container quantities and in-place array rotation sit alongside.
 */
package unnamed;

public class FrameSet {

	public static final int MAX_DEPTH = 5;

	public static final int TIMEOUT_MS = 30000;

	static final int UNUSED_FLAG = -117;

	static final boolean DEBUG = false;

	/**
	 * Stored scaled: every reader multiplies it by 165552305 to get the frame count that is passed
	 * to each ModelGroup and looped over in updateAll.
	 */
	int itemCount;

	ModelGroup[] items;

	/**
	 * Numbers the slots first, then resolves parents. The guard throws when check is 165 or less;
	 * the constructor passes 8859, so it does not fire there. A negative scaled uid leaves parent
	 * untouched. A non-negative one must be a valid index, or the array access fails and is
	 * rethrown through ErrorWrapper.wrapError.
	 */
	void linkItems(short check) {
		assignIndices();
		try {
			ModelGroup[] groups = this.items;

			for (int i = 0; i < groups.length; ++i) {
				if (check <= 165) {
					throw new IllegalStateException();
				}

				ModelGroup item = groups[i];
				if (item.uid * -1583378711 >= 0) {
					if (check <= 165) {
						throw new IllegalStateException();
					}

					item.parent = this.items[item.uid * -1583378711];
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.ac(" + ')');
		}
	}

	public int length(byte unused) {
		try {
			return this.items.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.ax(" + ')');
		}
	}

	/**
	 * Runs two separate sweeps: every item builds its primary model for every frame before any
	 * model is cleared. Merging the loops would interleave building and clearing per frame.
	 */
	public void updateAll() {
		int frame;
		for (frame = 0; frame < this.itemCount * 165552305; ++frame) {
			ModelGroup[] groups = this.items;

			for (ModelGroup item : groups) {
				item.getPrimaryModelFor(frame);
			}
		}

		for (frame = 0; frame < this.itemCount * 165552305; ++frame) {
			ModelGroup[] groups = this.items;

			for (ModelGroup item : groups) {
				item.clearModel(frame);
			}
		}

	}

	/**
	 * Returns null for an index at or past the end. There the guard throws only if check is
	 * 271536102 or less, and getItem passes 655131009. A negative index reaches the array access,
	 * and its exception is rethrown through ErrorWrapper.wrapError.
	 */
	public ModelGroup itemAt(int index, int check) {
		try {
			if (index >= this.length((byte) -84)) {
				if (check <= 271536102) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				return this.items[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.ah(" + ')');
		}
	}

	public ModelGroup itemOrNull(int index) {
		return index >= this.length((byte) -104) ? null : this.items[index];
	}

	/**
	 * mask is indexed by item position, so a non-null mask needs at least as many entries as there
	 * are items. With a null mask every item is drawn; otherwise only items whose mask entry
	 * equals value are drawn.
	 */
	void drawItems(Widget widget, int pass, boolean[] mask, boolean value) {
		int flags = Widget.getRenderFlags(widget, (short) -17872);
		int index = 0;
		ModelGroup[] groups = this.getItems(-1621253937);

		for (int i = 0; i < groups.length; ++i) {
			ModelGroup item = groups[i];
			if (mask == null || mask[index] == value) {
				widget.drawModel(pass, item, index, flags, -966508932);
			}

			++index;
		}

	}

	/**
	 * Ignores its last argument and always draws against ClientState.current.
	 */
	void drawWithPass(Widget widget, int pass, boolean[] mask, boolean value, int unused) {
		this.drawWithLayer(ClientState.current, widget, pass, mask, value);
	}

	/**
	 * Resolves parents the same way as linkItems, but without renumbering slots or the check
	 * guard. Slot values from an earlier assignIndices call are kept as they are.
	 */
	void relinkItems() {
		ModelGroup[] groups = this.items;

		for (int i = 0; i < groups.length; ++i) {
			ModelGroup item = groups[i];
			if (item.uid * -1583378711 >= 0) {
				item.parent = this.items[item.uid * -1583378711];
			}
		}

	}

	public int countItems() {
		return this.items.length;
	}

	public int itemTotal() {
		return this.items.length;
	}

	/**
	 * All items share one reader, so each ModelGroup consumes its bytes in turn, after the single
	 * byte that sets itemCount. Linking waits until every item exists because a parent index may
	 * point to a later slot.
	 */
	FrameSet(Buffer reader, int count) {
		this.items = new ModelGroup[count];
		this.itemCount = reader.readUnsignedByte(1713507227) * 744237137;

		for (int i = 0; i < this.items.length; ++i) {
			ModelGroup item = new ModelGroup(this.itemCount * 165552305, reader, false);
			this.items[i] = item;
		}

		this.linkItems((short) 8859);
	}

	/**
	 * Unlike drawItems, this passes the widget's scaled pose index and an explicit state rather
	 * than render flags.
	 */
	public void drawWithLayer(ClientState state, Widget widget, int pass, boolean[] mask, boolean value) {
		int poseIndex = widget.poseIndex * -1829400443;
		int index = 0;
		ModelGroup[] groups = this.items;

		for (int i = 0; i < groups.length; ++i) {
			ModelGroup item = groups[i];
			if (mask == null || value == mask[index]) {
				widget.drawModelTo(state, pass, item, index, poseIndex);
			}

			++index;
		}

	}

	public ModelGroup getItem(int index) {
		return this.itemAt(index, 655131009);
	}

	public int numItems() {
		return this.items.length;
	}

	void relinkAll() {
		ModelGroup[] groups = this.items;

		for (int i = 0; i < groups.length; ++i) {
			ModelGroup item = groups[i];
			if (item.uid * -1583378711 >= 0) {
				item.parent = this.items[item.uid * -1583378711];
			}
		}

	}

	ModelGroup[] getItems(int unused) {
		try {
			return this.items;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.af(" + ')');
		}
	}

	public int defaultLength() {
		return this.length((byte) -47);
	}

	ModelGroup[] itemsArray() {
		return this.items;
	}

	ModelGroup[] allItems() {
		return this.items;
	}

	public void assignIndices() {
		for (int i = 0; i < this.items.length; ++i) {
			this.items[i].slot = i;
		}

	}

	public int sizeOf() {
		return this.items.length;
	}

	public void drawAll(Widget widget, int pass) {
		this.drawWithPass(widget, pass, null, false, -1026597259);
	}

	void drawSelected(Widget widget, int pass, boolean[] mask, boolean value) {
		int flags = Widget.getRenderFlags(widget, (short) -19844);
		int index = 0;
		ModelGroup[] groups = this.getItems(-1303442598);

		for (int i = 0; i < groups.length; ++i) {
			ModelGroup item = groups[i];
			if (mask == null || mask[index] == value) {
				widget.drawModel(pass, item, index, flags, -12048298);
			}

			++index;
		}

	}

	/**
	 * Returns 0 when the container is absent, the slot is negative, or the slot is past the
	 * quantities array. For example, slot 3 of a 3-entry array gives 0. The guards throw when
	 * check is 529605170 or more.
	 */
	static int lookupValue(int containerId, int slot, int check) {
		try {
			ItemContainerStore container = (ItemContainerStore) ItemContainerStore.containers.get(containerId);
			if (container == null) {
				if (check >= 529605170) {
					throw new IllegalStateException();
				}

				return 0;
			} else if (slot >= 0) {
				if (check >= 529605170) {
					throw new IllegalStateException();
				}

				if (slot < container.quantities.length) {
					return container.quantities[slot];
				}

				if (check >= 529605170) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.ax(" + ')');
		}
	}

	public void drawAt(Widget widget, int pass, int unused) {
		try {
			this.drawWithPass(widget, pass, null, false, -1464070157);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.ao(" + ')');
		}
	}

	/**
	 * Rotates the array contents by the given offset using three reversals.
	 */
	public static void rotateRange(TypedArray array, int delta, int check) {
		// Worked example: size 5 and delta 7 give offset 2. Reversing [a b c d e] whole, then the
		// first 2, then the last 3 yields [d e a b c].
		try {
			MaskRange.dispatchUpdate(array, 587026547);
			int size = TypedArray.sizeOf(array, -226974897);
			// Arrays of zero or one element are left unchanged, since any rotation of them is the
			// identity.
			if (size <= 1) {
				if (check == 184680741) {
					throw new IllegalStateException();
				}

			} else {
				// Java's % keeps the sign of delta, so delta -1 with size 5 gives -1, which is
				// then raised to 4, the equivalent forward rotation.
				int offset = delta % size;
				if (offset != 0) {
					if (offset < 0) {
						offset += size;
					}

					int[] buffer;
					if (array.kind == ArrayType.INTEGER) {
						if (check == 184680741) {
							throw new IllegalStateException();
						}

						buffer = array.getInts(-321694453);
						PrefTables.reverseInts(buffer, 0, size - 1, 1650101274);
						PrefTables.reverseInts(buffer, 0, offset - 1, 1377615828);
						PrefTables.reverseInts(buffer, offset, size - 1, -520838596);
					} else {
						Object[] objects;
						if (ArrayType.LONG != array.kind) {
							objects = array.getObjects(1336470458);
							TileEntry.reverseRange(objects, 0, size - 1, 292029473);
							TileEntry.reverseRange(objects, 0, offset - 1, 292029473);
							TileEntry.reverseRange(objects, offset, size - 1, 292029473);
						} else {
							// In the long branch, a check of 184680741 returns without rotating,
							// whereas the other branches throw.
							if (check == 184680741) {
								return;
							}

							long[] longs = array.getLongs(-1455313544);
							TileTable.reverseLongs(longs, 0, size - 1, (byte) 26);
							TileTable.reverseLongs(longs, 0, offset - 1, (byte) 58);
							TileTable.reverseLongs(longs, offset, size - 1, (byte) 107);
						}
					}
				} else if (check == 184680741) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "id.aw(" + ')');
		}
	}
}
