package unnamed;

/**
 * A moving actor in a world view: the common part of players and NPCs. It holds the position
 * (fine units, 128 to a tile), the queued path, the facing, the animations and spot animations,
 * the overhead text, the hits and the health bars.
 */
public abstract class Mover extends Renderable2 implements net.runelite.api.Actor {
}
