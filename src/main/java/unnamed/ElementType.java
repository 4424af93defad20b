package unnamed;

/**
 * Holds what its callers use of ElementType.
 */
public class ElementType {

	/**
	 * Not set in this class, so it is 0 until assigned.
	 */
	public static int STRING;
}
