package unnamed;

/** The result of an insert into a text buffer: the index just past it, and whether it was cut. */
public class Position {
	final int index;
	final boolean truncated;

	Position(int index, boolean truncated) {
		this.index = index;
		this.truncated = truncated;
	}

	/** The index, for the anchor and the caret alike. */
	int axis(byte guard) {
		// The truncated flag does not change the index that comes back.
		return this.index;
	}
}
