/*
 * Static helpers for the client: moving the login and game state machine to a new state, writing
 * and reading length-prefixed CP1252 strings through the shared codec, rendering item icons into
 * cached sprites, reusing pooled Matrix4 objects and marking a pending quit. Every string method
 * here sends its bytes through the static codec, so codec must be set before any of them runs, and
 * buffer.position moves by the count the codec returns. advanceLoginState and renderItemSprite
 * read and change shared client and render globals. renderItemSprite saves the caller's render
 * target before drawing and restores it before it returns.
 */
package unnamed;

public class ClientUtils
{

	static final int SLOT_A = 8;
	static final int SLOT_B = 13;
	static final int SLOT_C = 26;
	/**
	 * Shared byte transform used by every string read and write in this class; how far the
	 * position moves comes from its return value, not from the array length.
	 */
	public static Codec codec;

	/**
	 * Runs the side effects of leaving the current state and entering newState, then stores
	 * newState and calls client.updateState. phase must be 4: at each check, any other value
	 * either throws IllegalStateException or returns before the new state is stored.
	 */
	static void advanceLoginState(int newState, byte phase)
	{
		try
		{
			// Asking for the state the client is already in does nothing, so repeated calls are
			// harmless.
			if (newState == client.gameState * 258007965)
			{
				return;
			}

			// Leaving state 30 clears the scene, and leaving state 0 resets the client instance.
			if (client.gameState * 258007965 == 30)
			{
				if (phase != 4)
				{
					throw new IllegalStateException();
				}

				PlayerLoader.resetScene(client.scene, -1964995441);
			}

			if (0 == client.gameState * 258007965)
			{
				client.instance.resetState(-506897783);
			}

			// Only newState values 20, 40, 45 and 50 reach the refresh below; every other value
			// breaks out of this block.
			refresh:
			{
				if (newState != 20)
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					if (newState != 40)
					{
						if (phase != 4)
						{
							throw new IllegalStateException();
						}

						if (newState != 45)
						{
							if (phase != 4)
							{
								throw new IllegalStateException();
							}

							if (50 != newState)
							{
								break refresh;
							}

							if (phase != 4)
							{
								throw new IllegalStateException();
							}
						}
					}
				}

				// Refreshes the UI, zeroes both frame counters and passes newState to the timer.
				UiRefresher.refresh(WorldUpdater.instance, -706645552);
				client.frameCountA = 0;
				client.frameCountB = 0;
				client.timer.setState(newState, (byte) 61);

				// For 40, 45 and 50 the login screen depends on the username: if it is remembered
				// the screen is ZERO, otherwise SECOND.
				if (newState != 20)
				{
					LoginState loginScreen;
					if (AccountState.settings.isRemembered(LoginScreen.username, 1188332930))
					{
						if (phase != 4)
						{
							return;
						}

						loginScreen = LoginState.ZERO;
					}
					else
					{
						loginScreen = LoginState.SECOND;
					}

					client.loginScreen = loginScreen;
				}
			}

			// For every newState other than 20 and 40, the shared ShapeMaskTable, if one exists,
			// gets opcode 1 and is then dropped, so the opcode is sent once.
			if (newState != 20)
			{
				if (phase != 4)
				{
					throw new IllegalStateException();
				}

				if (40 != newState)
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					if (ShapeMaskTable.sharedInstance != null)
					{
						if (phase != 4)
						{
							return;
						}

						ShapeMaskTable.sharedInstance.writeOpcode((byte) 1);
						ShapeMaskTable.sharedInstance = null;
					}
				}
			}

			// Leaving state 25 clears the mouse position and resets the three idle timers.
			if (client.gameState * 258007965 == 25)
			{
				client.mouseX = 0;
				client.mouseY = 0;
				client.idleTimerA = 1429386503;
				client.idleTimerB = 0;
				client.idleTimerC = 1731622383;
			}

			// Title screen choice: 5 and 10 load it with the flag set, in mode 0 when the feature
			// toggle is on and 12 otherwise. 20 uses mode 4 when coming from 11 and 0 otherwise;
			// for example, going from 11 to 20 gives 4. 11 uses mode 4, and 50 shows the
			// date-of-birth message in mode 7. Any other non-zero state resets the game state, and
			// 0 loads nothing.
			if (5 != newState && 10 != newState)
			{
				if (newState == 20)
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					int titleMode;
					if (258007965 * client.gameState == 11)
					{
						if (phase != 4)
						{
							throw new IllegalStateException();
						}

						titleMode = 4;
					}
					else
					{
						titleMode = 0;
					}

					ScreenMode.loadTitleScreen(ServerSlot.sharedCache, ServerList.labelSource, WorldSlot.cacheRef, false, titleMode, -1735583023);
				}
				else if (newState == 11)
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					ScreenMode.loadTitleScreen(ServerSlot.sharedCache, ServerList.labelSource, WorldSlot.cacheRef, false, 4, 917332140);
				}
				else if (50 == newState)
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					ScriptInterpreter.setLoginMessages("", "Updating date of birth...", "", -623167865);
					ScreenMode.loadTitleScreen(ServerSlot.sharedCache, ServerList.labelSource, WorldSlot.cacheRef, false, 7, -621178982);
				}
				else if (newState != 0)
				{
					if (phase != 4)
					{
						return;
					}

					ScreenReset.resetGameState(-1228684020);
				}
			}
			else
			{
				int titleMode;
				if (FeatureToggle.isEnabled(1760847006))
				{
					if (phase != 4)
					{
						throw new IllegalStateException();
					}

					titleMode = 0;
				}
				else
				{
					titleMode = 12;
				}

				ScreenMode.loadTitleScreen(ServerSlot.sharedCache, ServerList.labelSource, WorldSlot.cacheRef, true, titleMode, -370724855);
			}

			// The new state is stored only after all side effects, so every check above still sees
			// the old state.
			client.gameState = newState * -756303179;
			client.updateState(-1);
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "or.gp(" + ')');
		}
	}

	/**
	 * Writes text as one byte per char and returns how far the buffer position moved. Chars 1–127
	 * and 160–255 are kept as they are. A fixed set of other chars maps to bytes 128–159, and
	 * anything else, including char 0, becomes byte 63.
	 */
	public static int writeCp1252String(Buffer buffer, String text)
	{

		// start is read before writing, so the return value is exactly the advance the codec
		// reports.
		int start = 1342780201 * buffer.position;
		int length = text.length();
		byte[] bytes = new byte[length];
		for (int idx = 0; idx < length; ++idx)
		{
			char chr = text.charAt(idx);
			if ((chr <= 0 || chr >= 128) && (chr < 160 || chr > 255))
			{
				if (8364 == chr) bytes[idx] = -128;
				else if (8218 == chr) bytes[idx] = -126;
				else if (chr == 402) bytes[idx] = -125;
				else if (chr == 8222) bytes[idx] = -124;
				else if (chr == 8230) bytes[idx] = -123;
				else if (chr == 8224) bytes[idx] = -122;
				else if (chr == 8225) bytes[idx] = -121;
				else if (chr == 710) bytes[idx] = -120;
				else if (8240 == chr) bytes[idx] = -119;
				else if (chr == 352) bytes[idx] = -118;
				else if (chr == 8249) bytes[idx] = -117;
				else if (chr == 338) bytes[idx] = -116;
				else if (chr == 381) bytes[idx] = -114;
				else if (chr == '‘') bytes[idx] = -111;
				else if (8217 == chr) bytes[idx] = -110;
				else if (chr == '“') bytes[idx] = -109;
				else if (8221 == chr) bytes[idx] = -108;
				else if (chr == 8226) bytes[idx] = -107;
				else if (8211 == chr) bytes[idx] = -106;
				else if (8212 == chr) bytes[idx] = -105;
				else if (chr == 732) bytes[idx] = -104;
				else if (8482 == chr) bytes[idx] = -103;
				else if (chr == 353) bytes[idx] = -102;
				else if (8250 == chr) bytes[idx] = -101;
				else if (chr == 339) bytes[idx] = -100;
				else if (chr == 382) bytes[idx] = -98;
				else if (chr == 376) bytes[idx] = -97;
				else bytes[idx] = 63;
			} else bytes[idx] = (byte) chr;
		}

		// Room is made for the unencoded length before the codec writes at the current position.
		buffer.ensureCapacity(bytes.length, 1274829370);
		buffer.position += codec.encode(bytes, 0, bytes.length, buffer.buffer, buffer.position * 1342780201, (byte) 107) * -962389735;
		return buffer.position * 1342780201 - start;
	}

	/**
	 * Reads a string through StringReader.readBoundedString with a cap of 32767.
	 */
	public static String readRemainingString(Buffer buffer)
	{
		return StringReader.readBoundedString(buffer, 32767, -805436622);
	}

	/**
	 * Reads a length, clamps it to maxLength, decodes that many bytes through the codec and
	 * converts them as CP1252. Any exception, such as a negative length making the array
	 * allocation fail, returns the fallback text "Cabbage" instead of propagating.
	 */
	static String readPrefixedString(Buffer buffer, int maxLength)
	{
		try
		{
			int length = buffer.readLength(1637364959);
			if (length > maxLength)
			{
				// For example, a length of 40 with maxLength 32 decodes 32 bytes.
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			buffer.position += codec.decode(buffer.buffer, buffer.position * 1342780201, bytes, 0, length, (byte) 126) * -962389735;

			return Cp1252Codec.decodeString(bytes, 0, length);
		} catch (Exception exception)
		{
			return "Cabbage";
		}
	}

	/**
	 * Same as readPrefixedString.
	 */
	static String readLimitedString(Buffer buffer, int maxLength)
	{
		try
		{
			int length = buffer.readLength(2119502824);
			if (length > maxLength)
			{
				length = maxLength;
			}

			byte[] bytes = new byte[length];
			buffer.position += codec.decode(buffer.buffer, buffer.position * 1342780201, bytes, 0, length, (byte) 108) * -962389735;

			return Cp1252Codec.decodeString(bytes, 0, length);
		} catch (Exception exception)
		{
			return "Cabbage";
		}
	}

	/**
	 * Any attempt to instantiate the class throws Error; it is used only through its static
	 * members.
	 */
	ClientUtils() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Renders an item into a Sprite, applying various transformations based on input
	 * parameters, and optionally caches it for future use. This method takes into account
	 * whether the item is stackable, if it is a placeholder, certificate, or noted item,
	 * and rotates/modifies the model as needed before returning the rendered sprite.
	 *
	 * @param itemId       The unique identifier of the item.
	 * @param quantity     The quantity of the item to display, affecting stacking if
	 *                     applicable.
	 * @param outlineLevel Determines the level of outline (1 or 2) to apply around the
	 *                     item.
	 * @param outlineColor  Colour passed to the sprite's tint when non-zero.
	 * @param stackMode    Controls how stackable items are displayed (options: 0, 1, 2).
	 * @param noted        Whether this is a nested note template render; such renders
	 *                     skip the cache and enlarge the model.
	 * @param iconSize     Width of the icon; 36 for standard icons.
	 * @param iconWidth    Height of the icon; determines rendering area.
	 * @param checkToken   Control flow token used for throwing specific exceptions when
	 *                     required.
	 * @return A Sprite object that contains the rendered item image.
	 */
	public static final Sprite renderItemSprite(int itemId, int quantity, int outlineLevel, int outlineColor, int stackMode, boolean noted, int iconSize, int iconWidth, int checkToken)
	{

		try
		{
			// Stack counts are only kept for standard 36x32 icons
			if (iconSize == 36)
			{
				// Every checkToken check throws IllegalStateException when the token is at or
				// above 221359506; all three recursive calls below pass negative tokens.
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				// Only 36x32 icons keep a stack mode. A quantity of -1 forces mode 0, and mode 2
				// with any quantity other than 1 becomes mode 1. So mode 2 with quantity 1
				// survives and later draws a count only for stackable items.
				if (32 == iconWidth)
				{
					if (-1 == quantity)
					{
						if (checkToken >= 221359506)
						{
							throw new IllegalStateException();
						}

						stackMode = 0;
					}
					else if (stackMode == 2)
					{
						if (checkToken >= 221359506)
						{
							throw new IllegalStateException();
						}

						if (1 != quantity)
						{
							if (checkToken >= 221359506)
							{
								throw new IllegalStateException();
							}

							stackMode = 1;
						}
					}
				}
				else
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					stackMode = 0;
				}
			}
			else
			{
				// Any other icon size always renders without a count label.
				stackMode = 0;
			}

			// Packs the inputs into one cache key: itemId in the low bits, quantity from bit 16,
			// outlineLevel from bit 38, stackMode from bit 40 and outlineColor from bit 42. For
			// example, item 995 with quantity 5 and everything else 0 gives 5*65536+995 = 328675.
			long cacheKey = ((long) stackMode << 40) + (((long) outlineLevel << 38) + (((long) quantity << 16) + itemId)) + ((long) outlineColor << 42);

			// The cache is read and written only for non-noted 36x32 renders, so nested template
			// renders and other sizes are rebuilt on every call.
			if (!noted)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				if (36 == iconSize)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					if (iconWidth == 32)
					{
						if (checkToken >= 221359506)
						{
							throw new IllegalStateException();
						}

						Sprite cached = (Sprite) ItemDefinition.spriteCache.get(cacheKey);
						if (null != cached)
						{
							if (checkToken >= 221359506)
							{
								throw new IllegalStateException();
							}

							return cached;
						}
					}
				}
			}

			ItemDefinition item = ItemLoader.loadCachedEntry(itemId, 1221654243);
			// For a quantity above 1, an item with stack variants swaps to the id of the last of
			// ten slots whose non-zero count is at most quantity. For example, counts 2, 5, 0…
			// with quantity 7 pick the second id. Both arrays are read at indexes 0 to 9.
			if (quantity > 1)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				if (null != item.stackIds)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					int finalItemId = -1;
					for (int i = 0; i < 10; ++i)
					{
						if (checkToken >= 221359506)
						{
							throw new IllegalStateException();
						}

						if (quantity >= item.stackCounts[i] && 0 != item.stackCounts[i])
						{
							if (checkToken >= 221359506)
							{
								throw new IllegalStateException();
							}

							finalItemId = item.stackIds[i];
						}
					}

					if (finalItemId != -1)
					{
						item = ItemLoader.loadCachedEntry(finalItemId, -830773449);
					}
				}
			}

			// A missing model gives null, and recursive callers return that null as their own
			// result.
			Model2 itemModel = item.buildModel(1, 1954005254);
			if (null == itemModel)
			{
				return null;
			}

			// At most one template sprite is rendered first. A note item uses its note template
			// with quantity 10, outline 1 and noted set. A placeholder uses its template with the
			// same quantity, outline and colour. A lent item uses its template with no outline or
			// colour. A null template makes this call return null.
			Sprite noteInfo = null;
			if (item.noteId * 1909623261 != -1)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				noteInfo = renderItemSprite(-643107343 * item.noteTemplateId, 10, 1, 0, 0, true, iconSize, iconWidth, -835906876);
				if (noteInfo == null)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					return null;
				}
			}
			else if (item.placeholderId * 34387173 != -1)
			{

				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				noteInfo = renderItemSprite(-2078966515 * item.placeholderTemplateId, quantity, outlineLevel, outlineColor, 0, false, iconSize, iconWidth, -1929952190);
				if (null == noteInfo)
				{
					return null;
				}
			}
			else if (-1 != -586187871 * item.lendId)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				noteInfo = renderItemSprite(883192333 * item.lendTemplateId, quantity, 0, 0, 0, false, iconSize, iconWidth, -1567941879);
				if (null == noteInfo)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					return null;
				}
			}

			// Saves the current target pixels, size, depth array and view state so the caller's
			// target can be put back after drawing into the new sprite.
			int[] prevPixels = RenderState.pixels;
			int prevWidth = RenderState.width;
			int prevHeight = RenderState.height;
			float[] prevClipPlanes = RenderState.depth;
			int[] savedViewData = new int[4];
			RenderState.saveState(savedViewData);

			Sprite rendered = new Sprite(iconSize, iconWidth);

			RenderContext.setTarget(rendered.pixels, iconSize, iconWidth, null);

			RenderState.pushState();
			RenderContext.reset();

			// The projection centre is half of iconWidth on both axes; for a 36x32 icon that is
			// (16, 16).
			int halfHeight = iconWidth >> 1;
			RenderContext.setOffset(halfHeight, halfHeight);
			RenderContext.state.enabled = false;

			// The lend template is drawn before the model, so it sits underneath it.
			if (-1 != -586187871 * item.lendId)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				noteInfo.drawAt(0, 0);
			}

			// For sizes other than 36 the zoom becomes 32*zoom/iconSize; for example, zoom 2000 at
			// size 72 gives 888. Noted renders then multiply it by 1.5, and outline level 2 by
			// 1.04.
			int projectedZoom = item.zoom * -1865714041;
			if (iconSize != 36)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				projectedZoom = 32 * projectedZoom / iconSize;
			}

			if (noted)
			{
				projectedZoom = (int) ((double) projectedZoom * 1.5D);
			}
			else if (2 == outlineLevel)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				projectedZoom = (int) ((double) projectedZoom * 1.04D);
			}

			// Offsets come from the sin and cos table entries for the item's rotation, scaled by
			// zoom and shifted right 16 bits, and place the model before it is transformed.
			int pitchOffset = projectedZoom * RenderContext.sinTable[-1797956559 * item.rotation] >> 16;
			int yawOffset = RenderContext.cosTable[item.rotation * -1797956559] * projectedZoom >> 16;

			Model2.prepare(itemModel);
			itemModel.transform(0, -1328489729 * item.offsetX, item.offsetY * -1328248381, -1797956559 * item.rotation, item.modelRoll * -487230611, pitchOffset + itemModel.height * -1631679313 / 2 + item.modelElevation * -511819615, yawOffset + item.modelElevation * -511819615);

			// The placeholder template is drawn after the model, so it lies over it.
			if (item.placeholderId * 34387173 != -1)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				noteInfo.drawAt(0, 0);
			}

			// Outline level 2 runs both fill calls and level 1 runs only the first; a non-zero
			// outlineColor then tints the sprite.
			if (outlineLevel >= 1)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				rendered.fill(1);
			}

			if (outlineLevel >= 2)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				rendered.fill(16777215);
			}

			if (0 != outlineColor)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				rendered.tint(outlineColor);
			}

			// The target is set again before the note template is drawn on top.
			RenderContext.setTarget(rendered.pixels, iconSize, iconWidth, null);

			if (-1 != item.noteId * 1909623261)
			{
				noteInfo.drawAt(0, 0);
			}

			// A count is drawn for stack mode 1, or for mode 2 on items whose stackable field is
			// 1; any other mode skips the label.
			drawCount:
			{
				if (stackMode != 1)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					if (2 != stackMode || -42936761 * item.stackable != 1)
					{
						break drawCount;
					}

					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}
				}

				DecodeResult renderer = VarCache.instance;
				String label;
				// Below 100000 the label shows the full number, below 10000000 it shows thousands
				// with the K suffix, and otherwise millions with the M suffix, each in its own
				// colour tag. Integer division truncates, so 250000 shows 250 and 1999999 shows
				// 1999.
				if (quantity < 100000)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					label = "<col=ffff00>" + quantity + "</col>";
				}
				else if (quantity < 10000000)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					label = "<col=ffffff>" + quantity / 1000 + StringTable.SUFFIX_K + "</col>";
				}
				else
				{
					label = "<col=00ff80>" + quantity / 1000000 + StringTable.SUFFIX_M + "</col>";
				}

				renderer.drawString(label, 0, 9, 16776960, 1);
			}

			// Stores only non-noted 36x32 renders, matching the lookup above.
			if (!noted)
			{
				if (checkToken >= 221359506)
				{
					throw new IllegalStateException();
				}

				if (iconSize == 36 && iconWidth == 32)
				{
					if (checkToken >= 221359506)
					{
						throw new IllegalStateException();
					}

					ItemDefinition.spriteCache.put(rendered, cacheKey);
				}
			}
			// Restores the saved target, view state and rendering flag for the caller.
			RenderContext.setTarget(prevPixels, prevWidth, prevHeight, prevClipPlanes);
			RenderState.restoreState(savedViewData);
			RenderContext.reset();
			RenderContext.state.enabled = true;
			return rendered;
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "or.ax(" + ')');
		}
	}

	/**
	 * Returns a Matrix4 set to x, y, z and w, reusing the top pooled entry when the pool is not
	 * empty. The lock makes the count decrement and the reuse one step within this method. A new
	 * object is built only when the pool is empty, and then guard must equal 1846934391 or
	 * IllegalStateException is thrown.
	 */
	static Matrix4 obtainPooledVector(float x, float y, float z, float w, int guard)
	{
		try
		{
			synchronized (Matrix4.pool)
			{
				if (-1115175541 * Matrix4.poolCount == 0)
				{
					if (guard != 1846934391)
					{
						throw new IllegalStateException();
					}
					else
					{
						return new Matrix4(x, y, z, w);
					}
				}
				else
				{
					Matrix4.pool[(Matrix4.poolCount -= -1176782301) * -1115175541].set(x, y, z, w, -1969231209);
					return Matrix4.pool[-1115175541 * Matrix4.poolCount];
				}
			}
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "or.ax(" + ')');
		}
	}

	/**
	 * Uses the same clamp, decode and "Cabbage" fallback as readPrefixedString.
	 */
	static String readCappedString(Buffer buffer, int maxLength)
	{
		try
		{
			int length = buffer.readLength(1804654153);
			if (length > maxLength)
			{
				length = maxLength;
			}

			byte[] data = new byte[length];
			buffer.position += codec.decode(buffer.buffer, buffer.position * 1342780201, data, 0, length, (byte) 85) * -962389735;
			return Cp1252Codec.decodeString(data, 0, length);
		} catch (Exception exception)
		{
			return "Cabbage";
		}
	}

	/**
	 * Sets quitPending only while loadStage is 1; in that case guard must be above -943253879, or
	 * IllegalStateException is thrown.
	 */
	static void markQuitPending(int guard)
	{
		try
		{
			if (client.loadStage * -379765409 == 1)
			{
				if (guard <= -943253879)
				{
					throw new IllegalStateException();
				}
				client.quitPending = true;
			}
		} catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrapError(exception, "or.oz(" + ')');
		}
	}
}
