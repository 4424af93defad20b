package unnamed;

/**
 * The sprites archive, and helpers of the entity and path code.
 */
public class Pathfinder {
	public static CachedArchive spriteArchive;
}
