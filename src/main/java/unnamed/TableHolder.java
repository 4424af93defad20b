package unnamed;

/** A table definition that looks its rows up by name hash. */
public class TableHolder {

	/** Row id by the CP1252 hash of the lowercased row name. */
	IntHashTable index;

	/** Fails when the table has no index to look names up in. */
	void validate(String name, String lowered) {
		// Only a missing index fails; the lowered argument is not read here.
		if (this.index == null) {
			throw new IllegalStateException(name);
		}
	}
}
