package unnamed;

/** The kind of hull of a world entity definition; DEFAULT until the definition sets one. */
public class BodyType implements IndexedEnum {

	static final BodyType FIRST = new BodyType(0);
	static final BodyType SECOND = new BodyType(1);
	static final BodyType THIRD = new BodyType(2);
	static final BodyType FOURTH = new BodyType(3);
	static final BodyType DEFAULT = FIRST;

	final int id;

	BodyType(int id) {
		this.id = id;
	}

	@Override
	public int mapIndex(int guard) {
		return this.id;
	}

	@Override
	public int size() {
		return this.id;
	}
}
