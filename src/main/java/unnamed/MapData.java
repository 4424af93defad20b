package unnamed;

/** The locs of a world map square: per level and tile the loc id plus one, its type and orientation. */
public class MapData {

	/** The number of levels (read as levels * 359045124). */
	int levels;

	/**
	 * Stored as the loc id plus one; subtract one before looking the loc up.
	 */
	int[][][] objectIds;

	byte[][][] types;

	byte[][][] orientations;
}
