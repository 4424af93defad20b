package unnamed;

/** Sends the add-ignore request once FriendsIgnoreManager's checks have passed. */
public final class FriendMessages {

	/** Sends the add-ignore packet for the name. */
	static void requestIgnore(String name, byte guard) {
		// guard is not read; the name is sent exactly as given.
		FriendsIgnoreManager.sendFriendStatusA(name);
	}

	private FriendMessages() {
	}
}
