package unnamed;

/**
 * Holds what its callers use of LoginLayout.
 */
public class LoginLayout {

	public static int loginBoxEndX;
}
