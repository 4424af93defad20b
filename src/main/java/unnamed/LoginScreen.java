package unnamed;

/**
 * The login box of the title screen: the username and password typed on it (read by
 * ObjectDefinition2.processLogin and LoginSession), its keys and clicks, and its drawing.
 * <p>
 * The page shown is SessionConfig.stateCode (Message.setScreen): 0 the first page, 2 and 24 the
 * name and password entry (24 is what the title action GroundItem.dispatchAction(2) opens), 4 the
 * authenticator code (game state 11, typed into TileConstant.label and checked by
 * OffsetSetting.applyInput); any other page shows the three message lines (response codes).
 * SessionConfig.loginStep is the field typed into: 0 the username, 1 the password.
 * <p>
 * Layout (the first commit has none; plain): a 360 x 170 box centred on the seam of the title art
 * (x 382 of the 765-wide title area) from y 171, the message lines at its top, the fields below
 * them, two 120 x 30 buttons at its bottom; the world-select button at the bottom left. The world
 * select (SessionConfig.ready; its clicks are WorldUpdater.handleWorldSelectInput's) shows the column
 * captions over the sort buttons that handleWorldSelectInput places, and a row a world below them.
 */
public class LoginScreen {
	public static String username = "";
	public static String password = "";

	/** Game key codes (KeyInput): Escape, Tab, Enter, Backspace. */
	static final int KEY_ESCAPE = 13;
	static final int KEY_TAB = 80;
	static final int KEY_ENTER = 84;
	static final int KEY_BACKSPACE = 85;

	/**
	 * The message lines are drawn 15 and 30 below this.
	 */
	static final int BOX_Y = 171;
	/**
	 * BOX_Y + 120. The 30-high buttons end at 321, inside the box that ends at 341.
	 */
	static final int BUTTON_Y = 291;

	static int page() {
		return SessionConfig.stateCode * -206446459;
	}

	static boolean isEntryPage(int page) {
		return page == 2 || page == 24;
	}

	/** The title screen's input of one cycle, while the world select is closed (client.doCycle, states 10 and 11). */
	static void handleInput() {
		if (TileConstant.label == null) {
			// The authenticator code typed so far (nothing sets it before the first code).
			TileConstant.label = "";
		}
		KeyboardBuffer keys = Keyboard.current(1930577882);
		// Drains every key queued this cycle. A code of -1 carries a typed character.
		while (keys != null && KeyboardBuffer.advanceStatic(keys, (byte) 0)) {
			int code = keys.nextCode * -573691711;
			if (code == -1) {
				typed(keys.nextChar);
			} else {
				pressed(code);
			}
		}
		if (CursorState.clickButton * -1632729059 == 1) {
			// x is made relative to the title area, matching the draw positions (left + ...). y
			// stays absolute.
			clicked(CursorState.clickX * 176172761 - SessionConfig.titleLeftX * 594097683, CursorState.clickY * -983587441);
		}
	}

	static void typed(char c) {
		if (!Cp1252Codec.isPrintableChar(c)) {
			return;
		}
		int page = page();
		if (page == 4) {
			// The code takes digits only, at most 6. Other characters are dropped.
			if (c >= '0' && c <= '9' && TileConstant.label.length() < 6) {
				TileConstant.label = TileConstant.label + c;
			}
		} else if (isEntryPage(page)) {
			// Neither field has a length limit here.
			if (SessionConfig.loginStep == 0) {
				username = username + c;
			} else {
				password = password + c;
			}
		}
	}

	static void pressed(int code) {
		int page = page();
		// Escape is checked before the page, so it leaves any page.
		if (code == KEY_ESCAPE) {
			cancel(page);
		} else if (page == 4) {
			if (code == KEY_ENTER) {
				OffsetSetting.applyInput(1152019827);
			} else if (code == KEY_BACKSPACE && !TileConstant.label.isEmpty()) {
				TileConstant.label = TileConstant.label.substring(0, TileConstant.label.length() - 1);
			}
		} else if (isEntryPage(page)) {
			if (code == KEY_TAB) {
				// Tab toggles between 0 and 1.
				SessionConfig.loginStep = 1 - SessionConfig.loginStep;
			} else if (code == KEY_ENTER) {
				// Enter on the username moves to the password. Only Enter on the password logs in.
				if (SessionConfig.loginStep == 0) {
					SessionConfig.loginStep = 1;
				} else {
					ObjectDefinition2.processLogin(401204750);
				}
			} else if (code == KEY_BACKSPACE) {
				if (SessionConfig.loginStep == 0) {
					if (!username.isEmpty()) {
						username = username.substring(0, username.length() - 1);
					}
				} else if (!password.isEmpty()) {
					password = password.substring(0, password.length() - 1);
				}
			}
		} else if (code == KEY_ENTER) {
			// On other pages Enter does what the single button does.
			GroundItem.dispatchAction(2, 0);
		}
	}

	/** Leaves the page: back to the first page (the authenticator also leaves game state 11). */
	static void cancel(int page) {
		if (page == 4) {
			TileConstant.label = "";
			// The code page also clears the code and returns to game state 10 before the first
			// page opens.
			ClientUtils.advanceLoginState(10, (byte) 4);
		}
		GroundItem.dispatchAction(1, 0);
	}

	/** A left click at (x, y), x relative to the title area. */
	static void clicked(int x, int y) {
		// Same box as the world-select button drawn in state 10. The return keeps the click from
		// reaching the login buttons.
		if (client.gameState * 258007965 == 10 && inside(x, y, 5, 463, 100, 35)) {
			SessionConfig.ready = true;
			return;
		}
		int page = page();
		if (isEntryPage(page) || page == 4) {
			// 228 and 416 are the x of the two buttons drawButton places.
			if (inside(x, y, 228, BUTTON_Y, 120, 30)) {
				if (page == 4) {
					OffsetSetting.applyInput(1152019827);
				} else {
					ObjectDefinition2.processLogin(401204750);
				}
			} else if (inside(x, y, 416, BUTTON_Y, 120, 30)) {
				cancel(page);
			} else if (isEntryPage(page) && inside(x, y, 222, 244, 320, 15)) {
				SessionConfig.loginStep = 0;
			} else if (isEntryPage(page) && inside(x, y, 222, 259, 320, 15)) {
				SessionConfig.loginStep = 1;
			}
		} else if (inside(x, y, 322, BUTTON_Y, 120, 30)) {
			GroundItem.dispatchAction(2, 0);
		}
	}

	static boolean inside(int x, int y, int left, int top, int width, int height) {
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	/** Draws the login box over the title art (client.drawFrame, after SceneRenderer2.closeWorldSelect). */
	static void draw() {
		DecodeResult font = FontHolderB.b12Font;
		if (font == null) {
			return;
		}
		int left = SessionConfig.titleLeftX * 594097683;
		int centre = left + 382;
		int page = page();
		// The box image is centred on the seam. Otherwise a 360-wide rectangle is drawn from
		// centre - 180.
		if (LoginState_ServerList.titleBox != null) {
			LoginState_ServerList.titleBox.drawAt(centre - LoginState_ServerList.titleBox.width / 2, BOX_Y);
		} else {
			RenderState.fillRect(centre - 180, BOX_Y, 360, 170, 0);
			RenderState.drawRect(centre - 180, BOX_Y, 360, 170, 0xffffff);
		}
		int y = BOX_Y + 30;
		if (TileConstant.titleMessage != null && !TileConstant.titleMessage.isEmpty()) {
			font.drawCenteredPlain(TileConstant.titleMessage, centre, BOX_Y + 15, 0xffff00, 0);
		}
		boolean messages = !isEmpty(SessionConfig.loginName) || !isEmpty(SessionConfig.loginSecret) || !isEmpty(SessionConfig.loginExtra);
		// The three login lines show on pages 0 and 1, or when all three other strings are null or
		// empty.
		if (page == 0 || page == 1 || !messages) {
			font.drawCenteredPlain(SessionConfig.loginLine1, centre, y, 0xffff00, 0);
			font.drawCenteredPlain(SessionConfig.loginLine2, centre, y + 15, 0xffff00, 0);
			font.drawCenteredPlain(SessionConfig.loginLine3, centre, y + 30, 0xffff00, 0);
		} else {
			font.drawCenteredPlain(SessionConfig.loginName, centre, y, 0xffff00, 0);
			font.drawCenteredPlain(SessionConfig.loginSecret, centre, y + 15, 0xffff00, 0);
			font.drawCenteredPlain(SessionConfig.loginExtra, centre, y + 30, 0xffff00, 0);
		}
		// The caret is on for 20 cycles of every 40.
		boolean caret = client.cycle * 1224452417 % 40 < 20;
		if (isEntryPage(page)) {
			font.drawString(StringTable.USERNAME_LABEL + " " + username + (caret && SessionConfig.loginStep == 0 ? "|" : ""), left + 222, 256, 0xffffff, 0);
			// The password is shown as one asterisk per character.
			font.drawString(StringTable.PASSWORD_LABEL + " " + "*".repeat(password.length()) + (caret && SessionConfig.loginStep == 1 ? "|" : ""), left + 222, 271, 0xffffff, 0);
			drawButton(font, StringTable.LOGIN_LABEL, left + 228);
			drawButton(font, "Cancel", left + 416);
		} else if (page == 4) {
			font.drawString("Code: " + (TileConstant.label == null ? "" : TileConstant.label) + (caret ? "|" : ""), left + 222, 256, 0xffffff, 0);
			drawButton(font, "Continue", left + 228);
			drawButton(font, "Cancel", left + 416);
		} else {
			drawButton(font, page == 0 ? "Existing User" : "Ok", left + 322);
		}
		if (client.gameState * 258007965 == 10) {
			RenderState.fillRect(left + 5, 463, 100, 35, 0);
			RenderState.drawRect(left + 5, 463, 100, 35, 0xffffff);
			font.drawCenteredPlain("World select", left + 55, 485, 0xffffff, 0);
		}
	}

	/** The world select's rows: from y 30, 20 pixels each, x 280 to 680 of the title area. */
	static final int WORLD_ROW_Y = 30;
	static final int WORLD_ROW_HEIGHT = 20;

	/**
	 * The world select's cycle, before WorldUpdater.handleWorldSelectInput takes its keys and clicks
	 * (client.doCycle, while SessionConfig.ready): fetches the world list until it has come
	 * (GameUtils2.loadWorldList, from OptionSlot.text), and marks the world under the cursor as the
	 * one a click picks (SessionConfig.hoveredWorld, -1 for none).
	 */
	static void hoverWorld() {
		if (ThreadLocker.worlds == null) {
			GameUtils2.loadWorldList(-124648200);
		}
		int hovered = -1;
		int x = CursorState.posX * -1854903895 - SessionConfig.titleLeftX * 594097683;
		// Integer division rounds toward zero, so posY 20 gives row 0. That is why the test below
		// also needs posY >= WORLD_ROW_Y.
		int row = (CursorState.posY * -1733872219 - WORLD_ROW_Y) / WORLD_ROW_HEIGHT;
		// The x range 280 to 679 matches the highlight drawn over a row.
		if (ThreadLocker.worlds != null && x >= 280 && x < 680 && CursorState.posY * -1733872219 >= WORLD_ROW_Y && row < ThreadLocker.worlds.length) {
			hovered = row;
		}
		// drawWorldSelect reads it back with 1103596001.
		SessionConfig.hoveredWorld = hovered * -1278051807;
	}

	/** Draws the world select: the sort and close buttons' captions, then a row a world. */
	static void drawWorldSelect() {
		DecodeResult font = FontHolderB.b12Font;
		// Blanks the screen even when there is no font.
		RenderState.fillRect(0, 0, client.canvasWidth * 1005783733, SearchResults.viewHeight * -1733482315, 0);
		if (font == null) {
			return;
		}
		int left = SessionConfig.titleLeftX * 594097683;
		String[] columns = {"World", "Players", "Location", "Type"};
		for (int i = 0; i < columns.length; i++) {
			// The captions are 110 apart: at 280, 390, 500 and 610.
			font.drawString(columns[i], left + 280 + i * 110, 16, 0xffffff, 0);
		}
		font.drawString("Close", left + 708, 16, 0xffffff, 0);
		FlagHolder[] worlds = ThreadLocker.worlds;
		if (worlds == null) {
			font.drawString("Loading...", left + 280, WORLD_ROW_Y + 15, 0xffff00, 0);
			return;
		}
		for (int i = 0; i < worlds.length; i++) {
			int y = WORLD_ROW_Y + i * WORLD_ROW_HEIGHT;
			if (i == SessionConfig.hoveredWorld * 1103596001) {
				RenderState.fillRect(left + 280, y, 400, WORLD_ROW_HEIGHT, 0x404040);
			}
			// The baseline sits 15 into a 20-high row.
			font.drawString("World " + worlds[i].getId() + "   " + worlds[i].getPlayerCount() + " players   " + worlds[i].activity, left + 284, y + 15,
					0xffffff, 0);
		}
	}

	static void drawButton(DecodeResult font, String text, int x) {
		if (SessionConfig.titleButton != null) {
			SessionConfig.titleButton.drawAt(x, BUTTON_Y);
		} else {
			RenderState.drawRect(x, BUTTON_Y, 120, 30, 0xffffff);
		}
		// Centred at half of the 120 width, with the baseline 20 below the top.
		font.drawCenteredPlain(text, x + 60, BUTTON_Y + 20, 0xffffff, 0);
	}

	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
