package unnamed;

/**
 * A token of the login response text.
 */
public class CharToken {
	/**
	 * The token's symbol, 0 until it is assigned.
	 */
	public int symbol;
}
