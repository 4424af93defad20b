package unnamed;

/**
 * The values that identify this client to the login (AccountState.loader): a hash of the
 * applet's signers and the session id. The loading stage makes one (client.loaderFactory) and
 * then starts loading the game data (startLoading). Also draws sprites with alpha for the
 * interface code.
 */
public class Loader {

	/** Set by the loading stage once the game data starts loading. */
	static boolean started;

	int hashSeed;
	int sessionId;

	/** Marks that the loading stage has moved on to loading the game data. */
	static void startLoading(int guard) {
		started = true;
	}

	/** Draws sprite at its own size at x, y with alpha (0 to 256). */
	static void drawAlpha(Sprite sprite, int x, int y, int alpha) {
		sprite.drawScaledAlpha(x, y, sprite.width, sprite.height, alpha);
	}
}
