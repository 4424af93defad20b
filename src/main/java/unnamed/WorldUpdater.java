/*
 * Adds a player to the scene after visibility, tile-bounds and once-per-tile checks, turns queued
 * keys and the last mouse click on the world list into paging, sorting, closing or picking a
 * world, strips a rank prefix from text and sends a two-field widget packet. The methods read
 * static state in client, CursorState and SessionConfig, and write back the page number, per-tile
 * draw cycles and betaFlag. Each method rethrows any RuntimeException through ErrorWrapper with a
 * fixed tag string.
 */
package unnamed;

/**
 * Static helpers that place players into the scene, handle input on the world list screen and send
 * widget actions.
 */
public class WorldUpdater {
	WorldUpdater() {
	}

	public static final int MAX_PATH_STEPS = 66;
	public static final int SLOT_SIZE = 32;

	/**
	 * Removes the first matching rank prefix: each rank whose shift value is not -1 is formatted
	 * into a prefix, and on the first one the text starts with, that prefix is cut off and the
	 * loop stops. Text with no matching prefix, or an empty rank list, comes back unchanged. mode
	 * must be -1, otherwise the first pass of the loop throws IllegalStateException.
	 */
	static String stripLevelPrefix(String text, byte mode) {
		try {
			Category[] entries = ClanChat.getRankValues(1692799766);
			for (int i = 0; i < entries.length; i++) {
				if (mode != -1)
					throw new IllegalStateException();
				Category entry = entries[i];
				if (entry.shift * -232397481 != -1) {
					if (mode != -1)
						throw new IllegalStateException();
					if (text.startsWith(PoolCounts.formatPrefix(entry.shift * -232397481, (byte) -82))) {
						if (mode != -1)
							throw new IllegalStateException();
						// the prefix is six characters of markup around the level number
						String levelStr = Integer.toString(entry.shift * -232397481);
						// For level 12 the digits are two characters long, so 8 characters are
						// cut; for level 5, 7 are cut.
						text = text.substring(levelStr.length() + 6);
						break;
					}
				}
			}
			return text;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.oe(").append(')').toString());
		}
	}

	public static void flushPending(int force) {
		try {
			PendingStore.pending.flush();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.ax(").append(')').toString());
		}
	}

	/**
	 * Returns the reference held in Profile.defaultProfile, so callers share one profile object.
	 */
	public static Profile getDefaultProfile(byte b) {
		try {
			return Profile.defaultProfile;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.ac(").append(')').toString());
		}
	}

	static String lastErrorText;

	/**
	 * Creates a widget-action packet with the packet writer's cipher, writes param1 and then
	 * opcode (opcode through the alternate short encoding) and queues it on the client's writer.
	 * Swapping the two writes changes the field order in the packet.
	 */
	static void sendWidgetAction(int opcode, int param1, int param2) {
		try {
			Message msg = Rotation.createPacket(CurveKind.WIDGET_ACTION, client.packetWriter.cipher, -1779200100);
			msg.buffer.putShort(param1, -344743573);
			msg.buffer.putShortAlt(opcode, -715650275);
			client.packetWriter.send(msg, (byte) 19);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.ls(").append(')').toString());
		}
	}

	/**
	 * Adds one player of the view (by player index) to the scene for
	 * the current frame. Returns without adding it when the player is missing, has no appearance
	 * yet, is hidden, or is outside the 104x104 tile area.
	 */
	static void addPlayerToScene(Renderer renderer, int index, boolean forced, short code) {
		try {
			Player player = (Player) renderer.players.get(index);
			if (null == player)
				return;
			if (!player.isVisible(-1985052078))
				return;
			if (player.hidden)
				return;
			// A code of 255 exits here before any player state changes.
			if (code == 255)
				return;
			// The player's plane is kept as the scene level for the height lookups and for both
			// scene adds.
			int savedValue = player.plane * 212511775;
			// idle is cleared on every call. It is set again only in the forced case below, when
			// the player is playing its idle animation.
			player.unanimated = false;
			// The do-while(false) exists only for the early break, taken when throttling is off or
			// the elapsed value is at most 50, and the elapsed value is also at most 200. With
			// throttling off and elapsed 120 the idle check is skipped; with throttling on and
			// elapsed 120, or elapsed 250 either way, a forced call checks for the idle sequence.
			do {
				if (client.throttleEnabled) {
					if (code == 255)
						throw new IllegalStateException();
				}
				if (!client.throttleEnabled || client.timer.elapsed * -1912688021 <= 50) {
					if (client.timer.elapsed * -1912688021 <= 200)
						break;
					if (code == 255)
						throw new IllegalStateException();
				}
				if (forced) {
					if (code == 255)
						throw new IllegalStateException();
					if (player.getMovementSequence((byte) 0) == player.idleSequence * -1804262973) {
						if (code == 255)
							throw new IllegalStateException();
						player.unanimated = true;
					}
				}
			} while (false);
			// positions are kept in 1/128 tile units
			int tileX = -57431313 * player.x >> 7;
			int tileY = player.y * -1226890569 >> 7;
			if (0 > tileX)
				return;
			if (tileX >= 104)
				return;
			if (0 > tileY)
				return;
			if (tileY >= 104)
				return;
			// The scene key is built from the player uid and the world id.
			long packedFlags = SampleRecorder.packFlags(0, 0, 0, 0, false, player.index * 320285063, renderer.id * 1556374901,
					(byte) 47);
			if (player.attachedModel != null) {
				if (code == 255)
					throw new IllegalStateException();
				// While an animation window is open (start <= cycle < end), the player is added with
				// explicit bounds. This path skips the once-per-tile check below.
				if (1224452417 * client.cycle >= 1515969875 * player.attachedStartCycle) {
					if (code == 255)
						throw new IllegalStateException();
					// The end cycle is exclusive: with start 100 and end 110, cycles 100 through
					// 109 take this bounded path and cycle 110 falls through to the normal add.
					if (1224452417 * client.cycle < player.attachedEndCycle * 1665367209) {
						if (code == 255)
							return;
						// Clearing unanimated again means a player drawn on this path is never
						// left marked idle for this frame.
						player.unanimated = false;
						player.height = HeightMap.heightAt(renderer, player.x * -57431313, player.y * -1226890569, savedValue,
								player.getSize(-1027943703), (short) 14361) * -1931000607;
						player.lastDrawCycle = -1703422879 * client.cycle;
						renderer.scene.addEntityBounded(savedValue, player.x * -57431313, -1226890569 * player.y,
								player.height * -149618911, 60, player, player.orientation * -1517311265, packedFlags,
								player.attachedMinX * 340612687, player.attachedMinY * 2034226871, player.attachedMaxX * 440819273,
								player.attachedMaxY * -1615767375);
						// Returning here keeps the player from also being added by the normal path
						// below.
						return;
					}
				}
			}
			// a player centred on its tile is only added once per frame
			if (64 == (-57431313 * player.x & 0x7f)) {
				if (code == 255)
					throw new IllegalStateException();
				if ((player.y * -1226890569 & 0x7f) == 64) {
					// tileCycles holds the last draw cycle in which a centred player was added at
					// each tile. If two centred players share tile (50,50) in one draw cycle, the
					// first stores the cycle and the second returns. Off-centre players skip this
					// check and are always added.
					if (-1788887325 * client.drawCycle == renderer.tileCycles[tileX][tileY]) {
						if (code == 255)
							throw new IllegalStateException();
						return;
					}
					renderer.tileCycles[tileX][tileY] = client.drawCycle * -1788887325;
				}
			}
			// Height is sampled at the player's exact position and footprint size.
			player.height = HeightMap.heightAt(renderer, -57431313 * player.x, player.y * -1226890569, savedValue, player.getSize(-282695587),
					(short) -690) * -1931000607;
			// lastDrawCycle is set to the client cycle of the add on both the bounded and the
			// normal path.
			player.lastDrawCycle = -1703422879 * client.cycle;
			renderer.scene.addEntity(savedValue, -57431313 * player.x, -1226890569 * player.y,
					player.height * -149618911, 60, player, player.orientation * -1517311265, packedFlags, player.attachedLarge);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.iw(").append(')').toString());
		}
	}

	/**
	 * Consumes queued keys first, then tests the last click against the sort buttons, the close
	 * button, the hovered world and the page arrows in that order, returning on the first hit.
	 * seed must be below 1912781349; otherwise the first guard reached either returns or throws
	 * IllegalStateException.
	 */
	static void handleWorldSelectInput(ClipboardProvider provider, int seed) {
		try {
			KeyboardBuffer entry = Keyboard.current(1930577882);
			// Code 13 closes the list at once and leaves the rest of the key queue unread.
			while (KeyboardBuffer.advanceStatic(entry, (byte) -36)) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (entry.nextCode * -573691711 == 13) {
					SceneRenderer2.closeWorldSelect(76880915);
					return;
				}
				// 96 and 97 page backwards and forwards
				if (entry.nextCode * -573691711 == 96) {
					// Paging back needs a page above 0 and a loaded left-arrow sprite, and paging
					// forward needs a page below lastPage and a loaded right-arrow sprite, so the
					// page stays within 0..lastPage.
					if (785226049 * SessionConfig.page > 0 && LeftArrow.sprite != null) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						SessionConfig.page -= 603715265;
					}
				} else if (entry.nextCode * -573691711 == 97) {
					if (seed >= 1912781349)
						return;
					if (785226049 * SessionConfig.page < 79161313 * SessionConfig.lastPage) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						if (null != RightArrow.sprite) {
							if (seed >= 1912781349)
								return;
							SessionConfig.page += 603715265;
						}
					}
				}
			}
			// Only button 1, or button 4 while Style.busy is false, gets past this block; any
			// other button value, no click included, returns.
			if (1 != CursorState.clickButton * -1632729059) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (Style.busy)
					return;
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (-1632729059 * CursorState.clickButton != 4)
					return;
				if (seed >= 1912781349)
					return;
			}
			// each column header has two sort buttons side by side
			int scrollBase = 280 + SessionConfig.titleLeftX * 594097683;
			if (CursorState.clickX * 176172761 >= scrollBase) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (CursorState.clickX * 176172761 <= scrollBase + 14
						&& CursorState.clickY * -983587441 >= 4) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					if (CursorState.clickY * -983587441 <= 18) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						EntryIndex.setSort(0, 0, (byte) 0);
						return;
					}
				}
			}
			if (CursorState.clickX * 176172761 >= scrollBase + 15
					&& 176172761 * CursorState.clickX <= scrollBase + 80) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (CursorState.clickY * -983587441 >= 4
						&& -983587441 * CursorState.clickY <= 18) {
					EntryIndex.setSort(0, 1, (byte) 0);
					return;
				}
			}
			int yOffset = 390 + SessionConfig.titleLeftX * 594097683;
			if (CursorState.clickX * 176172761 >= yOffset
					&& 176172761 * CursorState.clickX <= yOffset + 14) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (-983587441 * CursorState.clickY >= 4) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					if (CursorState.clickY * -983587441 <= 18) {
						EntryIndex.setSort(1, 0, (byte) 0);
						return;
					}
				}
			}
			if (CursorState.clickX * 176172761 >= yOffset + 15) {
				if (seed >= 1912781349)
					return;
				if (CursorState.clickX
						* 176172761 <= yOffset + 80) {
					if (seed >= 1912781349)
						return;
					if (CursorState.clickY * -983587441 >= 4
							&& -983587441 * CursorState.clickY <= 18) {
						if (seed >= 1912781349)
							return;
						EntryIndex.setSort(1, 1, (byte) 0);
						return;
					}
				}
			}
			int altBase = 500 + SessionConfig.titleLeftX * 594097683;
			if (CursorState.clickX * 176172761 >= altBase) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (176172761
						* CursorState.clickX <= altBase + 14) {
					if (CursorState.clickY * -983587441 >= 4) {
						if (seed >= 1912781349)
							return;
						if (CursorState.clickY * -983587441 <= 18) {
							if (seed >= 1912781349)
								throw new IllegalStateException();
							EntryIndex.setSort(2, 0, (byte) 0);
							return;
						}
					}
				}
			}
			if (CursorState.clickX * 176172761 >= altBase + 15) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (176172761 * CursorState.clickX <= altBase + 80
						&& -983587441 * CursorState.clickY >= 4) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					if (CursorState.clickY * -983587441 <= 18) {
						EntryIndex.setSort(2, 1, (byte) 0);
						return;
					}
				}
			}
			int altBottomBase = 610 + SessionConfig.titleLeftX * 594097683;
			if (CursorState.clickX * 176172761 >= altBottomBase) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (CursorState.clickX * 176172761 <= 14 + altBottomBase) {
					if (-983587441 * CursorState.clickY >= 4) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						if (-983587441 * CursorState.clickY <= 18) {
							if (seed >= 1912781349)
								throw new IllegalStateException();
							EntryIndex.setSort(3, 0, (byte) 0);
							return;
						}
					}
				}
			}
			if (CursorState.clickX * 176172761 >= altBottomBase + 15) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (176172761 * CursorState.clickX <= 80 + altBottomBase
						&& -983587441 * CursorState.clickY >= 4
						&& -983587441 * CursorState.clickY <= 18) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					EntryIndex.setSort(3, 1, (byte) 0);
					return;
				}
			}
			// The close button spans x from 708 to 758 past titleLeftX and y from 4 to 20, two
			// pixels taller than the sort buttons.
			int logoutBase = 708 + SessionConfig.titleLeftX * 594097683;
			if (176172761
					* CursorState.clickX >= logoutBase) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (CursorState.clickY * -983587441 >= 4) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					if (CursorState.clickX * 176172761 <= 50 + logoutBase) {
						if (seed >= 1912781349)
							return;
						if (CursorState.clickY * -983587441 <= 20) {
							if (seed >= 1912781349)
								throw new IllegalStateException();
							SceneRenderer2.closeWorldSelect(76880915);
							return;
						}
					}
				}
			}
			// A hovered world takes priority over the page arrows: picking it closes the list and
			// returns.
			if (SessionConfig.hoveredWorld * 1103596001 != -1) {
				FlagHolder flagHolder = ThreadLocker.worlds[1103596001 * SessionConfig.hoveredWorld];
				boolean wasSet = false;
				int mask = Flags2.FLAG_BETA.mapIndex(-1230097274);
				// wasSet records whether the beta bit is already set in the login flags before the
				// new world is chosen.
				if ((348752371 * client.loginFlags & mask) != 0) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					wasSet = true;
				}
				boolean betaEnabled = flagHolder.isBetaWorld((byte) 0);
				betaFlag = betaEnabled;
				String name;
				if (betaEnabled) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					name = "beta";
				} else {
					name = flagHolder.address;
				}
				flagHolder.address = name;
				ScriptOps.selectWorld(flagHolder, 1212065138);
				SceneRenderer2.closeWorldSelect(76880915);
				// Settings are reloaded only when the beta state changes, for example login flags
				// without the bit and a beta world picked; a non-beta world with the bit clear
				// reloads nothing.
				if (betaEnabled != wasSet) {
					if (seed >= 1912781349)
						return;
					AccountState.settings = ClientSettings.load();
				}
				return;
			}
			// Both arrows react only to y within 50 pixels of half the view height; with a view
			// height of 500, y from 200 to 300 counts, and the left arrow spans x from 0 to its
			// sprite width.
			if (785226049 * SessionConfig.page > 0) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (null != LeftArrow.sprite && 176172761 * CursorState.clickX >= 0) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					if (176172761
							* CursorState.clickX <= LeftArrow.sprite.width) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						if (CursorState.clickY * -983587441 >= -1733482315 * SearchResults.viewHeight / 2 - 50) {
							if (seed >= 1912781349)
								throw new IllegalStateException();
							if (CursorState.clickY * -983587441 <= -1733482315 * SearchResults.viewHeight / 2 + 50) {
								if (seed >= 1912781349)
									throw new IllegalStateException();
								SessionConfig.page -= 603715265;
							}
						}
					}
				}
			}
			if (785226049 * SessionConfig.page < SessionConfig.lastPage * 79161313) {
				if (seed >= 1912781349)
					throw new IllegalStateException();
				if (RightArrow.sprite != null) {
					if (seed >= 1912781349)
						throw new IllegalStateException();
					// The right arrow spans from its width plus 5 pixels left of the canvas edge
					// up to the edge; with canvas width 765 and a 20-pixel sprite, x from 740 to
					// 765.
					if (CursorState.clickX * 176172761 >= 1005783733 * client.canvasWidth - RightArrow.sprite.width - 5) {
						if (seed >= 1912781349)
							throw new IllegalStateException();
						if (176172761
								* CursorState.clickX <= client.canvasWidth * 1005783733) {
							if (seed >= 1912781349)
								throw new IllegalStateException();
							if (CursorState.clickY * -983587441 >= -1733482315 * SearchResults.viewHeight / 2 - 50) {
								if (seed >= 1912781349)
									return;
								if (CursorState.clickY * -983587441 <= -1733482315 * SearchResults.viewHeight / 2 + 50) {
									if (seed >= 1912781349)
										throw new IllegalStateException();
									SessionConfig.page += 603715265;
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, (new StringBuilder()).append("by.ar(").append(')').toString());
		}
	}

	/**
	 * Twenty-five instances are made at class load, this one here and the rest in the static
	 * block; the class has no instance fields, so they differ only by identity.
	 */
	static final WorldUpdater instance = new WorldUpdater();
	static final WorldUpdater secondInstance;
	static final WorldUpdater thirdInstance;
	static final WorldUpdater fourthInstance;
	static final WorldUpdater fifthInstance;
	static final WorldUpdater sixthInstance;
	static final WorldUpdater seventhInstance;
	static final WorldUpdater eighthInstance;
	static final WorldUpdater ninthInstance;
	static final WorldUpdater tenthInstance;
	static final WorldUpdater eleventhInstance;
	static final WorldUpdater twelfthInstance;
	static final WorldUpdater thirteenthInstance;
	static final WorldUpdater fourteenthInstance;
	static final WorldUpdater fifteenthInstance;
	static final WorldUpdater sixteenthInstance;
	static final WorldUpdater seventeenthInstance;
	static final WorldUpdater eighteenthInstance;
	static final WorldUpdater nineteenthInstance;
	static final WorldUpdater twentiethInstance;
	static final WorldUpdater twentyFirstInstance;
	static final WorldUpdater twentySecondInstance;
	static final WorldUpdater twentyThirdInstance;
	static final WorldUpdater twentyFourthInstance;
	/**
	 * Holds whether the world last picked from the list was a beta world; in this class it is
	 * written only by handleWorldSelectInput.
	 */
	static boolean betaFlag;
	static final WorldUpdater twentyFifthInstance;

	static {
		secondInstance = new WorldUpdater();
		thirdInstance = new WorldUpdater();
		fourthInstance = new WorldUpdater();
		fifthInstance = new WorldUpdater();
		sixthInstance = new WorldUpdater();
		seventhInstance = new WorldUpdater();
		eighthInstance = new WorldUpdater();
		ninthInstance = new WorldUpdater();
		tenthInstance = new WorldUpdater();
		eleventhInstance = new WorldUpdater();
		twelfthInstance = new WorldUpdater();
		thirteenthInstance = new WorldUpdater();
		fourteenthInstance = new WorldUpdater();
		fifteenthInstance = new WorldUpdater();
		sixteenthInstance = new WorldUpdater();
		seventeenthInstance = new WorldUpdater();
		eighteenthInstance = new WorldUpdater();
		nineteenthInstance = new WorldUpdater();
		twentiethInstance = new WorldUpdater();
		twentyFirstInstance = new WorldUpdater();
		twentySecondInstance = new WorldUpdater();
		twentyThirdInstance = new WorldUpdater();
		twentyFourthInstance = new WorldUpdater();
		twentyFifthInstance = new WorldUpdater();
	}

}
