/*
 * Holds a world-scoped comparator for PlayerData along with several static per-frame routines. The
 * public compare entry points cast both arguments to PlayerData and pass them to compareTuples.
 * compareTuples compares name references only when both entries are on the current world; any
 * other pair goes to compareDelegated from ComparatorChain. updateWorld runs a fixed sequence of
 * scene updates against LoginState.defaultHandler. commitPending copies queued mouse input into
 * the live MouseInput and CursorState fields while holding MouseInput.lock. Most methods rethrow
 * any RuntimeException through ErrorWrapper.wrapError with a short label.
 */
package unnamed;

/**
 * Orders PlayerData entries by their sort keys, but only when both entries are on client.worldId.
 * Any other pair goes to compareDelegated, and the ascending flag does not change that result.
 */
public class AscendingComparator extends ComparatorChain {

	public static final int ORDER_ASC = 1;

	public static final int ORDER_DESC = 2;

	static final int MAX_SLOTS = 78;

	/**
	 * Picks the operand order for the name comparison. When false, the two name references swap
	 * places, so the same compareNames call gives the opposite sign.
	 */
	final boolean ascending;

	/**
	 * Runs one world update over LoginState.defaultHandler in a fixed order. It ticks the scene,
	 * clears a reached destination, updates animations and the target click, and adds the selected
	 * and followed players. It then updates the current world view entity, the EARLY and MIDDLE
	 * widgets, the NPC layers and players, pending hooks, spot animations, and finally the LATE
	 * widgets.
	 */
	static final void updateWorld(int tag) {
		try {
			client.drawCycle -= 2059569461;
			LoginState.defaultHandler.scene.tick(client.cycle * 1224452417);
			// The scaled position is shifted right by 7, which divides it by 128 before it is
			// compared with the destination. So scaled x values 3200 through 3327 all match
			// destination 25. The destination is cleared only when both axes match.
			if (LocalPlayer.localPlayer.x * -57431313 >> 7 == client.destinationX * 1381533635) {
				if (tag >= 1792994587) {
					throw new IllegalStateException();
				}

				if (LocalPlayer.localPlayer.y * -1226890569 >> 7 == client.destinationY * -483562085) {
					if (tag >= 1792994587) {
						throw new IllegalStateException();
					}

					client.destinationX = 0;
					client.destinationY = 0;
				}
			}

			Animation2.updateAll(LoginState.defaultHandler, (byte) 74);
			WidgetNodeData.handleTargetClick(LoginState.defaultHandler, 902453950);
			Renderer handler = LoginState.defaultHandler;
			if (client.selectedThingActive) {
				if (tag >= 1792994587) {
					throw new IllegalStateException();
				}

				// The selected entity is added only while client.selectedThingActive is set.
				WorldUpdater.addPlayerToScene(handler, client.selectedThing * 1648241705, false, (short) 2217);
			}

			handler = LoginState.defaultHandler;
			// A negative followed index means nothing is followed. Adding it also needs the
			// actor slot to be occupied.
			if (client.followedIndex * 1272901769 >= 0) {
				if (tag >= 1792994587) {
					throw new IllegalStateException();
				}

				if (handler.players.get(client.followedIndex * 1272901769) != null) {
					if (tag >= 1792994587) {
						throw new IllegalStateException();
					}

					WorldUpdater.addPlayerToScene(handler, client.followedIndex * 1272901769, false, (short) -14090);
				}
			}

			handler = LoginState.defaultHandler;
			// Looks up the entity for the current world view. When there is no entry, the target
			// update is skipped and nothing else changes.
			Actor target = (Actor) handler.worldEntities.get(client.currentWorldViewId * -1898935733);
			if (target == null) {
				if (tag >= 1792994587) {
					throw new IllegalStateException();
				}
			} else {
				NameTables.updateTarget(handler, target, false, 1781080035);
			}

			BufferCounts.updateLinkedWidgets(LoginState.defaultHandler, PlayerAppearance2.EARLY, 1506433025);
			BufferCounts.updateLinkedWidgets(LoginState.defaultHandler, PlayerAppearance2.MIDDLE, 563777163);
			// The call order is the TOP NPC layer, then all players, then the CENTER and BOTTOM
			// NPC layers. Moving these calls changes the order in which entities are added.
			SceneEntityBuilder.addNpcs(LoginState.defaultHandler, Anchor.TOP, 886498664);
			ShapeMaskTable.addPlayersToScene(LoginState.defaultHandler, (byte) -53);
			SceneEntityBuilder.addNpcs(LoginState.defaultHandler, Anchor.CENTER, 886498664);
			SceneEntityBuilder.addNpcs(LoginState.defaultHandler, Anchor.BOTTOM, 886498664);
			FrameHooks.runPending(-1927700178);
			handler = LoginState.defaultHandler;

			// Walks the spot animation list. An entry on another plane, or one already active when
			// reached, is unlinked. An entry whose start cycle has not come yet is left in place.
			// Any other entry is advanced by the elapsed cycles, then unlinked if it has become
			// active, or added to the scene at its level and position if not.
			for (SpotAnimation animation = (SpotAnimation) handler.spotAnimations.first(); animation != null; animation = (SpotAnimation) EventList.pollCursorOf(handler.spotAnimations)) {
				if (tag >= 1792994587) {
					throw new IllegalStateException();
				}

				if (animation.level * 1858957909 == 267563645 * handler.plane) {
					if (tag >= 1792994587) {
						throw new IllegalStateException();
					}

					if (!animation.isActive((short) 20682)) {
						if (1224452417 * client.cycle >= animation.startCycle * 1056623545) {
							if (tag >= 1792994587) {
								return;
							}

							animation.animateFrame(1966510935 * client.elapsedCycles, (byte) 1);
							if (animation.isActive((short) 14336)) {
								animation.unlink();
							} else {
								handler.scene.addEntity(animation.level * 1858957909, animation.x * -1719348607, 1480905763 * animation.y, 1306773873 * animation.zHeight, 60, animation, 0, -1L, false);
							}
						}

						continue;
					}

					if (tag >= 1792994587) {
						throw new IllegalStateException();
					}
				}

				animation.unlink();
			}

			BufferCounts.updateLinkedWidgets(LoginState.defaultHandler, PlayerAppearance2.LATE, 761053980);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.if(" + ')');
		}
	}

	/**
	 * For a same-world pair, ascending compares the first entry's name reference against the
	 * second's, and descending swaps them. The tag checks throw only for -953637737, and none of
	 * the callers in this class pass that value.
	 */
	int compareTuples(PlayerData first, PlayerData second, int tag) {
		try {
			if (client.worldId * -684416369 == -1639903705 * first.world) {
				if (tag == -953637737) {
					throw new IllegalStateException();
				}

				if (-1639903705 * second.world == -684416369 * client.worldId) {
					if (tag == -953637737) {
						throw new IllegalStateException();
					}

					int result;
					if (ascending) {
						if (tag == -953637737) {
							throw new IllegalStateException();
						}

						result = first.getNameRefChecked(2005119012).compareNames(second.getNameRefChecked(1861671085), -498470793);
					} else {
						result = second.getNameRefChecked(1894250930).compareNames(first.getNameRefChecked(2115074113), -1058003636);
					}

					return result;
				}
			}

			// Reached when either entry, or both, is on a world other than client.worldId.
			return compareDelegated(first, second, -50607526);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.ac(" + ')');
		}
	}

	/**
	 * compareAsc, compareByDepth, compareByX and compareByY differ only in the tag they pass to
	 * compareTuples.
	 */
	public int compareAsc(Object first, Object second) {
		return compareTuples((PlayerData) first, (PlayerData) second, 591892538);
	}

	public AscendingComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Prepares the entity's listeners first. Then it attaches an ItemChangeNotifier and an
	 * AccentNormalizer, both built around the same entity, to the entity's event set.
	 */
	static void registerHandlers(SceneEntity entity, int tag) {
		try {
			SceneEntity.prepareListeners(entity, (byte) 84);
			SceneEntity
				.events(entity, -2076599330)
				.addNotifier(new ItemChangeNotifier(entity), (byte) -10);
			SceneEntity
				.events(entity, -1437858124)
				.addNormalizer(new AccentNormalizer(entity), -1425211797);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.cv(" + ')');
		}
	}

	public int compareByDepth(Object first, Object second) {
		return compareTuples((PlayerData) first, (PlayerData) second, -1879086004);
	}

	public int compareByX(Object first, Object second) {
		return compareTuples((PlayerData) first, (PlayerData) second, -1463443750);
	}

	public int compareByY(Object first, Object second) {
		return compareTuples((PlayerData) first, (PlayerData) second, -683943002);
	}

	/**
	 * Applies the same rule as compareTuples in a single expression, with no tag checks and no
	 * error wrapping.
	 */
	int compareWithFlag(PlayerData first, PlayerData second) {
		return client.worldId * -684416369 == -1639903705 * first.world && -1639903705 * second.world == -684416369 * client.worldId
			? (
			ascending
				? first.getNameRefChecked(1785699269).compareNames(second.getNameRefChecked(1685099766), -2092535516)
				: second.getNameRefChecked(1609854807).compareNames(first.getNameRefChecked(1873750217), -1957716130)
		)
			: compareDelegated(first, second, -826153732);
	}

	/**
	 * Identical to compareWithFlag except for the constant arguments.
	 */
	int compareWithFlagAlt(PlayerData first, PlayerData second) {
		return client.worldId * -684416369 == -1639903705 * first.world && -1639903705 * second.world == -684416369 * client.worldId
			? (
			ascending
				? first.getNameRefChecked(1626956800).compareNames(second.getNameRefChecked(2030155618), -644150955)
				: second.getNameRefChecked(1689362679).compareNames(first.getNameRefChecked(2093318648), -1343615525)
		)
			: compareDelegated(first, second, 162527803);
	}

	// Copies the pending input state into the current state under the input lock.
	public static void commitPending(int tag) {
		try {
			synchronized (MouseInput.lock) {
				MouseInput.idleCycles = MouseInput.pendingIdleCycles * -144557087;
				MouseInput.x = MouseInput.pendingX * 1536936523;
				MouseInput.y = MouseInput.pendingY * -1416968305;
				MouseInput.moveTime = MouseInput.pendingMoveTime * 6135115748764958707L;
				MouseInput.clickButton = MouseInput.pendingClickButton * 2090994789;
				MouseInput.clickX = MouseInput.pendingClickX * 1531844851;
				MouseInput.clickY = MouseInput.pendingClickY * 1849200343;
				MouseInput.clickTime = MouseInput.pendingClickTime * 8638956525782072803L;
				// The interfaces read the same state from CursorState, through its own multipliers.
				CursorState.posX = MouseInput.pendingX * 1926646425;
				CursorState.posY = MouseInput.pendingY * 609004077;
				CursorState.clickButton = MouseInput.pendingClickButton * -1929348555;
				CursorState.clickX = MouseInput.pendingClickX * 425161065;
				CursorState.clickY = MouseInput.pendingClickY * -968894097;
				// Only the pending click button is reset. A click is therefore committed once,
				// while the pending position and times carry into the next commit unchanged.
				MouseInput.pendingClickButton = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.af(" + ')');
		}
	}

	/**
	 * Drops the low 3 bits and keeps the next 11, so the result is always between 0 and 2047, even
	 * for negative input. For example, 20000 >> 3 is 2500, and the mask leaves 452.
	 */
	public static int extractChunk(int value, byte tag) {
		try {
			return value >> 3 & 2047;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.ah(" + ')');
		}
	}

	/**
	 * The Comparator entry point used by sorts. It wraps any failure with its own label.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareTuples((PlayerData) first, (PlayerData) second, -653065812);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "eg.compare(" + ')');
		}
	}
}
