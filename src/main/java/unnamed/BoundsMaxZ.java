package unnamed;

/**
 * The minimap image and the far clip of the scene.
 */
public class BoundsMaxZ {
	public static Sprite mapImage;
	/**
	 * Zero until set.
	 */
	public static int maxZ;
}
