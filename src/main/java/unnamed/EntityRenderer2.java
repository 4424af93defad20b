/*
 * Draws a tree of interface entities inside a clip rectangle, and also holds small helpers for
 * opening a browser, value noise, a range check and a number derived from brightness.
 * renderEntityTree walks a slice of an entity array and keeps the entities whose parent and
 * instance ids match the level being drawn. For each one it works out the absolute position and
 * the part of it that falls inside the clip, then either handles a special content type or draws
 * according to the entity type. Containers recurse with the narrowed clip and a base position
 * shifted by their scroll. The drawing shares state with client statics: rect slot arrays, drag
 * and tooltip state, redraw flags, and the hover entity held in ColorUtil.sharedCache. Each call
 * starts with client.beforeDrawWidgets, and every return that does not throw first calls
 * afterDrawWidgets.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

/**
 * Only holds statics; the constructor below throws, so the class is never instantiated.
 */
public class EntityRenderer2 {
	static ViewPort modelCache;

	static int frameCounter;

	static EditorSettings textureLoader;

	/**
	 * Archive passed to each SceneEntity font, sprite and model lookup made in renderEntityTree.
	 */
	static ArchiveIndex spriteLoader;

	/**
	 * Draws entities[entityFrom..entityTo] inclusive, clipped to clipLeft..clipRight by
	 * clipTop..clipBottom, with positions relative to baseX/baseY. A cachedStreamIndex of -1 gives
	 * each entity its own rect slot; any other value is shared by the whole subtree. Each
	 * fromLayout check returns early only when fromLayout is at most 927439923. The three
	 * recursive calls pass 1097651103, 1145887225 and 1663825370, which are all above that value,
	 * so nested levels fall through those checks.
	 */
	static final void renderEntityTree(SceneEntity[] entities, int entityFrom, int entityTo,
			int layerId, int entityTypeOrParentId, int clipLeft, int clipTop,
			int clipRight, int clipBottom, int baseX, int baseY,
			int cachedStreamIndex, int fromLayout) {
		client.beforeDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
				cachedStreamIndex);
		try {
			// The clip is set for RenderState and then mirrored into RenderContext, so 2D and 3D
			// drawing share one bounds.
			RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
			RenderContext.syncClip();
			for (int layerIndex = entityFrom; layerIndex <= entityTo; layerIndex++) {
				SceneEntity layerEntity = entities[layerIndex];
				if (layerEntity == null) {
					continue;
				}
				// An entity belongs to this level only when its parentId equals layerId and its
				// instanceId equals entityTypeOrParentId. Entities that fail this are skipped,
				// except in the pass where layerId is -1412584499; there only the dragged widget
				// goes on to be drawn.
				if (layerId != layerEntity.parentId * 866954779 || -1216466647 * layerEntity.instanceId != entityTypeOrParentId) {
					if (-1412584499 != layerId) {
						continue;
					}
					if (fromLayout <= 927439923) {
						client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
						return;
					}
					if (layerEntity != client.draggedWidget) {
						continue;
					}
				}
				int streamIndex = cachedStreamIndex;
				// For a top-level pass, the entity's absolute bounds are written into the next
				// rect slot. rectCount is then advanced, and streamIndex is derived from the new
				// count minus one, so it points at the slot just filled.
				if (-1 == cachedStreamIndex) {
					client.rectX[-610944617 * client.rectCount] = -278344495 * layerEntity.xPos + baseX;
					client.rectY[-610944617 * client.rectCount] = baseY + 1344029017 * layerEntity.yPos;
					client.rectWidth[-610944617 * client.rectCount] = 627778459 * layerEntity.width;
					client.rectHeight[client.rectCount * -610944617] = -453512179 * layerEntity.height;
					streamIndex = (client.rectCount += 1239963175) * -610944617 - 1;
				}
				// rectIndex is kept on the entity so the scene branch can flag rectUpdated for it
				// later. drawCycle is stamped even for If3 entities that the next check skips as
				// hidden.
				layerEntity.rectIndex = streamIndex * 2044397833;
				layerEntity.drawCycle = 195915439 * client.cycle;
				if (layerEntity.isIf3 && ActorUtil.isHidden(layerEntity, (byte) -6)) {
					continue;
				}
				if (layerEntity.contentType * -852257533 > 0) {
					SceneCache.applyFireState(layerEntity, -1019914700);
				}
				// parentX/parentY are the entity's absolute top-left corner. Unless drag handling
				// below replaces them, the shape, the clip intersection and any children are all
				// placed from them.
				int parentX = baseX + layerEntity.xPos * -278344495;
				int parentY = baseY + layerEntity.yPos * 1344029017;
				int opacity = layerEntity.transparency * -251593933;
				// The dragged widget is handled specially. In the normal pass, if it is not drawn
				// in place, the entity array and base position are recorded in
				// RequestTask.widgets, StreamWriter.streamCount and ArrayType.counter, and the
				// widget is skipped here.
				if (client.draggedWidget == layerEntity) {
					if (-1412584499 != layerId) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						if (!layerEntity.drawInPlaceWhileDragged) {
							RequestTask.widgets = entities;
							StreamWriter.streamCount = baseX * 165946819;
							ArrayType.counter = baseY * 931929359;
							continue;
						}
					}
					if (client.isDragging) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						// While the drag has moved, the position follows the cursor minus the grab
						// offset and is clamped so the whole entity stays inside dragArea.
						// Example: dragAreaX 0, area width 200, entity width 50, cursor minus
						// offset 180 gives x 150.
						if (client.dragMoved) {
							int tmpWorldX = -1854903895 * CursorState.posX;
							int tmpBaseY = CursorState.posY * -1733872219;
							int tmpWorldZ = tmpWorldX - 1316955243 * client.dragOffsetX;
							int tmpWorldY = tmpBaseY - 2046242035 * client.dragOffsetY;
							if (tmpWorldZ < client.dragAreaX * -643034565) {
								tmpWorldZ = -643034565 * client.dragAreaX;
							}
							if (627778459 * layerEntity.width + tmpWorldZ > 627778459 * client.dragArea.width + -643034565 * client.dragAreaX) {
								tmpWorldZ = -643034565 * client.dragAreaX + 627778459 * client.dragArea.width - 627778459 * layerEntity.width;
							}
							if (tmpWorldY < -650447465 * client.dragAreaY) {
								tmpWorldY = -650447465 * client.dragAreaY;
							}
							if (tmpWorldY + -453512179 * layerEntity.height > client.dragAreaY * -650447465 + -453512179 * client.dragArea.height) {
								tmpWorldY = client.dragAreaY * -650447465 + -453512179 * client.dragArea.height - -453512179 * layerEntity.height;
							}
							parentX = tmpWorldZ;
							parentY = tmpWorldY;
						}
					}
					// A dragged copy that is not drawn in place gets opacity 128. Fills then use
					// alpha 256 - 128 = 128, about half strength.
					if (!layerEntity.drawInPlaceWhileDragged) {
						opacity = 128;
					}
				}
				int layer2OffsetX;
				int layer2OffsetY;
				int layer2OffsetZ;
				int layer3StartX;
				// The next four variables are the child clip: the entity's bounds intersected with
				// the current clip. Example: parentX 10, width 50, clip 0..40 gives left 10 and
				// right min(60, 40) = 40.
				if (layerEntity.type * 1917044539 == 9) {
					int lineLeft = parentX;
					int lineTop = parentY;
					int lineRight = parentX + 627778459 * layerEntity.width;
					int lineBottom = layerEntity.height * -453512179 + parentY;
					// a line may run in either direction, so order its corners first
					if (lineRight < lineLeft) {
						int swap = lineLeft;
						lineLeft = lineRight;
						lineRight = swap;
					}
					if (lineBottom < lineTop) {
						int swap = lineTop;
						lineTop = lineBottom;
						lineBottom = swap;
					}
					// The line's far end is made exclusive, so its last pixel still falls inside
					// the clip.
					lineRight++;
					lineBottom++;
					layer2OffsetX = lineLeft > clipLeft ? lineLeft : clipLeft;
					layer2OffsetY = lineTop > clipTop ? lineTop : clipTop;
					if (lineRight < clipRight) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						layer2OffsetZ = lineRight;
					} else {
						layer2OffsetZ = clipRight;
					}
					layer3StartX = lineBottom < clipBottom ? lineBottom : clipBottom;
				} else {
					int right = layerEntity.width * 627778459 + parentX;
					int bottom = -453512179 * layerEntity.height + parentY;
					layer2OffsetX = parentX > clipLeft ? parentX : clipLeft;
					layer2OffsetY = parentY > clipTop ? parentY : clipTop;
					layer2OffsetZ = right < clipRight ? right : clipRight;
					layer3StartX = bottom < clipBottom ? bottom : clipBottom;
				}
				// An If3 entity whose visible area is empty is skipped entirely, together with its
				// children.
				if (layerEntity.isIf3) {
					if (layer2OffsetX >= layer2OffsetZ || layer2OffsetY >= layer3StartX)
						continue;
				}
				// Content types 1336 to 1339 draw their own content and then skip the type-based
				// drawing. Types 1400 to 1402 draw and then still fall through to it.
				if (-852257533 * layerEntity.contentType != 0) {
					if (fromLayout <= 927439923) {
						client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
						return;
					}
					if (layerEntity.contentType * -852257533 == 1336) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						// Debug text is right-aligned at the entity's right edge, with lines
						// stacked 15 pixels apart starting 15 pixels below its top.
						if (AccountState.settings.isFpsShown(-1601771327)) {
							parentY += 15;
							FontCache.defaultFont.drawStringRight("Fps:" + 860730881 * client.fps, parentX + 627778459 * layerEntity.width, parentY, 16776960, -1);
							parentY += 15;
							Runtime runtime = Runtime.getRuntime();
							// This value is the used heap in kilobytes (total minus free), despite
							// its name. The colour changes above 327680 KB, which is 320 MB,
							// unless client.lowMemory is set.
							int freeMemory = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
							int colour = 16776960;
							if (freeMemory > 327680 && !client.lowMemory) {
								if (fromLayout <= 927439923) {
									client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
									return;
								}
								colour = 16711680;
							}
							FontCache.defaultFont.drawStringRight("Mem:" + freeMemory + "k", parentX + 627778459 * layerEntity.width, parentY, colour, -1);
							parentY += 15;
						}
						continue;
					}
					if (1337 == layerEntity.contentType * -852257533) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						// The 3D scene fills this entity's area. Its slot in rectUpdated is
						// flagged, and the clip is restored because drawing the scene may leave a
						// different one.
						client.viewportX = parentX * 1112582089;
						client.viewportY = parentY * 82597349;
						LandscapeBuilder.drawScene(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, (byte) 1);
						client.rectUpdated[-1474079431 * layerEntity.rectIndex] = true;
						RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					if (layerEntity.contentType * -852257533 == 1338) {
						ScriptOps2.drawMinimapIcon(layerEntity, parentX, parentY, streamIndex, (byte) 114);
						RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					if (layerEntity.contentType * -852257533 == 1339) {
						TimedNode.drawItem(layerEntity, parentX, parentY, streamIndex, (byte) -73);
						RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
						continue;
					}
					if (1400 == -852257533 * layerEntity.contentType) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						NodeCollection.render(ScreenMode.cachedState, parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height,
								1224452417 * client.cycle, AccountState.settings.getBrightness(1107916572));
					}
					if (-852257533 * layerEntity.contentType == 1401) {
						ScreenMode.cachedState.drawOverlay(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, 771582898);
					}
					if (-852257533 * layerEntity.contentType == 1402) {
						SceneObjectLayer.sceneCache.safeRender(parentX, 1224452417 * client.cycle, 2040358686);
					}
				}
				if (1917044539 * layerEntity.type == 0) {
					if (!layerEntity.isIf3 && ActorUtil.isHidden(layerEntity, (byte) -65)) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						if (ColorUtil.sharedCache != layerEntity) {
							continue;
						}
					}
					// Scroll of a non-If3 container is clamped to the range 0 to scrollHeight -
					// height. The upper clamp runs first, so content shorter than the box ends at
					// 0. Example: scrollHeight 100 and height 150 give a bound of -50, which the
					// second check lifts to 0.
					if (!layerEntity.isIf3) {
						if (layerEntity.scrollY * -1117844689 > layerEntity.scrollHeight * 871558989 - -453512179 * layerEntity.height) {
							layerEntity.scrollY = -1131110845 * layerEntity.scrollHeight - 757314947 * layerEntity.height;
						}
						if (-1117844689 * layerEntity.scrollY < 0) {
							layerEntity.scrollY = 0;
						}
					}
					// Children stored in the same array by index range are drawn with this
					// entity's id and slot as the filter. Children held in the entity's own array
					// are then drawn with -1 as the instance filter. Both use the narrowed clip
					// and a base shifted up and left by the scroll.
					renderEntityTree(entities, -475587215 * layerEntity.firstChildIndex, 1240106845 * layerEntity.lastChildIndex, -117435851 * layerEntity.id,
							564201471 * layerEntity.slot, layer2OffsetX, layer2OffsetY, layer2OffsetZ, layer3StartX,
							parentX - -179914719 * layerEntity.scrollX, parentY - -1117844689 * layerEntity.scrollY, streamIndex, 1097651103);
					if (null != layerEntity.children) {
						renderEntityTree(layerEntity.children, 0, layerEntity.children.length - 1, -117435851 * layerEntity.id, -1, layer2OffsetX, layer2OffsetY, layer2OffsetZ,
								layer3StartX, parentX - -179914719 * layerEntity.scrollX, parentY - layerEntity.scrollY * -1117844689, streamIndex, 1145887225);
					}
					// A slot of -1 means the entity may host an attached interface. If widgetNodes
					// has one for its id, that interface is drawn into the same narrowed clip.
					if (layerEntity.slot * 564201471 == -1) {
						WidgetNodeData widget = (WidgetNodeData) client.widgetNodes.get(-117435851 * layerEntity.id);
						if (null != widget) {
							ItemDefinition.drawInterface(651065617 * widget.widgetId, layer2OffsetX, layer2OffsetY, layer2OffsetZ, layer3StartX, parentX, parentY, streamIndex, (byte) -1);
						}
					}
					// The caller's clip is restored after the nested draws narrowed it, so later
					// siblings are not cut to this child's bounds.
					RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
					RenderContext.syncClip();
				} else if (11 == 1917044539 * layerEntity.type) {
					if (ActorUtil.isHidden(layerEntity, (byte) -37) && layerEntity != ColorUtil.sharedCache) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						continue;
					}
					if (null != layerEntity.children) {
						renderEntityTree(layerEntity.children, 0, layerEntity.children.length - 1, -117435851 * layerEntity.id, -1, layer2OffsetX, layer2OffsetY, layer2OffsetZ,
								layer3StartX, parentX - -179914719 * layerEntity.scrollX, parentY - layerEntity.scrollY * -1117844689, streamIndex, 1663825370);
					}
					RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
					RenderContext.syncClip();
				}
				// Unless everything is being redrawn, this rect slot is flagged in rectRedraw, or
				// redrawCycles is above 1, the entity's own shape, text, sprite or model is not
				// drawn. Any recursion above has already run.
				if (!client.redrawAll && !client.rectRedraw[streamIndex] && client.redrawCycles * 1260205833 <= 1) {
					if (fromLayout <= 927439923) {
						client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
						return;
					}
				} else {
					// Non-If3 containers whose content is taller than the box get a scrollbar just
					// past their right edge.
					if (0 == layerEntity.type * 1917044539 && !layerEntity.isIf3 && 871558989 * layerEntity.scrollHeight > layerEntity.height * -453512179) {
						if (fromLayout <= 927439923) {
							client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
							return;
						}
						RenderHelper.drawScrollbar(parentX + layerEntity.width * 627778459, parentY, layerEntity.scrollY * -1117844689, layerEntity.height * -453512179,
								871558989 * layerEntity.scrollHeight, 1219073430);
					}
					if (1 != 1917044539 * layerEntity.type) {
						if (layerEntity.type * 1917044539 == 3) {
							int fillColour;
							// The colour comes from activeColor when Pathfinder.isActive is true
							// and from color otherwise. The matching hover colour replaces it when
							// this entity is ColorUtil.sharedCache and that hover colour is
							// nonzero.
							if (Pathfinder.isActive(layerEntity, -2129868172)) {
								fillColour = -729245181 * layerEntity.activeColor;
								if (layerEntity == ColorUtil.sharedCache && layerEntity.activeHoverColor * 1454799763 != 0) {
									fillColour = 1454799763 * layerEntity.activeHoverColor;
								}
							} else {
								fillColour = 2085876989 * layerEntity.color;
								if (layerEntity == ColorUtil.sharedCache && 0 != -538610895 * layerEntity.hoverColor) {
									fillColour = layerEntity.hoverColor * -538610895;
								}
							}
							if (layerEntity.filled) {
								// Fill mode 1 is an opaque vertical gradient from color to
								// activeColor. Mode 2 adds top and bottom alphas of 255 minus the
								// low byte of each transparency. Any other mode is a flat fill,
								// with alpha 256 - (opacity & 255) when opacity is nonzero.
								switch (layerEntity.fillMode.id * -1464285459) {
								case 1:
									RenderState.drawGradient(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, 2085876989 * layerEntity.color,
											-729245181 * layerEntity.activeColor);
									break;
								case 2:
									RenderState.drawGradientAlpha(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, 2085876989 * layerEntity.color,
											-729245181 * layerEntity.activeColor, 255 - (-251593933 * layerEntity.transparency & 255),
											255 - (layerEntity.transparencyBottom * 1955197667 & 255));
									break;
								default:
									if (0 == opacity) {
										RenderState.fillRect(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, fillColour);
									} else {
										RenderState.fillRectAlpha(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, fillColour, 256 - (opacity & 255));
									}
								}
							} else if (0 == opacity) {
								RenderState.drawRect(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, fillColour);
							} else {
								RenderState.drawRectAlpha(parentX, parentY, 627778459 * layerEntity.width, -453512179 * layerEntity.height, fillColour, 256 - (opacity & 255));
							}
						} else if (4 == layerEntity.type * 1917044539) {
							// A null font means it could not be loaded yet. The entity is passed
							// to markTarget only when SceneEntity.resourcesMissing is set, and the
							// text is not drawn this pass.
							DecodeResult font = SceneEntity.getFont(layerEntity, spriteLoader, -1855269543);
							if (font == null) {
								if (SceneEntity.resourcesMissing) {
									FlagEntry.markTarget(layerEntity, (byte) -10);
								}
							} else {
								String text = layerEntity.text;
								int textColor;
								if (Pathfinder.isActive(layerEntity, -1933136613)) {
									textColor = -729245181 * layerEntity.activeColor;
									if (layerEntity == ColorUtil.sharedCache) {
										if (fromLayout <= 927439923) {
											client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
											return;
										}
										if (layerEntity.activeHoverColor * 1454799763 != 0) {
											textColor = 1454799763 * layerEntity.activeHoverColor;
										}
									}
									// An active text entity shows activeText instead of text,
									// unless activeText is empty.
									if (!layerEntity.activeText.isEmpty()) {
										text = layerEntity.activeText;
									}
								} else {
									textColor = 2085876989 * layerEntity.color;
									if (layerEntity == ColorUtil.sharedCache && layerEntity.hoverColor * -538610895 != 0) {
										textColor = -538610895 * layerEntity.hoverColor;
									}
								}

								// The loop runs once, and break jumps past the quantity suffix. A
								// non-stackable item with quantity 1 shows only its name.
								// Otherwise any quantity other than -1 is appended as a coloured
								// name followed by " x" and the formatted quantity.
								do {
									if (layerEntity.isIf3 && -1 != 1051682921 * layerEntity.itemId) {
										ItemDefinition definition = ItemLoader.loadCachedEntry(layerEntity.itemId * 1051682921, -114135236);
										text = definition.name;
										if (null == text) {
											text = StringTable.nullName;
										}
										if (definition.stackable * -42936761 != 1) {
											if (784512803 * layerEntity.itemQuantity == 1) {
												break;
											}
											if (fromLayout <= 927439923) {
												client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
												return;
											}
										}
										if (layerEntity.itemQuantity * 784512803 != -1) {
											text = ColorTag.toColorTag(16748608, (byte) 100) + text + PlayerInfo.colorEnd + " " + 'x' + Buffer.formatQuantity(784512803 * layerEntity.itemQuantity, -84150614);
										}
									}
								} while (false);

								// While this entity is client.pendingWidget, it shows
								// StringTable.pendingText in its base colour regardless of active
								// or hover state.
								if (client.pendingWidget == layerEntity) {
									if (fromLayout <= 927439923) {
										client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
										return;
									}
									text = StringTable.pendingText;
									textColor = 2085876989 * layerEntity.color;
								}
								// Only non-If3 text passes through MapTile.formatMessage. If3 text
								// is drawn as given.
								if (!layerEntity.isIf3) {
									text = MapTile.formatMessage(text, layerEntity, (byte) 2);
								}
								// The shadow argument is 0 when textShadowed is set and -1
								// otherwise. Alpha is derived from transparency through
								// invertLow8.
								Font.drawWidgetText(font, text, parentX, parentY, layerEntity.width * 627778459, layerEntity.height * -453512179, textColor, layerEntity.textShadowed ? 0 : -1,
										ColorUtil2.invertLow8(-251593933 * layerEntity.transparency, -271282783), layerEntity.xTextAlignment * -1930803243, 938536461 * layerEntity.yTextAlignment,
										layerEntity.lineHeight * 1507726339);
							}
						} else if (5 == 1917044539 * layerEntity.type) {
							// Non-If3 sprites come from the archive, with the active flag choosing
							// the variant. A missing sprite is only marked when resourcesMissing
							// is set.
							if (!layerEntity.isIf3) {
								Sprite sprite = SceneEntity.getSprite(layerEntity, spriteLoader, Pathfinder.isActive(layerEntity, -1987141230), StringReader.spriteCache,
										-1465844568);
								if (null != sprite) {
									sprite.draw(parentX, parentY);
								} else if (SceneEntity.resourcesMissing) {
									FlagEntry.markTarget(layerEntity, (byte) -8);
								}
							} else {
								Sprite sprite;
								if (-1 != layerEntity.itemId * 1051682921) {
									if (fromLayout <= 927439923) {
										client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
										return;
									}
									// An If3 entity showing an item renders the item's icon at no
									// less than 36 by 32 pixels, using the entity's outline,
									// shadow and quantity mode.
									sprite = ClientUtils.renderItemSprite(layerEntity.itemId * 1051682921, 784512803 * layerEntity.itemQuantity, 2118409081 * layerEntity.outline,
											layerEntity.shadowColor * 1900546569, layerEntity.quantityMode * 1753059473, false, Math.max(36, layerEntity.width * 627778459),
											Math.max(32, -453512179 * layerEntity.height), -1735660445);
								} else {
									sprite = SceneEntity.getSprite(layerEntity, spriteLoader, false, StringReader.spriteCache, -521796111);
								}
								if (sprite != null) {
									if (fromLayout <= 927439923) {
										client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
										return;
									}
									int spriteWidth = sprite.width;
									int spriteHeight = sprite.height;
									// Tiling repeats the sprite across the entity, clipped to the
									// entity's own bounds. The tile counts round up. Example:
									// width 100 with a 32-pixel sprite gives (100 + 31) / 32 = 4
									// columns, the last of them partly cut off.
									if (layerEntity.tiled) {
										RenderState.intersectClip(parentX, parentY, parentX + 627778459 * layerEntity.width, parentY + layerEntity.height * -453512179);
										int tileX = (layerEntity.width * 627778459 + (spriteWidth - 1)) / spriteWidth;
										int tileY = (-453512179 * layerEntity.height + (spriteHeight - 1)) / spriteHeight;
										for (int col = 0; col < tileX; col++) {
											if (fromLayout <= 927439923) {
												client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
												return;
											}
											for (int row = 0; row < tileY; row++) {
												// Each tile is rotated about its own centre when a
												// rotation is set. Otherwise it is drawn with alpha
												// when opacity is nonzero, or plain.
												if (0 != layerEntity.rotation * -894397217) {
													sprite.drawRotated(parentX + col * spriteWidth + spriteWidth / 2, parentY + row * spriteHeight + spriteHeight / 2,
															layerEntity.rotation * -894397217, 4096);
												} else if (opacity != 0) {
													Loader.drawAlpha(sprite, parentX + col * spriteWidth, parentY + spriteHeight * row, 256 - (opacity & 0xFF));
												} else {
													sprite.draw(parentX + col * spriteWidth, row * spriteHeight + parentY);
												}
											}
										}
										RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
									} else {
										int scale = layerEntity.width * -1304842240 / spriteWidth;
										// Without tiling, a rotated sprite turns about the
										// entity's centre. Otherwise it is drawn with alpha scaled
										// to the entity, plain when the sizes match exactly, or
										// scaled to fit.
										if (-894397217 * layerEntity.rotation != 0) {
											if (fromLayout <= 927439923) {
												client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
												return;
											}
											sprite.drawRotated(parentX + 627778459 * layerEntity.width / 2, -453512179 * layerEntity.height / 2 + parentY, layerEntity.rotation * -894397217,
													scale);
										} else if (0 != opacity) {
											sprite.drawScaledAlpha(parentX, parentY, layerEntity.width * 627778459, -453512179 * layerEntity.height, 256 - (opacity & 255));
										} else if (spriteWidth == layerEntity.width * 627778459 && -453512179 * layerEntity.height == spriteHeight) {
											sprite.draw(parentX, parentY);
										} else {
											Sprite.drawScaled(sprite, parentX, parentY, layerEntity.width * 627778459, layerEntity.height * -453512179);
										}
									}
								} else if (SceneEntity.resourcesMissing) {
									FlagEntry.markTarget(layerEntity, (byte) 90);
								}
							}
						} else if (6 == layerEntity.type * 1917044539) {
							// this is a model type entity
							AnimSequence seq = null;
							int frame = -1;
							// Active entities animate with altAnim and others with primaryAnim. -1
							// means no animation, which leaves seq null and frame -1.
							boolean isObject = Pathfinder.isActive(layerEntity, -1939807357);
							int objId;
							if (isObject) {
								objId = layerEntity.altAnim * 905629803;
							} else {
								objId = layerEntity.primaryAnim * 1517928499;
							}
							if (objId != -1) {
								seq = ScreenMode.loadObjectDef(objId, -822478762);
								frame = layerEntity.frame * 1981767239;
							}
							Model2 model = null;
							int modelOffsetX = 0;
							// An item model is picked by stack quantity. Its extents are computed
							// first so that half its height can be used as a position offset. An
							// item whose definition loads but has no model is marked.
							if (layerEntity.itemId * 1051682921 != -1) {
								ItemDefinition def = ItemLoader.loadCachedEntry(layerEntity.itemId * 1051682921, -867513937);
								if (def != null) {
									model = def.getStackVariant(layerEntity.itemQuantity * 784512803, 1662490170).getModel(1, 195117405);
									if (null != model) {
										Model2.computeExtents(model);
										modelOffsetX = model.height * -1631679313 / 2;
									} else {
										FlagEntry.markTarget(layerEntity, (byte) -31);
									}
								}
							} else if (layerEntity.modelType * 1575787777 == 5) {
								// With modelType 5, a modelId of 0 gives the appearance being designed
								// and any other value the local player's model.
								if (25482073 * layerEntity.modelId == 0) {
									model = client.localAppearance.getTintedModel(null, -1, null, -1, -235282958);
								} else {
									model = LocalPlayer.localPlayer.getModel(-1712550247);
								}
							} else if (7 == layerEntity.modelType * 1575787777) {
								// the player model in the local player's idle pose; an idle of -1 (none) leaves
								// it unanimated, as a model component's animation of -1 does
								int idle = -1804262973 * LocalPlayer.localPlayer.idleSequence;
								model = layerEntity.appearance.getTintedModel(null, -1, idle == -1 ? null : ScreenMode.loadObjectDef(idle, -822478762),
										LocalPlayer.localPlayer.idleState.getFrameIndex(-120652926), -235282958);
							} else if (1575787777 * layerEntity.modelType == 8) {
								if (fromLayout <= 927439923) {
									client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
									return;
								}
								if (25482073 * layerEntity.modelId != -1) {
									// A loc model (shape 10), animated to the frame of seq when one is set.
									model = DefinitionLoader.getLocDefinition(layerEntity.modelId * 25482073, 435507718).getModel(10, 0, (int[][]) null, 0, 0, 0, (byte) 0);
									if (model != null && seq != null) {
										model = seq.animateTo(model, frame);
									}
								}
							} else if (layerEntity.modelType * 1575787777 == 9) {
								if (25482073 * layerEntity.modelId != -1) {
									model = ClanMember.loadDefinition(25482073 * layerEntity.modelId, -1960672513).getModel(seq, frame, null, -1, null, -1574002225);
								}
							} else {
								Helpers helpers = null;
								NpcOverrideData overrideData = null;
								// For model type 6 the modelId indexes the handler's players list.
								// A definition with transforms is resolved through
								// Helpers.transform before use, and the entity's overrides are
								// passed along.
								if (6 == 1575787777 * layerEntity.modelType) {
									if (fromLayout <= 927439923) {
										client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
										return;
									}
									int playerId = layerEntity.modelId * 25482073;
									if (playerId >= 0) {
										if (fromLayout <= 927439923) {
											client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
											return;
										}
										Npc npc = (Npc) LoginState.defaultHandler.players.get(playerId);
										if (npc != null && npc.definition != null) {
											helpers = npc.definition;
											if (null != helpers.transforms) {
												helpers = Helpers.transform(helpers, -1266786892);
											}
											overrideData = npc.getOverrides((byte) 124);
										}
									}
								} else if (2 == layerEntity.modelType * 1575787777) {
									// Model type 2 loads the definition directly and resolves
									// transforms the same way.
									helpers = ClanMember.loadDefinition(layerEntity.modelId * 25482073, -1960672513);
									if (null != helpers.transforms) {
										helpers = Helpers.transform(helpers, -1863963850);
									}
								}
								model = SceneEntity.getModel(layerEntity, spriteLoader, seq, frame, isObject, LocalPlayer.localPlayer.appearance, helpers, overrideData, 140833421);
								if (null == model && SceneEntity.resourcesMissing) {
									FlagEntry.markTarget(layerEntity, (byte) -108);
								}
							}
							// The origin moves to the entity's centre for the 3D draw, and
							// resetOrigin always runs afterward, even when no model was found.
							RenderContext.setOrigin(parentX + layerEntity.width * 627778459 / 2, parentY + layerEntity.height * -453512179 / 2);
							// Camera offsets are zoom times the sine and cosine table values for
							// rotationX, shifted right by 16. Example: zoom 1000 and a table value
							// of 32768 give 500.
							int xOffset = (layerEntity.zoom * -1828301683 * RenderContext.sinTable[layerEntity.rotationX * 1278628841]) >> 16;
							int yOffset = (RenderContext.cosTable[1278628841 * layerEntity.rotationX] * (layerEntity.zoom * -1828301683)) >> 16;
							if (model != null) {
								RenderContext.setAlphaEnabled(false);
								// Non-If3 models are drawn with only the Y and X rotations and the
								// zoom offsets. If3 models also use rotationZ and offsetX/offsetY,
								// and are drawn orthographic or in perspective.
								if (!layerEntity.isIf3) {
									model.draw(0, layerEntity.rotationY * 67473085, 0, layerEntity.rotationX * 1278628841, 0, xOffset, yOffset);
								} else {
									Model2.computeExtents(model);
									if (layerEntity.orthographic) {
										if (fromLayout <= 927439923) {
											client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
											return;
										}
										model.drawOrthographic(0, layerEntity.rotationY * 67473085, layerEntity.rotationZ * 1665212293, layerEntity.rotationX * 1278628841, layerEntity.offsetX * 1954214213,
												xOffset + modelOffsetX + layerEntity.offsetY * 1383519555, yOffset + layerEntity.offsetY * 1383519555,
												-1828301683 * layerEntity.zoom);
									} else {
										model.draw(0, layerEntity.rotationY * 67473085, layerEntity.rotationZ * 1665212293, layerEntity.rotationX * 1278628841, layerEntity.offsetX * 1954214213,
												xOffset + modelOffsetX + layerEntity.offsetY * 1383519555, yOffset + layerEntity.offsetY * 1383519555);
									}
								}
							}
							RenderContext.resetOrigin();
						} else if (1917044539 * layerEntity.type == 8) {
							// A tooltip appears only for client.tooltipWidget, and only once
							// tooltipTimer has reached tooltipDelay exactly.
							if (layerEntity == client.tooltipWidget && -1720859091 * client.tooltipTimer == 1262388249 * client.tooltipDelay) {
								int maxLineWidth = 0;
								int totalHeight = 0;
								DecodeResult font = FontCache.defaultFont;
								String labelRemaining = MapTile.formatMessage(layerEntity.text, layerEntity, (byte) -79);
								// The first pass measures the text, splitting on
								// PlayerInfo.lineBreak and skipping four characters after each
								// break found. Each line adds font.height + 1 to the height and
								// may widen the box to that line's width.
								while (!labelRemaining.isEmpty()) {
									int labelSep = labelRemaining.indexOf(PlayerInfo.lineBreak);
									String labelLine;
									if (-1 != labelSep) {
										labelLine = labelRemaining.substring(0, labelSep);
										labelRemaining = labelRemaining.substring(labelSep + 4);
									} else {
										labelLine = labelRemaining;
										labelRemaining = "";
									}
									int lineWidth = font.stringWidth(labelLine);
									if (lineWidth > maxLineWidth) {
										if (fromLayout <= 927439923) {
											client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
											return;
										}
										maxLineWidth = lineWidth;
									}
									totalHeight += 1 + font.height;
								}
								// Padding makes the box 6 wider and 7 taller than the text.
								// Example: a widest line of 80 gives a box width of 86.
								maxLineWidth += 6;
								totalHeight += 7;
								// The box sits right-aligned 5 pixels inside the entity's right
								// edge and 5 pixels below its bottom. It is then pushed right to
								// at least parentX + 5 and pulled back inside clipRight and
								// clipBottom. Example: parentX 0, width 200 and box width 86 give
								// x = 200 - 5 - 86 = 109.
								int labelBoxX = parentX + layerEntity.width * 627778459 - 5 - maxLineWidth;
								int labelBoxY = 5 + (parentY + layerEntity.height * -453512179);
								if (labelBoxX < 5 + parentX) {
									if (fromLayout <= 927439923) {
										client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
										return;
									}
									labelBoxX = 5 + parentX;
								}
								if (labelBoxX + maxLineWidth > clipRight) {
									labelBoxX = clipRight - maxLineWidth;
								}
								if (totalHeight + labelBoxY > clipBottom) {
									labelBoxY = clipBottom - totalHeight;
								}
								RenderState.fillRect(labelBoxX, labelBoxY, maxLineWidth, totalHeight, 16777120);
								RenderState.drawRect(labelBoxX, labelBoxY, maxLineWidth, totalHeight, 0);
								String labelFull = layerEntity.text;
								int labelY = 2 + (labelBoxY + font.height);
								String labelSrc = MapTile.formatMessage(labelFull, layerEntity, (byte) 7);
								while (!labelSrc.isEmpty()) {
									int labelBreak = labelSrc.indexOf(PlayerInfo.lineBreak);
									String labelDraw;
									if (labelBreak != -1) {
										labelDraw = labelSrc.substring(0, labelBreak);
										labelSrc = labelSrc.substring(4 + labelBreak);
									} else {
										labelDraw = labelSrc;
										labelSrc = "";
									}
									font.drawString(labelDraw, 3 + labelBoxX, labelY, 0, -1);
									labelY += font.height + 1;
								}
							}
						} else if (9 == 1917044539 * layerEntity.type) {
							int lineX1;
							int lineY1;
							int lineX2;
							int lineY2;
							// lineDirection draws from the bottom-left corner to the top-right
							// one; otherwise the line runs from top-left to bottom-right. A width
							// of 1 uses the plain line routine.
							if (layerEntity.lineDirection) {
								lineX1 = parentX;
								lineY1 = parentY + -453512179 * layerEntity.height;
								lineX2 = parentX + layerEntity.width * 627778459;
								lineY2 = parentY;
							} else {
								lineX1 = parentX;
								lineY1 = parentY;
								lineX2 = parentX + layerEntity.width * 627778459;
								lineY2 = parentY + -453512179 * layerEntity.height;
							}
							if (1 == layerEntity.lineWidth * -2066861423) {
								RenderState.drawLine(lineX1, lineY1, lineX2, lineY2, 2085876989 * layerEntity.color);
							} else {
								Rotation.drawThickLine(lineX1, lineY1, lineX2, lineY2, 2085876989 * layerEntity.color, -2066861423 * layerEntity.lineWidth, -2108362327);
							}
						} else if (12 == layerEntity.type * 1917044539) {
							if (fromLayout <= 927439923) {
								client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
								return;
							}
							ElementRef elementRef = SceneEntity.getTextInput(layerEntity, -1440297979);
							Vector3 screenPos = SceneEntity.getTextStyle(layerEntity, -1708440882);
							// A text input is drawn only when its element reference and style both
							// exist and the reference reports ready.
							if (null != elementRef && screenPos != null && elementRef.isReady(-462010395)) {
								DecodeResult widgetFont = SceneEntity.getFont(layerEntity, spriteLoader, -1869288439);
								if (null != widgetFont) {
									client.textInputRenderer.setBounds(parentX, parentY, layerEntity.width * 627778459, layerEntity.height * -453512179, elementRef.getScrollX(-855330477),
											elementRef.getScrollY(-472733384), elementRef.getCursor(682634167), elementRef.getSelectionStart((byte) -43), elementRef.getSelectionEnd(-953297024), -1640581952);
									int fontInnerColour;
									if (layerEntity.textShadowed) {
										if (fromLayout <= 927439923) {
											client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
											return;
										}
										fontInnerColour = 1900546569 * layerEntity.shadowColor;
									} else {
										fontInnerColour = -1;
									}
									// When the field is unfocused and its text is empty, the
									// placeholder is shown in the style's placeholder colour.
									// Otherwise the typed text is shown in the entity's colour.
									if (!elementRef.hasFocus(1499930692) && elementRef.getTextE(16776960).isEmpty(609889180)) {
										client.textInputRenderer.setStyle(898187535 * screenPos.placeholderColor, fontInnerColour, screenPos.xAlignment * -1894086097, -1954424963 * screenPos.yAlignment, 2021407568);
										client.textInputRenderer.draw(elementRef.getPlaceholder(477757472), widgetFont, (byte) 16);
									} else {
										client.textInputRenderer.setStyle(2085876989 * layerEntity.color, fontInnerColour, screenPos.xAlignment * -1894086097, -1954424963 * screenPos.yAlignment,
												2065878318);
										client.textInputRenderer.draw(elementRef.getTextE(16776960), widgetFont, (byte) 16);
									}
									RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
								}
							}
						}
					}
				}
			}
			// This is the normal end of the walk. It also runs when every entity in the range was
			// skipped.
			client.afterDrawWidgets(entities, entityFrom, entityTo, layerId, entityTypeOrParentId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, cachedStreamIndex);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bh.lv(" + ')');
		}
	}

	/**
	 * Returns without doing anything when the desktop or its BROWSE action is unsupported. Any
	 * exception, including a malformed URI, is caught and ignored.
	 */
	public static void openBrowser(String url) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			return;

		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
		}
	}

	/**
	 * Smooth value noise over a lattice of cells, each scale units wide. x picks the column cell
	 * and y the row cell.
	 */
	static final int interpolateSample(int x, int y, int scale, int hash) {
		try {
			// The cell index comes from division by scale, while the offset inside the cell comes
			// from the mask below.
			int xTile = x / scale;
			// The mask only equals the remainder when scale is a power of two. Example: scale 8
			// and x 21 give xTile 2 and xPos 5.
			int xPos = x & scale - 1;
			int yTile = y / scale;
			int yPos = y & scale - 1;
			// retrieve the tile at the corners
			int topLeft = TextureLoader.hashValue(xTile, yTile, (byte) 0)/* retrieve tile at current x and y */;
			int topRight = TextureLoader.hashValue(xTile + 1, yTile, (byte) 0)/* retrieve tile at current x + 1 and y */;
			int btmLeft = TextureLoader.hashValue(xTile, 1 + yTile, (byte) 0)/* retrieve tile at current x and y + 1 */;
			int btmRight = TextureLoader.hashValue(1 + xTile, yTile + 1, (byte) 0)/* retrieve tile at current x + 1 and y + 1 */;
			// retrieve fade for x and y
			int fadeX = 65536 - RenderContext.cosTable[1024 * xPos / scale] >> 1;
			// Despite its name, this is the top row blended horizontally: topLeft weighted by
			// 65536 - fadeX plus topRight weighted by fadeX, in 16.16 fixed point.
			int fadeY = (topLeft * (65536 - fadeX) >> 16) + (fadeX * topRight >> 16);
			// The bottom row is blended by Cursors.interpolate over the same xPos and scale.
			int xz = Cursors.interpolate(btmLeft, btmRight, xPos, scale, (byte) -68);
			int yz = 65536 - RenderContext.cosTable[1024 * yPos / scale] >> 1;
			// The final value blends the two rows vertically: the bottom row weighted by yz and
			// the top row by 65536 - yz.
			return (xz * yz >> 16) + (fadeY * (65536 - yz) >> 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bh.aq(" + ')');
		}
	}

	/**
	 * Behaves like openBrowser: it does nothing without BROWSE support and ignores any failure.
	 */
	public static void openBrowserLink(String link) {
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			return;

		try {
			Desktop.getDesktop().browse(new URI(link));
		} catch (Exception e) {
		}
	}

	/**
	 * Clears Geometry.active and client.lowMemory. The second of these stops the memory readout in
	 * renderEntityTree from switching colour.
	 */
	static final void resetDisplayFlags(int ignored) {
		try {
			Geometry.active = false;
			client.lowMemory = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bh.gs(" + ')');
		}
	}

	/**
	 * Returns true when value lies in RANGE_START..RANGE_END inclusive or equals SINGLE. If value
	 * reaches RANGE_START or equals SINGLE, code must be 10, or an IllegalStateException is raised
	 * and wrapped. A value above RANGE_END still falls through to the SINGLE check.
	 */
	public static boolean isWithinBounds(int value, byte code) {
		try {
			if (value >= VarType.RANGE_START.value * 1210136731) {
				if (code != 10) {
					throw new IllegalStateException();
				}
				if (value <= VarType.RANGE_END.value * 1210136731) {
					return true;
				}
			}
			if (1210136731 * VarType.SINGLE.value == value) {
				if (code != 10) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bh.ac(" + ')');
		}
	}

	EntityRenderer2() throws Throwable {
		throw new Error();
	}

	/**
	 * Nothing random happens here: the result is a linear map of the brightness setting. A
	 * brightness of 0 gives 100 - round(-100) = 200, and 1 gives 100 - 100 = 0.
	 */
	static final int randomJitter(int ignored) {
		try {
			return 100 - Math.round(200.0F * ((float) AccountState.settings.getBrightness(1088359596) - 0.5F));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "bh.me(" + ')');
		}
	}
}
