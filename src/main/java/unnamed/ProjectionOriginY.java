package unnamed;

/** The Y of the mouse pick ray's origin in model space (read as value * 1394203465). */
public class ProjectionOriginY {

	/**
	 * One coordinate of a point, together with ProjectionOriginX and ProjectionOriginZ.
	 */
	static int value;
}
