package unnamed;

/**
 * The local player and the entity the camera follows.
 */
public class LocalState {
	public static Player localPlayer;
	public static Mover focusEntity;
}
