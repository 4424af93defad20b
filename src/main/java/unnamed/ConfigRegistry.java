package unnamed;

/**
 * The game's cache namespace: the name that the per-game preferences files in the legacy cache
 * folder carry (see CacheLoader.openPreferences). TitleSetting.handler holds the one in use; the
 * start sets it.
 */
public class ConfigRegistry {

	/** The namespace name, as it appears in the preferences file names. */
	public final String cacheName;

	public ConfigRegistry(String cacheName) {
		// Kept as given with no check; it becomes part of the preference file names.
		this.cacheName = cacheName;
	}
}
