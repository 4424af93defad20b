package unnamed;

/**
 * Reads the values of a Context2 by id; an id outside the table gives -1.
 */
public class Storage implements Accessor {

	final Context2 context;

	Storage(Context2 context) {
		this.context = context;
	}

	@Override
	public int compareIndices(int id, int guard) {
		// Negative or too large ids give -1 instead of throwing.
		return id >= 0 && id < this.context.values.length ? this.context.values[id] : -1;
	}
}
