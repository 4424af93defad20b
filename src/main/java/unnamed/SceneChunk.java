package unnamed;

/** An 8 by 8 tile chunk of a scene with the entities and objects listed in it. */
public class SceneChunk {

	/**
	 * The chunk's entities; its objects are kept in the separate list below, and both lists start
	 * empty.
	 */
	final EventList entities = new EventList();

	final EventList objects = new EventList();
}
