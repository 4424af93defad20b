package unnamed;

/**
 * Holds what its callers use of StateKind.
 */
public class StateKind {

	public static Object lookupTable;
}
