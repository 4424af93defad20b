package unnamed;

/**
 * The config archive as the animation definitions read it.
 */
public class AnimationConfig {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive configArchive;
}
