package unnamed;

/**
 * Ground height under an actor of a given size.
 */
public class HeightMap {
	/** The height at the centre of a size-by-size actor at local (x, y). */
	public static int heightAt(Renderer view, int x, int y, int plane, int size, short guard) {
		// Size 1 adds nothing; size 3 adds 128 to both x and y before the lookup.
		return Layout.getTileHeight(view, x + (size - 1) * 64, y + (size - 1) * 64, plane, -502517207);
	}
}
