package unnamed;

/**
 * Holds what its callers use of MenuState.
 */
public class MenuState {


	public static void closeMenu(byte p0) {
	}
}
