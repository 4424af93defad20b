package unnamed;

/** The minimum x of the mouse pick box (read as minX * 244444019). */
public class FixedBounds {

	/**
	 * Read only as minX * 244444019; the raw field is not the x itself.
	 */
	static int minX;
}
