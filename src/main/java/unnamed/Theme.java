package unnamed;

/**
 * The update-server stream that archives fetch their groups from.
 */
public class Theme {
	public static ResourceStreamer themeIndex = new ResourceStreamer();
}
