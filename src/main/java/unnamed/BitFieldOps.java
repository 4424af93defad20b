package unnamed;

/**
 * Which of a cache entry's two grids a TileAssigner stores its tile into: PRIMARY picks the
 * primary grid, any other owner the secondary one.
 */
public class BitFieldOps {

	/**
	 * No state tells these apart, so callers compare the references.
	 */
	static final BitFieldOps PRIMARY = new BitFieldOps();
	static final BitFieldOps SECONDARY = new BitFieldOps();
}
