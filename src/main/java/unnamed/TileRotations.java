package unnamed;

/**
 * Rotation of a tile within an 8x8 chunk, and widget and script helpers.
 */
public class TileRotations {
	/** The x of tile (x, y) of a chunk turned by rotation quarter turns. */
	public static int rotate(int x, int y, int rotation, int guard) {
		// Only the low two bits count, so 5 acts as 1 and -1 acts as 3.
		rotation &= 3;
		if (rotation == 0) {
			return x;
		} else if (rotation == 1) {
			return y;
		} else {
			// Example: tile (2, 5) gives 2, 5, 5 and 2 for rotations 0 to 3.
			return rotation == 2 ? 7 - x : 7 - y;
		}
	}

	/** Whether the component is hidden. */
	public static boolean isLocked(SceneEntity entity, byte guard) {
		return entity.isHidden();
	}

	/** Whether the component is hidden (the interface input pass skips it then). */
	public static boolean isFlippable(SceneEntity entity, byte guard) {
		return entity.isHidden();
	}

	/** Advances the animations of an opened sub-interface's components. */
	public static void advanceInterfaceAnimations(int group, int guard) {
		// -1 means there is no sub-interface; a group that is not loaded yet is skipped this time.
		if (group != -1 && EntityRenderer2.spriteLoader.loadGroup(group)) {
			SceneEntity[] components = EntityRenderer2.spriteLoader.entries[group];
			// The end index is the last component itself, not one past it.
			NetworkStream.advanceAnimations(components, 0, components.length - 1, -1, -1, 1202169993);
		}
	}

	/** Script opcodes 7600 to 7699, which this client does not handle. */
	public static int runScriptOp(int opcode, OpcodeContext script, boolean flag, byte guard) {
		return JsonContent.runNoOp(opcode, script, flag, 0);
	}
}
