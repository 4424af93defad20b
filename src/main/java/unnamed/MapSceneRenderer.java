/*
 * Draws everything stacked above an entity in the game view and reads map-region packets into the
 * shared scene tables. drawEntityOverlays runs a fixed sequence for one Player or Npc: queued
 * overhead chat, health bars, the player's name, status icons, hint markers, and then four timed
 * label slots. Before each layer it calls TileAssigner.queueLocation, and it draws only while
 * client.offsetX is above -1. A running overlayY offset pushes each later layer higher on screen.
 * loadMapRegions fills the static key, region-id and archive-group arrays from a PacketBuffer2
 * between client.beginLoad and client.endLoad, then calls ObjectArraySorter.loadMap.
 */
package unnamed;

/**
 * Each instance holds a plane, an origin, a size and a sizeY; the static routines work only on
 * their parameters and on shared static client state.
 */
public class MapSceneRenderer
{
   
   static final int defaultSize = 33;

   /** Draws text at (x, y) in the colours given, blended in at alpha (0 to 256). */
   static void drawTextAlpha(Font font, String text, int x, int y, int color, int shadow, int alpha) {
      font.setColors(color, shadow);
      // Font.alpha is static and shared by every font, so it is set back to 256 right after the
      // draw; otherwise every later text draw would stay blended.
      Font.alpha = alpha;
      font.draw(text, x, y);
      Font.alpha = 256;
   }
   /**
    * The constructor stores each of these as its argument multiplied by a fixed constant, so a raw
    * read returns that product, not the plain argument.
    */
   public int size;
   public int originX;
   public int originY;
   public int plane = 0;
   
   
   /**
    * Renders IdComparator.pending with the given model and frame in colour 16777215, clears
    * pending so the same item is not rendered on the next call, and then calls
    * client.updateState(-1).
    */
   static void drawLoadingScreen(int model, int frame, byte shadows) {
  	  try
         {
	         // Runs before pending is cleared, because the render reads the pending value.
	         Interpreter.render(IdComparator.pending, model, frame, 16777215);
	         IdComparator.pending = null;
	         client.updateState(-1);
         }
         catch(RuntimeException runtimeexception)
         {
         // Any RuntimeException is rethrown through ErrorWrapper.wrapError with a short tag
         // string, so callers get the wrapped error rather than the original one.
         throw ErrorWrapper.wrapError(runtimeexception, "ij.ml(" + ')');
         }
        
	}

	/**
	 * Draws the overlays for one entity at viewport origin (xoffset, yoffset), clipped to xSize by
	 * ySize. texturetoggle is the entity's position in the combined index, and its value decides
	 * whether the entity is handled as a Player or an Npc. Each draw uses y = yoffset + offsetY -
	 * overlayY, so every layer that adds to overlayY moves the next layer higher.
	 */
	static final void drawEntityOverlays(Renderer renderer, Mover entity, int texturetoggle, int xoffset,
			int yoffset, int xSize, int ySize, int drawMode) {
		// The whole body sits inside this test, so an entity outside ViewBounds gets no overlays
		// at all and no queueLocation calls.
		if (ViewBounds.isInBounds(entity, true)) {
		try {
				if (null != entity && entity.isVisible(-425984502)) {
					if (entity instanceof Npc) {
						Helpers locationcomposite = ((Npc) entity).definition;
						// An Npc whose helpers have a handle is refreshed first, and a null
						// result means nothing is drawn for it.
						if (locationcomposite.handle != null) {
							locationcomposite = Helpers.refresh(locationcomposite, -1086518215);
						}
						if (null == locationcomposite) {
							return;
						}
					}

					int entryCount = -1912688021 * client.playerIndexList.activeCount;
					int[] ids = client.playerIndexList.activeIndices;
					// Indices below entryCount are Player entities and the rest are Npc
					// entities. The casts further down rely on this split, and the Npc branch
					// indexes renderer.entries with texturetoggle - entryCount.
					boolean isChild = texturetoggle < entryCount;
					// Starts at -2 and only grows. Chat adds 12, and each health bar adds its
					// height plus gaps, so later layers stack upward.
					int overlayY = -2;

					// Non-child entities always get their text queued; child components only when the mode allows it
					if (client.hasFlag(1) && null != entity.overheadText
							&& !(isChild && (entity.overheadAutoChat || ((4 != client.publicChatMode * 1068357563) && (entity.overheadFiltered
									|| ((0 != 1068357563 * client.publicChatMode) && 3 != 1068357563 * client.publicChatMode)
									&& ((client.publicChatMode * 1068357563 != 1) || !((Player) entity).isFriend((short) 3796))))))) {
						// For a Player, the mode value (publicChatMode times 1068357563) decides
						// what is shown. Mode 4 hides only auto-chat. Modes 0 and 3 show any
						// unfiltered text. Mode 1 shows unfiltered text from friends only. Any
						// other mode hides it. Entries are only appended while offsetX is above -1
						// and the count is below capacity; otherwise the text is dropped for this
						// frame.
						TileAssigner.queueLocation(renderer, entity, entity.getWidth(-278040592), -2139267888);
						if (-1723375243 * client.offsetX > -1 && client.overheadCount * -1887894471 < client.queueCapacity * 1184297819) {
							// The nine overhead arrays together form one record at the current
							// count index. All of them are written before the counter moves on, so
							// a reader never sees a half-filled entry.
							client.overheadHalfWidth[-1887894471 * client.overheadCount] = FontHolderB.b12Font
									.stringWidth(entity.overheadText) / 2;
							client.overheadHeight[-1887894471 * client.overheadCount] = FontHolderB.b12Font.height;
							client.overheadX[client.overheadCount * -1887894471] = client.offsetX * -1723375243;
							client.overheadY[client.overheadCount * -1887894471] = client.offsetY * 299263753 - overlayY;
							client.overheadColor[client.overheadCount * -1887894471] = 246716159 * entity.overheadTextColor;
							client.overheadEffect[-1887894471 * client.overheadCount] = 280656879 * entity.overheadTextEffect;
							client.overheadCycle[-1887894471 * client.overheadCount] = 1305344831 * entity.overheadTextCyclesRemaining;
							client.overheadColors[client.overheadCount * -1887894471] = entity.overheadColors;
							client.overheadText[client.overheadCount * -1887894471] = entity.overheadText;
							client.overheadCount += 1635363337;
							// Reserves 12 pixels so the health bars start above the chat line.
							overlayY += 12;
						}
					}

					if (client.hasFlag(1073741824)) {
						// Health bars are drawn only when client.hasFlag(1073741824) is set; an
						// entity with no bars leaves overlayY unchanged.
						if (!entity.healthBars.isEmpty()) {
							TileAssigner.queueLocation(renderer, entity, entity.getWidth(940912868) + 15, -2140599835);
							// Entries with no bounds for the current cycle are not drawn, and they
							// are removed from the list once TimedEventQueue.isQueueEmpty reports
							// them empty, which prunes expired bars while iterating.
							for (TimedEventQueue timededqueue = ((TimedEventQueue) entity.healthBars.first()); timededqueue != null; timededqueue = (((TimedEventQueue) NodeList.next(entity.healthBars)))) {
								Bounds2 bounds2 = timededqueue.findEntry(
										1224452417 * client.cycle, -2014718822);
								if (bounds2 != null) {
									ActionQueue bar = timededqueue.owner;
									Sprite sprite = bar.getPrimarySprite(-302141);
									Sprite sprite1 = bar.getSecondarySprite(1534193035);
									int srpw;
									int px;
									// With either sprite missing, srpw falls back to the bar's own
									// width with no padding, and the bar is later drawn as two
									// filled rectangles.
									if ((null == sprite) || null == sprite1) {
										srpw = bar.width * 1150704581;
										px = 0;
									} else {
										px = 0;
										// Padding applies only when the padding test against
										// sprite1.width passes. srpw is the sprite width minus
										// padding on both sides: width 40 with px 3 gives 34.
										if (-31775922 * bar.padding < sprite1.width) {
											px = bar.padding * -15887961;
										}
										srpw = sprite1.width - 2 * px;
									}
									int progress = -1;
									// 255 marks the bar as opaque; it changes only in the fade
									// branch below.
									int fillWidth = 255;
									int elapsed = (1224452417 * client.cycle - -182598485
											* bounds2.width);
									// This scales the bar value to pixels: srpw 30, height 15 and
									// bar.width 30 give 15.
									int totalWidth = ((srpw * (bounds2.height * 531570281)) / (1150704581 * bar.width));

									// While elapsed is below originY, the width moves from the
									// originX-based width toward the target in steps. fillAmount
									// rounds elapsed down to a multiple of stepCycles, so elapsed 7
									// with stepCycles 3 gives 6. A stepCycles of 0 yields 0, which
									// avoids dividing by zero.
									if (1987724587 * bounds2.originY > elapsed) {
										// Example: originX-based width 6, target 30, fillAmount 6
										// and an originY value of 12 give 6 + 24 * 6 / 12 = 18.
										int fillAmount = (0 == bar.stepCycles * -709617721 ? 0
												: elapsed
														/ (bar.stepCycles * -709617721)
														* (-709617721 * bar.stepCycles));
										int toddx = bounds2.originX * -1932929673 * srpw
												/ (1150704581 * bar.width);
										totalWidth = toddx
												+ ((totalWidth - toddx) * fillAmount / (bounds2.originY * 1987724587));
									} else {
										// After the transition, the bar fades out by setting
										// fillWidth to remaining * 256 / (duration - fadeStart).
										// With remaining 5 and a difference of 10 that gives 128.
										// This applies only when fadeStart is not negative.
										int remaining = (bounds2.originY * 1987724587
												+ bar.duration * -1264004329 - elapsed);
										if (bar.fadeStart * -1017074371 >= 0)
											fillWidth = (remaining << 8)
													/ (-1264004329 * bar.duration - (-1017074371 * bar.fadeStart));
									}

									// A bar with a positive height value keeps at least one pixel
									// filled, so a nearly empty bar stays visible.
									if (531570281 * bounds2.height > 0 && totalWidth < 1)
										totalWidth = 1;
									// Fallback bar, 5 pixels tall: the filled part of width
									// totalWidth uses colour 65280 and the rest of srpw uses
									// 16711680. With srpw 30 and totalWidth 12, the second
									// rectangle starts 12 pixels right of the first and is 18
									// wide.
									if (sprite == null || null == sprite1) {
										overlayY += 5;
										if (-1723375243 * client.offsetX > -1) {
											int barX = (-1723375243 * client.offsetX + xoffset - (srpw >> 1));
											int barY = (client.offsetY * 299263753 + yoffset - overlayY);
											RenderState.fillRect(barX, barY, totalWidth, 5, 65280);
											RenderState.fillRect(barX + totalWidth, barY, srpw
													- totalWidth, 5, 16711680);
										}
										overlayY += 2;
									} else {
										int lx;
										// lx is the clip width for the filled sprite. A full bar
										// also shows the right padding, so totalWidth 34 with px 3
										// gives 40, while a partial bar of 20 gives 23.
										if (srpw == totalWidth)
											lx = totalWidth + 2 * px;
										else
											lx = totalWidth + px;
										int sprw = sprite.height;
										overlayY += sprw;
										int x = xoffset + -1723375243 * client.offsetX
												- (srpw >> 1);
										int y = (yoffset + (client.offsetY * 299263753) - overlayY);
										int barLeft = x - px;
										// fillWidth outside 0 to 254 draws both sprites opaque;
										// inside that range both are blended at fillWidth. In both
										// cases the second sprite is clipped to its first lx
										// pixels.
										if (fillWidth < 0 || fillWidth >= 255) {
											sprite.draw(barLeft, y);
											RenderState.clip(barLeft, y, barLeft + lx, y + sprw);
											sprite1.draw(barLeft, y);
										} else {
											SpriteBlender.drawWithAlpha(sprite, barLeft, y, fillWidth);
											RenderState.clip(barLeft, y, barLeft + lx, y + sprw);
											SpriteBlender.drawWithAlpha(sprite1, barLeft, y, fillWidth);
										}
										// Resets the clip to the viewport rectangle; without this,
										// every later draw in the frame would stay limited to the
										// bar's strip.
										RenderState.setClip(xoffset, yoffset, xoffset + xSize, yoffset + ySize);
										overlayY += 2;
									}
								} else if (TimedEventQueue.isQueueEmpty(timededqueue, -536646050))
									timededqueue.remove();
							}
						}

						// When neither chat nor a bar raised the offset, it jumps from -2 to 5, so
						// names and icons still start a little above the anchor.
						if (-2 == overlayY)
							overlayY += 7;

						boolean isCursorSet = false;
						if (isChild) {
							// Names are drawn only on the cycle that equals the entity's
							// lastDrawCycle. A nameFlags value of 0 shows none. For other players, bit
							// 4 shows all, bit 1 shows those with a matching flag, or an external
							// flag can enable it. The local player uses bit 8.
							if (1224452417 * client.cycle == -2048261919 * entity.lastDrawCycle) {
								Player child = (Player) entity;
								if (0 == 428054327 * client.nameFlags) {
									isCursorSet = false;
								} else if (LocalPlayer.localPlayer != child) {
									boolean showName = (0 != (428054327 * client.nameFlags & 4));
									if (!showName) {
										showName = (0 != (client.nameFlags * 428054327 & 1) && child
												.isFriend((short) 18769));
									}
									if (!showName) {
										showName = (BufferCounts.isFlagSet(-1417217752) && child
												.isAttackable(-1892241087));
									}
									isCursorSet = showName;
								} else {
									isCursorSet = 0 != (8 & (client.nameFlags * 428054327));
								}
								// The name is queued at width plus 15 and drawn in colour
								// 16777215. overlayY grows by 4 before the draw and 18 after,
								// which leaves room for the next layer.
								if (isCursorSet) {
									Player child2 = (Player) entity;
									if (isChild) {
										TileAssigner.queueLocation(renderer, entity, entity
												.getWidth(1142348972) + 15, -2146270402);
										Font font = FontHolderA.p12Font;
										overlayY += 4;
										font.drawString(SortKey.getOriginal(child2.username, (byte) -103),
														xoffset + (-1723375243 * client.offsetX),
														(yoffset
																+ (client.offsetY * 299263753) - overlayY),
														16777215, 0);
										overlayY += 18;
									}
								}
							}
						}

						// A hidden Player returns here, so it gets no icons, no hint marker and
						// none of the four timed overlay slots.
						if (isChild) {
							Player c = (Player) entity;
							if (c.hidden)
								return;

							boolean noIcons = false;
							// An icon value of -1 means that icon is absent; when both are -1 the
							// icon block is skipped and no queueLocation call is made.
							if (-1 == -756642711 * c.primaryIcon
									&& -1418581209 * c.secondaryIcon == -1)
								noIcons = true;

							if (!noIcons) {
								TileAssigner.queueLocation(renderer, entity, entity.getWidth(-626504580) + 15, -2144162798);
								if (client.offsetX * -1723375243 > -1) {
									// Each present icon raises overlayY by 25 before drawing, so
									// the secondary icon sits above the primary one, both 12
									// pixels left of the anchor.
									if (-1 != c.primaryIcon * -756642711) {
										overlayY += 25;
										SpriteHolder.sprites[-756642711 * c.primaryIcon]
												.draw(xoffset
														+ -1723375243 * client.offsetX
														- 12,
														(yoffset + client.offsetY
																* 299263753 - overlayY));
									}
									if (-1 != -1418581209 * c.secondaryIcon) {
										overlayY += 25;
										CameraOffset.spriteBuffer[-1418581209 * c.secondaryIcon]
												.draw((xoffset
														+ -1723375243 * client.offsetX - 12),
														(client.offsetY * 299263753 + yoffset - overlayY));
									}
								}
							}

							// Player hint marker: shown only when localInfo has type 3 and its
							// target equals ids[texturetoggle]. The texturetoggle >= 0 test keeps
							// that index inside the array.
							if (texturetoggle >= 0
									&& 3 == Packet2.getType(client.localInfo,
											361778237)
									&& (client.localInfo.getTarget((byte) -88) == ids[texturetoggle])) {
								TileAssigner.queueLocation(renderer, entity, entity
										.getWidth(1313808992) + 15, -2140116068);
								if (client.offsetX * -1723375243 > -1) {
									// Places the marker above everything stacked so far by adding
									// the marker sprite's own height to overlayY.
									int y = (overlayY + Pane.icons[1].height);
									Pane.icons[1].draw(client.offsetX * -1723375243 + xoffset - 12,
													(yoffset + client.offsetY * 299263753 - y));
								}
							}
						} else {
							Npc c = (Npc) entity;
							// Texture ids and offsets are read as parallel arrays; a slot is
							// skipped if either value is negative.
							int[] textures = c.getTextureIds((byte) -95);
							short[] textureofs = c.getTextureOffsets(-967961068);
							if (null != textureofs && null != textures) {
								for (int i = 0; i < textureofs.length; i++) {
									if (textureofs[i] >= 0) {
										if (textures[i] < 0)
											continue;

										// Builds the sprite-cache key by shifting the id left 8
										// bits and ORing in the offset: id 5 with offset 2 gives
										// 1282.
										long l = (((long) textures[i] << 8) | textureofs[i]);
										Sprite sprite = ((Sprite) client.spriteMap
												.get(l, 1956494175));

										// On a cache miss the frames are loaded, and the sprite is
										// cached only when the frame list exists and the offset is
										// within its length; otherwise nothing is drawn for this
										// slot.
										if (sprite == null) {
											Sprite[] sprites = ModelCache3.loadFrames(Pathfinder.spriteArchive,
													textures[i], 0);
											if (sprites != null
													&& textureofs[i] < sprites.length) {
												sprite = sprites[textureofs[i]];
												client.spriteMap.put(l, sprite,
														-1366503685);
											}
										}

										if (null != sprite) {
											TileAssigner.queueLocation(renderer, entity, entity
													.getWidth(523582298) + 15, -2142875661);
											// Each texture slot gets its own y from i. With
											// yoffset 4, sprite height 10 and i 0, the y is (4 -
											// 10 - 2) * 1 - 10 + offsetY value - 4, which is the
											// offsetY value minus 22.
											if (-1723375243 * client.offsetX > -1)
												sprite
														.draw(xoffset
																+ -1723375243 * client.offsetX
																- (sprite.width >> 1),
																(yoffset - sprite.height - 2) * (i + 1)
																		- sprite.height
																		+ client.offsetY
																		* 299263753 - 4);
										}
									}
								}
							}

							// Npc hint marker: shown when localInfo has type 1 and its target
							// matches the renderer.players entry at texturetoggle - entryCount.
							if ((1 == Packet2.getType(client.localInfo,
											1706752038))
									&& (client.localInfo.getTarget((byte) -80) == renderer.players
											.get(texturetoggle - entryCount,
													1872679194))) {
								// Makes the marker blink: with the cycle value modulo 20, cycles 0
								// to 9 show it and 10 to 19 hide it.
								if (1224452417 * client.cycle % 20 < 10) {
									TileAssigner.queueLocation(renderer, entity, entity.getWidth(1324823095) + 15, -2147088444);
									if (client.offsetX * -1723375243 > -1)
										Pane.icons[0].draw(xoffset + client.offsetX * -1723375243 - 12,
														(yoffset + 299263753 * client.offsetY - 28));
								}
							}
						}

						// Four timed slots. overlayCycles holds the cycle at which each slot ends
						// and overlayTypes holds its definition id. Setting overlayCycles to -1
						// retires a slot that has no definition.
						for (int overlay = 0; overlay < 4; overlay++) {
							int overlaystartdtae = entity.overlayCycles[overlay];
							int overlayid = entity.overlayTypes[overlay];
							int overlaydisp = 0;
							ObjectDefinition overlaydef = null;
							if (overlayid >= 0) {
								// A slot whose end cycle has already been reached is skipped for
								// this frame.
								if (overlaystartdtae <= 1224452417 * client.cycle)
									continue;

								overlaydef = Message.lookupDefinition(entity.overlayTypes[overlay], (byte) -55);
								overlaydisp = overlaydef.category * 1292017131;
								if (null != overlaydef && null != overlaydef.modelIndices) {
									// A definition with modelIndices is replaced by its child.
									// When no child is found, the slot is retired at once.
									overlaydef = overlaydef.getChildDefinition(1513582913);

									if (null == overlaydef) {
										entity.overlayCycles[overlay] = -1;
										continue;
									}
								}
							} else if (overlaystartdtae < 0)
								continue;

							ObjectDefinition icon = null;
							int iconid = entity.iconTypes[overlay];
							if (iconid >= 0) {
								icon = Message.lookupDefinition(iconid, (byte) -40);
								if (null != icon && null != icon.modelIndices)
									icon = icon.getChildDefinition(1513582913);
							}

							// overlaydisp is the display length taken from the definition's
							// category. A slot ending at cycle 100 with length 30 is skipped until
							// cycle 70.
							if (overlaystartdtae - overlaydisp > 1224452417
																	* client.cycle)
								continue;

							if (null == overlaydef) {
								entity.overlayCycles[overlay] = -1;
								continue;
							}

							TileAssigner.queueLocation(renderer, entity, entity
									.getWidth(395106043) / 2,
									-2142807250);
							if (-1723375243 * client.offsetX > -1) {
								int xofs = 2;
								// Slots 1 to 3 shift the anchor by writing client.offsetX and
								// client.offsetY directly, so all position math below for this
								// slot uses the shifted values.
								if (1 == overlay)
									client.offsetY -= 1418907764;
								if (overlay == 2) {
									client.offsetX -= 1923532531;
									client.offsetY -= 709453882;
								}
								if (3 == overlay) {
									client.offsetX += 1923532531;
									client.offsetY -= 709453882;
								}

								Sprite overlaysprite = null;
								Sprite overlaymiddle = null;
								Sprite overlayleft = null;
								Sprite overlayright = null;
								int overlaysprite_width = 0;
								int overlaymiddle_width = 0;
								int overlayleft_width = 0;
								int overlayright_width = 0;
								int overlaysprite_height = 0;
								int overlaymiddle_height = 0;
								int overlayleft_height = 0;
								int overlayright_height = 0;
								int overlaysprite_offset = 0;
								int overlaymiddle_offset = 0;
								int overlayleft_offset = 0;
								int overlayright_offset = 0;
								Sprite iconsprite = null;
								Sprite iconmiddle = null;
								Sprite iconleft = null;
								Sprite iconright = null;
								int iconsprite_width = 0;
								int iconmiddle_width = 0;
								int iconleft_width = 0;
								int iconright_width = 0;
								int iconsprite_height = 0;
								int iconmiddle_height = 0;
								int iconleft_height = 0;
								int iconright_height = 0;
								int iconsprite_offset = 0;
								int iconmiddle_offset = 0;
								int iconleft_offset = 0;
								int iconright_offset = 0;
								int overlayHeight = 0;
								// Up to four sprite parts are gathered for the main label and for
								// the icon label. overlayHeight becomes the tallest of them, and
								// each part's offsetX is subtracted at draw time.
								overlaysprite = overlaydef
										.getModelA(1381662061);
								if (null != overlaysprite) {
									overlaysprite_width = overlaysprite.width;
									overlaysprite_height = overlaysprite.height;
									if (overlaysprite_height > overlayHeight)
										overlayHeight = overlaysprite_height;
									overlaysprite_offset = overlaysprite.offsetX;
								}

								overlaymiddle = overlaydef
										.getModelB(1237387284);
								if (null != overlaymiddle) {
									overlaymiddle_width = overlaymiddle.width;
									overlaymiddle_height = overlaymiddle.height;
									if (overlaymiddle_height > overlayHeight)
										overlayHeight = overlaymiddle_height;
									overlaymiddle_offset = overlaymiddle.offsetX;
								}

								overlayleft = ObjectDefinition.getModelFor(overlaydef, 1907298055);
								if (null != overlayleft) {
									overlayleft_width = overlayleft.width;
									overlayleft_height = overlayleft.height;
									if (overlayleft_height > overlayHeight)
										overlayHeight = overlayleft_height;
									overlayleft_offset = overlayleft.offsetX;
								}

								overlayright = ObjectDefinition.getModelFor2(overlaydef, (byte) 19);
								if (null != overlayright) {
									overlayright_width = overlayright.width;
									overlayright_height = overlayright.height;
									if (overlayright_height > overlayHeight)
										overlayHeight = overlayright_height;
									overlayright_offset = overlayright.offsetX;
								}

								if (null != icon) {
									iconsprite = icon
											.getModelA(830246061);
									if (null != iconsprite) {
										iconsprite_width = iconsprite.width;
										iconsprite_height = iconsprite.height;
										if (iconsprite_height > overlayHeight)
											overlayHeight = iconsprite_height;
										iconsprite_offset = iconsprite.offsetX;
									}

									iconmiddle = icon
											.getModelB(756199368);
									if (null != iconmiddle) {
										iconmiddle_width = iconmiddle.width;
										iconmiddle_height = iconmiddle.height;
										if (iconmiddle_height > overlayHeight)
											overlayHeight = iconmiddle_height;
										iconmiddle_offset = iconmiddle.offsetX;
									}

									iconleft = ObjectDefinition.getModelFor(icon, 2054191768);
									if (null != iconleft) {
										iconleft_width = iconleft.width;
										iconleft_height = iconleft.height;
										if (iconleft_height > overlayHeight)
											overlayHeight = iconleft_height;
										iconleft_offset = iconleft.offsetX;
									}

									iconright = ObjectDefinition.getModelFor2(icon, (byte) 118);
									if (null != iconright) {
										iconright_width = iconright.width;
										iconright_height = iconright.height;
										if (iconright_height > overlayHeight)
											overlayHeight = iconright_height;
										iconright_offset = iconright.offsetX;
									}
								}

								// Both labels fall back to DelayFadeTask.p11Font when a definition
								// supplies no font.
								Font mainfont = overlaydef.getAnimation(1150944772);
								if (null == mainfont)
									mainfont = DelayFadeTask.p11Font;

								Font m2 = null;

								if (null != icon) {
									m2 = icon.getAnimation(1150944772);
									if (null == m2)
										m2 = DelayFadeTask.p11Font;
								} else
									m2 = DelayFadeTask.p11Font;

								String mainText = null;
								String m2Text = null;

								int mainfont_width = 0;
								int m2_width = 0;

								// The label text comes from formatName with the slot's value, and
								// its measured width drives the tiling and centring below.
								mainText = ObjectDefinition.formatName(overlaydef, entity.overlayValues[overlay], 880982117);
								mainfont_width = mainfont.stringWidth(mainText);

								if (null != icon) {
									m2Text = ObjectDefinition.formatName(icon, entity.iconValues[overlay], -1016039387);
									m2_width = m2.stringWidth(m2Text);
								}

								int mainfont_reps = 0;
								int m2_reps = 0;

								// The middle sprite is tiled to cover the text. With a left or
								// right cap, text 50 wide over a 16-wide middle gives 50 / 16 + 1
								// = 4 tiles, which is 64 pixels; with no caps a single tile is
								// used.
								if (overlaymiddle_width > 0) {
									if (null != overlayleft
											|| null != overlayright)
										mainfont_reps = mainfont_width / overlaymiddle_width + 1;
									else
										mainfont_reps = 1;
								}

								if (null != icon) {
									if (iconmiddle_width > 0) {
										if (null != iconleft || null != iconright)
											m2_reps = m2_width / iconmiddle_width + 1;
										else
											m2_reps = 1;
									}
								}

								// Lays out the row left to right: main sprite, a 2-pixel gap, left
								// cap, middle tiles or bare text, right cap. If an icon exists,
								// another gap, its own sprite, a gap and its four parts follow.
								// topw ends up as the total row width.
								int topw = 0;
								int topXofs1 = topw;
								if (overlaysprite_width > 0)
									topw += overlaysprite_width;
								topw += 2;
								int topXofs2 = topw;
								if (overlayleft_width > 0)
									topw += overlayleft_width;
								int topXofs3 = topw;
								int topStringXPos1 = topw;
								int topXofs4 = 0;
								if (overlaymiddle_width > 0) {
									topXofs4 = mainfont_reps
											* overlaymiddle_width;
									topw += topXofs4;
									// Centres the text in the tiled middle: 64 pixels of tiles and
									// text 50 wide give an offset of (64 - 50) / 2 = 7.
									topStringXPos1 += (topXofs4 - mainfont_width) / 2;
								} else
									topw += mainfont_width;
								// topStringXPos2 holds the x where the right cap starts, relative
								// to the row's left edge.
								int topStringXPos2 = topw;
								if (overlayright_width > 0)
									topw += overlayright_width;
								int bottomXOfs1 = 0;
								int bottomXOfs2 = 0;
								int bottomXOfs3 = 0;
								int bottomXOfs4 = 0;
								int bottomStringXPos = 0;
								if (null != icon) {
									topw += 2;
									bottomXOfs1 = topw;
									if (iconsprite_width > 0)
										topw += iconsprite_width;
									topw += 2;
									bottomXOfs2 = topw;
									if (iconleft_width > 0)
										topw += iconleft_width;
									bottomXOfs3 = topw;
									bottomStringXPos = topw;
									if (iconmiddle_width > 0) {
										int bottomXOfs5 = iconmiddle_width
												* m2_reps;
										topw += bottomXOfs5;
										bottomStringXPos += (bottomXOfs5 - m2_width) / 2;
									} else
										topw += m2_width;
									bottomXOfs4 = topw;
									if (iconright_width > 0)
										topw += iconright_width;
								}

								// fadVal is the number of cycles left before the slot ends; it
								// drives the drift and fade below.
								int fadVal = entity.overlayCycles[overlay] - 1224452417 * client.cycle;
								// The drift moves linearly over the display length. With a
								// contourHeight value of 20, a category value of 40 and fadVal 10,
								// xdrift is 20 - 20 * 10 / 40 = 15. With a shadowLevel value of
								// 20, ydrift is -20 + 5 = -15.
								int xdrift = (-1073827969 * overlaydef.contourHeight
										- -1073827969
										* overlaydef.contourHeight * fadVal / (overlaydef.category * 1292017131));
								int ydrift = (-(overlaydef.shadowLevel * 1207164473) + (1207164473
										* overlaydef.shadowLevel * fadVal / (overlaydef.category * 1292017131)));

								// Subtracting half the row width centres the whole row on the
								// anchor.
								int drawXPos = (-1723375243 * client.offsetX + xoffset
										+ xdrift - (topw >> 1));

								int drawYPos = (299263753 * client.offsetY + yoffset - 12 + ydrift);
								int ychange = drawYPos;
								int ychange2 = overlayHeight + drawYPos;

								// The text baseline sits 15 pixels below the row top, plus the
								// definition's elevation value.
								int h = 15 + drawYPos;
								h += overlaydef.elevation * -80377599;
								int h2 = h - mainfont.ascent;
								int h3 = h + mainfont.maxDescent;
								if (h2 < ychange)
									ychange = h2;
								if (h3 > ychange2)
									ychange2 = h3;

								int h4 = 0;
								if (null != icon) {
									h4 = drawYPos + 15;
									h4 += icon.elevation * -80377599;
									int h5 = h4 - m2.ascent;
									int h6 = h4 + m2.maxDescent;
									if (h5 < ychange)
										h5 = ychange;
									if (h6 > ychange2)
										h6 = ychange2;
								}

								// When the interactType value is not negative, the slot fades over
								// its last cycles. fadVal 5, a category value of 30 and an
								// interactType value of 10 give alpha (5 << 8) / 20 = 64.
								int alphaVal = 255;
								if (overlaydef.interactType * -889038387 >= 0)
									alphaVal = (((fadVal << 8) / (overlaydef.category * 1292017131 - -889038387
															* overlaydef.interactType)));

								// Alpha below 0 or 255 and up draws opaque, with 0xff000000 ORed
								// into the text colour; any other alpha blends every sprite and
								// both texts at that value.
								if (alphaVal < 0 || alphaVal >= 255) {
									if (null != overlaysprite)
										overlaysprite
												.draw(drawXPos + topXofs1 - overlaysprite_offset,
														drawYPos);

									if (null != overlayleft)
										overlayleft
												.draw(drawXPos + topXofs2 - overlayleft_offset,
														drawYPos);

									if (null != overlaymiddle) {
										for (int iterator = 0; iterator < mainfont_reps; iterator++)
											overlaymiddle
													.draw((drawXPos + topXofs3 - overlaymiddle_offset + (iterator * overlaymiddle_width)),
															drawYPos);
									}

									if (null != overlayright)
										overlayright
												.draw(drawXPos + topStringXPos2
														- overlayright_offset,
														drawYPos);

									mainfont.drawString(mainText, drawXPos + topStringXPos1, h, -1347203827 * overlaydef.ambientColour | 0xff000000, 0);

									if (null != icon) {
										if (null != iconsprite)
											iconsprite
													.draw(drawXPos + bottomXOfs1 - iconsprite_offset,
															drawYPos);

										if (null != iconleft)
											iconleft
													.draw(drawXPos + bottomXOfs2 - iconleft_offset,
															drawYPos);

										if (null != iconmiddle) {
											for (int iterator = 0; iterator < m2_reps; iterator++)
												iconmiddle
														.draw(drawXPos + bottomXOfs3
																- iconmiddle_offset + (iterator * iconmiddle_width),
																drawYPos);
										}

										if (null != iconright)
											iconright
													.draw(drawXPos + bottomXOfs4
															- iconright_offset,
															drawYPos);
										// The icon label's text uses its own baseline h4, which is
										// computed from the icon's elevation.
										m2.drawString(m2Text, drawXPos + bottomStringXPos, h4, 0xff000000 | icon.ambientColour * -1347203827, 0);
									}
								} else {
									if (null != overlaysprite) {
                                        SpriteBlender.drawWithAlpha(overlaysprite, drawXPos + topXofs1 - overlaysprite_offset, drawYPos, alphaVal);
									}

									if (null != overlayleft) {
										SpriteBlender.drawWithAlpha(overlayleft, drawXPos + topXofs2 - overlayleft_offset, drawYPos, alphaVal);
									}

									if (null != overlaymiddle) {
										for (int iterator = 0; iterator < mainfont_reps; iterator++)
											SpriteBlender.drawWithAlpha(overlaymiddle,
													(drawXPos + topXofs3 - overlaymiddle_offset + (iterator * overlaymiddle_width)),
													drawYPos, alphaVal);
									}

									if (null != overlayright) {
										SpriteBlender.drawWithAlpha(overlayright,
												drawXPos + topStringXPos2 - overlayright_offset, drawYPos,
												alphaVal);
									}

									// drawTextAlpha resets Font.alpha afterwards, so blended
									// labels do not leak their alpha into later text.
									drawTextAlpha(mainfont, mainText, drawXPos + topStringXPos1, h, -1347203827 * overlaydef.ambientColour, 0, alphaVal);

									if (null != icon) {
										if (null != iconsprite) {
											SpriteBlender.drawWithAlpha(iconsprite, drawXPos + bottomXOfs1 - iconsprite_offset, drawYPos, alphaVal);
										}

										if (null != iconleft) {
											SpriteBlender.drawWithAlpha(iconleft, drawXPos + bottomXOfs2 - iconleft_offset, drawYPos, alphaVal);
										}

										if (null != iconmiddle) {
											for (int iterator = 0; iterator < m2_reps; iterator++)
												SpriteBlender.drawWithAlpha(iconmiddle, drawXPos + bottomXOfs3 - iconmiddle_offset
																	+ (iterator * iconmiddle_width), drawYPos, alphaVal);
										}

										if (null != iconright) {
											SpriteBlender.drawWithAlpha(iconright, drawXPos + bottomXOfs4 - iconright_offset, drawYPos, alphaVal);
										}
										drawTextAlpha(m2, m2Text, drawXPos + bottomStringXPos, h4, icon.ambientColour * -1347203827, 0,
														alphaVal);
									}
								}
							}
						}
					}
				}
		} catch (RuntimeException runtimeexception) {
			// Wraps any RuntimeException raised while drawing with a short tag before rethrowing
			// it.
			throw ErrorWrapper.wrapError(runtimeexception, "ij.jn(" + ')');
		}
		}
	}
   
   
   
   
   /**
    * Reads one map-region packet from bank. membersflag is stored as client.instanced and selects
    * the layout: a plain square of regions around a chunk, or a 4 by 13 by 13 grid of chunk
    * references. Every i >= -693099136 test below either throws IllegalStateException or calls
    * client.endLoad and returns, so only smaller i values let the whole packet be read.
    */
   static final void loadMapRegions(boolean membersflag, PacketBuffer2 bank, int i) {
  	  client.beginLoad(membersflag, bank);
  	  try
         {
	         	      client.instanced = membersflag;
	         	      if(!client.instanced)
	         	      {
	         		      // Field order is fixed by the packet: chunkY, then chunkX, a short that
	         		      // is read and dropped, then the count of four-int key sets.
	         		      int chunkY = bank.readUnsignedShort(-986513430);
	         		      int chunkX = Buffer.readShortOffsetStatic(bank, 1243632309);
	         		      bank.readShortChecked((byte) -5);
	         		      int len = bank.readUnsignedShort(-986513430);
	         		      SceneTables.primaryXteaKeys = new int[len][4];
	         		      for(int m = 0; m < len; m++)
	         		      {
	         			      for(int n = 0; n < 4; n++)
	         			      {
	         				      if (i >= -693099136) {
	         					throw new IllegalStateException();
	         				      }

	         				      SceneTables.primaryXteaKeys[m][n] = bank.readInt(-139542993);
	         			      }
	         		      }

	         		      WidgetTables.primaryRegionIds = new int[len];
	         		      SceneRenderer.primaryMapGroupIds = new int[len];
	         		      ItemTables.primaryLandscapeGroupIds = new int[len];
	         		      WidgetTables.primaryMapData = new byte[len][];
	         		      Rasterizer.primaryLandscapeData = new byte[len][];
	         		      int count = 0;
	         		      // Walks regions from (chunk - 6) / 8 to (chunk + 6) / 8 on each axis:
	         		      // chunkX 100 gives regions 11 to 13. Each id is (x << 8) + y, so x 12
	         		      // and y 50 give 3122.
	         		      for (int x = (chunkX - 6) / 8; x <= (chunkX + 6) / 8; x++)
	         		      {
	         			      if (i >= -693099136) {
	         				throw new IllegalStateException();
	         			      }

	         			      for(int y = (chunkY - 6) / 8; y <= (chunkY + 6) / 8; y++)
	         			      {
	         				      if (i >= -693099136) {
	         					      throw new IllegalStateException();
	         				      }

	         				      // Ids are stored in the same order as the key sets read above,
	         				      // so index count pairs each region with its keys and with its
	         				      // "m" and "l" archive groups.
	         				      WidgetTables.primaryRegionIds[count] = (x << 8) + y;
	         				      SceneRenderer.primaryMapGroupIds[count] = Buffer2.loadArchiveEntry(ModelUtils2.cache, "m" + x + "_" + y,1469689495);
	         				      ItemTables.primaryLandscapeGroupIds[count] = Buffer2.loadArchiveEntry(ModelUtils2.cache, "l" + x + "_" + y,1635290944);
	         				      count++;
	         			      }
	         		      }

	         		      // Only runs after all arrays are filled, because loadMap reads the
	         		      // tables set up here.
	         		      ObjectArraySorter.loadMap(chunkX, chunkY, true, (byte) -87);
	         	      } else {
	         		      int chunkY = bank.readUnsignedShort(-986513430);
	         		      int chunkX = Buffer.readShortOffsetStatic(bank, -211957263);
	         		      // A byte read as 1 sets allowshortborder, and loadMap later receives its
	         		      // negation.
	         		      boolean allowshortborder = bank.readUnsignedByteNeg((byte) 786516870) == 1;

	         		      if (allowshortborder && i >= -693099136) {
	         			      client.endLoad(membersflag, bank);
	         			      return;
	         		      }

	         		      // spawntiledata is the number of key sets; it also sizes the region
	         		      // arrays below.
	         		      int spawntiledata = bank.readUnsignedShort(-986513430);
	         		      // Switches bank to bit access for the chunk grid; alignToByte returns it
	         		      // to byte reads before the keys.
	         		      bank.markBits(73717376);

	         		      for (int plane = 0; plane < 4; plane++)
	         		      {
	         			      if (i >= -693099136) {
	         				throw new IllegalStateException();
	         			      }

	         			      for (int region_x = 0; region_x < 13; region_x++)
	         			      {
	         				      if (i >= -693099136) {
	         					      client.endLoad(membersflag, bank);
	         					      return;
	         				      }

	         				      for (int region_y = 0; region_y < 13; region_y++)
	         				      {
	         					      if (i >= -693099136) {
	         						      throw new IllegalStateException();
	         					      }

	         					      // Each grid cell is one presence bit followed by a 26-bit
	         					      // chunk value; an absent cell is stored as -1 and skipped
	         					      // later.
	         					      if (bank.readBitsChecked(1, -892168932) == 1)
	         					      {
	         						      if (i >= -693099136) {
	         							      client.endLoad(membersflag, bank);
	         							      return;
	         						      }

	         						      client.primaryRegionChunks[plane][region_x][region_y] = bank.readBitsChecked(26, -715269781);
	         					      }
	         					      else client.primaryRegionChunks[plane][region_x][region_y] = -1;
	         				      }
	         			      }
	         		      }

	         		      bank.alignToByte((byte) 1);
	         		      SceneTables.primaryXteaKeys = new int[spawntiledata][4];
	         		      for (int m = 0; m < spawntiledata; m++)
	         		      {
	         			      if (i >= -693099136) {
	         				throw new IllegalStateException();
	         			      }

	         			      for (int n = 0; n < 4; n++)
	         			      {
	         				      if (i >= -693099136) {
	         					      client.endLoad(membersflag, bank);
	         					      return;
	         				      }

	         				      SceneTables.primaryXteaKeys[m][n] = bank.readInt(699524660);
	         			      }
	         		      }

	         		      int size = 0;
	         		      WidgetTables.primaryRegionIds = new int[spawntiledata];
	         		      SceneRenderer.primaryMapGroupIds = new int[spawntiledata];
	         		      ItemTables.primaryLandscapeGroupIds = new int[spawntiledata];
	         		      WidgetTables.primaryMapData = new byte[spawntiledata][];
	         		      Rasterizer.primaryLandscapeData = new byte[spawntiledata][];
	         		      size = 0;
	         		      for (int plane = 0; plane < 4; plane++)
	         		      {
	         			      for (int cx = 0; cx < 13; cx++)
	         			      {
	         				      if (i >= -693099136) {
	         					      client.endLoad(membersflag, bank);
	         					      return;
	         				      }

	         				      for (int cy = 0; cy < 13; cy++)
	         				      {
	         					      if (i >= -693099136) {
	         						      client.endLoad(membersflag, bank);
	         						      return;
	         					      }

	         					      // Converts each present chunk into its region by extracting
	         					      // the x and y parts and dividing each by 8, then builds (x
	         					      // << 8) + y as in the other branch.
	         					      int chunk = client.primaryRegionChunks[plane][cx][cy];
	         					      if (-1 != chunk) {
	         						      if (i >= -693099136) {
	         							      client.endLoad(membersflag, bank);
	         							      return;
	         						      }

	         						      int regionx = BitCodec.extractBits(chunk, 2011890747);
	         						      int regiony = AscendingComparator.extractChunk(chunk, (byte) 0) / 8;
	         						      regionx /= 8;
	         						      int region = (regionx << 8) + regiony;
	         						      int index = 0;
	         						      // Linear search over the ids stored so far. A match sets
	         						      // region to -1, so several chunks in one region add that
	         						      // region only once.
	         						      while (index < size) {
	         							      if (i >= -693099136) {
	         								throw new IllegalStateException();
	         							      }

	         							      if (WidgetTables.primaryRegionIds[index] != region)
	         								      index++;
	         							      else {
	         								      if (i >= -693099136) {
	         									      client.endLoad(membersflag, bank);
	         									      return;
	         								      }

	         								      region = -1;
	         								      break;
	         							      }
	         						      }

	         						      if (-1 != region)
	         						      {
	         							      if (i >= -693099136) {
	         								throw new IllegalStateException();
	         							      }

	         							      WidgetTables.primaryRegionIds[size] = region;
	         							      // Takes x and y back out of the id as its two low
	         							      // bytes: 3122 gives 12 and 50.
	         							      regionx = region >> 8 & 0xff;
	         							      regiony = region & 0xff;
	         							      SceneRenderer.primaryMapGroupIds[size] = Buffer2.loadArchiveEntry(ModelUtils2.cache, ("m" + regionx + "_" + regiony), -490827965);
	         							      ItemTables.primaryLandscapeGroupIds[size] = Buffer2.loadArchiveEntry(ModelUtils2.cache, ("l" + regionx + "_" + regiony), 1699323081);
	         							      size++;
	         						      }
	         					      }
	         				      }
	         			      }
	         		      }

	         		      if (!allowshortborder && i >= -693099136) {
	         			      client.endLoad(membersflag, bank);
	         			      return;
	         		      }

	         		      // Every id is stored before the map load begins, since loadMap uses
	         		      // these tables.
	         		      ObjectArraySorter.loadMap(chunkX, chunkY, !allowshortborder, (byte) -33);
	         	      }
	         	      // Both branches end here, and every early return above also calls endLoad
	         	      // first, so each beginLoad is matched by an endLoad on non-exception paths.
	         	      client.endLoad(membersflag, bank);
         }
         catch(RuntimeException runtimeexception)
         {
         throw ErrorWrapper.wrapError(runtimeexception, "ij.jq(" + ')');
         }
        
	}
   
   /**
    * Appends the request to the shared static QueuedRequest.queue.
    */
   public static void queueRequest(QueuedRequest request) {
	  if (request == null) {
		request.release();
	  }
	  QueuedRequest.queue.add(request);
	}
   
   
   MapSceneRenderer(int plane, int originX, int originY, int size, int sizeY) {
  	  this.originX = 237704075;
  	  this.originY = 0;
  	  this.size = 0;
  	  this.sizeY = 0;
	  // Each field receives the argument multiplied by a fixed constant, so these assignments
	  // replace the defaults set just above.
	  this.plane = plane * 1532278231;
	  this.originX = originX * 237704075;
	  this.originY = originY * 1316296955;
	  this.size = 1727859121 * size;
	  this.sizeY = -451600563 * sizeY;
	}
   
   
	/**
	 * Set by the constructor to the sizeY argument multiplied by a fixed constant, like the other
	 * position fields.
	 */
	public int sizeY;
   
}
