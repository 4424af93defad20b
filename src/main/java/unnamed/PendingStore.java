package unnamed;

/**
 * The packet writer flushed when the world-select screen is closed.
 */
public class PendingStore {
	public static StreamWriter pending;
}
