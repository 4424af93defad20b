package unnamed;

/**
 * The animation frames archive.
 */
public class AnimationFrames {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive animationArchive;
}
