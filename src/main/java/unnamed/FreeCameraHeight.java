package unnamed;

/** The free camera's height (fine z), stored as z * -1070677085 by the viewport draw. */
public class FreeCameraHeight {

	/**
	 * Static, so the whole client shares one free camera height.
	 */
	static int freeCameraZ;
}
