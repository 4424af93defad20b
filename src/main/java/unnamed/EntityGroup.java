/*
 * Keeps a list of Player members that act as one unit, together with state they share: location
 * and plane, orientation seeds, a region buffer, a move mode and three action labels. Most methods
 * loop over the members and copy that state or an event onto each one, such as hits, status bars,
 * graphics, tints, overhead text, exact moves and walks. The factory methods build a fresh Player
 * from the group's state but do not add it; addMember and dropMember change the list and post
 * RuneLite spawn or despawn events, and track the local player's member in a static that every
 * group shares. Positions sent to members are region-local: the group's location minus the
 * member's view base. Many methods come in near-identical pairs, one taking a trailing check
 * argument and rethrowing RuntimeException through ErrorWrapper.wrapError, one plain. Int fields
 * are written and read through fixed multipliers, so new code should reuse the factors already
 * paired with each field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

public class EntityGroup {

	/**
	 * Region buffer handed to members through attachRegion; when it is null the factories skip
	 * attachRegion on the Player they build.
	 */
	Buffer region;
	/**
	 * Copied into pathTraversed[0] of each Player the factories build; it stays null until one of
	 * the reset methods sets it to Region.NORMAL.
	 */
	Region moveMode;
	/**
	 * Group position and plane; the move and layout methods subtract each member's view base from
	 * its x and y to get region-local coordinates.
	 */
	Coordinate location = new Coordinate();
	byte flag;
	/**
	 * Three action labels, set to empty strings by the constructor; the factories hand this very
	 * array to each new Player, while the setOptions family gives each member its own copy.
	 */
	String[] options = new String[3];
	static int counter;
	static final int DEFAULT_DELAY = 15 * 4;
	/**
	 * Owner index, stored through the constructor's multiplier and compared with
	 * client.focusedPlayerIndex for the snap rule and with client.localPlayerIndex for chat
	 * logging.
	 */
	int ownerIndex = 17598635;
	/**
	 * Shared by all groups: spawnListener sets it when the spawned Player's id matches the local
	 * player index, and despawnListener (for that same Player) or clearFocus clears it.
	 */
	public static Player EntityGroup_lastFocusedListener;
	/**
	 * Seeds targetOrientation of each Player the factories build; the reset methods put it back to
	 * 0.
	 */
	int originX = 0;
	/**
	 * Set by setSpeed and pushed into members' faceDirection; the reset methods restore this
	 * initial value.
	 */
	int speed = -1724698811;
	/**
	 * Seeds targetIndex of each Player the factories build; the setBaseY methods overwrite it and
	 * the reset methods restore this initial value.
	 */
	int originY = 1576639661;
	/**
	 * Step value read by Coordinate.moveStep in the position methods; isIdle tests whether its
	 * read value is -1.
	 */
	int timer = 0;
	/**
	 * Members in insertion order; ArrayList allows duplicates and remove drops only the first
	 * equal entry. Methods cast entries to Player or Mover, so each entry must be a Player.
	 */
	final ArrayList members = new ArrayList(1);

	/**
	 * Removes without posting PlayerDespawned and without clearing
	 * EntityGroup_lastFocusedListener; dropMember is the variant that does both.
	 */
	void removeMember(Player listener) {
		this.members.remove(listener);
	}

	/**
	 * Clears the shared focused static before dropping the region and every member; no
	 * PlayerDespawned event is posted for the removed members.
	 */
	void clearAll(int delay) {
		clearFocus();
		try {
			this.region = null;
			this.members.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ac(").append(')').toString());
		}
	}

	/**
	 * The focused static and the deferred PlayerSpawned event are handled before the Player joins
	 * the list.
	 */
	void addMember(Player listener, byte delay) {
		spawnListener(listener);
		try {
			this.members.add(listener);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ah(").append(')').toString());
		}
	}

	/**
	 * PlayerDespawned is posted and the focused static cleared before the Player leaves the list;
	 * the delay argument is not read.
	 */
	void dropMember(Player listener, int delay) {
		despawnListener(listener);
		try {
			this.members.remove(listener);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.af(").append(')').toString());
		}
	}

	/**
	 * Queues the same hit on every member, using client.cycle's read value as the start cycle; an
	 * empty group does nothing.
	 */
	void broadcastHit(int hitType, int hitValue, int altType, int altValue, int hitDelay) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover.addHit((Mover) this.members.get(i), hitType, hitValue, altType, altValue, client.cycle * 1224452417, hitDelay, -7966031);
		}
	}

	/**
	 * Builds a Player at the group's location relative to view and copies region, orientation
	 * seeds, move mode, plane, view id and labels onto it, but does not add it to members. With a
	 * region set, any check other than -1238320687 throws before attaching; unlike spawnEntity and
	 * createEntity it also calls resetPose(-1) once targetIndex is set.
	 */
	Player spawnEntityChecked(int index, Renderer view, int check) {
		try {
			Player entity = new Player(index);
			if (this.region != null) {
				if (check != -1238320687) {
					throw new IllegalStateException();
				}
				entity.attachRegion(this.region, 255809612);
			}
			// originX feeds targetOrientation and originY feeds targetIndex, so a setBaseY call
			// made before spawning reaches the new Player too.
			entity.targetOrientation = (this.originX * -726534091);
			entity.targetIndex = (this.originY * 1681953905);
			entity.resetPose(-1);
			entity.pathTraversed[0] = (this.moveMode);
			entity.plane = (this.location.plane * 209453813);
			entity.viewIndex = (view.id * 1967304247);
			// The array is shared with the group, not copied: writing into one changes the other
			// until a setOptions-style call assigns fresh copies.
			entity.actions = this.options;
			// Region-local placement: if the location x product is 3200 and view.baseX's product
			// is 3136, the Player is placed at local x 64; y works the same way.
			entity.placeAt(this.location.x * -57120625 - view.baseX * -1556856429, 993901363 * this.location.y - view.baseY * -1702622311, (byte) -116);
			return entity;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ad(").append(')').toString());
		}
	}

	/**
	 * Removes status bar id from every member with no check argument and no error wrapping.
	 */
	void removeStatusBarUnchecked(int id) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.removeStatusBar(listener, id, (byte) 14);
		}
	}

	/**
	 * Seeds the timer from the location's current stepIndex result; the delay argument is not
	 * read.
	 */
	void resetTimer(int delay) {
		try {
			this.timer = this.location.stepIndex(-1208209762) * -1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.al(").append(')').toString());
		}
	}

	public static void setOptions(EntityGroup group, String[] options, int check) {
		if (group == null) {
			group.setOptionsChecked(options, check);
			return;
		}
		try {
			// The group keeps its own copy, so later writes to the caller's array do not reach it;
			// a null options throws NullPointerException at options.length.
			group.options = Arrays.copyOf(options, options.length);

			// A check at or below -1527593000 returns before the first member is updated but after
			// the group's array was replaced, so members keep their old labels; otherwise each
			// member gets a separate copy.
			for (int i = 0; i < group.members.size(); ++i) {
				if (check <= -1527593000) {
					return;
				}

				((Player) group.members.get(i)).actions = Arrays.copyOf(options, options.length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.at(").append(')').toString());
		}
	}

	/**
	 * Same as broadcastHit but wrapped; the check argument is not read.
	 */
	void broadcastCombat(int hitType, int hitValue, int altType, int altValue, int hitDelay, int check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				Mover listener = (Mover) this.members.get(i);
				Mover.addHit(listener, hitType, hitValue, altType, altValue, client.cycle * 1224452417, hitDelay, -1773993228);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.aa(").append(')').toString());
		}
	}

	/**
	 * Gives each member an exact move between two offsets around the group's location. A check at
	 * or above -39451511 returns before the first member changes.
	 */
	void layoutMembers(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check >= -39451511) {
					return;
				}
				Player listener = (Player) this.members.get(i);
				Renderer entity = listener.getView((short) 15016);
				// Region-local origin of the group for this member's view; members in different
				// views get different origins.
				int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
				int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
				// Offsets add to that origin: with regionX 64, startX 2 and endX 5, the move runs
				// from local x 66 to 69.
				listener.exactMoveStartX = ((startX + regionX) * -1053071641);
				listener.exactMoveStartY = ((startY + regionY) * 695697935);
				listener.exactMoveEndX = ((endX + regionX) * -647436443);
				listener.exactMoveEndY = ((endY + regionY) * -825055949);
				listener.exactMoveStartCycle = (startCycle * 1568446397);
				listener.exactMoveEndCycle = (endCycle * 335053473);
				listener.exactMoveDirection = (direction * -548284813);
				// Zeroing pathLength drops queued path steps before setDestination aims the member
				// at the end point just stored.
				listener.pathLength = 0;
				listener.setDestination(listener.exactMoveEndX * 2008609389, listener.exactMoveEndY * 263839227, (byte) -45);
				// Plane is copied after the destination is set, for every member.
				listener.plane = this.location.plane * 209453813;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ak(").append(')').toString());
		}
	}

	/**
	 * Moves each member to the group's location, walking with targetRegion's mode unless the snap
	 * rule picks Region.DEFAULT. The check guards are reached only when there are members; a value
	 * at or below -1988061983 throws or returns.
	 */
	void moveMembers(Region targetRegion, int check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check <= -1988061983) {
					throw new IllegalStateException();
				}
				Player listener = (Player) this.members.get(i);
				Renderer entity = listener.getView((short) -6821);
				int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
				int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
				// Starts from the caller's mode; only the snap rule below can replace it.
				Region moveMode = targetRegion;
				// Members outside the bounded area snap instead of walking
				if (entity.id * 1556374901 == -1) {
					if (check <= -1988061983) {
						throw new IllegalStateException();
					}
					// Snapping needs all of: view id read as -1, owner index equal to the focused
					// player index, a bounded scene mode, and a member x or y outside [1536,
					// 11776). Example: x 1000, y 5000 fails x >= 1536, so the mode becomes
					// DEFAULT.
					if (client.focusedPlayerIndex * 118485901 == this.ownerIndex * 1602539005) {
						if (check <= -1988061983) {
							return;
						}
						if (GroupData.sceneMode == SceneMode.bounded) {
							if (check <= -1988061983) {
								throw new IllegalStateException();
							}
							if (listener.x * -57431313 >= 1536) {
								if (check <= -1988061983) {
									throw new IllegalStateException();
								}
								if (listener.y * -1226890569 >= 1536) {
									if (check <= -1988061983) {
										throw new IllegalStateException();
									}
									if (listener.x * -57431313 < 11776) {
										if (check <= -1988061983) {
											throw new IllegalStateException();
										}
										// Reached only with x and y at least 1536 and x below
										// 11776, so y alone decides here: y 12000 snaps, y 5000
										// keeps the caller's mode.
										if (listener.y * -1226890569 >= 11776) {
											if (check <= -1988061983) {
												throw new IllegalStateException();
											}
											moveMode = Region.DEFAULT;
										}
									} else {
										moveMode = Region.DEFAULT;
									}
								} else {
									moveMode = Region.DEFAULT;
								}
							} else {
								moveMode = Region.DEFAULT;
							}
						}
					}
				}

				// The plane is updated for every member, whichever branch follows.
				listener.plane = this.location.plane * 209453813;
				// DEFAULT places the member straight at the region-local point; any other mode
				// goes through Player.walkTo with the member's view. Passing Region.DEFAULT as
				// targetRegion places every member.
				if (moveMode == Region.DEFAULT) {
					if (check <= -1988061983) {
						return;
					}
					listener.placeAt(regionX, regionY, (byte) -77);
				} else {
					Player.walkTo(listener, entity, regionX, regionY, moveMode, (byte) 13);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.av(").append(')').toString());
		}
	}

	/**
	 * Replaces the region and attaches it to every current member; Players built later pick it up
	 * in the factories. A null region still reaches each member's attachRegion.
	 */
	void setRegionChecked(Buffer region, byte check) {
		try {
			this.region = region;

			for (int i = 0; i < this.members.size(); ++i) {
				Player listener = (Player) this.members.get(i);
				listener.attachRegion(this.region, -224732924);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ai(").append(')').toString());
		}
	}

	/**
	 * A check of 1427867199 throws once there is a member; with no members nothing happens for any
	 * check.
	 */
	void removeStatusBar(int id, int check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check == 1427867199) {
					throw new IllegalStateException();
				}
				Mover listener = (Mover) this.members.get(i);
				Mover.removeStatusBar(listener, id, (byte) 14);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ar(").append(')').toString());
		}
	}

	/**
	 * The owner index goes through a multiplier before storage, and all three label slots start as
	 * empty strings, so Players built before any setOptions call get three empty labels.
	 */
	EntityGroup(int ownerIndex) {
		this.ownerIndex = ownerIndex * -17598635;

		for (int i = 0; i < 3; ++i) {
			this.options[i] = "";
		}

	}

	/**
	 * Restores originX, speed, originY, flag, moveMode and region to their starting values and
	 * seeds the timer from delay; members and location stay as they are. delay -1 stores
	 * 1497365699.
	 */
	void resetState(int delay) {
		this.timer = -1497365699 * delay;
		this.originX = 0;
		this.speed = -1724698811;
		this.originY = 1576639661;
		this.flag = 0;
		this.moveMode = Region.NORMAL;
		this.region = null;
	}

	public static void setPosition(EntityGroup group, int x, int y, int check) {
		if (group == null) {
			group.setPositionChecked(x, x, x);
		}
		try {
			// Steps the location with the timer's read value and the caller's x and y.
			Coordinate.moveStep(group.location, group.timer * -91591659, x, y, (short) 12074);
			// 1497365699 equals -1497365699 × -1, the value the reset methods store for delay -1.
			group.timer = 1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.as(").append(')').toString());
		}
	}

	/**
	 * Any check of 0 or more returns before the first member, so only a negative byte lets the
	 * bars be added.
	 */
	void broadcastEffectChecked(int barId, int start, int end, int delay, int duration, byte check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check >= 0) {
					return;
				}
				Mover listener = (Mover) this.members.get(i);
				Mover.addStatusBar(listener, barId, client.cycle * 1224452417, start, end, delay, duration, 16711935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.az(").append(')').toString());
		}
	}

	/**
	 * Stores speed and sets every member's faceDirection from it; members whose pathLength reads 0
	 * also get targetOrientation and applyMovementAnim, while members still on a path keep their
	 * targetOrientation.
	 */
	void setSpeed(int speed, int check) {
		try {
			this.speed = 1724698811 * speed;
			for (int i = 0; i < this.members.size(); ++i) {
				Player listener = (Player) this.members.get(i);
				listener.faceDirection = this.speed * -2049429535;
				if (0 == listener.pathLength * -859513317) {
					// This guard sits inside the idle branch, so a check at or below -1684942931
					// throws only when some member's path is empty.
					if (check <= -1684942931) {
						throw new IllegalStateException();
					}
					listener.targetOrientation = this.speed * -1645594355;
					listener.applyMovementAnim((byte) 82);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.an(").append(')').toString());
		}
	}

	public static void moveAll(EntityGroup group, Region targetRegion) {
		if (group == null) {
			group.moveMembersTo(targetRegion);
			return;
		}
		// Static form of moveMembersTo with the snap rule written as one condition.
		for (int i = 0; i < group.members.size(); ++i) {
			Player listener = (Player) group.members.get(i);
			Renderer entity = listener.getView((short) -16784);
			int regionX = group.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = group.location.y * 993901363 - entity.baseY * -1702622311;
			Region moveMode = targetRegion;
			// Example: a member at (12000, 3000) with the other conditions met fails x < 11776 and
			// is placed instead of walked.
			if (entity.id * 1556374901 == -1 && client.focusedPlayerIndex * 118485901 == group.ownerIndex * 1602539005 && GroupData.sceneMode == SceneMode.bounded
					&& (listener.x * -57431313 < 1536 || listener.y * -1226890569 < 1536
					|| listener.x * -57431313 >= 11776 || listener.y * -1226890569 >= 11776)) {
				moveMode = Region.DEFAULT;
			}
			// The plane is copied before either move, for every member.
			listener.plane = group.location.plane * 209453813;
			if (moveMode == Region.DEFAULT) {
				listener.placeAt(regionX, regionY, (byte) -50);
			} else {
				Player.walkTo(listener, entity, regionX, regionY, moveMode, (byte) 13);
			}
		}
	}

	/**
	 * Shows an overhead message on each member that has a username and model, is not ignored on a
	 * filterable channel and is not chat-muted, but only while client.specialAreaFlag is 0 (the local
	 * player outside the areas LandscapeBuilder.drawScene marks). It then logs
	 * one chat line for the last member shown.
	 */
	void showChatChecked(int effects, Category channel, boolean autoChat, String message, byte[] colorIndexes, byte check) {
		try {
			boolean shown = false;
			String senderName = null;
			for (int i = 0; i < this.members.size(); ++i) {
				// check 99 returns here or throws at a later guard, so the full path runs for any
				// other value.
				if (check == 99) {
					return;
				}
				Player listener = (Player) this.members.get(i);
				if (null != listener.username) {
					if (check == 99) {
						throw new IllegalStateException();
					}
					if (null != listener.appearance) {
						if (check == 99) {
							throw new IllegalStateException();
						}
						boolean ignored = false;
						// Only persistent channels look the name up in the shared ignore list;
						// other channels show messages from ignored names.
						if (channel.persistent) {
							if (check == 99) {
								throw new IllegalStateException();
							}
							if (LazyLoader.sharedCache.isIgnored(listener.username)) {
								ignored = true;
							}
						}
						if (!ignored) {
							if (check == 99) {
								throw new IllegalStateException();
							}
							if (0 == -1492884189 * client.specialAreaFlag) {
								if (check == 99) {
									throw new IllegalStateException();
								}
								if (!listener.chatMuted) {
									if (check == 99) {
										throw new IllegalStateException();
									}
									shown = true;
									// senderName is overwritten for each member shown, so the chat
									// line names the last of them.
									senderName = SortKey.toDisplayName(listener.username, (byte) -118);
									// The overhead copy is trimmed, but the chat log and the
									// filter test use the untrimmed message.
									listener.overheadText = message.trim();
									listener.onOverheadTextChanged(-1);
									// effects packs colour above the low byte and the effect in
									// it: 0x0203 gives colour 2 and effect 3 before the
									// multipliers.
									listener.overheadTextColor = 960129279 * (effects >> 8);
									listener.overheadTextEffect = 1344279311 * (effects & 0xff);
									listener.overheadTextCyclesRemaining = -1612814358;
									// Up to 8 palette indexes; any out-of-range index drops the colours
									int[] colors;
									resolve: {
										if (null != colorIndexes) {
											if (check == 99) {
												throw new IllegalStateException();
											}
											if (colorIndexes.length != 0) {
												if (check == 99) {
													throw new IllegalStateException();
												}
												// Nine or more indexes skip the palette lookup and
												// leave the colours null.
												if (colorIndexes.length <= 8) {
													int[] resolved = new int[colorIndexes.length];
													int j = 0;
													while (j < colorIndexes.length) {
														// Example: {1, 40} resolves index 1, then, if the
														// palette has fewer than 41 entries, 40 is out of
														// range and all colours are dropped.
														if (colorIndexes[j] >= 0) {
															if (colorIndexes[j] < ChatColors.palette.length) {
																resolved[j] = ChatColors.palette[colorIndexes[j]];
																j++;
																continue;
															}
															if (check == 99) {
																throw new IllegalStateException();
															}
														}
														colors = null;
														break resolve;
													}
													colors = resolved;
												} else {
													if (check == 99) {
														throw new IllegalStateException();
													}
													colors = null;
												}
											} else {
												colors = null;
											}
										} else {
											colors = null;
										}
									}
									// Colours are resolved again for each member shown, so each
									// gets its own array.
									listener.overheadColors = colors;
									listener.overheadAutoChat = autoChat;
									boolean filtered;
									// Only other players on persistent channels with a non-empty
									// filter can be filtered; the message is lowercased but the
									// filter is used as stored. Filter "logs" keeps "Buying LOGS"
									// and marks "hello" filtered.
									if (listener != LocalPlayer.localPlayer && channel.persistent) {
										if (check == 99) {
											throw new IllegalStateException();
										}
										if (!client.messageFilter.isEmpty()) {
											if (check == 99) {
												throw new IllegalStateException();
											}
											if (message.toLowerCase().indexOf(client.messageFilter) == -1) {
												if (check == 99) {
													throw new IllegalStateException();
												}
												filtered = true;
											} else {
												filtered = false;
											}
										} else {
											filtered = false;
										}
									} else {
										filtered = false;
									}
									listener.overheadFiltered = filtered;
								}
							}
						}
					}
				}
			}
			// Nothing is logged unless at least one member was shown.
			if (shown) {
				if (check == 99) {
					throw new IllegalStateException();
				}
				if (null != senderName) {
					if (check == 99) {
						throw new IllegalStateException();
					}
					int type;
					// The type comes from two flags: a buffered channel gives 91 with autoChat and
					// 1 without; otherwise 90 or 2.
					if (channel.buffered) {
						if (check == 99) {
							throw new IllegalStateException();
						}
						if (autoChat) {
							if (check == 99) {
								throw new IllegalStateException();
							}
							type = 91;
						} else {
							type = 1;
						}
					} else {
						if (autoChat) {
							if (check == 99) {
								throw new IllegalStateException();
							}
							type = 90;
						} else {
							type = 2;
						}
					}
					// A shift that reads other than -1 puts the BufferCounts.imageTag text for
					// that value in front of the sender name.
					if (channel.shift * -232397481 != -1) {
						if (check == 99) {
							return;
						}
						IdComparator.addChatMessage(type,
								new StringBuilder().append(BufferCounts.imageTag(channel.shift * -232397481, (byte) -73)).append(senderName).toString(),
								message, (byte) 101);
					} else {
						IdComparator.addChatMessage(type, senderName, message, (byte) 63);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ae(").append(')').toString());
		}
	}

	/**
	 * Removes status bar x from every member; a null group throws at group.members.
	 */
	public static void broadcastClear(EntityGroup group, int x) {
		for (int i = 0; i < group.members.size(); ++i) {
			Mover listener = (Mover) group.members.get(i);
			Mover.removeStatusBar(listener, x, (byte) 14);
		}
	}

	/**
	 * Reads the plane with the same multiplier as getLevel and getLevelChecked.
	 */
	int getPlane() {
		return this.location.plane * 1202911147;
	}

	/**
	 * Puts primaryAnim and secondaryAnim into each member's tintStart and tintEnd and applies the
	 * four bytes to its tint; a check of 6 throws once there is a member.
	 */
	void setAnimationSequence(int primaryAnim, int secondaryAnim, byte headgear, byte facePaint, byte props, byte mask, byte check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check == 6) {
					throw new IllegalStateException();
				}
				Player listener = (Player) this.members.get(i);
				listener.tintStart = primaryAnim * -59940015;
				listener.tintEnd = secondaryAnim * 179802195;
				Tints.apply(listener.tint, headgear, facePaint, props, mask);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.am(").append(')').toString());
		}
	}

	/**
	 * Any check other than -845674190 returns before the first member, so no graphic is added.
	 */
	void dispatchDamage(int hitRate, int hitCount, int index, int damageVal, int check) {
		try {
			for (int i = 0; i < this.members.size(); ++i) {
				if (check != -845674190) {
					return;
				}
				Mover listener = (Mover) this.members.get(i);
				listener.addGraphic(hitRate, hitCount, index, damageVal, -1994040234);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ap(").append(')').toString());
		}
	}

	/**
	 * Like clearAll but keeps the focused static and posts no events, so
	 * EntityGroup_lastFocusedListener may still name a Player no longer in members.
	 */
	void clearAllQuiet() {
		this.region = null;
		this.members.clear();
	}

	/**
	 * Same as resetTimer without the delay argument or the wrapping.
	 */
	void refreshTimer() {
		this.timer = this.location.stepIndex(-1366540451) * -1497365699;
	}

	/**
	 * Same flow as moveMembers without the check guards: snap rule, plane, then placeAt or walkTo.
	 */
	void moveMembersTo(Region targetRegion) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			Renderer entity = listener.getView((short) -15502);
			int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
			Region moveMode = targetRegion;
			if (entity.id * 1556374901 == -1 && client.focusedPlayerIndex * 118485901 == this.ownerIndex * 1602539005 && GroupData.sceneMode == SceneMode.bounded && (listener.x * -57431313 < 1536 || listener.y * -1226890569 < 1536 || listener.x * -57431313 >= 11776 || listener.y * -1226890569 >= 11776)) {
				moveMode = Region.DEFAULT;
			}

			listener.plane = this.location.plane * 209453813;
			if (moveMode == Region.DEFAULT) {
				listener.placeAt(regionX, regionY, (byte) -115);
			} else {
				Player.walkTo(listener, entity, regionX, regionY, moveMode, (byte) 13);
			}
		}

	}

	/**
	 * Adds without posting PlayerSpawned or setting the focused static; addMember does both.
	 */
	void addGroupMember(Player listener) {
		this.members.add(listener);
	}

	public static void setRegion(EntityGroup group, Buffer region) {
		if (group == null) {
			group.getPlane();
		}
		// The group keeps the region for later factory calls, and every current member gets it
		// attached.
		group.region = region;

		for (int i = 0; i < group.members.size(); ++i) {
			Player listener = (Player) group.members.get(i);
			listener.attachRegion(group.region, -887794307);
		}
	}

	/**
	 * Only the group's plane changes; members take it on the next move, layout or factory call.
	 */
	void setLevel(int level, int check) {
		try {
			this.location.plane = level * -150451453;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ab(").append(')').toString());
		}
	}

	/**
	 * Removes without events, like removeMember.
	 */
	void detachMember(Player listener) {
		this.members.remove(listener);
	}

	/**
	 * Clears members only; region and the focused static stay.
	 */
	void clearMembers() {
		this.members.clear();
	}

	public static void setBaseYOf(EntityGroup group, int baseY, byte check) {
		if (group == null) {
			group.setBaseYChecked(baseY, check);
			return;
		}
		try {
			// originY seeds targetIndex for future Players; current members get targetIndex set
			// and resetPose(-1) below.
			group.originY = -1576639661 * baseY;

			for (int i = 0; i < group.members.size(); ++i) {
				// A check of 0 or less throws once there is a member, after originY was already
				// stored.
				if (check <= 0) {
					throw new IllegalStateException();
				}

				((Mover) group.members.get(i)).targetIndex = baseY * 1996346275;
				((Mover) group.members.get(i)).resetPose(-1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.au(").append(')').toString());
		}
	}

	/**
	 * Unlike spawnEntityChecked it takes no check and skips resetPose; the Player is not added to
	 * members.
	 */
	Player spawnEntity(int index, Renderer level) {
		Player entity = new Player(index);
		if (this.region != null) {
			entity.attachRegion(this.region, -1109727093);
		}

		entity.targetOrientation = (this.originX * -726534091);
		entity.targetIndex = (this.originY * 1681953905);
		entity.pathTraversed[0] = (this.moveMode);
		entity.plane = (this.location.plane * 209453813);
		entity.viewIndex = (level.id * 1967304247);

		entity.actions = this.options;
		entity.placeAt(this.location.x * -57120625 - -1556856429 * level.baseX, 993901363 * this.location.y - level.baseY * -1702622311, (byte) -50);
		return entity;

	}

	/**
	 * True when the timer reads -1.
	 */
	boolean isIdle() {
		return -1 == -91591659 * this.timer;
	}

	boolean isIdleChecked(int check) {
		try {
			return -1 == -91591659 * this.timer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ay(").append(')').toString());
		}
	}

	/**
	 * Passes hp and maxHp with each member to WorldEntityDefinition.handleInteract.
	 */
	public static void notifyHits(EntityGroup group, int hp, int maxHp) {
		if (group == null) {
			group.setLevelQuiet(hp);
			return;
		}
		for (int i = 0; i < group.members.size(); ++i) {
			Player listener = (Player) group.members.get(i);
			WorldEntityDefinition.handleInteract(listener, hp, maxHp, -1722967272);
		}
	}

	/**
	 * Same step-then-reset as setPosition, as an instance method.
	 */
	void updatePosition(int x, int y) {
		Coordinate.moveStep(this.location, this.timer * -91591659, x, y, (short) 20351);
		this.timer = 1497365699;
	}

	void showOverheadText(String message, int check) {
		try {
			boolean autoChat;
			// A leading '~' (char 126) marks auto-chat and is stripped; an empty message makes
			// charAt(0) throw, which the catch wraps.
			if (message.charAt(0) == 126) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
				autoChat = true;
			} else {
				autoChat = false;
			}
			if (autoChat) {
				message = message.substring(1);
			}

			SortKey sender = null;

			for (int i = 0; i < this.members.size(); ++i) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
				Player listener = (Player) this.members.get(i);
				// Text is plain here: auto-chat flag, colour and effect are cleared on every
				// member even when the message began with '~'.
				listener.overheadAutoChat = false;
				listener.overheadTextColor = 0;
				listener.overheadTextEffect = 0;
				listener.overheadTextCyclesRemaining = -1612814358;
				listener.overheadText = message;
				listener.onOverheadTextChanged(-1);
				// sender ends as the last member's username, so a null name on the last member
				// skips logging even if earlier members had names.
				sender = listener.username;
			}

			if (null == sender) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
				return;
			}
			// Non-auto messages are logged only when the owner index matches the local player
			// index; auto-chat messages are logged for any owner.
			if (!autoChat) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
				if (1602539005 * this.ownerIndex != 1648241705 * client.localPlayerIndex) {
					return;
				}
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
			}
			// Logged as type 2 under the last member's display name.
			IdComparator.addChatMessage(2, SortKey.toDisplayName(sender, (byte) -71), message, (byte) 104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.aq(").append(')').toString());
		}
	}

	public static void notifyGroupOf(EntityGroup group, int hp, int maxHp, int check) {
		if (group == null) {
			group.notifyGroupChecked(hp, hp, hp);
		}
		try {
			// Any check other than 1550021453 throws on the first member; an empty group returns
			// without checking.
			for (int i = 0; i < group.members.size(); ++i) {
				if (check != 1550021453) {
					throw new IllegalStateException();
				}
				Player listener = (Player) group.members.get(i);
				WorldEntityDefinition.handleInteract(listener, hp, maxHp, 1966073437);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ag(").append(')').toString());
		}
	}

	int getLevel() {
		return this.location.plane * 1202911147;
	}

	int getLevelScaled() {
		return this.location.plane * -1598019427;
	}

	/**
	 * Sets the group's plane only, without wrapping.
	 */
	void setLevelQuiet(int level) {
		this.location.plane = level * -150451453;
	}

	/**
	 * Same as setLevelQuiet; members keep their plane until a move or layout copies it.
	 */
	void setLevelAll(int level) {
		this.location.plane = level * -150451453;
	}

	/**
	 * Same flow as moveMembersTo.
	 */
	void moveMembersQuiet(Region targetRegion) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			Renderer entity = listener.getView((short) -18652);
			int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
			Region moveMode = targetRegion;
			if (entity.id * 1556374901 == -1 && client.focusedPlayerIndex * 118485901 == this.ownerIndex * 1602539005 && GroupData.sceneMode == SceneMode.bounded && (listener.x * -57431313 < 1536 || listener.y * -1226890569 < 1536 || listener.x * -57431313 >= 11776 || listener.y * -1226890569 >= 11776)) {
				moveMode = Region.DEFAULT;
			}

			listener.plane = this.location.plane * 209453813;
			if (moveMode == Region.DEFAULT) {
				listener.placeAt(regionX, regionY, (byte) -45);
			} else {
				Player.walkTo(listener, entity, regionX, regionY, moveMode, (byte) 13);
			}
		}
	}

	/**
	 * Adds status bar barId to every member with client.cycle's read value as its start.
	 */
	void broadcastEffect(int barId, int start, int end, int delay, int duration) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.addStatusBar(listener, barId, client.cycle * 1224452417, start, end, delay, duration, 16711935);
		}

	}

	/**
	 * Same read as getLevel, wrapped.
	 */
	int getLevelChecked(byte check) {
		try {
			return this.location.plane * 1202911147;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.aw(").append(')').toString());
		}
	}

	/**
	 * Same as updateRegion: store, then attach to every member.
	 */
	void assignRegion(Buffer region) {
		this.region = region;

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.attachRegion(this.region, 629011286);
		}
	}

	void updateRegion(Buffer region) {
		this.region = region;

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.attachRegion(this.region, -1324641991);
		}
	}

	/**
	 * Same as broadcastEffect.
	 */
	void broadcastEffectAll(int barId, int start, int end, int delay, int duration) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.addStatusBar(listener, barId, client.cycle * 1224452417, start, end, delay, duration, 16711935);
		}

	}

	/**
	 * Same as notifyGroup in notifyHits, without the static null branch.
	 */
	void notifyGroup(int hp, int maxHp) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			WorldEntityDefinition.handleInteract(listener, hp, maxHp, 70074162);
		}

	}

	/**
	 * The argument named delay is the base Y; unlike setBaseYOf, members get no resetPose.
	 */
	void setBaseYQuiet(int delay) {
		this.originY = delay * -1576639661;

		for (int i = 0; i < this.members.size(); ++i) {
			((Mover) this.members.get(i)).targetIndex = delay * 1996346275;
		}

	}

	/**
	 * Same loop as notifyGroup.
	 */
	void notifyGroupQuiet(int hp, int maxHp) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			WorldEntityDefinition.handleInteract(listener, hp, maxHp, 1265223985);
		}

	}

	/**
	 * Same as applyBaseY: originY plus each member's targetIndex.
	 */
	void setBaseYAll(int baseY) {
		this.originY = baseY * -1576639661;
		for (int i = 0; i < this.members.size(); ++i) {
			((Mover) this.members.get(i)).targetIndex = baseY * 1996346275;
		}
	}

	void applyBaseY(int baseY) {
		this.originY = baseY * -1576639661;
		for (int i = 0; i < this.members.size(); ++i) {
			((Mover) this.members.get(i)).targetIndex = baseY * 1996346275;
		}
	}

	/**
	 * Same as showOverheadText but without the check argument or the onOverheadText callback.
	 */
	void showOverheadTextUnchecked(String message) {
		// The '~' test and strip mirror showOverheadText.
		boolean autoChat;
		if (message.charAt(0) == 126) {
			autoChat = true;
			message = message.substring(1);
		} else {
			autoChat = false;
		}

		SortKey sender = null;

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.overheadAutoChat = false;
			listener.overheadTextColor = 0;
			listener.overheadTextEffect = 0;
			listener.overheadTextCyclesRemaining = -1612814358;
			listener.overheadText = message;
			sender = listener.username;
		}

		// Logs when the message was auto-chat or the owner matches the local player index, under
		// the last member's name.
		if (null != sender) {
			if (autoChat || 1602539005 * this.ownerIndex == 1648241705 * client.localPlayerIndex) {
				IdComparator.addChatMessage(2, SortKey.toDisplayName(sender, (byte) -52), message, (byte) 18);
			}

		}
	}

	/**
	 * Clears members only; region and the focused static stay. The delay argument is not read.
	 */
	void clearQuiet(byte delay) {
		try {
			this.members.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ao(").append(')').toString());
		}
	}

	/**
	 * Same as broadcastEffect.
	 */
	void broadcastEffectTo(int barId, int start, int end, int delay, int duration) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.addStatusBar(listener, barId, client.cycle * 1224452417, start, end, delay, duration, 16711935);
		}

	}

	/**
	 * Same field resets as resetState, wrapped; the check argument is not read.
	 */
	void resetStateChecked(int delay, int check) {
		try {
			this.timer = -1497365699 * delay;
			this.originX = 0;
			this.speed = -1724698811;
			this.originY = 1576639661;
			this.flag = 0;
			this.moveMode = Region.NORMAL;
			this.region = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ax(").append(')').toString());
		}
	}

	/**
	 * Same field resets as resetState.
	 */
	void resetStateQuiet(int delay) {
		this.timer = -1497365699 * delay;
		this.originX = 0;
		this.speed = -1724698811;
		this.originY = 1576639661;
		this.flag = 0;
		this.moveMode = Region.NORMAL;
		this.region = null;
	}

	/**
	 * Same as broadcastClear as an instance method.
	 */
	void broadcastClearAll(int x) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.removeStatusBar(listener, x, (byte) 14);
		}
	}

	/**
	 * Clears the shared static for all groups, not only this one's member.
	 */
	public void clearFocus() {
		EntityGroup_lastFocusedListener = null;
	}

	/**
	 * Same as spawnEntity: builds and places a Player without adding it or calling resetPose.
	 */
	Player createEntity(int index, Renderer view) {
		Player entity = new Player(index);
		if (this.region != null) {
			entity.attachRegion(this.region, -1275957447);
		}

		entity.targetOrientation = (this.originX * -726534091);
		entity.targetIndex = (this.originY * 1681953905);
		entity.pathTraversed[0] = (this.moveMode);
		entity.plane = (this.location.plane * 209453813);
		entity.viewIndex = (view.id * 1967304247);

		entity.actions = this.options;
		entity.placeAt(this.location.x * -57120625 - view.baseX * -1556856429, 993901363 * this.location.y - view.baseY * -1702622311, (byte) -95);
		return entity;
	}

	/**
	 * Same loop as broadcastClearAll.
	 */
	void broadcastUpdate(int id) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			Mover.removeStatusBar(listener, id, (byte) 14);
		}
	}

	public void spawnListener(Player listener) {
		// Only the Player whose id equals the local player index's read value becomes the focused
		// static; others leave it as it was.
		if (listener.getId() == client.localPlayerIndex * 1648241705) {
			EntityGroup_lastFocusedListener = listener;
		}

		// postDeferred hands the event to RuneLite's deferred queue, while despawnListener uses
		// post, which dispatches right away.
		client.instance.getCallbacks().postDeferred(new PlayerSpawned(listener));
	}

	/**
	 * Same logic as showChatChecked without the check guards and without onOverheadTextChanged.
	 */
	void showChat(int effects, Category channel, boolean autoChat, String message, byte[] colorIndexes) {
		boolean shown = false;
		String senderName = null;
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			if (null != listener.username && null != listener.appearance) {
				boolean ignored = false;
				if (channel.persistent && LazyLoader.sharedCache.isIgnored(listener.username)) {
					ignored = true;
				}
				if (!ignored && 0 == -1492884189 * client.specialAreaFlag && !listener.chatMuted) {
					shown = true;
					senderName = SortKey.toDisplayName(listener.username, (byte) -72);
					// Trimmed for display only; the chat log and filter test use the raw message.
					listener.overheadText = message.trim();
					listener.overheadTextColor = 960129279 * (effects >> 8);
					listener.overheadTextEffect = 1344279311 * (effects & 0xff);
					listener.overheadTextCyclesRemaining = -1612814358;
					// Up to 8 palette indexes; any out-of-range index drops the colours
					int[] colors;
					resolve: {
						// Null, empty or over-8 index arrays all give null colours.
						if (null != colorIndexes && colorIndexes.length != 0 && colorIndexes.length <= 8) {
							int[] resolved = new int[colorIndexes.length];
							for (int j = 0; j < colorIndexes.length; j++) {
								// One bad index drops all colours, as in showChatChecked.
								if (colorIndexes[j] < 0 || colorIndexes[j] >= ChatColors.palette.length) {
									colors = null;
									break resolve;
								}
								resolved[j] = ChatColors.palette[colorIndexes[j]];
							}
							colors = resolved;
						} else {
							colors = null;
						}
					}
					listener.overheadColors = colors;
					listener.overheadAutoChat = autoChat;
					// Filtered only for non-local members on persistent channels with a non-empty
					// filter missing from the lowercased message.
					listener.overheadFiltered = listener != LocalPlayer.localPlayer && channel.persistent && !client.messageFilter.isEmpty()
							&& message.toLowerCase().indexOf(client.messageFilter) == -1;
				}
			}
		}
		// At most one chat line per call, naming the last member shown.
		if (shown && null != senderName) {
			int type;
			if (channel.buffered) {
				// Buffered channels map to 91 or 1, others to 90 or 2, by autoChat.
				type = autoChat ? 91 : 1;
			} else {
				type = autoChat ? 90 : 2;
			}
			// A shift other than -1 prefixes the sender with an image tag.
			if (channel.shift * -232397481 != -1) {
				IdComparator.addChatMessage(type, new StringBuilder().append(BufferCounts.imageTag(channel.shift * -232397481, (byte) -10)).append(senderName).toString(), message,
						(byte) 93);
			} else {
				IdComparator.addChatMessage(type, senderName, message, (byte) 99);
			}
		}
	}

	public static void resetPosition(EntityGroup group, int x, int y) {
		if (group == null) {
			group.clearAll(x);
		}
		// Steps with the timer's read value, then stores the value the reset methods give delay
		// -1.
		Coordinate.moveStep(group.location, group.timer * -91591659, x, y, (short) 8817);
		group.timer = 1497365699;
	}

	/**
	 * Same exact-move setup as layoutMembers without the check.
	 */
	void arrangeMembers(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			Renderer entity = listener.getView((short) 4270);
			int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
			listener.exactMoveStartX = ((startX + regionX) * -1053071641);
			listener.exactMoveStartY = ((startY + regionY) * 695697935);
			listener.exactMoveEndX = ((endX + regionX) * -647436443);
			listener.exactMoveEndY = ((endY + regionY) * -825055949);
			listener.exactMoveStartCycle = (startCycle * 1568446397);
			listener.exactMoveEndCycle = (endCycle * 335053473);
			listener.exactMoveDirection = (direction * -548284813);
			listener.pathLength = 0;
			listener.setDestination(listener.exactMoveEndX * 2008609389, listener.exactMoveEndY * 263839227, (byte) -52);
			listener.plane = this.location.plane * 209453813;
		}

	}

	public static void showOverheadTextOf(EntityGroup group, String message) {
		if (group == null) {
			group.showPlainOverheadText(message);
		}
		// The '~' prefix marks auto-chat and is stripped before the text reaches members.
		boolean autoChat = message.charAt(0) == 126;
		if (autoChat) {
			message = message.substring(1);
		}

		SortKey sender = null;

		for (int i = 0; i < group.members.size(); ++i) {
			Player listener = (Player) group.members.get(i);
			listener.overheadAutoChat = false;
			listener.overheadTextColor = 0;
			listener.overheadTextEffect = 0;
			listener.overheadTextCyclesRemaining = -1612814358;
			listener.overheadText = message;
			sender = listener.username;
		}

		if (null == sender) {
			return;
		}
		// Auto-chat is logged for any owner; plain text only when the owner is the local player.
		if (autoChat || 1602539005 * group.ownerIndex == 1648241705 * client.localPlayerIndex) {
			IdComparator.addChatMessage(2, SortKey.toDisplayName(sender, (byte) -106), message, (byte) 35);
		}
	}

	/**
	 * Same exact-move setup as arrangeMembers.
	 */
	void positionMembers(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			Renderer entity = listener.getView((short) -11608);
			int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
			listener.exactMoveStartX = ((startX + regionX) * -1053071641);
			listener.exactMoveStartY = ((startY + regionY) * 695697935);
			listener.exactMoveEndX = ((endX + regionX) * -647436443);
			listener.exactMoveEndY = ((endY + regionY) * -825055949);
			listener.exactMoveStartCycle = (startCycle * 1568446397);
			listener.exactMoveEndCycle = (endCycle * 335053473);
			listener.exactMoveDirection = (direction * -548284813);
			listener.pathLength = 0;
			listener.setDestination(listener.exactMoveEndX * 2008609389, listener.exactMoveEndY * 263839227, (byte) -100);
			listener.plane = this.location.plane * 209453813;
		}
	}

	/**
	 * Same exact-move setup as arrangeMembers.
	 */
	void placeMembers(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			Renderer entity = listener.getView((short) -2171);
			int regionX = this.location.x * -57120625 - entity.baseX * -1556856429;
			int regionY = this.location.y * 993901363 - entity.baseY * -1702622311;
			listener.exactMoveStartX = ((startX + regionX) * -1053071641);
			listener.exactMoveStartY = ((startY + regionY) * 695697935);
			listener.exactMoveEndX = ((endX + regionX) * -647436443);
			listener.exactMoveEndY = ((endY + regionY) * -825055949);
			listener.exactMoveStartCycle = (startCycle * 1568446397);
			listener.exactMoveEndCycle = (endCycle * 335053473);
			listener.exactMoveDirection = (direction * -548284813);
			listener.pathLength = 0;
			listener.setDestination(listener.exactMoveEndX * 2008609389, listener.exactMoveEndY * 263839227, (byte) -81);
			listener.plane = this.location.plane * 209453813;
		}

	}

	/**
	 * The group and each member get separate copies, so no two share an array.
	 */
	void setOptionsNotify(String[] options) {
		this.options = Arrays.copyOf(options, options.length);

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.actions = Arrays.copyOf(options, options.length);
		}

	}

	/**
	 * Same as setOptionsNotify.
	 */
	void copyOptions(String[] options) {
		this.options = Arrays.copyOf(options, options.length);

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.actions = Arrays.copyOf(options, options.length);
		}
	}

	/**
	 * Same as setOptionsNotify.
	 */
	void applyOptions(String[] options) {
		this.options = Arrays.copyOf(options, options.length);

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.actions = Arrays.copyOf(options, options.length);
		}
	}

	/**
	 * Sets tintStart and tintEnd, then applies the four bytes to each member's tint in the order
	 * given.
	 */
	void setMovement(int primaryAnim, int secondaryAnim, byte headgear, byte for_delay_delay, byte facePaint, byte mask) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.tintStart = primaryAnim * -59940015;
			listener.tintEnd = secondaryAnim * 179802195;
			Tints.apply(listener.tint, headgear, for_delay_delay, facePaint, mask);
		}
	}

	/**
	 * Same as setMovement.
	 */
	void setMovementQuiet(int primaryAnim, int secondaryAnim, byte headgear, byte for_delay_delay, byte facePaint, byte mask) {
		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.tintStart = primaryAnim * -59940015;
			listener.tintEnd = secondaryAnim * 179802195;
			Tints.apply(listener.tint, headgear, for_delay_delay, facePaint, mask);
		}
	}

	public static void setMovementOf(EntityGroup group, int primaryAnim, int secondaryAnim, byte headgear, byte for_delay_delay, byte facePaint, byte mask) {
		if (group == null) {
			group.setSpeed(primaryAnim, primaryAnim);
		}
		// Same tint loop as setMovement, in static form.
		for (int i = 0; i < group.members.size(); ++i) {
			Player listener = (Player) group.members.get(i);
			listener.tintStart = primaryAnim * -59940015;
			listener.tintEnd = secondaryAnim * 179802195;
			Tints.apply(listener.tint, headgear, for_delay_delay, facePaint, mask);
		}
	}

	/**
	 * Adds the same graphic to every member through addGraphic.
	 */
	void applyEffects(int index, int level, int currentHp, int maxHp) {
		for (int i = 0; i < this.members.size(); ++i) {
			Mover listener = (Mover) this.members.get(i);
			listener.addGraphic(index, level, currentHp, maxHp, -1963017416);
		}

	}

	/**
	 * Removes the first ground item on the tile whose id and quantity both match, then rebuilds
	 * the tile through SceneTileUtil.placeTileLocations. A tile with no list returns without the
	 * rebuild; a list with no match still gets it.
	 */
	static void removeGroundItem(Renderer entity, int coordX, int coordY, int level, int itemId, int quantity, short check) {
		try {
			// Indexed [x][y][level]; indexes outside the array throw
			// ArrayIndexOutOfBoundsException, which the catch wraps.
			EventList objectsAtCoord = entity.groundItems[coordX][coordY][level];
			if (objectsAtCoord != null) {
				// Any check other than 3157 throws before the list is read.
				if (check != 3157) {
					throw new IllegalStateException();
				}
				for (GroundItem nodeWrapper = (GroundItem) objectsAtCoord.first(); nodeWrapper != null; nodeWrapper = (GroundItem) EventList.next(objectsAtCoord)) {
					if (check != 3157) {
						return;
					}
					if (nodeWrapper.id * -1647683001 == itemId) {
						if (check != 3157) {
							throw new IllegalStateException();
						}
						if (nodeWrapper.quantity * -36448485 == quantity) {
							if (check != 3157) {
								throw new IllegalStateException();
							}
							nodeWrapper.unlink();
							// break leaves a second stack with the same id and quantity in place.
							break;
						}
					}
				}

				SceneTileUtil.placeTileLocations(entity, coordX, coordY, level, 166023597);
				return;
			}
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.jh(").append(')').toString());
		}
	}

	public void despawnListener(Player listener) {
		client.instance.getCallbacks().post(new PlayerDespawned(listener));
		// Clears the static only when it names this same Player.
		if (EntityGroup_lastFocusedListener == listener) {
			EntityGroup_lastFocusedListener = null;
		}

	}

	// Counts down pending object changes and applies each one once its object is loaded
	static final void processPendingSpawns(int check) {
		try {
			// Visits every view in client.entityLookup and each pending spawn on it; any check
			// other than 255958892 throws or returns at the first guard it meets.
			for (Renderer view : (Iterable<Renderer>) client.entityLookup) {
				for (PendingSpawn spawn = (PendingSpawn) view.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn) EventList.next(view.pendingSpawns)) {
					if (check != 255958892) {
						return;
					}
					// Decrement, then test in the same pass: a spawn with delay 1 reaches 0 here
					// and is applied on this call.
					if (-1539026075 * spawn.delay > 0) {
						if (check != 255958892) {
							throw new IllegalStateException();
						}
						spawn.delay -= 951166573;
					}
					if (-1539026075 * spawn.delay == 0) {
						if (check != 255958892) {
							throw new IllegalStateException();
						}
						// A negative objectId skips the model check; a non-negative id whose model
						// is not allowed stays pending with delay 0 and is tried again next call.
						if (spawn.objectId * 1520152089 >= 0) {
							if (check != 255958892) {
								throw new IllegalStateException();
							}
							if (!GameUtil.isModelAllowed(spawn.objectId * 1520152089, -342653739 * spawn.objectType, 175290600)) {
								continue;
							}
							if (check != 255958892) {
								throw new IllegalStateException();
							}
						}
						// Adds the new object at its tile, layer and orientation, then removes the
						// entry.
						SceneUpdater.addObject(view, 1928942299 * spawn.tileLevel, spawn.layer * -917023175, -1872722453 * spawn.tileX, spawn.tileY * 121371639,
								spawn.objectId * 1520152089, spawn.orientation * 540157665, spawn.objectType * -342653739, spawn.flags * 1457211069,
								684901972);
						spawn.remove();
					} else {
						// Runs only while delay is still nonzero; revertDelay counts down
						// separately.
						if (spawn.revertDelay * -1588959107 > 0) {
							if (check != 255958892) {
								throw new IllegalStateException();
							}
							spawn.revertDelay -= -651145003;
						}
						if (-1588959107 * spawn.revertDelay == 0) {
							if (check != 255958892) {
								throw new IllegalStateException();
							}
							// The previous object is restored only for tiles 1 to 102 on both
							// axes; tiles at 0 or above 102 skip the restore.
							if (spawn.tileX * -1872722453 >= 1) {
								if (check != 255958892) {
									throw new IllegalStateException();
								}
								if (121371639 * spawn.tileY >= 1) {
									if (check != 255958892) {
										return;
									}
									if (spawn.tileX * -1872722453 <= 102) {
										if (check != 255958892) {
											throw new IllegalStateException();
										}
										if (121371639 * spawn.tileY <= 102) {
											if (check != 255958892) {
												return;
											}
											// A non-negative previous id must pass the same model
											// check, or the entry waits for a later call.
											if (spawn.previousId * 853055389 >= 0) {
												if (check != 255958892) {
													throw new IllegalStateException();
												}
												if (!GameUtil.isModelAllowed(spawn.previousId * 853055389, spawn.previousType * 2078643907, 1081893521)) {
													continue;
												}
												if (check != 255958892) {
													throw new IllegalStateException();
												}
											}
											// Puts the previous object, orientation and type back
											// at the same tile and layer.
											SceneUpdater.addObject(view, spawn.tileLevel * 1928942299, spawn.layer * -917023175, -1872722453 * spawn.tileX,
													spawn.tileY * 121371639, 853055389 * spawn.previousId, -2063363843 * spawn.previousOrientation,
													2078643907 * spawn.previousType, spawn.flags * 1457211069, -355610655);
											// revertDelay is rearmed after the restore.
											spawn.revertDelay = 651145003;
											// The entry is removed when both ids are -1, or when
											// id, orientation and type all match the previous
											// object; otherwise it stays.
											if (1520152089 * spawn.objectId == spawn.previousId * 853055389 && 1520152089 * spawn.objectId == -1) {
												if (check != 255958892) {
													return;
												}
												spawn.remove();
											} else if (spawn.previousId * 853055389 == 1520152089 * spawn.objectId
													&& spawn.previousOrientation * -2063363843 == 540157665 * spawn.orientation) {
												if (check != 255958892) {
													return;
												}
												if (-342653739 * spawn.objectType == spawn.previousType * 2078643907) {
													if (check != 255958892) {
														throw new IllegalStateException();
													}
													spawn.remove();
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
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.kk(").append(')').toString());
		}
	}

	/**
	 * Steps the location using the current timer, then resets the timer.
	 */
	void setPositionChecked(int x, int y, int check) {
		try {
			Coordinate.moveStep(this.location, this.timer * -91591659, x, y, (short) 12074);
			this.timer = 1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.as(").append(')').toString());
		}
	}

	void notifyGroupChecked(int hp, int maxHp, int check) {
		try {
			// Any check other than 1550021453 throws on the first member; an empty group passes.
			for (int i = 0; i < this.members.size(); ++i) {
				if (check != 1550021453) {
					throw new IllegalStateException();
				}
				Player listener = (Player) this.members.get(i);
				WorldEntityDefinition.handleInteract(listener, hp, maxHp, 1966073437);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.ag(").append(')').toString());
		}

	}

	void setOptionsChecked(String[] options, int check) {
		try {
			this.options = Arrays.copyOf(options, options.length);
			// A check at or below -1527593000 returns after the group's array was replaced but
			// before any member is updated.
			for (int i = 0; i < this.members.size(); ++i) {
				if (check <= -1527593000) {
					return;
				}
				((Player) this.members.get(i)).actions = Arrays.copyOf(options, options.length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.at(").append(')').toString());
		}
	}

	/**
	 * Stores x into originY and each member's targetIndex, and the check on y runs only once there are
	 * members.
	 */
	void setBaseYChecked(int x, byte y) {
		try {
			this.originY = -1576639661 * x;

			// Members also get setActionFrame(-1), where setBaseYOf calls resetPose(-1).
			for (int i = 0; i < this.members.size(); ++i) {
				if (y <= 0) {
					throw new IllegalStateException();
				}
				((Mover) this.members.get(i)).targetIndex = x * 1996346275;
				((Mover) this.members.get(i)).setActionFrame(-1);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("br.au(").append(')').toString());
		}
	}

	/**
	 * Same as showOverheadText but without the check argument or the onOverheadText callback.
	 */
	void showPlainOverheadText(String message) {
		// An empty message throws at charAt(0); here nothing catches it.
		boolean autoChat = message.charAt(0) == 126;
		if (autoChat) {
			message = message.substring(1);
		}

		SortKey sender = null;

		for (int i = 0; i < this.members.size(); ++i) {
			Player listener = (Player) this.members.get(i);
			listener.overheadAutoChat = false;
			listener.overheadTextColor = 0;
			listener.overheadTextEffect = 0;
			listener.overheadTextCyclesRemaining = -1612814358;
			listener.overheadText = message;
			sender = listener.username;
		}

		if (null == sender) {
			return;
		}
		// Logs when the message was auto-chat or the owner matches the local player index.
		if (autoChat || 1602539005 * this.ownerIndex == 1648241705 * client.localPlayerIndex) {
			IdComparator.addChatMessage(2, SortKey.toDisplayName(sender, (byte) -106), message, (byte) 35);
		}
	}
}
