package unnamed;

import java.util.ArrayList;

/**
 * The client-script interpreter's shared state. The loop (FriendsIgnoreManager.executeScript)
 * and every opcode group read and write these statics. The int stack pointer is
 * ItemContainerStore.lastContainerId; stringStackSize is the pointer of the string/object
 * stack. Both are read through multipliers (502205979 and -1312719213).
 */
public class Interpreter {
	/** The int operand stack. */
	static int[] intStack = new int[1000];
	/** The string and object operand stack (strings, typed arrays). */
	static Object[] stringStack = new Object[1000];
	/**
	 * Counts the entries in stringStack, stored through its multiplier.
	 */
	static int stringStackSize;
	static int[] intLocals;
	static Object[] objectLocals;
	/** Steps run by the current script, read through 1248522729. */
	static int opCounter;
	/** The call frames of the scripts that called the running one; 50 at most. */
	static ScriptFrame[] frames = new ScriptFrame[50];
	/**
	 * Must stay below 50, the length of frames.
	 */
	static int frameDepth;
	/** Set by opcodes that change what the interface shows; the loop refreshes once after the run. */
	static boolean refreshPending;
	/** Chat lines queued by scripts, posted when the run ends. */
	static ArrayList pendingCalls = new ArrayList();
	/** Events queued by scripts for scene entities. */
	static ArrayList pendingEvents = new ArrayList();
	/** How deep scripts have queued scripts, read through -1019393637; set from the event's depth. */
	static int nestingLevel;
	/** The list of components that script ops 211 to 216 fill and step through. */
	static Packet packet = new Packet();

	/** The stored flag word without bit 19. */
	static long deriveFlags(long flags) {
		// -524289 is ~(1 << 19). For example, 0x80001 gives 1.
		return flags & -524289L;
	}

	/**
	 * The draw step of MapSceneRenderer.drawLoadingScreen (uncalled) for IdComparator.pending,
	 * which nothing assigns: no use tells what it draws. Left empty (scripts-ui2d notes).
	 */
	static void render(ChunkLoader loader, int x, int y, int color) {
	}
}
