package unnamed;

/**
 * The right-click menu of the game screen and what a click on it does. Once a logged-in cycle
 * (client.doCycle, after the mouse state was taken) the menu is built again from what the mouse is
 * over, unless it is open; then a left click acts on the top row, a right click opens the menu at
 * the click, and a click on an open menu acts on the row under it and closes the menu. Acting on a
 * row sends what its type names through the client's packet queue: the walk (23, and the minimap
 * through walkTo), the heading (60), the interface options (57, 1007), player options 1, 4, 6 and 7
 * through the packet builders the client has, and the rest through packets of this project's
 * choosing (CurveKind.NPC_OPS and the others named with it): the options of an NPC (9-13), a loc
 * (3-6, 1001) and a ground item (18-22), player options 2, 3, 5 and 8, examine (NPC 1003, loc 1002,
 * ground item 1004), and "use" or a target on an NPC (7, 8), a player (14, 15), a loc (1, 2), a
 * ground item (16, 17) or a component (58), which also ends the target mode (as the walk does). A component's target
 * row (25) starts the target mode, as the component's key option 10 does.
 */
public class MenuAction {

	/** The menu box: a 19-pixel title over 15-pixel rows, the top row first (WidgetUtil.validate). */
	static final int TITLE_HEIGHT = 19;
	/**
	 * rowAt and draw both use these two heights, so the hit test and the painted rows stay
	 * aligned.
	 */
	static final int ROW_HEIGHT = 15;

	/** The path search of the walk, and its waypoints (the path's end is the last one). */
	static PathFinder pathFinder;
	/**
	 * findPath writes the waypoints here, up to 4096; walkTo reads only the last of the count
	 * returned.
	 */
	static int[] pathX = new int[4096];
	static int[] pathY = new int[4096];

	MenuAction() {
	}

	/** One cycle of the menu; see the class comment. */
	static void process() {
		// The heading arrow of the last "Set heading" fades after its 30 cycles.
		if (client.actionFlag * -1711037601 > 0) {
			// Takes one from the 30 that setHeading stored, counted in the same scaled units.
			client.actionFlag -= -1904772961;
		}
		int button = CursorState.clickButton * -1632729059;
		int clickX = CursorState.clickX * 176172761;
		int clickY = CursorState.clickY * -983587441;
		WidgetUtil menu = client.menu;
		// An open menu takes the click: any button closes it, and only a hit on a row acts.
		if (client.menuOpen) {
			if (button != 0) {
				int row = rowAt(menu, clickX, clickY);
				// Closed before act, so the action runs with menuOpen already false.
				MenuState.closeMenu((byte) 0);
				if (row >= 0) {
					act(menu, row);
				}
			}
			return;
		}
		// Rebuilt only while closed, so an open menu keeps the rows that rowAt hit-tests.
		build();
		int count = menu.count * -1440796611;
		if (count > 0) {
			if (button == 1) {
				// The left click takes row count - 1, the top row.
				act(menu, count - 1);
			} else if (button == 2) {
				PolygonBuffer.placeMenu(menu, clickX, clickY);
				client.menuOpen = true;
			}
		}
	}

	/**
	 * Builds the menu from what the mouse is over: the options of the interfaces (the input pass of
	 * the root interface, which also takes their clicks, the minimap's among them, and queues the
	 * scripts it starts), then, with the
	 * mouse in the 3D view at the last frame, "Walk here" to the tile under it and the options of
	 * the NPCs, players, locs and ground items that frame picked, far to near (each once), so the
	 * nearest one's are on top. Rows of a type above 1000 sink below the others.
	 */
	static void build() {
		CacheSettings.resetMenu((byte) 0);
		int root = client.rootGroupId * -1455555169;
		if (root != -1) {
			StreamWriter.processInterfaceInput(root, 0, 0, client.canvasWidth * 1005783733, SearchResults.viewHeight * -1733482315, 0, 0, -2117173462);
			// The scripts that the input pass queued (timers, hovers, presses, keys) run, oldest first.
			for (PendingAction action; (action = (PendingAction) client.actionQueue.removeFirstNode()) != null;) {
				ObjectDefinition2.runScript(action, 0);
			}
		}
		if (RenderHelper.renderEnabled && client.entityLookup != null && LoginState.defaultHandler != null) {
			Geometry scene = LoginState.defaultHandler.scene;
			EntitySorter.addWalkAndHeadingEntries(scene.selectedX, scene.selectedY, 0);
			RenderHelper.sortAndDedupe();
			// Runs entryCount + 1 times; a -1 tag adds nothing.
			for (int i = 0; i <= RenderHelper.entryCount * 1802056723; i++) {
				addSceneOptions(RenderHelper.entryKeys[i]);
			}
		}
		FloatTolerance.sortEntries(client.menu, 0);
	}

	/** Adds the rows of one picked entity, by its tag (SampleRecorder.packFlags). */
	static void addSceneOptions(long tag) {
		if (tag == -1L) {
			return;
		}
		// Tag bits: 0-6 x, 7-13 y, 14-15 a ground item's plane, 52-63 the view. Example: x 5, y 3
		// gives low bits 5 | 3 << 7 = 389.
		int x = (int) (tag & 127L);
		int y = (int) (tag >>> 7 & 127L);
		int kind = RenderHelper.extractMode(tag);
		int index = RenderHelper.extractValue(tag);
		int viewId = (int) (tag >>> 52);
		// All twelve bits set stands for the top-level view, -1.
		if (viewId == 4095) {
			viewId = -1;
		}
		Renderer view = view(viewId);
		if (view == null) {
			return;
		}
		if (kind == 1) {
			// An NPC gone from the view adds no rows.
			Npc npc = (Npc) view.npcs.get(index);
			if (npc != null) {
				Interpolator.addPlayerMenuEntries(npc, index, x, y, viewId, 0);
			}
		} else if (kind == 0) {
			Player player = (Player) view.players.get(index);
			if (player != null) {
				ComparatorRegistryHolder.appendPlayerOptions(player, index, x, y, viewId, 0);
			}
		} else if (kind == 2) {
			// A loc, by its id; bit 19 of its tag marks one that is not interactive.
			LocDefinition loc = DefinitionLoader.getLocDefinition(index, 0).resolve(0);
			if (loc != null && RenderHelper.isNonZeroUnflaggedOther(tag)) {
				addTileOptions(ColorTag.toColorTag(LOC_COLOR, (byte) 0) + loc.name, loc.actions, LOC_TYPES, 4, index, x, y, viewId);
			}
		} else if (kind == 3) {
			// The ground items on the tile, of the plane in bits 14-15, each with its rows.
			EventList items = view.groundItems[(int) (tag >>> 14 & 3L)][x][y];
			// Walks the tile's list from the back; a tile with no list adds nothing.
			for (GroundItem item = items == null ? null : (GroundItem) items.peekNextBack(); item != null; item = (GroundItem) items.nextCursorBack()) {
				int id = item.id * -1647683001;
				ItemDefinition definition = DefinitionLoader.load(id, 0);
				addTileOptions(ColorTag.toColorTag(ITEM_COLOR, (byte) 0) + definition.name, definition.groundOptions, OBJ_TYPES, 1, id, x, y, viewId);
			}
		}
	}

	/** The colours of loc and ground item names in the menu (of this project's choosing). */
	static final int LOC_COLOR = 0x00FFFF;
	static final int ITEM_COLOR = 0xFF9040;
	/** The row types of a loc and of a ground item (TileTable.isActionAllowed): use, target, options 1 to 5, examine. */
	static final int[] LOC_TYPES = {1, 2, 3, 4, 5, 6, 1001, 1002};
	static final int[] OBJ_TYPES = {16, 17, 18, 19, 20, 21, 22, 1004};

	/**
	 * Adds the rows of a loc or a ground item (identifier its id, on tile (x, y)) as
	 * Interpolator.addPlayerMenuEntries adds an NPC's: with an item selected only "Use" on it, in the
	 * target mode only the target row, when bit targetBit of the mode takes this kind (of this
	 * project's choosing: 1 ground items, 4 locs; the client names 2 NPCs, 8 players and 32
	 * components), else its options from slot 4 down to 0 and "Examine" last.
	 */
	static void addTileOptions(String name, String[] options, int[] types, int targetBit, int id, int x, int y, int viewId) {
		// Item selection wins over the target mode; only one kind of row is added per call.
		if (client.itemSelectionState * 628085671 == 1) {
			SpotAnimation.addMenuEntry(StringTable.useText, client.selectedItemName + " " + MenuKeyboardInput.targetSeparator + " " + name, types[0], id, x, y, -1, false, viewId, 0);
		} else if (client.hasPendingAction) {
			if ((TaskQueue.pendingMode * 249993291 & targetBit) != 0) {
				SpotAnimation.addMenuEntry(client.menuDescription, client.menuTarget + " " + MenuKeyboardInput.targetSeparator + " " + name, types[1], id, x, y, -1, false, viewId, 0);
			}
		} else {
			// Rows added later sit higher, so slot 0 ends on top; Examine's type is above 1000, so
			// it sinks below them in the sort.
			for (int slot = 4; slot >= 0; slot--) {
				// options needs at least five entries; a null slot adds no row.
				if (options[slot] != null) {
					SpotAnimation.addMenuEntry(options[slot], name, types[2 + slot], id, x, y, -1, false, viewId, 0);
				}
			}
			SpotAnimation.addMenuEntry(StringTable.examineText, name, types[7], id, x, y, -1, false, viewId, 0);
		}
	}

	/** The view of a row or a tag: -1 the top-level one. */
	static Renderer view(int viewId) {
		return viewId == -1 ? client.entityLookup.getRootView(0) : EntityLookup.getViewById(client.entityLookup, viewId, (byte) 0);
	}

	/**
	 * Draws the open menu over the frame: its box (WidgetUtil.x/y/width/height, placed by
	 * PolygonBuffer.placeMenu) with a title row, then each row's "option target" text in the
	 * bold font, the top row (count - 1) first; the row under the cursor is drawn in yellow.
	 */
	static void draw() {
		WidgetUtil menu = client.menu;
		int x = menu.x * -1696412131;
		int y = menu.y * -70689575;
		int width = menu.width * -2074396595;
		int height = menu.height * 303579601;
		int count = menu.count * -1440796611;
		RenderState.fillRect(x, y, width, height, 0x404040);
		// The title strip is inset one pixel on each side, leaving the border visible.
		RenderState.fillRect(x + 1, y + 1, width - 2, TITLE_HEIGHT - 2, 0);
		RenderState.drawRect(x, y, width, height, 0);
		Font font = FontHolderB.b12Font;
		// Without the font, only the empty box is drawn.
		if (font == null) {
			return;
		}
		font.drawString("Choose Option", x + 3, y + 14, 0xC0C0C0, 0);
		int hovered = rowAt(menu, CursorState.posX * -1854903895, CursorState.posY * -1733872219);
		for (int row = count - 1; row >= 0; row--) {
			// A null or empty target shows the option alone, with no trailing space.
			String text = menu.targets[row] == null || menu.targets[row].isEmpty() ? menu.options[row] : menu.options[row] + " " + menu.targets[row];
			// Example: with count 3, row 2 gives y + 19 + 0 + 12 = y + 31, and row 0 gives y + 61.
			int baseline = y + TITLE_HEIGHT + (count - 1 - row) * ROW_HEIGHT + 12;
			font.drawString(text, x + 3, baseline, row == hovered ? 0xFFFF00 : 0xFFFFFF, 0);
		}
	}

	/**
	 * The row of an open menu at (x, y), or -1 outside its rows. The top row, count - 1, is just
	 * under the title.
	 */
	static int rowAt(WidgetUtil menu, int x, int y) {
		int left = menu.x * -1696412131;
		int top = menu.y * -70689575 + TITLE_HEIGHT;
		int count = menu.count * -1440796611;
		// The right and bottom edges are outside the menu.
		if (x < left || x >= left + menu.width * -2074396595 || y < top || y >= top + count * ROW_HEIGHT) {
			return -1;
		}
		// Example: top 100, y 131 gives 31 / 15 = 2; with count 5 that is row 5 - 1 - 2 = 2.
		return count - 1 - (y - top) / ROW_HEIGHT;
	}

	/** Acts on a row of the menu by its type (2000 and up: the same types, deprioritized). */
	static void act(WidgetUtil menu, int row) {
		int type = menu.types[row];
		// Example: type 2023 acts as a walk, 23.
		if (type >= 2000) {
			type -= 2000;
		}
		int identifier = menu.identifiers[row];
		int param0 = menu.param0s[row];
		int param1 = menu.param1s[row];
		int viewId = menu.worldViewIds[row];
		if (type == 23) {
			// The walk also leaves the target mode, whose other rows are its targets.
			walkTo(param0, param1, 0, 0);
			endTargetMode();
		} else if (type == 60) {
			setHeading(identifier);
		} else if (type == 57 || type == 1007) {
			// identifier: the option (slot + 1, a sub-option in the high half); param1 the
			// component, param0 its child.
			ModelGroup.sendInteraction(identifier, param1, param0, menu.itemIds[row], menu.targets[row], (byte) -45);
		} else if (type >= FeatureToggle.PLAYER_OP && type < FeatureToggle.PLAYER_OP + 8) {
			// A player option (ComparatorRegistryHolder.appendPlayerOptions): slot type - PLAYER_OP
			// of client.chatTitles (FeatureToggle.SET_PLAYER_OP); identifier is the player's index.
			// RegionCollision.sendPlayerOptionByName sends options 1, 4, 6 and 7, by name; the others
			// go as CurveKind.PLAYER_OPS.
			int slot = type - FeatureToggle.PLAYER_OP;
			if (CurveKind.PLAYER_OPS[slot] != null) {
				send(entityPacket(CurveKind.PLAYER_OPS[slot], identifier));
			} else {
				// The player is looked up in the active view, not in the row's viewId.
				Renderer view = client.entityLookup.getActiveView((byte) 11);
				Player player = view == null ? null : (Player) view.players.get(identifier);
				// A player gone since the menu was built sends nothing.
				if (player != null && player.username != null) {
					RegionCollision.sendPlayerOptionByName(slot + 1, player.username.getOriginalName(), (byte) 16);
				}
			}
		} else if (type >= 9 && type <= 13) {
			// identifier: the NPC's index; param0, param1 its tile.
			send(entityPacket(CurveKind.NPC_OPS[type - 9], identifier));
		} else if (type >= 3 && type <= 6 || type == 1001) {
			// identifier: the loc's id; param0, param1 its tile.
			send(tilePacket(CurveKind.LOC_OPS[type == 1001 ? 4 : type - 3], identifier, param0, param1, viewId));
		} else if (type >= 18 && type <= 22) {
			// identifier: the item's id; param0, param1 its tile.
			send(tilePacket(CurveKind.OBJ_OPS[type - 18], identifier, param0, param1, viewId));
		} else if (type == 1003) {
			Renderer view = view(viewId);
			Npc npc = view == null ? null : (Npc) view.npcs.get(identifier);
			Helpers definition = npc == null ? null : npc.definition;
			if (definition != null && definition.variants != null) {
				// A definition with variants is examined under what transform gives; a null result
				// sends nothing.
				definition = Helpers.transform(definition, -5825601);
			}
			if (definition != null) {
				send(examinePacket(CurveKind.EXAMINE_NPC, definition.id * -1173914549));
			}
		} else if (type == 1002) {
			send(examinePacket(CurveKind.EXAMINE_LOC, identifier));
		} else if (type == 1004) {
			send(examinePacket(CurveKind.EXAMINE_OBJ, identifier));
		} else if (type == 7 || type == 8) {
			sendTarget(entityPacket(CurveKind.TARGET_NPC, identifier));
		} else if (type == 14 || type == 15) {
			sendTarget(entityPacket(CurveKind.TARGET_PLAYER, identifier));
		} else if (type == 1 || type == 2) {
			sendTarget(tilePacket(CurveKind.TARGET_LOC, identifier, param0, param1, viewId));
		} else if (type == 16 || type == 17) {
			sendTarget(tilePacket(CurveKind.TARGET_OBJ, identifier, param0, param1, viewId));
		} else if (type == 58) {
			// The selected component's target on another: param1 the component, param0 its child.
			Message packet = Rotation.createPacket(CurveKind.TARGET_COMPONENT, client.packetWriter.cipher, -1779200100);
			// Here the selection is written before the component's fields; sendTarget writes it
			// after the target's.
			writeSelection(packet);
			packet.buffer.writeInt(param1, 0);
			packet.buffer.writeShort(param0, 0);
			packet.buffer.writeShort(menu.itemIds[row], 0);
			send(packet);
			// Ended only after the packet was built, because the packet reads the selection.
			endTargetMode();
		} else if (type == 25) {
			// A component's target verb ("Use", a spell): the target mode starts as the
			// component's key option 10 starts it. param1 the component, param0 its child (-1: none).
			SceneEntity component = EntityRenderer2.spriteLoader.getChildChecked(param1, param0, -898818616);
			if (component != null) {
				SceneObjectLayer.startTargetMode(component);
			}
		}
	}

	/** An NPC's or a player's packet (CurveKind.NPC_OPS): short index, byte 0. */
	static Message entityPacket(CurveKind kind, int index) {
		Message packet = Rotation.createPacket(kind, client.packetWriter.cipher, -1779200100);
		packet.buffer.writeShort(index, 0);
		packet.buffer.writeByte(0, 0);
		return packet;
	}

	/** A loc's or a ground item's packet: short tile x, short tile y (of the map), short id, byte 0. */
	static Message tilePacket(CurveKind kind, int id, int x, int y, int viewId) {
		Renderer view = view(viewId);
		Message packet = Rotation.createPacket(kind, client.packetWriter.cipher, -1779200100);
		// x and y are local to the view; adding its base gives map tiles. Example: base 3200 and x
		// 12 send 3212.
		packet.buffer.writeShort(view.baseX * -1556856429 + x, 0);
		packet.buffer.writeShort(view.baseY * -1702622311 + y, 0);
		packet.buffer.writeShort(id, 0);
		packet.buffer.writeByte(0, 0);
		return packet;
	}

	/** An examine packet: short definition id. */
	static Message examinePacket(CurveKind kind, int id) {
		Message packet = Rotation.createPacket(kind, client.packetWriter.cipher, -1779200100);
		packet.buffer.writeShort(id, 0);
		return packet;
	}

	/** The target mode's component (ItemContainerStore.setLocalPlayerState): int component, short child, short item id. */
	static void writeSelection(Message packet) {
		packet.buffer.writeInt(GameState.pendingX * 502374837, 0);
		packet.buffer.writeShort(client.pendingY * 562250837, 0);
		packet.buffer.writeShort(client.pendingSpeed * 265175279, 0);
	}

	/** Sends a target packet with the target mode's component after the target's fields, and ends the target mode. */
	static void sendTarget(Message packet) {
		// Written before endTargetMode, so the packet carries the selection of the mode being
		// ended.
		writeSelection(packet);
		send(packet);
		endTargetMode();
	}

	/** Ends the item selection and the target mode (NamedEntry.endTargetMode runs the component's leave script). */
	static void endTargetMode() {
		// Cleared before the leave script runs, so the script already sees no selection.
		client.itemSelectionState = 0;
		NamedEntry.endTargetMode((byte) 54);
	}

	static void send(Message packet) {
		client.packetWriter.sendPacket(packet, (byte) 0);
	}

	/**
	 * Walks the local player to the tile (x, y) of the main view: finds the way on the collision map
	 * of its plane, to the nearest reachable tile when (x, y) itself can't be reached, and sends the
	 * move to the way's end (mapX, mapY: the click on the minimap, 0 from the 3D view). Nothing is
	 * sent when no tile near it can be reached, or the player is there already. Returns whether the
	 * move was sent.
	 */
	static boolean walkTo(int x, int y, int mapX, int mapY) {
		Player local = LocalPlayer.localPlayer;
		Renderer view = LoginState.defaultHandler;
		if (x < 0 || y < 0 || local == null || view == null) {
			return false;
		}
		// Made on the first walk and reused for every walk after it.
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initGrids((byte) 0);
		}
		MapTile map = view.collisionMaps[view.plane * 267563645];
		StringDecoder target = SampledCurve.setRouteTarget(x, y, (byte) 0);
		// Fine units >> 7 give the tile: 409664 >> 7 = 3200.
		int count = pathFinder.findPath(local.x * -57431313 >> 7, local.y * -1226890569 >> 7, 1, target, map, true, pathX, pathY, (byte) 0);
		if (count <= 0) {
			return false;
		}
		// Only the last waypoint is sent; the steps before it are not.
		ClanChat.sendMove(pathX[count - 1], pathY[count - 1], mapX, mapY, -1127720562);
		return true;
	}

	/**
	 * Turns the player's heading to a direction (the "Set heading" row): the minimap shows its arrow
	 * for 30 cycles, and the server is told.
	 */
	static void setHeading(int direction) {
		client.actionParam = direction * -930073615;
		// 30 in the scaled form that process counts down by one each cycle.
		client.actionFlag = 30 * -1904772961;
		GameUtil.sendHeading(direction, (byte) 81);
	}
}
