package unnamed;

/** The four kinds of a clan member slot update (SlotUpdate.getTypes), by id. */
public class EntryType extends IdEnum {

	/**
	 * Ids 0 to 3. SlotUpdate.getTypes picks them by id.
	 */
	static final EntryType FIRST = new EntryType(0);
	static final EntryType SECOND = new EntryType(1);
	static final EntryType THIRD = new EntryType(2);
	static final EntryType FOURTH = new EntryType(3);

	EntryType(int id) {
		super(id);
	}
}
