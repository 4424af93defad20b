package unnamed;

/**
 * The four flags a Tier is built from; also the handler of the component-setter script opcode
 * groups 1100-1199 (on the active component) and 2100-2199 (on a popped component id), which
 * Bounds.dispatchCommand routes here, and the per-frame flag drawing of the scene view.
 */
public enum Flag {
	FLAG_A, FLAG_B, FLAG_C, FLAG_D;

	/**
	 * Runs a component-setter opcode. Returns 1 when handled, 2 when the opcode is not one of this
	 * group (the dispatcher's convention).
	 * LEFT TO DO (see social-notes.md): no first-commit file holds these opcodes; the setters are
	 * not written yet, so every opcode reports "not handled".
	 */
	static int execute(int opcode, OpcodeContext script, boolean primary, byte guard) {
		return 2;
	}

	/**
	 * Draws the scene's flags over the viewport at (viewX, viewY), once a frame after the tile
	 * markers. LEFT TO DO (see social-notes.md): what it draws is not settled.
	 */
	static void drawFlags(int viewX, int viewY, int guard) {
	}
}
