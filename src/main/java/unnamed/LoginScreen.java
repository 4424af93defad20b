package unnamed;

/**
 * The username and password typed on the login screen.
 */
public class LoginScreen {
	public static String username = "";
	public static String password = "";
}
