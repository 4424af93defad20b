package unnamed;

public class InterfaceUtil {

	/** Has the whole interface drawn again on the next frame. */
	static void refresh(int guard) {
		// The guard is not used; setting the flag again before the next frame changes nothing
		// more.
		client.redrawAll = true;
	}
}
