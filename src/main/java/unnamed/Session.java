package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The account session (client.session): its profile, and the three sets of keys that script ops
 * 3500 to 3502 test. No packet in the files fills them, so the tests give false until one does.
 */
public class Session {

	/** The profile of the session: the display name and its list entries. */
	static class Account {
		String displayName;
		ArrayList entries = new ArrayList();
	}

	/**
	 * The profile object is final and lasts as long as the session; only its fields change.
	 */
	final Account profile = new Account();
	final HashSet<Integer> memberKeys = new HashSet<Integer>();
	final HashSet<Integer> listedKeys = new HashSet<Integer>();
	final HashSet<Integer> markedKeys = new HashSet<Integer>();

	boolean isMember(int key, short guard) {
		// The key is boxed to an Integer for the lookup, so equal values match.
		return memberKeys.contains(key);
	}

	boolean isListed(int key, int guard) {
		return listedKeys.contains(key);
	}

	boolean isMarked(int key, int guard) {
		return markedKeys.contains(key);
	}
}
