/*
 * Gathers static helpers alongside sixteen shared instances, TYPE_0 to TYPE_15, which keep ids 0
 * to 15 scaled in value. The helpers read a container's item id, push a byte onto a Buffer, draw
 * the minimap under a mask and pop an int or a string from the interpreter stacks by type.
 */
package unnamed;

public class ScriptOps2 {

	static final ScriptOps2 TYPE_0 = new ScriptOps2(0);
	static final ScriptOps2 TYPE_1 = new ScriptOps2(1);
	static final ScriptOps2 TYPE_2 = new ScriptOps2(2);
	static final ScriptOps2 TYPE_3 = new ScriptOps2(3);
	static final ScriptOps2 TYPE_4 = new ScriptOps2(4);
	static final ScriptOps2 TYPE_5 = new ScriptOps2(5);
	static final ScriptOps2 TYPE_6 = new ScriptOps2(6);
	static final ScriptOps2 TYPE_7 = new ScriptOps2(7);
	static final ScriptOps2 TYPE_8 = new ScriptOps2(8);
	static final ScriptOps2 TYPE_9 = new ScriptOps2(9);
	static final ScriptOps2 TYPE_10 = new ScriptOps2(10);
	static final ScriptOps2 TYPE_11 = new ScriptOps2(11);
	static final ScriptOps2 TYPE_12 = new ScriptOps2(12);
	static final ScriptOps2 TYPE_13 = new ScriptOps2(13);
	static final ScriptOps2 TYPE_14 = new ScriptOps2(14);
	static final ScriptOps2 TYPE_15 = new ScriptOps2(15);
	int value;

	ScriptOps2(int id) {
		this.value = id * 923915605;
	}

	/**
	 * Returns itemIds[index] of container id. A missing container, or an index at or past the end,
	 * throws IllegalStateException when check >= -681290091 and gives -1 otherwise; a negative
	 * index on an existing container always gives -1.
	 */
	static int getVarValue(int id, int index, int check) {
		try {
			ItemContainerStore store = (ItemContainerStore) ItemContainerStore.containers.findNode(id);
			if (null == store) {
				if (check >= -681290091) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (index >= 0 && index < store.itemIds.length) {
				return store.itemIds[index];
			} else {
				if (index >= 0 && check >= -681290091) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dd.ac("+')');
		}
	}

	public static boolean callBoolean(ActionChecks checks, boolean first, boolean second, boolean third) {
		return checks.evaluate(checks.selectedIndex * 1277307589, first, second, third, 612488596);
	}

	/**
	 * Moves position by a fixed scaled step, then writes 128 - value to the byte just before the
	 * new scaled position. For example, value 5 stores 123, and value 200 stores -72 after the
	 * byte cast.
	 */
	public static void pushByte(Buffer buffer, int value) {
		buffer.buffer[(buffer.position -= 962389735) * 1342780201 - 1] = (byte)(128 - value);
	}

	static final void drawMinimapIcon(SceneEntity entity, int x, int y, int ignored, byte check) {
		Region mask = entity.getMask(EntityRenderer2.spriteLoader, false);
		if (mask == null) {
			return;
		}

		// Scene states 2 and 5 only clear the mask's area and draw no map.
		if (CameraOffset.sceneState * 265319279 == 2 || CameraOffset.sceneState * 265319279 == 5) {
			RenderState.setClip(x, y, x + mask.width(), y + mask.height());
			RenderState.clearArea(x, y, 0, mask.maskOffsets(), mask.maskLengths());
			return;
		}

		int angle = client.cameraYaw * 448267915 & 2047;
		try {
			if (client.minimapState == null) {
				client.minimapState = client.createMinimapState();
			}

			// Takes the fixed-scale path only when zoom isn't forced and the zoom setting equals
			// the default.
			boolean useStaticMap = !client.forceZoomedMinimap && client.zoomSetting == client.defaultZoomSetting;
			if (useStaticMap) {
				RenderState.setClip(x, y, x + mask.width(), y + mask.height());
				// Offsets into minimapImage from (48, 464) by camera position divided by 32, with
				// y going down as camera y grows; for example, cameraX 3200 gives spriteX 148.
				int spriteX = 48 + client.cameraX * -43096211 / 32;
				int spriteY = 464 - client.cameraY * 2125579783 / 32;
				int scale = 256;
				Sprite.drawRotated(CameraOffset.minimapImage, x, y, mask.width(), mask.height(), spriteX, spriteY, angle, scale, x, y, mask.maskOffsets(), mask.maskLengths());
				client.drawMinimapMarkers(entity, x, y, 0.03125F);
			} else {
				double zoom = client.minimapZoom;
				double zoomFactor = zoom / 128.0D;
				// Keeps the sprite square and 16 pixels wider than the mask's larger side,
				// rebuilding it only when that size changes; a 140 by 150 mask gives 166.
				int size = Math.max(mask.width(), mask.height()) + 16;
				if (client.minimapSprite == null || client.minimapSprite.getWidth() != size) {
					client.minimapSprite = new Sprite(size, size);
				}

				// Gives the world half-width shown: with size 166 and zoom 256, zoomFactor is 2
				// and halfRange is 41.
				int halfRange = (int)((double)(size / 2) / zoomFactor);
				int startX = client.cameraX * -43096211 - halfRange;
				int startY = client.cameraY * 2125579783 - halfRange;
				// Shifting by 7 turns world units into 128-unit tiles, clamped at minus the scene
				// border; the leftover start & 127 becomes a negative pixel offset scaled by
				// zoomFactor.
				int tileX = Math.max(-LoginState.defaultHandler.scene.border, startX >> 7);
				int tileY = Math.max(-LoginState.defaultHandler.scene.border, startY >> 7);
				client.renderMinimapArea(LoginState.defaultHandler, client.minimapSprite, zoom, LoginState.defaultHandler.plane * 267563645, tileX, tileY, (int)((double)(-(startX & 127)) * zoomFactor), (int)((double)(-(startY & 127)) * zoomFactor));
				client.minimapSprite.drawRotatedMasked(x, y, mask.width(), mask.height(), size / 2, size / 2, angle, 256, x, y, mask.maskOffsets(), mask.maskLengths());
				client.drawMinimapMarkers(entity, x, y, (float)client.minimapZoom / 128.0F);
			}
		} catch (Exception e) {
			client.logger.debug("minimap", e);
		}

	}

	/**
	 * Id 1 pops the int stack and id 2 the string stack, and other ids throw. A null type throws
	 * IllegalStateException, which carries a message only when check is below 30.
	 */
	static Object popValueOfType2(ArrayType type, byte check) {
		try {
			if (type == null) {
				if (check >= 30) {
					throw new IllegalStateException();
				} else {
					throw new IllegalStateException("popValueOfType() failure - null baseVarType");
				}
			} else {
				switch(type.id * 1533338809) {
					case 1:
						// Pops by lowering the counter first and then reading at its new scaled
						// value; the int count here is ItemContainerStore.lastContainerId.
						return Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
					case 2:
						return Interpreter.stringStack[(Interpreter.stringStackSize -= -743223397) * -1312719213];
					default:
						throw new IllegalStateException("popValueOfType() failure - unsupported type");
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapError(e, "dd.cs(" + ')');
		}
	}
}
