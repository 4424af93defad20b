package unnamed;

/**
 * Statics of the pending widget click and the item action packet.
 */
public final class GameState {

	/** The client packet of an item action on a container slot (ItemContainerStore.sendItemPacket). */
	static final CurveKind itemActionPacket = CurveKind.kind91;

	/** The x of the pending widget click, scaled: the real value is pendingX * 502374837. */
	static int pendingX;

	/**
	 * Statics only; the private constructor keeps other classes from creating one.
	 */
	private GameState() {
	}
}
