package unnamed;

/**
 * The values that identify this client to the login (AccountState.loader): a hash of the
 * applet's signers and the session id. The loading stage makes one (client.loaderFactory) and
 * then starts loading the game data (startLoading). Also draws sprites with alpha for the
 * interface code, and runs the script ops 3300-3399 (runScriptOp).
 */
public class Loader {

	/** Set by the loading stage once the game data starts loading. */
	static boolean started;

	int hashSeed;
	int sessionId;

	/** Marks that the loading stage has moved on to loading the game data. */
	static void startLoading(int guard) {
		started = true;
	}

	/** Draws sprite at its own size at x, y with alpha (0 to 256). */
	static void drawAlpha(Sprite sprite, int x, int y, int alpha) {
		// Passing the sprite's own width and height draws it at its own size.
		sprite.drawScaledAlpha(x, y, sprite.width, sprite.height, alpha);
	}

	/**
	 * Script ops 3300-3399, the inventories (ItemContainerStore.containers): 3301 pops a container
	 * id and a slot and pushes the item in the slot (-1 for none), 3302 the same for its count (0
	 * for none), 3303 pops a container id and an item id and pushes the item's total count in the
	 * container. Returns 1 when handled, 2 for any other op of the group; guard must be negative.
	 */
	static int runScriptOp(int opcode, OpcodeContext script, boolean flag, int guard) {
		try {
			// Any non-negative guard throws, and the catch below wraps the error with this
			// method's name.
			if (guard >= 0) {
				throw new IllegalStateException();
			}
			// Op 3300 and ops 3304 to 3399 return 2 without touching the stack.
			if (opcode < 3301 || opcode > 3303) {
				return 2;
			}
			// Each pops a container id and a slot (3303: an item id), and pushes one value.
			ItemContainerStore.lastContainerId -= 153761830;
			// Both operands are read before the pointer moves again for the result.
			int containerId = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979];
			int second = Interpreter.intStack[ItemContainerStore.lastContainerId * 502205979 + 1];
			Interpreter.intStack[(ItemContainerStore.lastContainerId += 76880915) * 502205979 - 1] = opcode == 3301
					? ScriptOps2.getVarValue(containerId, second, -1838400404)
					: opcode == 3302 ? FrameSet.lookupValue(containerId, second, 176925063) : StringArraySorterC.sumWeights(containerId, second, (byte) 1);
			return 1;
		} catch (RuntimeException e) {
			// Every runtime failure, including the guard check, comes out wrapped with this
			// method's name.
			throw ErrorWrapper.wrapError(e, "Loader.runScriptOp(" + ')');
		}
	}
}
