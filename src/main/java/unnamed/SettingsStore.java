package unnamed;

/**
 * Holds what its callers use of SettingsStore.
 */
public class SettingsStore {


	public static void get(byte p0) {
	}
}
