package unnamed;

/** The loc file ids of the primary region set (see ClientStateSnapshot). */
public class ItemTables {

	/**
	 * Nothing here sets it, so it is null until assigned.
	 */
	static int[] primaryLandscapeGroupIds;
}
