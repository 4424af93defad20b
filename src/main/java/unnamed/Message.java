package unnamed;

/**
 * An outgoing packet: its client packet type, its buffer (ciphered with the connection's ISAAC
 * stream) and its size once queued. Rotation.createPacket takes one from the pool or makes it;
 * the packet writer puts it back with reset once it has been sent.
 */
public class Message extends Node {
	static Message[] pool = new Message[300];
	/** Number of pooled packets, read through -1572115831. */
	static int poolIndex = 0;

	public CurveKind type;
	/** The packet's size, read through the writer's multipliers. */
	public int size;
	public PacketBuffer2 buffer;
	public int cursor;

	/** Takes the packet out of whatever queue holds it. */
	public void release() {
		// Only unlinks; reset is what puts the packet back in the pool.
		this.unlink();
	}

	/** Returns the packet to the pool, when the pool has room. */
	public void reset(int guard) {
		// When the pool is full, the packet is simply not kept.
		if (poolIndex * -1572115831 < pool.length) {
			// The count is raised first, then the packet stored at the new count minus one: with 2
			// pooled, it goes to slot 2 and the count becomes 3.
			pool[(poolIndex += 620964793) * -1572115831 - 1] = this;
		}
	}

	/** Sets the login screen shown (the title screen's step). */
	public static void setScreen(int screen, int guard) {
		SessionConfig.stateCode = screen * -1198057395;
	}

	/**
	 * setState, setStatus, showMessage, showScreen, send and setWindowMode each only set the
	 * screen step.
	 */
	public static void setState(int screen, int guard) {
		setScreen(screen, guard);
	}

	public static void setStatus(int screen, int guard) {
		setScreen(screen, guard);
	}

	public static void showMessage(int screen, int guard) {
		setScreen(screen, guard);
	}

	public static void showScreen(int screen, int guard) {
		setScreen(screen, guard);
	}

	public static void send(int screen, int guard) {
		setScreen(screen, guard);
	}

	/** The title screen's step, as loadTitleScreen asks for it (0 is applyFixedMode's). */
	public static void setWindowMode(int screen, int guard) {
		setScreen(screen, guard);
	}

	/** Takes the child out of its slot in the parent's children, if it is there. */
	public static void removeChild(SceneEntity child, SceneEntity parent, int guard) {
		// A parent with no children array is left as it is.
		if (parent.children != null) {
			int slot = child.slot * 564201471;
			// The slot must hold this very child, so a stale slot never clears another child.
			if (slot >= 0 && slot < parent.children.length && parent.children[slot] == child) {
				parent.children[slot] = null;
			}
		}
	}

	public static void detachChild(SceneEntity child, SceneEntity parent, int guard) {
		removeChild(child, parent, guard);
	}

	/** The definition of a head icon drawn over an entity. */
	public static ObjectDefinition lookupDefinition(int id, byte guard) {
		return ObjectDefinition.getDefinition2(id);
	}
}
