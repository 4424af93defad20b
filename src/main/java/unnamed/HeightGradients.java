package unnamed;

/**
 * The three tile-shading modes, the shading of the loaded tiles, the camera's look height offset, and making a world view for a world entity.
 */
public class HeightGradients {
	/**
	 * The ids 0, 1 and 2 are fixed here; defaultGradients starts as FIRST.
	 */
	public static final HeightGradients FIRST = new HeightGradients(0);
	public static final HeightGradients SECOND = new HeightGradients(1);
	public static final HeightGradients THIRD = new HeightGradients(2);
	/** The mode the client starts in. */
	public static HeightGradients defaultGradients = FIRST;
	/** Light level of each tile corner of the region being built. */
	public static int[][] gradients;
	/** Height the camera looks above its target, read through -238218701. */
	public static int lookHeightOffset;

	final int id;

	/**
	 * Package-private, so code outside the package cannot make further modes.
	 */
	HeightGradients(int id) {
		this.id = id;
	}

	/** Makes and registers the world view of a world entity of the given size. */
	public static Renderer createView(int id, int width, int height, int guard) {
		// The guard is not used; the new view is registered in the client's entity lookup before
		// it is returned.
		return client.entityLookup.addWorldView(id, width, height, 4, ViewMode.DEFAULT);
	}
}
