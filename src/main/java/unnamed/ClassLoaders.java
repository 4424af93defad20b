package unnamed;

/** The first archive that FriendsIgnoreManager.setLoaders hands out (the config archive). */
public final class ClassLoaders {

	static Buffer2 archive;

	/**
	 * Holds statics only; the private constructor means it is never instantiated.
	 */
	private ClassLoaders() {
	}
}
