package unnamed;

/** Holds the handle that ClientSettings.setActiveHandle makes current. */
public final class HandleRegistry {

	/**
	 * Null until a handle is made current; only one is held.
	 */
	static Handle activeHandle;

	private HandleRegistry() {
	}
}
