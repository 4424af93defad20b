package unnamed;

/**
 * A source of short values: the alphas of its polygons when it has them, else another source's values.
 */
public class Context {
	public PolygonBuffer polygons;
	public Context shortSource;
	public short[] values;

	public short[] getShorts(byte guard) {
		return this.values;
	}
}
