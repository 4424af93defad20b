package unnamed;

/**
 * The world list, as loaded from the world list server, and sprite loading for the loading stages.
 */
public class ThreadLocker {
	/** The worlds of the list, in the order shown. */
	public static FlagHolder[] worlds;

	/** The sprites of the file, or null when it is not loaded yet. */
	public static Sprite[] load(Buffer2 archive, int group, int file, byte guard) {
		// Group and file are passed on unchanged; the guard is not read.
		return ModelCache3.loadFrames(archive, group, file);
	}
}
