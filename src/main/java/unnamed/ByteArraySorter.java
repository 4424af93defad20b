/*
 * Builds context-menu entries for a scene entity, sorts an int key array together with a parallel
 * Object array, and tests whether an actor's footprint meets a player, an npc or an owned world
 * entity. The class also keeps six shared instances, each created once at class load from a single
 * string. The three static methods do not call one another: the menu builder writes into the
 * shared client.menu and its sub-menus, and the overlap test borrows rectangles from
 * ScriptOps5.acquireRotatedRect and hands each back through recycleChecked. Each method rethrows
 * any RuntimeException through ErrorWrapper.wrapError with a short tag.
 */
package unnamed;

public class ByteArraySorter
{
	static long lastUpdate;
	/** The number of results of the last Grand Exchange search (GeSearch), times -672322245. */
	static int resultCount;

	
	public static final ByteArraySorter p11Full;

	
	public static final ByteArraySorter b12Full;

	
	public static final ByteArraySorter verdana11;

	
	public static final ByteArraySorter verdana13;

	
	public static final ByteArraySorter verdana15;

	public static final int BUFFER_SIZE = 256;
	String fontName;
	static final int ESCAPE_CHAR = 27;
	static int pendingCount;
	static int index;
	static final int SPACING = 5;
	static int cursor;

	
	public static final ByteArraySorter p12Full;

	/**
	 * Runs once when the class is loaded, so all six fields are set before any code can read them;
	 * each instance stores only the string passed to its constructor.
	 */
	static
	{
		p11Full = new ByteArraySorter("p11_full");
		p12Full = new ByteArraySorter("p12_full");
		b12Full = new ByteArraySorter("b12_full");
		verdana11 = new ByteArraySorter("verdana_11pt_regular");
		verdana13 = new ByteArraySorter("verdana_13pt_regular");
		verdana15 = new ByteArraySorter("verdana_15pt_regular");
	} 

	ByteArraySorter(String fontName)
	{
		this.fontName = fontName;
	} 

	/**
	 * Adds the menu entries for one entity. The action type, read through its multiplier, picks at
	 * most one fixed entry: 1 gives type 24, 2 gives type 25 with a target tagged with colour
	 * 65280 only while no action is pending, 3 gives type 26 with the close label, 4 gives 28, 5
	 * gives 29 and 6 gives 30. Entities with hasActions then add a use-on entry or per-slot
	 * entries. The guard must be positive: zero or less throws or returns at the first check
	 * reached.
	 */
	static final void addWidgetMenuEntries(SceneEntity entity, byte guard) {
	try {
	if (1 == entity.actionType * 624271131) {
		if (guard <= 0) {
			throw new IllegalStateException();
		}

		client.menu.addEntry(entity.actionLabel, "", 24, 0, 0, -117435851 * entity.id, 1051682921 * entity.itemId, false, -1, (byte) 0);
	}

	if (entity.actionType * 624271131 == 2 && !client.hasPendingAction) {
		if (guard <= 0) {
			return;
		}

		String action = MessageFormatter.resolveAction(entity, 595503925);
		if (null != action) {
			if (guard <= 0) {
				throw new IllegalStateException();
			}

			client.menu.addEntry(action, new StringBuilder().append(ColorTag.toColorTag(65280, (byte) 22)).append(entity.targetName).toString(), 25, 0, -1, -117435851 * entity.id,
					entity.itemId * 1051682921, false, -1, (byte) 0);
		}
	}

	if (3 == 624271131 * entity.actionType) {
		if (guard <= 0) {
			throw new IllegalStateException();
		}

		PathGrid.addMenuEntry(LabelConstants.closeLabel, "", 26, 0, 0, -117435851 * entity.id, (byte) -10);
	}

	if (624271131 * entity.actionType == 4) {
		if (guard <= 0) {
			throw new IllegalStateException();
		}

		PathGrid.addMenuEntry(entity.actionLabel, "", 28, 0, 0, entity.id * -117435851, (byte) -86);
	}

	if (entity.actionType * 624271131 == 5) {
		if (guard <= 0) {
			throw new IllegalStateException();
		}

		PathGrid.addMenuEntry(entity.actionLabel, "", 29, 0, 0, entity.id * -117435851, (byte) -100);
	}

	if (entity.actionType * 624271131 == 6) {
		if (guard <= 0) {
			throw new IllegalStateException();
		}

		// Type 6 adds its entry only while no continue is pending (client.pendingWidget).
		if (client.pendingWidget == null) {
			if (guard <= 0) {
				return;
			}

			PathGrid.addMenuEntry(entity.actionLabel, "", 30, 0, -1, -117435851 * entity.id, (byte) -124);
		}
	}

	if (entity.hasActions) {
		if (guard <= 0) {
			return;
		}

		// With an action pending, only one type 58 entry is added, labelled menuDescription with
		// menuTarget, the separator and the entity's name as target, and only when the resolved
		// flags pass hasFlag21 and bit 32 of pendingMode is set.
		if (client.hasPendingAction) {
			if (guard <= 0) {
				return;
			}

			if (AmbientSoundSource.hasFlag21(StartSongTask.resolveFlags(entity, -556735146), 248954085)) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				if (32 == (249993291 * TaskQueue.pendingMode & 32)) {
					if (guard <= 0) {
						return;
					}

					client.menu.addEntry(client.menuDescription, new StringBuilder().append(client.menuTarget).append(" ").append(PlayerInfo.separator).append(" ").append(entity.displayName).toString(), 58, 0,
							564201471 * entity.slot, -117435851 * entity.id, entity.itemId * 1051682921, false, -1, (byte) 0);
				}
			}
		} else {
			// Action slots are walked from the last one down to the first
			for (int slot = 31; slot >= 0; --slot) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				if (974922215 * entity.selectedSlot == slot) {
					String resolved = MessageFormatter.resolveAction(entity, 814574822);
					if (null != resolved) {
						if (guard <= 0) {
							return;
						}

						client.menu.addEntry(resolved, entity.displayName, 25, 0, entity.slot * 564201471, -117435851 * entity.id, 1051682921 * entity.itemId, false, -1, (byte) 0);
					}
				}

				boolean enabled;
				// Bit number slot of the resolved mask enables the slot. A slot with its bit clear
				// still gets its label when onSelectScript is non-null.
				if (0 != (ChannelTable.resolvePatch(entity, 32768) >> slot & 1)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				String action;
				// Yields null when the slot is disabled with no onSelectScript, when actions is
				// null or too short, or when the label is null or blank. Example: actions of
				// length 3 gives null for slots 3 to 31 without indexing past the array.
				resolve: {
					if (enabled == false) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (entity.onSelectScript == null) {
							if (guard <= 0) {
								return;
							}

							action = null;
							break resolve;
						}
					}

					if (null != entity.actions && entity.actions.length > slot) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						if (entity.actions[slot] != null && !entity.actions[slot].trim().isEmpty()) {
							action = entity.actions[slot];
						} else {
							action = null;
						}
					} else {
						action = null;
					}
				}

				if (action != null) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}

					int entryType;
					int entryIndex;
					// Slots above the selected slot get type 1007 through client.menu.addEntry;
					// the rest get type 57 through SpotAnimation.addMenuEntry, which also passes
					// actionArgument. The returned value then indexes client.menu.subMenus.
					if (slot > entity.selectedSlot * 974922215) {
						if (guard <= 0) {
							return;
						}

						entryType = 1007;
						entryIndex = client.menu.addEntry(action, entity.displayName, entryType, 1 + slot, 564201471 * entity.slot, -117435851 * entity.id, 1051682921 * entity.itemId, false, -1, (byte) 0);
					} else {
						entryType = 57;
						entryIndex = SpotAnimation.addMenuEntry(action, entity.displayName, entryType, 1 + slot, entity.slot * 564201471, -117435851 * entity.id, entity.itemId * 1051682921,
								entity.actionArgument, -1, -936901899);
					}

					if (null != entity.labelTable) {
						if (guard <= 0) {
							return;
						}

						if (slot < entity.labelTable.length) {
							if (guard <= 0) {
								return;
							}

							if (null != entity.labelTable[slot]) {
								if (guard <= 0) {
									throw new IllegalStateException();
								}

								String[] subLabels = entity.labelTable[slot];

								for (int sub = subLabels.length - 1; sub >= 0; --sub) {
									if (guard <= 0) {
										throw new IllegalStateException();
									}

									// Both numbers are one-based, the sub-label in the high 16
									// bits and the slot in the low bits: sub 0 of slot 2 gives 1
									// << 16 | 3 = 65539.
									int packedSlot = sub + 1 << 16 | slot + 1;
									if (null != subLabels[sub]) {
										if (guard <= 0) {
											throw new IllegalStateException();
										}

										if (!subLabels[sub].isEmpty()) {
											if (guard <= 0) {
												throw new IllegalStateException();
											}

											String subLabel = subLabels[sub];
											int childIndex = 564201471 * entity.slot;
											int componentId = -117435851 * entity.id;
											int itemId = entity.itemId * 1051682921;
											// A sub-label is added only when the menu is not
											// locked, isActionAllowed accepts the entry type and
											// entryIndex lies within subMenus; the sub-menu at
											// that index is created on first use.
											if (client.menuLocked) {
												if (guard <= 0) {
													throw new IllegalStateException();
												}
											} else if (!TileTable.isActionAllowed(-1, entryType, 1101101845)) {
												if (guard <= 0) {
													return;
												}
											} else if (entryIndex >= 0) {
												if (guard <= 0) {
													throw new IllegalStateException();
												}

												if (entryIndex >= client.menu.subMenus.length) {
													if (guard <= 0) {
														throw new IllegalStateException();
													}
												} else {
													if (null == client.menu.subMenus[entryIndex]) {
														client.menu.subMenus[entryIndex] = new WidgetUtil(false);
													}

													client.menu.subMenus[entryIndex].addEntry(subLabel, "", entryType, packedSlot, childIndex, componentId, itemId, false, -1,
															(byte) -81);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// After all slots, a fallback type 30 entry is added when hasLowBit accepts the
			// resolved flags.
			if (SampleRateAdjuster.hasLowBit(StartSongTask.resolveFlags(entity, 1406726650), (byte) 205)) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				PathGrid.addMenuEntry(LabelConstants.fallbackLabel, "", 30, 0, entity.slot * 564201471, entity.id * -117435851, (byte) -85);
			}
		}
	}
	} catch (RuntimeException e) {
	throw ErrorWrapper.wrapError(e, new StringBuilder().append("vf.mp(").append(')').toString());
	}
}

	/**
	 * Sorts array[lo..hi] ascending by recursive quicksort, applying every swap to data at the
	 * same positions so each key keeps its paired object. Both bounds are inclusive; lo >= hi does
	 * nothing, and both arrays need at least hi+1 elements. The middle element is the pivot and is
	 * parked at hi while partitioning. A guard at or below -1557827691 throws or returns; the
	 * recursive calls pass values above that bound.
	 */
	public static void sortByKeys(int[] array, Object[] data, int lo, int hi, int guard) {
	try {
	if (lo < hi) {
		if (guard <= -1557827691) {
			throw new IllegalStateException();
		}

		int mid = (hi + lo) / 2;
		int store = lo;
		int pivot = array[mid];
		array[mid] = array[hi];
		array[hi] = pivot;
		Object pivotData = data[mid];
		data[mid] = data[hi];
		data[hi] = pivotData;

		int notMax;
		int tieMask;
		// Keys equal to the pivot move left only at odd k, so runs of equal keys split between
		// both sides. Example: pivot 5, key 5 at k = 3 tests 5 < 6 and moves; at k = 4 it tests 5
		// < 5 and stays. For Integer.MAX_VALUE the mask is 0, since pivot + 1 would wrap to
		// Integer.MIN_VALUE and no key would test smaller.
		if (2147483647 == pivot) {
			if (guard <= -1557827691) {
				throw new IllegalStateException();
			}

			notMax = 0;
		} else {
			notMax = 1;
		}

		tieMask = notMax;

		for (int k = lo; k < hi; ++k) {
			if (guard <= -1557827691) {
				return;
			}

			if (array[k] < pivot + (k & tieMask)) {
				if (guard <= -1557827691) {
					throw new IllegalStateException();
				}

				int swapKey = array[k];
				array[k] = array[store];
				array[store] = swapKey;
				Object swapData = data[k];
				data[k] = data[store];
				data[store++] = swapData;
			}
		}

		// store is the first index not moved left, so placing the pivot there leaves smaller keys
		// before it; both halves exclude store.
		array[hi] = array[store];
		array[store] = pivot;
		data[hi] = data[store];
		data[store] = pivotData;
		sortByKeys(array, data, lo, store - 1, -1553778934);
		sortByKeys(array, data, store + 1, hi, 976770107);
	}
	} catch (RuntimeException e) {
	throw ErrorWrapper.wrapError(e, new StringBuilder().append("vf.av(").append(')').toString());
	}
}

	/**
	 * Returns true at the first overlap found, checking in order each active player, each npc
	 * whose definition has at least one non-null action, and each other world entity whose
	 * controller's player index equals client.localOwnerId and whose rotated bounds pass
	 * Rectangle.containsRect against the actor's own. A guard of 256 or more throws at the first
	 * check.
	 */
	static boolean isTargeted(Actor actor, Renderer renderer, short guard) {
		try {
			for (int i = 0; i < client.playerIndexList.activeCount * -1912688021; ++i) {
				if (guard >= (short)(256)) {
					throw new IllegalStateException();
				}

				boolean hit = Pathfinder.overlaps(actor, (Player) renderer.players.lookup(client.playerIndexList.activeIndices[i]), (byte) 3);
				if (hit) {
					if (guard >= (short)(256)) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			int index;
			Npc buffer;
			for (index = 0; index < renderer.npcs.count((short) 28236); ++index) {
				if (guard >= (short)(256)) {
					throw new IllegalStateException();
				}

				buffer = (Npc) renderer.npcs.lookup(renderer.npcs.keyAt(index, 2146670307));
				if (null != buffer) {
					if (guard >= (short)(256)) {
						throw new IllegalStateException();
					}

					boolean hasItems = false;

					// Scans every action slot without stopping early; one non-null entry is enough
					// for the npc to be tested.
					for (int j = 0; j < buffer.definition.actions.length; ++j) {
						if (null != buffer.definition.actions[j]) {
							if (guard >= (short)(256)) {
								throw new IllegalStateException();
							}

							hasItems = true;
						}
					}

					if (hasItems) {
						if (guard >= (short)(256)) {
							throw new IllegalStateException();
						}

						if (Pathfinder.overlaps(actor, buffer, (byte) 3)) {
							if (guard >= (short)(256)) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			// Borrowed only after the player and npc loops, and released on both exits; each other
			// entity's rectangle is released whether or not it matches.
			Rectangle ownArea = ScriptOps5.acquireRotatedRect(actor.position, actor.settings.getBoundsOrNull(1779376389), 62270174);

			for (index = 0; index < renderer.worldEntities.count((short) 22811); ++index) {
				Actor other = (Actor) renderer.worldEntities.find(renderer.worldEntities.keyAt(index, 2104450982));
				if (other != null && other != actor) {
					if (guard >= (short)(256)) {
						throw new IllegalStateException();
					}

					if (client.localOwnerId * 1224452417 == other.controller.player.index) {
						if (guard >= (short)(256)) {
							throw new IllegalStateException();
						}

						Rectangle otherArea = ScriptOps5.acquireRotatedRect(other.position, other.settings.getBoundsOrNull(1909393802), 360606280);
						if (Rectangle.containsRect(ownArea, otherArea, 89339256)) {
							if (guard >= (short)(256)) {
								throw new IllegalStateException();
							}

							ownArea.recycleChecked(927181034);
							otherArea.recycleChecked(-903140412);
							return true;
						}

						otherArea.recycleChecked(5565435);
					}
				}
			}

			ownArea.recycleChecked(-216234566);
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("vf.iu(").append(')').toString());
		}
	}
}
