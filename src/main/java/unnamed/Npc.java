package unnamed;

/**
 * An NPC actor: its definition and the overrides that the server sends for it.
 */
public final class Npc extends Mover implements net.runelite.api.NPC {
}
