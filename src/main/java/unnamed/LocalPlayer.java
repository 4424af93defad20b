package unnamed;

/**
 * The local player.
 */
public class LocalPlayer {
	/** The player that this client controls. */
	public static Player localPlayer;
}
