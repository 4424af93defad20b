package unnamed;

/**
 * The maps archive.
 */
public class OverlayMaps {
	/**
	 * Shared by all callers and null until something assigns it.
	 */
	public static CachedArchive mapsArchive;
}
