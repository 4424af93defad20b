package unnamed;

/** Stamps the cycle on which the friends list last changed. */
public final class ListNotifier {

	/** The client cycle count at the last change of the friends list. */
	static int changeCycle;

	static void notifyChanged(int guard) {
		// Each change overwrites the stamp, so only the latest cycle is kept; guard is ignored.
		changeCycle = client.cycleCount;
	}

	private ListNotifier() {
	}
}
