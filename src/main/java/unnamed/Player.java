package unnamed;

/**
 * A player actor: its appearance, name, levels and menu actions.
 */
public final class Player extends Mover implements net.runelite.api.Player {
}
