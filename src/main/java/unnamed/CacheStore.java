package unnamed;

/**
 * The folder of an older cache, where old preferences may be found.
 */
public class CacheStore {
	public static java.io.File legacyDir;
}
