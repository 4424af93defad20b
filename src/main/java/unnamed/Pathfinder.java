package unnamed;

/**
 * The sprites archive, and helpers of the entity and path code.
 */
public class Pathfinder {
	public static CachedArchive spriteArchive;

	/** The ground height under an actor of the given size at local (x, y). */
	static int heightAt(Renderer view, int x, int y, int plane, int size, short guard) {
		return HeightMap.heightAt(view, x, y, plane, size, guard);
	}

	static int computeOffset(Renderer view, int x, int y, int plane, int size, short guard) {
		return HeightMap.heightAt(view, x, y, plane, size, guard);
	}
}
