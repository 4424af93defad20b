package unnamed;

/** The free camera's fine x, stored as x * -1368462531 by the viewport draw. */
public class FreeCameraState {

	/**
	 * Static, so the whole client shares one free camera x.
	 */
	static int freeCameraX;
}
