package unnamed;

/** The text of the chat line that CacheLoader.sendEmptyCommand posts: an empty line. */
public class CommandChannel {

	/**
	 * Empty text: the posted line carries no characters.
	 */
	static final String DEFAULT = "";
}
