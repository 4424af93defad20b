package unnamed;

/**
 * The host's per-frame hooks. runPending is called once a frame while the entities are added to
 * the scene (AscendingComparator): it posts the host events that were deferred to this point.
 */
public final class FrameHooks {

	static void runPending(int guard) {
		// The guard argument is not read; every call posts the deferred events.
		client.instance.getCallbacks().postDeferredEvents();
	}

	private FrameHooks() {
	}
}
