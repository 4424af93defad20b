package unnamed;

/** Sends the add-friend request once FriendsIgnoreManager's checks have passed. */
public final class SpamNotifier {

	/** Sends the add-friend packet for the name. */
	static void requestAdd(String name, byte guard) {
		// Only the name is sent; the guard byte is not passed on.
		FriendsIgnoreManager.sendNamePacketA(name);
	}

	/**
	 * Only static helpers, so it is never created.
	 */
	private SpamNotifier() {
	}
}
