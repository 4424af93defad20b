package unnamed;

/**
 * The right-click menu of the game screen and what a click on it does. Once a logged-in cycle
 * (client.doCycle, after the mouse state was taken) the menu is built again from what the mouse is
 * over, unless it is open; then a left click acts on the top row, a right click opens the menu at
 * the click, and a click on an open menu acts on the row under it and closes the menu. Acting on a
 * row sends what its type names, through the packet builders the client has: the walk (23, and the
 * minimap through walkTo), the heading (60), the interface options (57, 1007) and player options 1,
 * 4, 6 and 7. The other types (loc, NPC, other player and ground item options, examine) have no
 * packet builder in the client and do nothing.
 */
public class MenuAction {

	/** The menu box: a 19-pixel title over 15-pixel rows, the top row first (WidgetUtil.validate). */
	static final int TITLE_HEIGHT = 19;
	static final int ROW_HEIGHT = 15;

	/** The path search of the walk, and its waypoints (the path's end is the last one). */
	static PathFinder pathFinder;
	static int[] pathX = new int[4096];
	static int[] pathY = new int[4096];

	MenuAction() {
	}

	/** One cycle of the menu; see the class comment. */
	static void process() {
		// The heading arrow of the last "Set heading" fades after its 30 cycles.
		if (client.actionFlag * -1711037601 > 0) {
			client.actionFlag -= -1904772961;
		}
		int button = CursorState.dragMode * -1632729059;
		int clickX = CursorState.dragX * 176172761;
		int clickY = CursorState.dragY * -983587441;
		WidgetUtil menu = client.menu;
		if (client.menuOpen) {
			if (button != 0) {
				int row = rowAt(menu, clickX, clickY);
				MenuState.closeMenu((byte) 0);
				if (row >= 0) {
					act(menu, row);
				}
			}
			return;
		}
		build();
		int count = menu.count * -1440796611;
		if (count > 0) {
			if (button == 1) {
				act(menu, count - 1);
			} else if (button == 2) {
				PolygonBuffer.clampScroll(menu, clickX, clickY);
				client.menuOpen = true;
			}
		}
	}

	/**
	 * Builds the menu from what the mouse is over: the options of the interfaces (the input pass of
	 * the root interface, which also takes their clicks, the minimap's among them, and queues the
	 * scripts it starts), then, with the
	 * mouse in the 3D view at the last frame, "Walk here" to the tile under it and the options of
	 * the NPCs and players that frame picked, far to near, so the nearest one's are on top. Rows of
	 * a type above 1000 sink below the others.
	 */
	static void build() {
		CacheSettings.resetCache((byte) 0);
		int root = client.rootGroupId * -1455555169;
		if (root != -1) {
			StreamWriter.renderSprite(root, 0, 0, client.canvasWidth * 1005783733, SearchResults.viewHeight * -1733482315, 0, 0, -2117173462);
			// The scripts that the input pass queued (timers, hovers, presses, keys) run, oldest first.
			for (PendingAction action; (action = (PendingAction) client.actionQueue.removeFirstNode()) != null;) {
				ObjectDefinition2.setViewport(action, 0);
			}
		}
		if (RenderHelper.renderEnabled && client.entityLookup != null && LoginState.defaultHandler != null) {
			Geometry scene = LoginState.defaultHandler.scene;
			EntitySorter.processEntities(scene.selectedX, scene.selectedY, 0);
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
		int x = (int) (tag & 127L);
		int y = (int) (tag >>> 7 & 127L);
		int kind = RenderHelper.extractMode(tag);
		int index = RenderHelper.extractValue(tag);
		int viewId = (int) (tag >>> 52);
		if (viewId == 4095) {
			viewId = -1;
		}
		Renderer view = viewId == -1 ? client.entityLookup.getRootView(0) : EntityLookup.getViewById(client.entityLookup, viewId, (byte) 0);
		if (view == null) {
			return;
		}
		if (kind == 1) {
			Npc npc = (Npc) view.npcs.get(index);
			if (npc != null) {
				Interpolator.addPlayerMenuEntries(npc, index, x, y, viewId, 0);
			}
		} else if (kind == 0) {
			Player player = (Player) view.players.get(index);
			if (player != null) {
				ComparatorRegistryHolder.appendPlayerOptions(player, index, x, y, viewId, 0);
			}
		}
	}

	/**
	 * Draws the open menu over the frame: its box (WidgetUtil.x/y/width/height, placed by
	 * PolygonBuffer.clampScroll) with a title row, then each row's "option target" text in the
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
		RenderState.fillRect(x + 1, y + 1, width - 2, TITLE_HEIGHT - 2, 0);
		RenderState.drawRect(x, y, width, height, 0);
		Font font = FontHolderB.b12Font;
		if (font == null) {
			return;
		}
		font.drawString("Choose Option", x + 3, y + 14, 0xC0C0C0, 0);
		int hovered = rowAt(menu, CursorState.posX * -1854903895, CursorState.posY * -1733872219);
		for (int row = count - 1; row >= 0; row--) {
			String text = menu.targets[row] == null || menu.targets[row].isEmpty() ? menu.options[row] : menu.options[row] + " " + menu.targets[row];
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
		if (x < left || x >= left + menu.width * -2074396595 || y < top || y >= top + count * ROW_HEIGHT) {
			return -1;
		}
		return count - 1 - (y - top) / ROW_HEIGHT;
	}

	/** Acts on a row of the menu by its type (2000 and up: the same types, deprioritized). */
	static void act(WidgetUtil menu, int row) {
		int type = menu.types[row];
		if (type >= 2000) {
			type -= 2000;
		}
		int identifier = menu.identifiers[row];
		int param0 = menu.param0s[row];
		int param1 = menu.param1s[row];
		if (type == 23) {
			walkTo(param0, param1, 0, 0);
		} else if (type == 60) {
			setHeading(identifier);
		} else if (type == 57 || type == 1007) {
			// identifier: the option (slot + 1, a sub-option in the high half); param1 the
			// component, param0 its child.
			ModelGroup.sendInteraction(identifier, param1, param0, menu.itemIds[row], menu.targets[row], (byte) -45);
		} else if (type >= FeatureToggle.PLAYER_OP && type < FeatureToggle.PLAYER_OP + 8) {
			// A player option (ComparatorRegistryHolder.appendPlayerOptions): slot type - PLAYER_OP
			// of client.chatTitles (FeatureToggle.SET_PLAYER_OP); identifier is the player's index.
			// RegionCollision.applyFriendAction sends options 1, 4, 6 and 7, by name.
			Renderer view = client.entityLookup.getActiveView((byte) 11);
			Player player = view == null ? null : (Player) view.players.get(identifier);
			if (player != null && player.username != null) {
				RegionCollision.applyFriendAction(type - FeatureToggle.PLAYER_OP + 1, player.username.getOriginalName(), (byte) 16);
			}
		}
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
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initGrids((byte) 0);
		}
		MapTile map = view.collisionMaps[view.plane * 267563645];
		StringDecoder target = SampledCurve.configureSharedState(x, y, (byte) 0);
		int count = pathFinder.findPath(local.x * -57431313 >> 7, local.y * -1226890569 >> 7, 1, target, map, true, pathX, pathY, (byte) 0);
		if (count <= 0) {
			return false;
		}
		ClanChat.sendChannelPacket(pathX[count - 1], pathY[count - 1], mapX, mapY, -1127720562);
		return true;
	}

	/**
	 * Turns the player's heading to a direction (the "Set heading" row): the minimap shows its arrow
	 * for 30 cycles, and the server is told.
	 */
	static void setHeading(int direction) {
		client.actionParam = direction * -930073615;
		client.actionFlag = 30 * -1904772961;
		GameUtil.sendPacket(direction, (byte) 81);
	}
}
