package unnamed;

/** The message shown when a name to be added as a friend is on the ignore list. */
public final class ListErrors {

	static final String ignoredSuffix = " from your ignore list first.";

	/** Tells the user to remove the name from the ignore list first. */
	static void showIgnored(String name, byte guard) {
		// Message type 30 with an empty sender; the name goes between the prefix and the suffix.
		IdComparator.addChatMessage(30, "", StringTable.onFriendListPrefix + name + ignoredSuffix, (byte) 0);
	}

	private ListErrors() {
	}
}
