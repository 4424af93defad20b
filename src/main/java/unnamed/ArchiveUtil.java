package unnamed;

/** The second archive that FriendsIgnoreManager.setLoaders hands out (the models archive). */
public final class ArchiveUtil {

	/**
	 * Null until assigned.
	 */
	static Buffer2 archive;

	/**
	 * The class only holds the static archive, so it is never made.
	 */
	private ArchiveUtil() {
	}
}
