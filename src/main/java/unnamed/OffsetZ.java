package unnamed;

/**
 * The z of the view origin that the picking code measures from, kept as
 * viewOriginZ * 750047687 (set by IntEnumValue).
 */
public class OffsetZ {

	/**
	 * This starts at 0 until IntEnumValue first sets it.
	 */
	static int viewOriginZ;
}
