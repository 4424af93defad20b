/*
 * Script helpers that write into shared static state. One resets a widget lookup. One records a 3D
 * box as its bounds, centre and half-extents across many static fields and the ray helper. One
 * runs scenery opcodes 1200 to 1215 against a target taken from fixed context fields or from the
 * integer stack. Stack values are popped by subtracting from ItemContainerStore.lastContainerId
 * and then indexing with the updated value.
 */
package unnamed;

import java.util.List;

public class ScriptCommands
{

	public static final int NEG_TWO = -2;
	public static final int NINE = 9;
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int NEG_ONE = -1;
	public static final int EIGHT = 8;
	public static final int FIVE = 5;
	public static final int ELEVEN = 11;
	public static final int TWENTY_ONE = 21;

	/**
	 * Clears the lookup's object map, sets its source region and adds the given entries.
	 *
	 * @param widgetLookup the lookup to reset
	 * @param mapRegion    the new source region
	 * @param stack        the entries to add
	 */
	public static void resetState(final WidgetLookup widgetLookup, final MapRegion mapRegion, final List stack)
	{
		widgetLookup.objectMap.clear();
		widgetLookup.source = mapRegion;
		widgetLookup.addIcons(stack, 1311627178);
	}

	ScriptCommands() throws Throwable
	{
		// Any construction attempt throws, so the class is used only through its static methods.
		throw new Error();
	}

	static void setBounds(final int minX, final int minY, final int minZ, final int maxX, final int maxY, final int maxZ, final int extra)
	{
		try
		{
			FixedBounds.minX = minX * -1220005445;
			Anchor.selectedIndex = -1147158005 * minY;
			RenderHelper.originZ = minZ * 197632169;
			GameStateRef.maxX = maxX * 1207292525;
			Connection.maxY = maxY * -2137856771;
			WorldMapArea.sequenceCounter = -1668472775 * maxZ;
			// Each centre is the truncated mean of min and max, e.g. minX 10 and maxX 21 give 31 /
			// 2 = 15. The sum can overflow for very large inputs.
			RequestTask.counter = (minX + maxX) / 2 * 55698837;
			EntryIndex.counter = (minY + maxY) / 2 * 60521211;
			ScriptComponent.instanceCount = 745655779 * ((maxZ + minZ) / 2);
			// Half-extents truncate too, so 10..21 gives 11 / 2 = 5 and an odd span loses half a
			// unit.
			ScreenMode.pendingCount = -1733968695 * ((maxX - minX) / 2);
			ByteArraySorter.pendingCount = (maxY - minY) / 2 * -122914777;
			VersionInfo.counter = 246440345 * ((maxZ - minZ) / 2);
			// Math.abs is applied to the value read back from the half-extent field set above, so
			// these three extents rely on those assignments having run first.
			Render.extentX = Math.abs(ScreenMode.pendingCount * 663690617) * -933247263;
			UrlFetcher.counter = Math.abs(ByteArraySorter.pendingCount * 1713207191) * -267272239;
			TileRenderer.instanceCount = Math.abs(-1347722583 * VersionInfo.counter) * 175939967;
			// The ray helper takes full spans, not half-extents, and is then reset. frozen becomes
			// true only after both calls return, since any exception is wrapped and rethrown
			// first.
			RenderHelper.rayDirection.setExtent(maxX - minX, maxY - minY, maxZ - minZ, (byte) 16);
			RenderHelper.rayDirection.reset(-1772906039);
			RenderHelper.frozen = true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("ow.aw(").append(')').toString());
		}
	}

	/**
	 * Calls requireOpen on the channel only when it is null, so a null channel
	 * ends in a NullPointerException.
	 *
	 * @param channel the channel to check
	 * @param unused  not read
	 */
	public static void verifyNotNull(final SecureChannel channel, final String[] unused)
	{
		if (channel == null)
		{
			channel.requireOpen();
		}
	}

	/**
	 * Runs a scenery script opcode.
	 *
	 * @return 1 when the opcode was handled, 2 otherwise
	 */
	static int executeCommand(int opcode, OpcodeContext context, final boolean isUI, final int interpCount)
	{
		try
		{
			SceneEntity scenery;
			if (opcode < 2000)
			{
				if (isUI && interpCount >= -2020883861)
				{
					throw new IllegalStateException();
				}

				scenery = isUI ? GeSearch.searchState : AnimationDef.scriptContext;
			}
			else
			{
				// opcodes from 2000 up take their target from the stack
				opcode -= 1000;
				int index = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				scenery = EntityRenderer2.spriteLoader.lookupEntity(index, -20729646);
			}

			// The target is marked before any opcode is matched, so even an opcode that ends by
			// returning 2 has already been passed to markTarget.
			FlagEntry.markTarget(scenery, (byte) 29);

			if (opcode != 1200 && interpCount >= -2020883861)
			{
				throw new IllegalStateException();
			}

			if (opcode == 1200 || 1205 == opcode || opcode == 1212)
			{
				// Pops two slots at once: the lower one is the item id and the one above it the
				// quantity, matching a push of id then quantity.
				ItemContainerStore.lastContainerId -= 153761830;
				int x = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int y = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
				scenery.itemId = 135571417 * x;
				scenery.itemQuantity = y * 357576843;

				ItemDefinition itemDef = ItemLoader.loadCachedEntry(x, -2119158857);
				scenery.rotationX = 520388873 * itemDef.rotation;
				scenery.rotationY = -43312533 * itemDef.offsetX;

				scenery.rotationZ = 1690120871 * itemDef.offsetY;
				scenery.offsetX = 1459263497 * itemDef.modelRoll;
				scenery.offsetY = -820264373 * itemDef.modelElevation;
				scenery.zoom = -1046162333 * itemDef.zoom;

				// 1205 sets mode 0. 1212, or an item whose stackable field reads 1, sets one
				// nonzero mode, and every other case sets the other.
				if (opcode == 1205)
				{
					scenery.quantityMode = 0;
				}
				else
				{
					boolean rotated = opcode == 1212;
					boolean blocks = 1 == -42936761 * itemDef.stackable;
					if (rotated | blocks)
					{
						if (interpCount >= -2020883861)
						{
							throw new IllegalStateException();
						}
						scenery.quantityMode = 972566641;
					}
					else
						scenery.quantityMode = 1945133282;
				}

				// A positive scale rescales zoom by dividing by it, and failing that a positive
				// baseX is used. When neither is positive the copied item zoom is kept. The > 0
				// tests also keep the integer division away from zero.
				if (scenery.scale * 748378137 > 0)
				{
					if (interpCount >= -2020883861)
					{
						throw new IllegalStateException();
					}
					scenery.zoom = 1832488517 * (1623888288 * scenery.zoom / (748378137 * scenery.scale));
				}
				else if (-786329281 * scenery.baseX > 0)
				{
					if (interpCount >= -2020883861)
					{
						throw new IllegalStateException();
					}
					scenery.zoom = 1832488517 * (1623888288 * scenery.zoom / (-786329281 * scenery.baseX));
				}

				return 1;
			}

			// 1201, 1214 and 1215 each pop one model id and differ only in the modelType they set.
			// 1202 pops nothing and takes its id from the local player's appearance.
			if (opcode == 1201)
			{
				scenery.modelType = 1790494210;
				scenery.modelId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] * 515392745;
				return 1;
			}

			if (opcode == 1202)
			{
				scenery.modelType = 538257667;
				scenery.modelId = LocalPlayer.localPlayer.appearance.nextCacheId(-234154097) * 515392745;
				return 1;
			}

			if (opcode == 1207)
			{
				// Only an exact 1 enables, so 0, 2 or any other value passes false.
				boolean enabled = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] == 1;
				scenery.applyInfo(LocalPlayer.localPlayer.appearance, enabled, (byte) 0);
				return 1;
			}
			else if (1208 == opcode)
			{
				int target = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				// 1208, 1209 and 1210 pop their arguments before checking appearance. A target
				// without one still consumes those stack values, then fails with an empty-message
				// RuntimeException that the catch wraps with this method's tag.
				if (null == scenery.appearance)
				{
					throw new RuntimeException("");
				}

				scenery.appearance.equipItemChecked(target, (byte) 14);
				return 1;
			}
			else if (opcode == 1209)
			{
				ItemContainerStore.lastContainerId -= 153761830;
				int first = Interpreter.intStack[502205979 * ItemContainerStore.lastContainerId];
				int second = Interpreter.intStack[1 + 502205979 * ItemContainerStore.lastContainerId];
				if (scenery.appearance == null)
				{
					throw new RuntimeException("");
				}

				scenery.appearance.setColorDirect(first, second, 1410500936);
				return 1;
			}
			else if (1210 == opcode)
			{
				int target = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979];
				if (null == scenery.appearance)
				{
					throw new RuntimeException("");
				}

				scenery.appearance.changeGender(LocalPlayer.localPlayer.appearance.gender * -1425211797, target, (byte) 51);
				return 1;
			}
			else if (1214 == opcode)
			{
				scenery.modelType = -1427957752;
				scenery.modelId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] * 515392745;
				return 1;
			}
			else if (opcode == 1215)
			{
				scenery.modelType = 1614773001;
				scenery.modelId = Interpreter.intStack[(ItemContainerStore.lastContainerId -= 76880915) * 502205979] * 515392745;
				return 1;
			}
			else
			{
				return 2;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrapError(e, new StringBuilder().append("ow.ag(").append(')').toString());
		}
	}
}
