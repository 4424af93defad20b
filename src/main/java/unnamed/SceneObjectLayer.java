/*
 * Runs one pass of mouse and keyboard input over a range of interface components, and also holds a
 * scene object whose size comes from an icon sprite. processWidgetInput walks entities[start..end]
 * and keeps those whose parent ids match. It clips each box to the parent's clip rectangle and
 * tests hover, press and click against the cursor. It queues script actions on client.actionQueue
 * and recurses with the clipped box as the new clip, into child ranges, attached child arrays and
 * widget nodes. The object part fixes its id, definition and sprite size in the constructor, and
 * its accessors only read those fields back through fixed multipliers.
 */
package unnamed;

public class SceneObjectLayer extends SceneNode {
	public static final int LAYER_CODE = 68;
	public static final int LAYER_OFFSET = 25;

	static LayerCache cache;
	/** The fire of the title screen (drawn by components of content type 1402). */
	static SceneCache sceneCache;

	/**
	 * Handles input for entities[start..end], both ends inclusive, whose parent ids equal
	 * parentUid and parentUidHigh. baseX and baseY are the parent's origin after scrolling, and
	 * the clip values bound the area where input may land. checkValue must be 853027702: with any
	 * other value the method returns at the first check it reaches, which is why every recursive
	 * call below passes exactly that number.
	 */
	static final void processWidgetInput(SceneEntity[] entities, int start, int end, int parentUid, int parentUidHigh, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int checkValue) {
		// Runs once over the same range and parent ids before any entity of the range is handled
		// here.
		client.prepareEntities(entities, start, end, parentUid, parentUidHigh, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY);

		try {
			// The end index is inclusive, so callers pass length - 1 for a whole array; if end is
			// below start, nothing runs.
			for(int index = start; index <= end; ++index) {
				SceneEntity entity = entities[index];
				// Null slots and entities whose parentId or instanceId differ from the requested
				// parent are skipped, so one flat array can hold many interfaces. Attached child
				// arrays are searched with parentUidHigh -1.
				if(entity != null && entity.parentId * 866954779 == parentUid && parentUidHigh == entity.instanceId * -1216466647) {
					// An entity that is not active, resolves to zero flags and zero patch, and is
					// not client.interactEntity does nothing further this pass.
					if(!entity.isActive(-1052307675) && StartSongTask.resolveFlags(entity, 2098618655) == 0 && ChannelTable.resolvePatch(entity, 32768) == 0 && client.interactEntity != entity) {
						if(checkValue != 853027702) {
							return;
						}
					} else if(entity.isIf3 ? !TileRotations.isFlippable(entity, (byte)-95) : 0 != 1917044539 * entity.type || ColorUtil.sharedCache == entity || !TileRotations.isFlippable(entity, (byte)27)) {
						// Type 11 entities must load through the sprite and font loaders first.
						// The layout, animation and queued onSelectScript steps all depend on that
						// load succeeding.
						if(1917044539 * entity.type == 11) {
							if(checkValue != 853027702) {
								return;
							}

							if(entity.tryLoad(EntityRenderer2.spriteLoader, StringReader.fontLoader, 242194110)) {
								if(SceneEntity.canInteract(entity, -1090115114)) {
									FlagEntry.markTarget(entity, (byte)-86);
									ComponentLayout.update(entity.children, entity, true, (byte)-66);
									// The animator is reset before playing, so the picked child
									// animation starts from its beginning each time this branch
									// runs.
									entity.animator(763025237).reset(-2010330123).play(3, ChildHolder.pickChild(entity.animator(763025237), 546437205), (byte)-15);
								}

								if(entity.onSelectScript != null) {
									PendingAction action = new PendingAction();
									action.source = entity;
									action.args = entity.onSelectScript;
									// The select script is queued on every pass in which the load
									// succeeds, not only once.
									client.actionQueue.pushFront(action);
								}
							}
						} else if(12 == 1917044539 * entity.type && entity.loadSprites(EntityRenderer2.spriteLoader, (byte)24)) {
							FlagEntry.markTarget(entity, (byte)36);
						}

						// The origin is left unclipped. Offsets sent to scripts and widgets are
						// measured from it, while the clipped left, top, right and bottom are used
						// for hit tests.
						int x = baseX + -278344495 * entity.xPos;
						int y = baseY + 1344029017 * entity.yPos;
						int right;
						int left;
						int bottom;
						int top;
						// Type 9 boxes may have a negative width or height, so the corners are
						// sorted and the far edge is widened by one to include the end pixel. For
						// example x = 10 and width -4 give x1 = 6 and x2 = 10, then 11, so columns
						// 6 to 10 count.
						if(9 == entity.type * 1917044539) {
							int x1 = x;
							int y1 = y;
							int x2 = 627778459 * entity.width + x;
							int y2 = y + entity.height * -453512179;
							if(x2 < x1) {
								int swap = x1;
								x1 = x2;
								x2 = swap;
							}

							if(y2 < y1) {
								int swap = y1;
								y1 = y2;
								y2 = swap;
							}

							++x2;
							++y2;
							// Intersects the box with the clip rectangle. The result can be empty
							// (left >= right), which later makes hover and click tests fail.
							left = x1 > clipLeft?x1:clipLeft;
							top = y1 > clipTop?y1:clipTop;
							right = x2 < clipRight?x2:clipRight;
							bottom = y2 < clipBottom?y2:clipBottom;
						} else {
							// Other types use the half-open box from x to x + width, with no
							// sorting, so a negative size simply gives an empty box.
							int endX = x + entity.width * 627778459;
							int endY = entity.height * -453512179 + y;
							left = x > clipLeft?x:clipLeft;
							top = y > clipTop?y:clipTop;
							right = endX < clipRight?endX:clipRight;
							bottom = endY < clipBottom?endY:clipBottom;
						}

						// The target entity's unclipped origin is published for use outside this
						// method.
						if(entity == client.targetEntity) {
							client.hasTarget = true;
							client.targetX = x * 1523973191;
							client.targetY = y * -990668149;
						}

						boolean forceVisible = false;
						// renderMode picks which entities with custom state get key options: mode
						// 0 all of them, mode 2 those whose id's upper 16 bits equal modeValue,
						// mode 3 an exact id match, and any other mode none.
						if(entity.hasCustomState) {
							switch(client.renderMode * 319077597) {
							case 0:
								forceVisible = true;
								break;
							case 2:
								if(client.modeValue * 239747039 == entity.id * -117435851 >>> 16) {
									forceVisible = true;
								}
								break;
							case 3:
								if(entity.id * -117435851 == client.modeValue * 239747039) {
									forceVisible = true;
								}
								break;
							default:
								break;
							}
						}

						if(!forceVisible) {
							if(checkValue != 853027702) {
								return;
							}

							// An if3 entity whose clipped box is empty gets no input and no
							// child pass. Forced-visible entities skip this test.
							if(entity.isIf3 && (left >= right || top >= bottom)) {
								continue;
							}
						}

						// For if3 entities that block input beneath them, queued consumed actions
						// are cleared when the cursor is inside the clipped box.
						if(entity.isIf3) {
							if(checkValue != 853027702) {
								return;
							}

							// A no-click-through entity under the live cursor drops every consumed
							// queued action and clears its source's hover flag. It then closes the
							// menu and, when no pending count remains, clears the target and
							// interact entities.
							if(entity.noClickThrough) {
								if(CursorState.posX * -1854903895 >= left && -1733872219 * CursorState.posY >= top) {
									if(checkValue != 853027702) {
										return;
									}

									if(-1854903895 * CursorState.posX < right && -1733872219 * CursorState.posY < bottom) {
										for(PendingAction action = (PendingAction)client.actionQueue.peekNextFront(); action != null; action = (PendingAction)EventList.pollCursorOf(client.actionQueue)) {
											if(action.consumed) {
												action.unlink();
												action.source.hoverActive = false;
											}
										}

										MenuState.closeMenu((byte)-53);
										if(0 == LandscapeBuilder.pendingCount * 701833919) {
											client.targetEntity = null;
											client.interactEntity = null;
										}

										// The menu reset is skipped while input is blocked.
										if(!client.inputBlocked) {
											CacheSettings.resetMenu((byte)2);
										}
									}
								}
							} else if(entity.noScrollThrough && -1854903895 * CursorState.posX >= left && -1733872219 * CursorState.posY >= top && CursorState.posX * -1854903895 < right) {
								if(checkValue != 853027702) {
									return;
								}

								if(-1733872219 * CursorState.posY < bottom) {
									for(PendingAction action = (PendingAction)client.actionQueue.peekNextFront(); null != action; action = (PendingAction)EventList.pollCursorOf(client.actionQueue)) {
										if(action.consumed && action.args == action.source.onClick) {
											action.unlink();
										}
									}
								}
							}
						}

						// While a click is taken this cycle, hover tests use the click position
						// instead of the live cursor.
						int mouseX = CursorState.posX * -1854903895;
						int mouseY = -1733872219 * CursorState.posY;
						if(CursorState.clickButton * -1632729059 != 0) {
							mouseX = CursorState.clickX * 176172761;
							mouseY = -983587441 * CursorState.clickY;
						}

						// The box is half-open: a point on right or bottom is outside.
						boolean hovered = mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom;
						// Content type 1337 only forwards the mouse position and clipped corner
						// when no menu is open and input is not blocked.
						if(-852257533 * entity.contentType == 1337) {
							if(!client.menuOpen && !client.inputBlocked) {
								if(checkValue != 853027702) {
									return;
								}

								if(hovered) {
									SessionConfig.setViewportMouse(mouseX, mouseY, left, top, -410224152);
								}
							}
						} else if(entity.contentType * -852257533 == 1338) {
							// Content type 1338 receives the unclipped origin, whether or not the
							// cursor is over it.
							CameraOffset.handleMinimapClick(entity, x, y);
						} else {
							// Type 1400 gets the live cursor and its full size on every pass, even
							// while input is blocked, before any selection is made below.
							if(-852257533 * entity.contentType == 1400) {
								ScreenMode.cachedState.updateHover(-1854903895 * CursorState.posX, CursorState.posY * -1733872219, hovered, x, y, 627778459 * entity.width, -453512179 * entity.height, 961903448);
							}

							// A hovered entity either updates the 1400 selection with the
							// (possibly click) position or adds its menu entries; nothing happens
							// while input is blocked.
							if(!client.inputBlocked && hovered) {
								if(entity.contentType * -852257533 == 1400) {
									if(checkValue != 853027702) {
										return;
									}

									ScreenMode.cachedState.updateSelection(x, y, entity.width * 627778459, -453512179 * entity.height, mouseX, mouseY, -2028291378);
								} else {
									ByteArraySorter.addWidgetMenuEntries(entity, (byte)20);
								}
							}

							// Key options run only for entities forced visible above. Each option
							// has a list of key codes, and the first code that passes its checks
							// triggers that option.
							if(forceVisible) {
								for(int optionIndex = 0; optionIndex < entity.optionKeyCodes.length; ++optionIndex) {
									boolean matched = false;
									boolean triggered = false;
									if(!matched && null != entity.optionKeyCodes[optionIndex]) {
										for(int keyIndex = 0; keyIndex < entity.optionKeyCodes[optionIndex].length; ++keyIndex) {
											if(checkValue != 853027702) {
												return;
											}

											// Held state is read only once hitTimes exists; before
											// that, only codes accepted by ConfigGroup.isKnown can
											// match.
											boolean keyHeld = false;
											if(null != entity.hitTimes) {
												keyHeld = client.flagTable.isKeyDown(entity.optionKeyCodes[optionIndex][keyIndex], (short)19644);
											}

											// A code that is neither known nor held is skipped; a
											// known code matches even when not held.
											if(!ConfigGroup.isKnown(entity.optionKeyCodes[optionIndex][keyIndex], -1658789556)) {
												if(!keyHeld) {
													continue;
												}

												if(checkValue != 853027702) {
													return;
												}
											}

											matched = true;
											// A matched option still cooling down (its next
											// allowed cycle is after the current cycle) stops
											// scanning its codes without triggering.
											if(null != entity.hitTimes && entity.hitTimes[optionIndex] > 1224452417 * client.cycle) {
												break;
											}

											byte flags = entity.optionFlags[optionIndex][keyIndex];
											// Modifier rules for the remaining flag bits: bit 2
											// needs key code 86 held, bit 1 needs 82, and bit 4
											// needs 81. A code failing any rule moves on to the
											// next code of the same option.
											if(flags != 0) {
												// bit 8: only without modifier keys
												if(0 != (flags & 8)) {
													if(client.flagTable.isKeyDown(86, (short)-4924)) {
														continue;
													}

													if(checkValue != 853027702) {
														return;
													}

													if(client.flagTable.isKeyDown(82, (short)-2868)) {
														continue;
													}

													if(client.flagTable.isKeyDown(81, (short)-1563)) {
														if(checkValue != 853027702) {
															return;
														}

														continue;
													}
												}

												if(0 != (flags & 2) && !client.flagTable.isKeyDown(86, (short)-13894)) {
													continue;
												}

												if((flags & 1) != 0) {
													if(checkValue != 853027702) {
														return;
													}

													if(!client.flagTable.isKeyDown(82, (short)-12997)) {
														continue;
													}
												}

												if((flags & 4) != 0 && !client.flagTable.isKeyDown(81, (short)-3300)) {
													continue;
												}
											}

											triggered = true;
											break;
										}
									}

									// Options 0 to 9 send their interaction with option number
									// index + 1, so index 3 sends 4. Index 10 starts target mode,
									// and higher indexes only update timing.
									if(triggered) {
										if(optionIndex < 10) {
											ModelGroup.sendInteraction(1 + optionIndex, entity.id * -117435851, entity.slot * 564201471, 1051682921 * entity.itemId, "", (byte)-45);
										} else if(10 == optionIndex) {
											startTargetMode(entity);
										}

										// Both arrays are created on first use with one slot per
										// option.
										int cooldown = entity.optionKeys[optionIndex];
										if(null == entity.hitTimes) {
											entity.hitTimes = new int[entity.optionKeyCodes.length];
										}

										if(null == entity.optionOffsets) {
											entity.optionOffsets = new int[entity.optionKeyCodes.length];
										}

										// The first trigger (slot still 0) waits cooldown plus the
										// option's offset; later triggers wait cooldown only. For
										// example, cycle 100, cooldown 5 and offset 20 give 125,
										// so the option fires again at cycle 125 and then sets
										// 130. A zero cooldown stores Integer.MAX_VALUE, so the
										// option fires once until its keys stop matching.
										if(cooldown != 0) {
											if(entity.hitTimes[optionIndex] == 0) {
												entity.hitTimes[optionIndex] = cooldown + 1224452417 * client.cycle + entity.optionOffsets[optionIndex];
											} else {
												entity.hitTimes[optionIndex] = cooldown + 1224452417 * client.cycle;
											}
										} else {
											entity.hitTimes[optionIndex] = Integer.MAX_VALUE;
										}
									}

									// When no code matched, the slot goes back to 0, so the next
									// match counts as a first trigger again.
									if(!matched) {
										if(checkValue != 853027702) {
											return;
										}

										if(null != entity.hitTimes) {
											entity.hitTimes[optionIndex] = 0;
										}
									}
								}
							}

							if(entity.isIf3) {
								if(checkValue != 853027702) {
									return;
								}

								// Unlike hovered, mouseInside tests the live cursor and ignores
								// the click position.
								boolean mouseInside;
								if(-1854903895 * CursorState.posX >= left && -1733872219 * CursorState.posY >= top && CursorState.posX * -1854903895 < right) {
									if(checkValue != 853027702) {
										return;
									}

									if(-1733872219 * CursorState.posY < bottom) {
										mouseInside = true;
									} else {
										mouseInside = false;
									}
								} else {
									mouseInside = false;
								}

								boolean pressed = false;
								// A press counts for held button 1. Held button 4 also counts, but
								// only without touch input, and the cursor must be inside the
								// bounds.
								if((683050391 * CursorState.heldButton == 1 || !HashVerifier.touchInput && CursorState.heldButton * 683050391 == 4) && mouseInside) {
									pressed = true;
								}

								boolean clicked = false;
								// A click counts for click button 1, or for button 4 without touch
								// input. The click position must lie inside the bounds.
								clickCheck: {
									if(CursorState.clickButton * -1632729059 != 1) {
										if(checkValue != 853027702) {
											return;
										}

										if(HashVerifier.touchInput || 4 != CursorState.clickButton * -1632729059) {
											break clickCheck;
										}
									}

									if(CursorState.clickX * 176172761 >= left && -983587441 * CursorState.clickY >= top && 176172761 * CursorState.clickX < right && -983587441 * CursorState.clickY < bottom) {
										clicked = true;
									}
								}

								// Scroll input takes the click position relative to the unclipped
								// origin.
								if(clicked) {
									ScrollHelper.applyScroll(entity, CursorState.clickX * 176172761 - x, -983587441 * CursorState.clickY - y, (short)-27622);
								}

								// Clickable entities get kind 0 for a click and kind 1 for a
								// press. Both use the live cursor offset from the origin, even for
								// the click.
								if(entity.isClickable(111277837)) {
									if(checkValue != 853027702) {
										return;
									}

									if(clicked) {
										client.pendingWidgets.pushFront(new Widget2(0, -1854903895 * CursorState.posX - x, CursorState.posY * -1733872219 - y, entity));
									}

									if(pressed) {
										if(checkValue != 853027702) {
											return;
										}

										client.pendingWidgets.pushFront(new Widget2(1, CursorState.posX * -1854903895 - x, -1733872219 * CursorState.posY - y, entity));
									}
								}

								if(1400 == entity.contentType * -852257533) {
									// The drag state gets the hover position (the click position
									// on a click cycle) with press and click already limited to
									// inside the box.
									ScreenMode.cachedState.updateDrag(mouseX, mouseY, mouseInside & pressed, mouseInside & clicked, (byte)0);
								}

								// While another entity is the target, an entity under the cursor
								// whose resolved flags pass TitleSetting.isBitSet becomes
								// client.clickEntity.
								if(null != client.targetEntity && client.targetEntity != entity) {
									if(checkValue != 853027702) {
										return;
									}

									if(mouseInside && TitleSetting.isBitSet(StartSongTask.resolveFlags(entity, -73470821), 529337032)) {
										if(checkValue != 853027702) {
											return;
										}

										client.clickEntity = entity;
									}
								}

								// The interact entity's unclipped origin is published, like the
								// target entity's above.
								if(entity == client.interactEntity) {
									client.hoverFlag = true;
									client.hoverX = x * 1074984691;
									client.hoverY = y * -1267803609;
								}

								if(entity.hasScripts) {
									if(mouseInside) {
										if(checkValue != 853027702) {
											return;
										}

										// The click script is queued before the state is cleared
										// below, so it still fires while a target exists or input
										// is blocked.
										if(0 != -802570757 * client.menuCounter && entity.onClick != null) {
											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											action.mouseY = 1908593035 * client.menuCounter;
											action.args = entity.onClick;
											client.actionQueue.pushFront(action);
										}
									}

									// With a target entity or blocked input, all later press, drag
									// and hover events see no button and no hover; this can also
									// end an active drag or hover.
									if(null != client.targetEntity || client.inputBlocked) {
										clicked = false;
										pressed = false;
										mouseInside = false;
									}

									// A click starts a drag only once; dragActive stays set until
									// the button is no longer held.
									if(!entity.dragActive && clicked) {
										if(checkValue != 853027702) {
											return;
										}

										entity.dragActive = true;
										if(null != entity.onPressStart) {
											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											// Script offsets are measured from the unclipped
											// origin; the start event uses the click position, and
											// the events after it use the live cursor.
											action.mouseX = -1967850753 * (176172761 * CursorState.clickX - x);
											action.mouseY = (CursorState.clickY * -983587441 - y) * 880588209;
											action.args = entity.onPressStart;
											client.actionQueue.pushFront(action);
										}
									}

									// Runs after the start step, so a click that is also held
									// queues both start and hold in the same pass.
									if(entity.dragActive && pressed && entity.onPressHold != null) {
										PendingAction action = new PendingAction();
										action.consumed = true;
										action.source = entity;
										action.mouseX = -1967850753 * (-1854903895 * CursorState.posX - x);
										action.mouseY = (-1733872219 * CursorState.posY - y) * 880588209;
										action.args = entity.onPressHold;
										client.actionQueue.pushFront(action);
									}

									if(entity.dragActive && !pressed) {
										entity.dragActive = false;
										if(entity.onPressEnd != null) {
											if(checkValue != 853027702) {
												return;
											}

											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											action.mouseX = -1967850753 * (-1854903895 * CursorState.posX - x);
											action.mouseY = (CursorState.posY * -1733872219 - y) * 880588209;
											action.args = entity.onPressEnd;
											client.actionQueue.pushFront(action);
										}
									}

									// onRelease is queued on every pass in which the button counts
									// as pressed.
									if(pressed) {
										if(checkValue != 853027702) {
											return;
										}

										if(null != entity.onRelease) {
											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											action.mouseX = (CursorState.posX * -1854903895 - x) * -1967850753;
											action.mouseY = 880588209 * (CursorState.posY * -1733872219 - y);
											action.args = entity.onRelease;
											client.actionQueue.pushFront(action);
										}
									}

									// Hover entry, stay and exit follow the same edge pattern as
									// drag, with hoverActive holding state between passes.
									if(!entity.hoverActive && mouseInside) {
										if(checkValue != 853027702) {
											return;
										}

										entity.hoverActive = true;
										if(null != entity.onFocusIn) {
											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											action.mouseX = -1967850753 * (CursorState.posX * -1854903895 - x);
											action.mouseY = (-1733872219 * CursorState.posY - y) * 880588209;
											action.args = entity.onFocusIn;
											client.actionQueue.pushFront(action);
										}
									}

									if(entity.hoverActive && mouseInside && entity.onFocus != null) {
										PendingAction action = new PendingAction();
										action.consumed = true;
										action.source = entity;
										action.mouseX = (-1854903895 * CursorState.posX - x) * -1967850753;
										action.mouseY = (CursorState.posY * -1733872219 - y) * 880588209;
										action.args = entity.onFocus;
										client.actionQueue.pushFront(action);
									}

									if(entity.hoverActive && !mouseInside) {
										entity.hoverActive = false;
										if(entity.onFocusOut != null) {
											PendingAction action = new PendingAction();
											action.consumed = true;
											action.source = entity;
											action.mouseX = -1967850753 * (-1854903895 * CursorState.posX - x);
											action.mouseY = 880588209 * (-1733872219 * CursorState.posY - y);
											action.args = entity.onFocusOut;
											client.actionQueue.pushFront(action);
										}
									}

									// onTick is queued on every pass that reaches this entity.
									if(null != entity.onTick) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTick;
										client.actionQueue.pushFront(action);
									}

									// Stat ids are kept in a ring indexed by tick & 31. With
									// statLast 40 and a counter of 45, ticks 40 to 44 are read
									// from slots 8 to 12, and the first id matching a trigger
									// queues the script once.
									if(null != entity.onStatChange && 2136047481 * client.statCounter > entity.statLast * -1073315037) {
										// the last 32 changes are kept; older gaps fire unconditionally
										statCheck: {
											if(null != entity.statTriggers) {
												if(checkValue != 853027702) {
													return;
												}

												if(client.statCounter * 2136047481 - entity.statLast * -1073315037 <= 32) {
													statLoop:
													for(int tick = -1073315037 * entity.statLast; tick < 2136047481 * client.statCounter; ++tick) {
														int statId = client.statIds[tick & 31];

														for(int triggerIndex = 0; triggerIndex < entity.statTriggers.length; ++triggerIndex) {
															if(checkValue != 853027702) {
																return;
															}

															if(statId == entity.statTriggers[triggerIndex]) {
																PendingAction action = new PendingAction();
																action.source = entity;
																action.args = entity.onStatChange;
																client.actionQueue.pushFront(action);
																break statLoop;
															}
														}
													}

													break statCheck;
												}
											}

											PendingAction action = new PendingAction();
											action.source = entity;
											action.args = entity.onStatChange;
											client.actionQueue.pushFront(action);
										}

										// statLast moves to the counter even when no trigger
										// matched, so the same ticks are never scanned twice.
										entity.statLast = 1913182899 * client.statCounter;
									}

									// Same scheme as stat changes, using varpIds, varpTriggers and
									// varpLast: a match within the ring queues once, and no
									// triggers or a larger gap queues unconditionally.
									if(null != entity.onVarp && 2126544393 * client.scriptCounter > 77569743 * entity.varpLast) {
										if(entity.varpTriggers != null && 2126544393 * client.scriptCounter - entity.varpLast * 77569743 <= 32) {
											varpLoop:
											for(int tick = entity.varpLast * 77569743; tick < client.scriptCounter * 2126544393; ++tick) {
												int varpId = client.varpIds[tick & 31];

												for(int triggerIndex = 0; triggerIndex < entity.varpTriggers.length; ++triggerIndex) {
													if(entity.varpTriggers[triggerIndex] == varpId) {
														PendingAction action = new PendingAction();
														action.source = entity;
														action.args = entity.onVarp;
														client.actionQueue.pushFront(action);
														break varpLoop;
													}
												}
											}
										} else {
											PendingAction action = new PendingAction();
											action.source = entity;
											action.args = entity.onVarp;
											client.actionQueue.pushFront(action);
										}

										entity.varpLast = client.scriptCounter * -1348269145;
									}

									// Same scheme again for inventory changes, using invIds,
									// invTriggers and invLast.
									if(entity.onInv != null && client.invCounter * 1789247275 > 111522891 * entity.invLast) {
										if(checkValue != 853027702) {
											return;
										}

										if(entity.invTriggers != null && client.invCounter * 1789247275 - 111522891 * entity.invLast <= 32) {
											invLoop:
											for(int tick = entity.invLast * 111522891; tick < client.invCounter * 1789247275; ++tick) {
												int invId = client.invIds[tick & 31];

												for(int triggerIndex = 0; triggerIndex < entity.invTriggers.length; ++triggerIndex) {
													if(invId == entity.invTriggers[triggerIndex]) {
														PendingAction action = new PendingAction();
														action.source = entity;
														action.args = entity.onInv;
														client.actionQueue.pushFront(action);
														break invLoop;
													}
												}
											}
										} else {
											PendingAction action = new PendingAction();
											action.source = entity;
											action.args = entity.onInv;
											client.actionQueue.pushFront(action);
										}

										entity.invLast = client.invCounter * 672961697;
									}

									// Each of the eight timers is compared with the one shared
									// lastTimer, and each script whose timer moved past it is
									// queued.
									if(client.timerA * -633476289 > -1264524987 * entity.lastTimer && entity.onTimerA != null) {
										if(checkValue != 853027702) {
											return;
										}

										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerA;
										client.actionQueue.pushFront(action);
									}

									if(client.timerB * -2047096067 > entity.lastTimer * -1264524987 && null != entity.onTimerB) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerB;
										client.actionQueue.pushFront(action);
									}

									if(1684116813 * client.timerC > -1264524987 * entity.lastTimer && null != entity.onTimerC) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerC;
										client.actionQueue.pushFront(action);
									}

									if(client.timerD * 79217203 > entity.lastTimer * -1264524987 && entity.onTimerD != null) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerD;
										client.actionQueue.pushFront(action);
									}

									if(-262823043 * client.timerE > entity.lastTimer * -1264524987 && null != entity.onTimerE) {
										if(checkValue != 853027702) {
											return;
										}

										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerE;
										client.actionQueue.pushFront(action);
									}

									if(-1403941451 * client.timerF > entity.lastTimer * -1264524987 && entity.onTimerF != null) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerF;
										client.actionQueue.pushFront(action);
									}

									if(client.timerG * 2116526849 > -1264524987 * entity.lastTimer) {
										if(checkValue != 853027702) {
											return;
										}

										if(entity.onTimerG != null) {
											PendingAction action = new PendingAction();
											action.source = entity;
											action.args = entity.onTimerG;
											client.actionQueue.pushFront(action);
										}
									}

									if(1213918995 * client.timerH > entity.lastTimer * -1264524987 && null != entity.onTimerH) {
										PendingAction action = new PendingAction();
										action.source = entity;
										action.args = entity.onTimerH;
										client.actionQueue.pushFront(action);
									}

									// lastTimer is set after all eight checks, so every timer sees
									// the same previous value on this pass.
									entity.lastTimer = -468918981 * client.timerMark;
									// One action is queued per entry, up to nodeCount, and each
									// carries the paired values from nodeKeysA and nodeKeysB.
									if(entity.onNodeA != null) {
										for(int nodeIndex = 0; nodeIndex < 1498184067 * client.nodeCount; ++nodeIndex) {
											PendingAction action = new PendingAction();
											action.source = entity;
											action.typedKey = -299373249 * client.nodeKeysA[nodeIndex];
											action.pressedKey = -1311580459 * client.nodeKeysB[nodeIndex];
											action.args = entity.onNodeA;
											client.actionQueue.pushFront(action);
										}
									}

									if(entity.onNodeB != null) {
										// One action is queued per pressed key code, and for
										// onNodeC below per released key code.
										int[] keys = client.flagTable.getPressedKeys(447816622);

										for(int keyIndex = 0; keyIndex < keys.length; ++keyIndex) {
											PendingAction action = new PendingAction();
											action.source = entity;
											action.typedKey = keys[keyIndex] * -299373249;
											action.args = entity.onNodeB;
											client.actionQueue.pushFront(action);
										}
									}

									if(entity.onNodeC != null) {
										int[] keys = client.flagTable.getReleasedKeys(446438038);

										for(int keyIndex = 0; keyIndex < keys.length; ++keyIndex) {
											if(checkValue != 853027702) {
												return;
											}

											PendingAction action = new PendingAction();
											action.source = entity;
											action.typedKey = keys[keyIndex] * -299373249;
											action.args = entity.onNodeC;
											client.actionQueue.pushFront(action);
										}
									}
								}
							}

							// The if1 path handles hover colour, type 8 selection and scroll bars.
							if(!entity.isIf3) {
								// If1 entities take no hover or click while a target
								// entity exists or input is blocked.
								if(null != client.targetEntity || client.inputBlocked) {
									continue;
								}

								// Needs either a parentIndex or a nonzero hover colour. A
								// parentIndex points into this same entities array, so the parent
								// becomes the shared hover entity instead of this one.
								if((-2140852885 * entity.parentIndex >= 0 || 0 != -538610895 * entity.hoverColor) && CursorState.posX * -1854903895 >= left && -1733872219 * CursorState.posY >= top) {
									if(checkValue != 853027702) {
										return;
									}

									if(-1854903895 * CursorState.posX < right && -1733872219 * CursorState.posY < bottom) {
										if(-2140852885 * entity.parentIndex >= 0) {
											ColorUtil.sharedCache = entities[-2140852885 * entity.parentIndex];
										} else {
											ColorUtil.sharedCache = entity;
										}
									}
								}

								// A type 8 entity under the live cursor becomes
								// client.clickedEntity; later entities in the range overwrite
								// earlier ones.
								if(1917044539 * entity.type == 8) {
									if(checkValue != 853027702) {
										return;
									}

									if(CursorState.posX * -1854903895 >= left && CursorState.posY * -1733872219 >= top && CursorState.posX * -1854903895 < right && -1733872219 * CursorState.posY < bottom) {
										client.clickedEntity = entity;
									}
								}

								// Content taller than the box gets a scroll bar drag area at the
								// right edge, x + width, spanning the box height.
								if(871558989 * entity.scrollHeight > entity.height * -453512179) {
									SceneTables.handleScrollbarDrag(entity, entity.width * 627778459 + x, y, -453512179 * entity.height, entity.scrollHeight * 871558989, -1854903895 * CursorState.posX, -1733872219 * CursorState.posY, 857261066);
								}
							}

							// Type 0 entities recurse into their range of the same array and then
							// into their attached children. The clipped box becomes the child
							// clip, and the origin is shifted by the scroll offset: for example x
							// = 100 with scrollX 30 gives children base 70.
							if(0 == entity.type * 1917044539) {
								processWidgetInput(entities, entity.firstChildIndex * -475587215, entity.lastChildIndex * 1240106845, entity.id * -117435851, entity.slot * 564201471, left, top, right, bottom, x - entity.scrollX * -179914719, y - entity.scrollY * -1117844689, 853027702);
								if(entity.children != null) {
									// Attached children are matched by this entity's id with
									// uidHigh -1, as checked at the parent test near the loop
									// start.
									processWidgetInput(entity.children, 0, entity.children.length - 1, -117435851 * entity.id, -1, left, top, right, bottom, x - entity.scrollX * -179914719, y - -1117844689 * entity.scrollY, 853027702);
								}

								// An entity with uidHigh -1 may have an attached widget node. For
								// modal mode 0, a click inside it clears consumed actions as a
								// blocking click does. The node's interface takes its input,
								// clipped, either way.
								if(entity.slot * 564201471 == -1) {
									WidgetNodeData node = (WidgetNodeData)client.widgetNodes.lookup(-117435851 * entity.id);
									if(node != null) {
										if(0 == node.modalMode * -208897661 && CursorState.posX * -1854903895 >= left && CursorState.posY * -1733872219 >= top && -1854903895 * CursorState.posX < right && -1733872219 * CursorState.posY < bottom && !client.inputBlocked) {
											for(PendingAction action = (PendingAction)client.actionQueue.peekNextFront(); null != action; action = (PendingAction)EventList.pollCursorOf(client.actionQueue)) {
												if(checkValue != 853027702) {
													return;
												}

												if(action.consumed) {
													action.unlink();
													action.source.hoverActive = false;
												}
											}

											if(LandscapeBuilder.pendingCount * 701833919 == 0) {
												client.targetEntity = null;
												client.interactEntity = null;
											}

											if(!client.inputBlocked) {
												CacheSettings.resetMenu((byte)2);
											}
										}

										// The node's interface is processed with the clipped box
										// but the unscrolled origin, unlike the child passes
										// above.
										StreamWriter.processInterfaceInput(node.widgetId * 651065617, left, top, right, bottom, x, y, -2117173462);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with a tag naming this method.
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("lf.mi(").append(')').toString());
		}
	}

	/**
	 * Set once in the constructor from the icon sprite's width, or 0 when there is no sprite.
	 */
	final int sizeX;
	/**
	 * Set once in the constructor from the icon sprite's height, or 0 when there is no sprite.
	 */
	final int sizeY;
	final int objectId;
	final ObjectDefinition2 definition;

	@Override
	public int getPlane(int unused) {
		try {
			return this.objectId * 1173175873;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("lf.ax(").append(')').toString());
		}
	}

	@Override
	ObjectDefinition2 getDefinition(int unused) {
		try {
			return this.definition;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("lf.ah(").append(')').toString());
		}
	}

	/**
	 * Returns the same value as getSizeY, getDrawHeight and getBoundsHeight.
	 */
	int getHeight() {
		return 235920587 * this.sizeY;
	}

	@Override
	int getSizeY(byte unused) {
		try {
			return 235920587 * this.sizeY;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("lf.ao(").append(')').toString());
		}
	}

	/**
	 * Returns the same value as getSizeX; getScaledWidth reads the same field through a different
	 * multiplier.
	 */
	int getWidth() {
		return -443077971 * this.sizeX;
	}

	public int getObjectId() {
		return this.objectId * 1173175873;
	}

	public int getRawId() {
		// Reads objectId through a different multiplier than getObjectId, so the two results
		// differ.
		return this.objectId * -1417909829;
	}

	ObjectDefinition2 getObjectDefinition() {
		return this.definition;
	}

	int getScaledWidth() {
		return -2022479219 * this.sizeX;
	}

	@Override
	int getSizeX(int unused) {
		try {
			return -443077971 * this.sizeX;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("lf.af(").append(')').toString());
		}
	}

	public int getTypeId() {
		return this.objectId * 1173175873;
	}

	int getDrawHeight() {
		return 235920587 * this.sizeY;
	}

	int getBoundsHeight() {
		return 235920587 * this.sizeY;
	}

	SceneObjectLayer(Coordinate first, Coordinate second, int id, ObjectDefinition2 definition) {
		super(first, second);
		// objectId must be stored before the sprite lookup, because getPlane reads it to pick the
		// cache.
		this.objectId = id * -166604351;
		this.definition = definition;
		Sprite sprite = BitMath.getCache(this.getPlane(465868714), (byte)12).getIcon(false, -1697691735);
		// With no sprite, both sizes are 0; since the fields are final, each must be assigned on
		// both branches.
		if(null != sprite) {
			this.sizeX = 1155123493 * sprite.width;
			this.sizeY = 366913763 * sprite.height;
		} else {
			this.sizeX = 0;
			this.sizeY = 0;
		}

	}

	/**
	 * Starts the target mode of a component (its key option 10, or its target row in the menu):
	 * the previous one ends, the component, its slot, target flags and item are kept, and the menu
	 * rows of its targets read its verb and name.
	 */
	static void startTargetMode(SceneEntity entity) {
		// Any previous target mode ends before the new component's id, slot, formatted flags and
		// item are stored.
		NamedEntry.endTargetMode((byte)54);
		ItemContainerStore.setLocalPlayerState(-117435851 * entity.id, 564201471 * entity.slot, Strings.format(StartSongTask.resolveFlags(entity, 652296166), 1556374901), entity.itemId * 1051682921, -1502990014);
		client.menuDescription = TextFormatter.formatName(entity, 2100261974);
		// A null formatted name falls back to StringTable.emptyLabel, so menuDescription is never
		// left null here.
		if(client.menuDescription == null) {
			client.menuDescription = StringTable.emptyLabel;
		}

		// The target text is the display name followed by a colour tag built from 16777215.
		client.menuTarget = entity.displayName + ColorTag.toColorTag(16777215, (byte)67);
	}
}
