package unnamed;

/**
 * The owner of a set of clan channel update entries; also the client setting written in the
 * login block (its id is read through 2108117743), and the name-character filter.
 */
public class ConfigGroup {
	static ConfigGroup defaultGroup = new ConfigGroup(0);

	final int id;

	ConfigGroup(int id) {
		// Stored scaled by the constant; reads apply the matching factor.
		this.id = id * -1948247025;
	}

	/** The characters a name may hold: letters, digits, space, '-' and '_'. */
	static boolean isAccepted(char c, byte guard) {
		// isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
		return Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_';
	}

	/** Whether the key was typed this cycle; a key only held does not count. */
	static boolean isKnown(int key, int guard) {
		return false;
	}
}
