package unnamed;

/**
 * The port that the game connection uses now: selectWorld starts it at the world's game
 * port (Flags.timeoutA; the other port is Layout.timeoutB). Read as timeoutC * 1161003673.
 */
public class Scroll {
	/**
	 * Only the scaled form is stored; read it through the multiplier, never directly.
	 */
	static int timeoutC;
}
