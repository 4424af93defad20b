package unnamed;

/**
 * Input switches read by the world-select and camera code.
 */
public class Style {
	/** Whether the title screen is busy with a click already (clicks are ignored then). */
	public static boolean busy;
	/** Whether dragging with the middle button moves the camera. */
	public static boolean enabled;
}
