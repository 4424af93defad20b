package unnamed;

/**
 * Resets the login form's focus to its first field.
 */
public class LoginForm {
	public static void clear(byte guard) {
		// Step 0 is the username field; the typed strings are kept.
		SessionConfig.loginStep = 0;
	}
}
