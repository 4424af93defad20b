package unnamed;

/**
 * The animation skeletons archive.
 */
public class AnimationSkeletons {
	/**
	 * Null until assigned.
	 */
	public static CachedArchive skeletonArchive;
}
