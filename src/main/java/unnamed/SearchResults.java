package unnamed;

/** The item ids found by the GE name search (GeSearch), and the canvas height. */
public class SearchResults {
	/** The ids found, sorted by name; only the first ByteArraySorter.resultCount count. Null for none. */
	static short[] results;
	/** The canvas height in pixels, read through -1733482315 (set where the canvas is sized). */
	static int viewHeight;
}
