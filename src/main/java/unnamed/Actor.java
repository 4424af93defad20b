package unnamed;

/**
 * A world entity: a movable piece of the world with its own world view, placed and moved in
 * its parent view by the world entity update packet.
 */
public class Actor extends Node {
}
