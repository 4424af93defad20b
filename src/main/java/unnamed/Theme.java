package unnamed;

/**
 * The update-server stream that archives fetch their groups from; an instance is a cached entry
 * with an int value.
 */
public class Theme extends Node {
	/**
	 * A single streamer, created when the class loads.
	 */
	public static ResourceStreamer themeIndex = new ResourceStreamer();

	/** The entry's value. */
	int value;

	/**
	 * The guard argument is not read.
	 */
	static int getValue(Theme theme, int guard) {
		return theme.value;
	}
}
