package unnamed;

/** The X of the mouse pick ray's origin in model space (read as value * 1026133653). */
public class ProjectionOriginX {

	/**
	 * One coordinate of a point, together with ProjectionOriginY and ProjectionOriginZ.
	 */
	static int value;
}
