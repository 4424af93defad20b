package unnamed;

/** An entry ordered by its key, read as key * 1573690051 (ActionRequest.compareKeys). */
public class SortEntry {
	/**
	 * Scaled; compare key * 1573690051, not the raw field.
	 */
	int key;
}
