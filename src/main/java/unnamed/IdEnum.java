package unnamed;

/** One of a fixed set of instances told apart by an id, which is also the index IndexedEnum gives. */
public abstract class IdEnum implements IndexedEnum {

	final int id;

	IdEnum(int id) {
		this.id = id;
	}

	@Override
	public int mapIndex(int key) {
		// The key is ignored; the index is always the id.
		return this.id;
	}

	@Override
	public int size() {
		return this.id;
	}
}
