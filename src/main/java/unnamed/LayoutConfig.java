package unnamed;

/**
 * A set of layout values copied from another set (IndexCache.copyConfig), each field held through
 * its own multiplier.
 */
public class LayoutConfig {
	/** The set the values are copied from. */
	LayoutConfig source;
	/**
	 * Each field starts at 0 until it is copied from source.
	 */
	int width;
	int height;
	int depth;
	int offsetX;
	int offsetY;
	int stride;
	int limit;
	int mode;
	int flags;
	int count;
	int start;
	int end;
	int step;
	int baseline;
	int pitch;
	int weight;
	int scale;
}
