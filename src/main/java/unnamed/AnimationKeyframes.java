package unnamed;

/**
 * The animation keyframes archive.
 */
public class AnimationKeyframes {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive keyframeArchive;
}
