package unnamed;

/**
 * Something standing on a level of the map (Renderable.getLevel reads it).
 */
public class Entity {

	/** The level, times -148489669. */
	public int level;
}
