package unnamed;

/**
 * The client packets of the friends and ignore lists and the chat sends that the social code
 * names by purpose. Each is one of the CurveKind client packet kinds; all carry a length byte
 * (size -1), as their senders write one.
 */
public final class PacketType {

	/** Removes a friend: the name. */
	public static final CurveKind FRIEND_PACKET = CurveKind.kind2;
	/** A name with a leading one-byte value (a friend's rank). */
	public static final CurveKind NAME_INT_PACKET = CurveKind.kind14;
	/** Adds a friend: the name. */
	public static final CurveKind NAME_PACKET = CurveKind.kind33;
	/** Adds an ignore entry: the name. */
	public static final CurveKind FRIEND_STATUS = CurveKind.kind34;
	/** Removes an ignore entry: the name. */
	public static final CurveKind IGNORE_PACKET = CurveKind.kind35;
	/** A chat line sent as a plain string (RenderFactory.sendMessage). */
	public static final CurveKind chatMessage = CurveKind.kind37;
	/** A paused dialog's continue (script op 1121): the component id (int) and child index (short). */
	public static final CurveKind RESUME_PAUSE = CurveKind.kind28;

	/**
	 * The private constructor keeps this a holder of constants; no instance is made.
	 */
	private PacketType() {
	}
}
