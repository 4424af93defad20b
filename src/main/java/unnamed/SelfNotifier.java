package unnamed;

/** The message shown when the user tries to put their own name on a list. */
public final class SelfNotifier {

	static void show(byte guard) {
		// Posted as chat type 30 with an empty sender.
		IdComparator.addChatMessage(30, "", StringTable.cannotAddSelf, (byte) 0);
	}

	private SelfNotifier() {
	}
}
