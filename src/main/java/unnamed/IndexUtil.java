package unnamed;

/**
 * The archive that location models are read from, set by LocDef.setArchives.
 */
public class IndexUtil {

	/**
	 * Static, and null until LocDef.setArchives assigns it.
	 */
	static Buffer2 modelStore;
}
