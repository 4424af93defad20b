package unnamed;

/** Key code tables. */
public class Tables {

	/** The client key code for each Java key code, -1 for keys the client ignores. */
	static int[] keyCodeMap = new int[256];

	static {
		// Every code starts unmapped (-1) until an entry is filled in.
		java.util.Arrays.fill(keyCodeMap, -1);
	}
}
