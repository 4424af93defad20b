package unnamed;

/** Per-tile location tables of the scene, dropped by StatBlock.clearCaches. */
public class LocTables {
	static short[][][] locGrid;
	static byte[][][] lightGrid;
	static Object locCache;
}
