package unnamed;

/**
 * A track of a MIDI sequence: its type and its length in bytes. scrollY is the hash that
 * ObjectHashTable.hashOf reads (as scrollY * 654771521).
 */
public class Track {

	int type;
	int length;
	/**
	 * Not set in this class; starts at 0.
	 */
	int scrollY;

	int getType() {
		return this.type;
	}

	int getLength(int guard) {
		return this.length;
	}
}
