package unnamed;

/** The Z of the mouse pick ray's origin in model space (read as value * 750047687). */
public class ProjectionOriginZ {

	/**
	 * One coordinate of a point, together with ProjectionOriginX and ProjectionOriginY.
	 */
	static int value;
}
