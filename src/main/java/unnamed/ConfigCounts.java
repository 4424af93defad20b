package unnamed;

/**
 * Number of entries in config group 10.
 */
public class ConfigCounts {
	public static int entryCount;
}
