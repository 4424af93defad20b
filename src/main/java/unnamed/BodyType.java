package unnamed;

/** The kind of hull of a world entity definition; DEFAULT until the definition sets one. */
public class BodyType extends IdEnum {

	static final BodyType FIRST = new BodyType(0);
	static final BodyType SECOND = new BodyType(1);
	static final BodyType THIRD = new BodyType(2);
	static final BodyType FOURTH = new BodyType(3);
	/**
	 * DEFAULT is the same instance as FIRST, id 0.
	 */
	static final BodyType DEFAULT = FIRST;

	BodyType(int id) {
		super(id);
	}
}
