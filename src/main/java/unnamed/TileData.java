package unnamed;

/**
 * The key and character bindings of an input component: per key code a flag (1 runs the key's
 * action, 2 consumes the key, 3 both) and per character a value (non-zero for characters the
 * component takes, with the value scripts read back). Nothing sets other bindings, so a new one
 * holds the defaults: every character taken (value 1), the edit keys of PlayerLoader's command
 * table run and consumed, shift and ctrl (81, 82) run only (they set its modes and the key state
 * still sees them).
 */
public class TileData {

	/**
	 * The key codes PlayerLoader edits with: escape (13, lets go of the field), A (48, select all),
	 * X, C, V (65 to 67, cut, copy, paste), enter, backspace, the four arrows, delete, home, end,
	 * page up and page down.
	 */
	static final int[] EDIT_KEYS = {13, 48, 65, 66, 67, 84, 85, 96, 97, 98, 99, 101, 102, 103, 104, 105};

	/** Per key code, the binding flags. */
	int[] flags = new int[256];

	/** Per character, its value; 0 for characters the component does not take. */
	int[] counts = new int[65536];

	TileData() {
		for (int code : EDIT_KEYS) {
			// Flag 3 means the key both runs its action and is consumed.
			flags[code] = 3;
		}
		// Run only, not consumed, so the key state still sees shift and ctrl.
		flags[81] = 1;
		flags[82] = 1;
		// Every character starts taken, with the value 1.
		java.util.Arrays.fill(counts, 1);
	}

	/** Makes sure the tables exist (they always do once constructed). */
	void ensureTile(int code, int unused) {
		// Never true after construction; kept as a guard for a cleared table.
		if (this.flags == null) {
			this.flags = new int[256];
		}
	}

	void lookup(char c) {
		if (this.counts == null) {
			this.counts = new int[65536];
		}
	}

	boolean isSet(int code, byte guard) {
		// Codes below 0 or past the table read as unset instead of throwing.
		return code >= 0 && code < this.flags.length && this.flags[code] != 0;
	}

	boolean hasAction(int code, int guard) {
		return this.isSet(code, (byte) 0) && (this.flags[code] & 1) != 0;
	}

	/** True when the key is consumed by the component. */
	static boolean consume(TileData data, int code, int guard) {
		return data.isSet(code, (byte) 0) && (data.flags[code] & 2) != 0;
	}

	boolean hasEntry(char c, int guard) {
		// Indexing by char is always in range, because the table holds all 65536 values.
		return this.counts[c] != 0;
	}

	boolean acceptsChar(char c, byte guard) {
		return this.hasEntry(c, 0);
	}

	/** True when the character is consumed (the component takes it). */
	boolean handleChar(char c, short guard) {
		return this.hasEntry(c, 0);
	}

	int tileInfo(char c, byte guard) {
		return this.counts[c];
	}

	int valueForChar(char c, byte guard) {
		return this.counts[c];
	}

	static int lookupTile(TileData data, int code, int guard) {
		return data.isSet(code, (byte) 0) ? data.flags[code] : 0;
	}

	static int valueAt(TileData data, int code, int guard) {
		return lookupTile(data, code, guard);
	}

	/** Where the last click on the scene was (canvas pixels), and the frames since it. */
	static int crossX;

	static int crossY;

	static int crossCycle = 20;

	/** True when that click landed on something (red cross), else on the ground (yellow). */
	static boolean crossRed;

	/** Frames a cross is shown; its four sprites run through them in turn. */
	static final int CROSS_FRAMES = 20;

	/**
	 * Called after the scene is drawn, at the viewport's corner: draws the cross where the scene
	 * was last left-clicked (the cross sprites, TextureArchives2.sprites: four yellow frames for a
	 * click on the ground, then four red ones for a click on something the mouse picked).
	 */
	static void drawTileMarkers(int viewX, int viewY, int guard) {
		// The mouse is over the viewport when hover picking ran this frame.
		if (CursorState.clickButton * -1632729059 == 1 && RenderHelper.renderEnabled) {
			crossX = CursorState.clickX * 176172761;
			crossY = CursorState.clickY * -983587441;
			// A first entry key other than -1 means the click picked something.
			crossRed = RenderHelper.entryKeys[0] != -1L;
			crossCycle = 0;
		}
		Sprite[] sprites = TextureArchives2.sprites;
		if (crossCycle >= CROSS_FRAMES || sprites == null) {
			return;
		}
		// Example: cycles 0 to 4 show frame 0, 5 to 9 frame 1, and so on up to 3; a red cross adds
		// 4, giving frames 4 to 7.
		int index = crossCycle * 4 / CROSS_FRAMES + (crossRed ? 4 : 0);
		// Advances after the frame is chosen, so cycle 19 is the last one drawn.
		++crossCycle;
		// A short or partly loaded sprite array skips drawing, but the cycle still advances.
		if (index < sprites.length && sprites[index] != null) {
			Sprite cross = sprites[index];
			// Centres the sprite on the click point.
			cross.draw(crossX - cross.width / 2, crossY - cross.height / 2);
		}
	}

	/** Client script opcodes that TileData answers: none; 2 tells the interpreter so. */
	static int runScriptOp(int opcode, OpcodeContext script, boolean flag, byte guard) {
		// The opcode, script and flag are not read.
		return 2;
	}
}
